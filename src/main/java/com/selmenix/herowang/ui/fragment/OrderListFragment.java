/*
 * Shows one filtered page of store orders at a time and lets the merchant contact a buyer, read
 * buyer details in a bottom popup, or ship an order. getNetData sends queryStr, marker and limit
 * to the presenter. onOrderListSuccess then hands the list to adapterBindData, which replaces the
 * rows during a pull-to-refresh and appends them otherwise, and it stores the returned marker for
 * the next page. Both popups are built on first use and reused, and each dims the activity window
 * until it is dismissed. Shipping stores the row position in reFreshPosition, so the success
 * callback knows which row to remove.
 */
package com.selmenix.herowang.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.OrderBean;
import com.selmenix.herowang.bean.net.SendProductBean;
import com.selmenix.herowang.bean.net.UserInfoBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.presenter.orderManage.OrderManagePresenter;
import com.selmenix.herowang.presenter.orderManage.OrderManagerView;
import com.selmenix.herowang.resp.OrderManagerResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UserInfoRes;
import com.selmenix.herowang.ui.activity.message.ChattingMsgActivity;
import com.selmenix.herowang.ui.adapter.OrderManagerAdapter;
import com.selmenix.herowang.ui.adapter.OrderPicAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.widget.dialog.ContactBuyerFragment;
import com.selmenix.herowang.widget.dialog.PicBrowerDialog;
import com.selmenix.herowang.widget.dialog.PopCourierDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 交易界面
 */

public class OrderListFragment extends BaseFragment<OrderManagePresenter> implements OrderManagerView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by the generated ViewBinder before initView runs; every later step assumes these three
     * views are non-null.
     */
    @Bind(R.id.rv)
    RecyclerView reView;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.no_data_bg)
    ImageView noDataIv;
    /**
     * Adapter position of the order being shipped, read back in onSendProductSuccess.
     */
    private int reFreshPosition;
    private EditText editName;
    private PopupWindow popupWindow;
    private OrderManagerAdapter mAdapter;
    private TextView nameTv, locationTv, noteTv, carryTv, closeTv;
    private RecyclerView picRv;
    private RelativeLayout picRl, carryRl;
    private TextView popSaveBtn;
    /**
     * Filter passed unchanged to every list request; replaced by the fragment argument in
     * setupViews.
     */
    private String queryStr = "";
    private int mPos;
    /**
     * Paging cursor from the last response; an empty string asks for the first page.
     */
    private String marker = "";
    private int limit = 10;
    private OrderPicAdapter picAdapter;
    /**
     * Buyer-info popup, inflated once and reused for every order.
     */
    private PopupWindow popInfoWindow;


    /**
     * The two values are stored under the keys that setupViews reads back.
     */
    public static OrderListFragment newInstance(int pos, String val) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putString("queryStr", val);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The Bundle is read without a null check, so the fragment must be created through
     * newInstance.
     */
    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.activity_order);
        Bundle argum = getArguments();
        mPos = argum.getInt("pos");
        queryStr = argum.getString("queryStr");
    }

    /**
     * iniReview must run first because it creates mAdapter, which initEvent registers listeners
     * on.
     */
    @Override
    protected void initView() {
        setNoTitle();
        iniReview();
        initEvent();
    }

    private void initEvent() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the request return the first page; because swip is
                // refreshing, adapterBindData then replaces the rows instead of appending them.
                marker = "";
                getNetData();
            }
        });
        // Scrolling to the end calls onLoadMoreRequested, which requests the next page with the
        // current marker.
        mAdapter.setOnLoadMoreListener(this, reView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mAdapter.setListener(new OrderManagerAdapter.IOnItemClickListener() {
            @Override
            public void contactBuyers(int position) {
                OrderBean orderBean = mAdapter.getItem(position);
                // With no user attached, both the chat id and the phone become empty strings;
                // onContact then only shows the no-phone toast.
                String phone = orderBean.getUser() == null ? "" : orderBean.getUser().getMobile();
                showBottomPop(orderBean.getUser() == null ? "" : "" + orderBean.getUser().getId(), phone);
            }

            @Override
            public void immediaDelivery(int orderId, int position) {
                // Saved before the popup opens because the send result arrives later, in
                // onSendProductSuccess.
                reFreshPosition = position;
                sendProduct(orderId);
            }

            @Override
            public void onBuyerInfo(OrderBean item) {

                showPopupWindow(item);
            }
        });
    }

    /**
     * The window is inflated only on the first call, but every call rebinds picAdapter, loads this
     * order's vouchers and refills the text fields, so no data from the previous order remains.
     */
    private void showPopupWindow(OrderBean item) {

        if (popInfoWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_buyer_info, null);

            popInfoWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            initPopInfo(view);
            popInfoWindow.setAnimationStyle(R.style.pw_animation);
            popInfoWindow.setFocusable(true);
            popInfoWindow.setTouchable(true);
            // A non-null background lets the PopupWindow close on outside touches; the dismiss
            // listener then restores full window opacity.
            popInfoWindow.setBackgroundDrawable(new BitmapDrawable());
            popInfoWindow.setOutsideTouchable(true);

            popInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1);
                }
            });
        }
        picRv.setAdapter(picAdapter);
        picAdapter.setNewData(item.getPaymentVouchers());
        initBuyerInfo(item);
        setBackgroundAlpha(0.5f);
        popInfoWindow.showAtLocation(reView, Gravity.BOTTOM, 0, 0);
    }

    private List<String> getLocalPicData() {
        List<String> picStrs = new ArrayList<>();
        picStrs.add("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1511340008&di=73d7520e9bf58262f955df51132161cd&src=http://www.zhlzw.com/UploadFiles/Article_UploadFiles/201204/20120412123926750.jpg");
        picStrs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1511350746918&di=a917eb330a5253968188cced867bd73a&imgtype=0&src=http%3A%2F%2Fwww.zhlzw.com%2FUploadFiles%2FArticle_UploadFiles%2F201204%2F20120412123921838.jpg");
        picStrs.add("http://www.zbjuran.com/uploads/allimg/161020/11391G1G-9.jpg");
        picStrs.add("http://www.zbjuran.com/uploads/allimg/170623/155Q25939-1.jpg");
        picStrs.add("http://www.zbjuran.com/uploads/allimg/161020/11391M441-8.jpg");
        return picStrs;
    }

    /**
     * Each missing part becomes an empty string, and each present name or mobile is followed by
     * two spaces; for example, name "A", no mobile and location "B" fill the format with "A  ", ""
     * and "B".
     */
    private void initBuyerInfo(OrderBean item) {
        String name = item.getDeliveryAddress() == null ? null : item.getDeliveryAddress().getName();
        String mobile = item.getUser() == null ? null : item.getUser().getMobile() == null ? null : item.getUser().getMobile();
        String location = item.getDeliveryAddress() == null ? null : item.getDeliveryAddress().getDetail();
        location = location == null ? null : location;
        String detail = String.format(getString(R.string.detail_formate), name == null ? "" : name + "  ", mobile == null ? "" : mobile + "  ", location == null ? "" : location);
        locationTv.setText(detail);

        // Birth is converted to text and parsed as yyyyMMdd; age stays 0 if the text is empty or
        // getAge throws, and an age of 0 hides the age line.
        String birth = item.getUser() == null || item.getUser().getDetail() == null ? "" : "" + item.getUser().getDetail().getBirth();
        int age = 0;
        if (!TextUtils.isEmpty(birth)) {
            Date date = DateUtil.str2Date(birth, "yyyyMMdd");
            try {
                age = DateUtil.getAge(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Gender code 2 maps to 女 and any other code to 男; with no user or detail it stays null
        // and the gender line is omitted.
        String gender = item.getUser() == null || item.getUser().getDetail() == null ? null : item.getUser().getDetail().getGender() == 2 ? "女" : "男";
        noteTv.setText((age == 0 ? "" : "年龄：" + age + "岁\n") + (gender == null ? "" : "性别：" + gender + "\n"));

        String deliveryStr = "";
        if (item.getDeliveryInfo() != null) {
            deliveryStr = item.getDeliveryInfo().getCompany() + "  " + item.getDeliveryInfo().getCode();
        }
        carryTv.setText(deliveryStr);
        // The courier row appears only for states 4 through 7.
        carryRl.setVisibility(item.getState() > 3 && item.getState() < 8 ? View.VISIBLE : View.GONE);
        picRl.setVisibility(item.getPaymentVouchers() == null || item.getPaymentVouchers().size() == 0 ? View.GONE : View.VISIBLE);

        // Registered on every call, replacing the previous listener.
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popInfoWindow != null) {
                    popInfoWindow.dismiss();
                }
            }
        });
    }

    /**
     * Runs only once, when the popup is first inflated; the cached views are refilled for each
     * order by initBuyerInfo.
     */
    private void initPopInfo(View view) {
        locationTv = view.findViewById(R.id.location_content_tv);
        noteTv = view.findViewById(R.id.note_content_tv);
        carryTv = view.findViewById(R.id.carry_content_tv);
        picRv = view.findViewById(R.id.pic_rv);
        picRl = view.findViewById(R.id.proof_rl);
        closeTv = view.findViewById(R.id.close_tv);
        carryRl = view.findViewById(R.id.carry_rl);
        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRv.setLayoutManager(ll);
    }

    /**
     * Opens a bottom sheet with two actions, chatting and dialing, for the given buyer id and
     * phone.
     */
    private void showBottomPop(String chattingId, String mobile) {
        final ContactBuyerFragment contactBuyerFragment = ContactBuyerFragment.instance();
        contactBuyerFragment.setIOnSelect(new ContactBuyerFragment.IOnSelect() {
            @Override
            public void onLeaveMsg() {
                // A user missing from the local database is first fetched through the presenter,
                // and the chat opens later in onGetUserInfo; a cached user opens the chat
                // directly.
                UserInfoBean userInfo = DBUploadHelper.getInstance().getUserInfo(chattingId);
                if (userInfo == null) {
                    mPresenter.postIMUserInfo(String.format(getString(R.string.format_user_name), chattingId), chattingId);
                    contactBuyerFragment.dismiss();
                } else {
                    startChatting(chattingId);
                    contactBuyerFragment.dismiss();
                }

            }

            @Override
            public void onContact() {
                // An empty number keeps the sheet open and only shows a toast.
                if (TextUtils.isEmpty(mobile)) {

                    CommonToast.showToast(getString(R.string.customer_no_phone));
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mobile));
                    startActivity(intent);
                    contactBuyerFragment.dismiss();
                }
            }
        });
        contactBuyerFragment.show(getActivity().getSupportFragmentManager(), "contactFragment");

    }

    private void startChatting(String chattingId) {
        Intent it = new Intent(getActivity(), ChattingMsgActivity.class);
        it.putExtra("chatUserId", chattingId);
        startActivity(it);
    }

    private void sendProduct(final int orderId) {
        showPop( orderId);
    }

    /**
     * Also creates picAdapter, which is shared with the buyer-info popup, and makes the first
     * request with an empty marker.
     */
    private void iniReview() {
        reView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderManagerAdapter(getActivity());
        reView.setAdapter(mAdapter);
        picAdapter = new OrderPicAdapter();
        picAdapter.setOnclickDelInsertUp(new OrderPicAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The browser receives every voucher URL, opened at the tapped index.
                PicBrowerDialog picBrowerDialog = PicBrowerDialog.instance();
                picBrowerDialog.setCurrentPos(position);
                picBrowerDialog.setUrls(picAdapter.getData());
                picBrowerDialog.show(getActivity().getSupportFragmentManager(), "phtoBrower");
            }
        });
        getNetData();
    }

    @Override
    protected OrderManagePresenter createPresenter() {
        return new OrderManagePresenter(this);
    }

    /**
     * The order matters: rows are bound first, then the load-more state is set, then the cursor is
     * stored for the next request, and finally the empty image is toggled.
     */
    @Override
    public void onOrderListSuccess(OrderManagerResp orderManagerResp) {
        adapterBindData(orderManagerResp.getResult().getList());
        judgeMore(mAdapter, orderManagerResp.getResult().isHasMore());
        marker = orderManagerResp.getResult().getMarker();
        // A null marker is stored as "", so the next request behaves like a first-page request.
        marker = marker == null ? "" : marker;
        judgeNoData();
    }

    private void judgeNoData() {
        noDataIv.setVisibility(mAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSendProductSuccess(SuccessResp successResp) {
        // Removes the shipped order's row using the position saved when shipping started.
        mAdapter.remove(reFreshPosition);
        mAdapter.notifyDataSetChanged();
        judgeNoData();
        CommonToast.showToast("已发货");
    }

    @Override
    public void onGetUserInfo(UserInfoRes userInfoRes, String chattingId) {
        // Caching the user lets the next leave-message tap skip the network fetch.
        DBUploadHelper.getInstance().insertUserInfo(userInfoRes.getResult());
        startChatting(chattingId);
    }

    /**
     * With no more data, loadMoreEnd stops further load requests; otherwise the current load is
     * completed and loading stays enabled for the next scroll.
     */
    private void judgeMore(OrderManagerAdapter mAdapter, Boolean hasMore) {
        if (!hasMore) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    private void adapterBindData(List<OrderBean> list) {
        // The refresh state distinguishes a pull-to-refresh from a page load; the initial request
        // from iniReview takes the append path into the still-empty adapter.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            mAdapter.setNewData(list);
            // The list is hidden only here, after a refresh returns no rows.
            reView.setVisibility(mAdapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData();
    }

    private void getNetData() {
        mPresenter.postStoreTrades(queryStr, false, marker, limit);
    }

    /**
     * The activity is dimmed before the popup is built; the popup width is the screen width
     * divided by 1.1, so 1080 px gives 981 px after truncation.
     */
    public void showPop(final int orderId) {
        setBackgroundAlpha(0.5f);
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_send_product, null);

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            getActivity().getWindow().setGravity(Gravity.CENTER);
            int w = (int) (dm.widthPixels / 1.1);
            popupWindow = new PopupWindow(view, w,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            initPop(view);
            popupWindow.setAnimationStyle(R.style.pw_animation);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1);
                }
            });
        }
        // Runs on every show so that the listeners capture this order's id instead of the id from
        // an earlier order.
        initPopEvent( orderId);
        popupWindow.showAtLocation(swip, Gravity.BOTTOM, 0, 0);
    }

    private void initPop(View view) {
        initPopUI(view);
    }

    private void initPopEvent( final int orderId) {
        // Clears the previous order's tracking number and courier company.
        editName.setText("");
        nameTv.setText("");
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopCourierDialog popCourierDialog = PopCourierDialog.instance();
                popCourierDialog.setIOnSelect(new PopCourierDialog.IOnSelect() {
                    @Override
                    public void courierMethod(String method) {
                        nameTv.setText(method);
                        popCourierDialog.dismiss();
                    }
                });
                // Passes the current courier name so the dialog can show it as selected.
                popCourierDialog.setSelectName(nameTv.getText().toString());
                popCourierDialog.show(getActivity().getSupportFragmentManager(), "pop");

            }
        });

        popSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before validation, which restores the background; with an
                // empty tracking number a toast appears and nothing is sent.
                popupWindow.dismiss();
                deliveryInfo( orderId);
            }
        });

    }

    /**
     * Only the tracking number is checked. The courier name is sent as it stands, the code is
     * prefixed with 单号, and both are serialized to JSON by Gson and sent with the order id as
     * text.
     */
    private void deliveryInfo( int orderId) {
        if (TextUtils.isEmpty(editName.getText())) {
            CommonToast.showToast(getString(R.string.courier_num_no_null));
        } else {
            SendProductBean sendProductBean = new SendProductBean();
            sendProductBean.setCompany(nameTv.getText().toString());
            sendProductBean.setCode("单号" + editName.getText());
            Gson gson = new Gson();
            String deliveryInfo = gson.toJson(sendProductBean);
            mPresenter.postSendProduct(deliveryInfo, "" + orderId);
        }
    }

    private void initPopUI(View view) {
        nameTv = view.findViewById(R.id.name_tv);
        editName = view.findViewById(R.id.edit_name);
        popSaveBtn = view.findViewById(R.id.pop_save_btn);
    }

    /**
     * Changes the opacity of the whole activity window: 0.5 while a popup is shown, 1 after it is
     * dismissed.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


}

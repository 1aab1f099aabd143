/*
 * Shows a paged list of the seller's orders with pull-to-refresh and load-more, and lets the
 * seller call or message a buyer, view buyer details, or enter shipping data for an order. Paging
 * is driven by the marker field: an empty marker asks for the first page, and each list response
 * stores the next marker for the following request. Whether a page replaces or extends the list
 * depends on whether the swipe-refresh spinner is showing when the response arrives. The shipping
 * and buyer-detail popups are built once on first use and reused, so their contents and listeners
 * are refreshed on each show. Network results come back from the presenter through the
 * OrderManagerView callbacks.
 */
package com.selmenix.herowang.ui.activity.orders_manager;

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
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.widget.dialog.ContactBuyerFragment;
import com.selmenix.herowang.widget.dialog.PopCourierDialog;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

public class OrderManagerActivity extends BaseActivity<OrderManagePresenter> implements OrderManagerView, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView reView;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.no_data_bg)
    ImageView noDataIv;
    /**
     * Both views live in the shipping popup and are assigned only when that popup is first built
     * in initPopUI.
     */
    EditText editName;
    TextView nameTv;
    private OrderManagerAdapter mAdapter;

    private PopupWindow popupWindow;
    /**
     * Paging cursor sent with every list request; empty means the first page, and after each page
     * it holds the returned marker, with null stored as empty.
     */
    private String marker = "";
    /**
     * Page size used for every list request, whether first page or load-more.
     */
    private int limit = 10;
    /**
     * The text views, voucher list and section below belong to the buyer-detail popup and are
     * looked up once in initPopInfo.
     */
    private TextView locationTv;
    private TextView noteTv;
    private TextView carryTv;
    private RecyclerView picRv;
    private OrderPicAdapter picAdapter;
    private TextView closeTv;
    private RelativeLayout picRl;
    private PopupWindow popInfoWindow;
    TextView popSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void setupViews() {

        setTitle(R.string.orderManager);
        iniReview();
        initEvent();
    }

    private void initEvent() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the request fetch page one, and because the spinner is
                // already showing, adapterBindData replaces the list rather than appending.
                marker = "";
                getNetData();
            }
        });
        // Load-more requests arrive in onLoadMoreRequested, which reuses the stored marker to
        // fetch the next page.
        mAdapter.setOnLoadMoreListener(this, reView);
        mAdapter.setListener(new OrderManagerAdapter.IOnItemClickListener() {
            @Override
            public void contactBuyers(int position) {
                OrderBean orderBean = mAdapter.getItem(position);
                String mobile = orderBean.getUser() == null ? "" : orderBean.getUser().getMobile();
                // With no user on the order the chat id is an empty string; otherwise the numeric
                // user id is turned into a string.
                showBottomPop(orderBean.getUser() == null ? "" : orderBean.getUser().getId() + "", mobile);
            }

            @Override
            public void immediaDelivery(int orderId, int position) {
                // Only opens the shipping popup; the shipping request is sent later, when the
                // popup's save button is pressed.
                sendProduct(orderId);
            }

            @Override
            public void onBuyerInfo(OrderBean item) {
                showPopupWindow(item);
            }
        });
    }

    private void showPopupWindow(OrderBean item) {

        // First call inflates and configures the popup; later calls skip this block and only
        // refill the existing views.
        if (popInfoWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.fragment_buyer_info, null);
            popInfoWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPopInfo(view);
            //设置PopupWindow进入和退出动画
            popInfoWindow.setAnimationStyle(R.style.pw_animation);
            //获取焦点
            popInfoWindow.setFocusable(true);
            popInfoWindow.setTouchable(true); //设置PopupWindow可触摸
            // A background drawable is set so touches outside the popup and the back key can
            // dismiss it on older platform versions.
            popInfoWindow.setBackgroundDrawable(new BitmapDrawable());
            popInfoWindow.setOutsideTouchable(true);
            popInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal, whether by the close button or an outside touch, restores the
                    // full window brightness.
                    setBackgroundAlpha(1f);
                }
            });
        }
        initBuyerInfo(item);
        // Dims the activity behind the popup while it is showing.
        setBackgroundAlpha(0.5f);
        popInfoWindow.showAtLocation(reView, Gravity.BOTTOM, 0, 0);
    }

    private void initBuyerInfo(OrderBean item) {
        String name = item.getDeliveryAddress() == null ? null : item.getDeliveryAddress().getName();
        String mobile = item.getUser() == null ? null : item.getUser().getMobile() == null ? null : item.getUser().getMobile();
        String address = item.getDeliveryAddress() == null ? null : item.getDeliveryAddress().getDetail();
        address = address == null ? null : address;
        // Name and mobile each get two trailing spaces only when present, and missing parts become
        // empty strings, e.g. name "Li", no mobile and address "Road 5" pass "Li  ", "" and "Road
        // 5" to the format.
        String detail = String.format(getString(R.string.detail_formate), (name == null ? "" : name + "  "), (mobile == null ? "" : mobile + "  "), (address == null ? "" : address));
        locationTv.setText(detail);

        // Birth is read as a yyyyMMdd string; age stays 0 when there is no user or detail, or when
        // the age computation throws, and 0 hides the age line.
        String birth = item.getUser() == null || item.getUser().getDetail() == null ? "" : item.getUser().getDetail().getBirth() + "";
        int age = 0;
        if (!TextUtils.isEmpty(birth)) {
            Date date = DateUtil.str2Date(birth, "yyyyMMdd");
            try {
                age = DateUtil.getAge(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A gender value of 2 shows 女, any other value shows 男, and a missing user or detail
        // yields null so the gender line is left out.
        String gender = (item.getUser() == null || item.getUser().getDetail() == null) ? null : item.getUser().getDetail().getGender() == 2 ? "女" : "男";
        // For example age 30 and gender 男 give "年龄：30岁\n性别：男\n"; with neither present the text is
        // empty.
        noteTv.setText((age == 0 ? "" : "年龄：" + age + "岁\n") + (gender == null ? "" : "性别：" + gender + "\n"));
        String deliveryStr = "";
        if (item.getDeliveryInfo() != null) {
            deliveryStr = item.getDeliveryInfo().getCompany() + "  " + item.getDeliveryInfo().getCode();
        }
        carryTv.setText(deliveryStr);
        // The voucher section is hidden for a null or empty list, though the adapter still
        // receives that list so old images are not left behind.
        picRl.setVisibility(item.getPaymentVouchers() == null || item.getPaymentVouchers().size() == 0 ? View.GONE : View.VISIBLE);
        picAdapter.setNewData(item.getPaymentVouchers());
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popInfoWindow != null) {
                    popInfoWindow.dismiss();
                }
            }
        });

    }

    private void initPopInfo(View view) {
        locationTv = ((TextView) view.findViewById(R.id.location_content_tv));
        noteTv = ((TextView) view.findViewById(R.id.note_content_tv));
        carryTv = ((TextView) view.findViewById(R.id.carry_content_tv));
        picRv = ((RecyclerView) view.findViewById(R.id.pic_rv));
        // Payment voucher images scroll horizontally in a single row.
        picRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picAdapter = new OrderPicAdapter();
        picRv.setAdapter(picAdapter);
        picRl = ((RelativeLayout) view.findViewById(R.id.proof_rl));
        closeTv = ((TextView) view.findViewById(R.id.close_tv));

    }

    private void showBottomPop(String chattingId, String mobile) {
        ContactBuyerFragment contactBuyerFragment = ContactBuyerFragment.instance();
        contactBuyerFragment.setIOnSelect(new ContactBuyerFragment.IOnSelect() {
            @Override
            public void onLeaveMsg() {

                // A locally cached profile means chat can open at once; otherwise the presenter
                // posts an IM profile named from format_user_name, and chat opens only after
                // onGetUserInfo stores the result.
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
                // Without a phone number the sheet stays open after the toast; ACTION_DIAL only
                // fills in the dialer, so no call is placed from here.
                if (TextUtils.isEmpty(mobile)) {

                    CommonToast.showToast(getString(R.string.customer_no_phone));
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    startActivity(intent);
                    contactBuyerFragment.dismiss();
                }

            }
        });
        contactBuyerFragment.show(getSupportFragmentManager(),"contactFragment");
    }

    private void startChatting(String chattingId) {
        Intent it = new Intent(this, ChattingMsgActivity.class);
        it.putExtra("chatUserId", chattingId);
        startActivity(it);
    }

    private void sendProduct(int orderId) {
        showPop(orderId);

    }


    private void iniReview() {
        reView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderManagerAdapter(this);
        reView.setAdapter(mAdapter);
        // On this first load the marker is empty and the spinner is not showing, so the page is
        // appended to the empty adapter and the empty-state image is not toggled.
        getNetData();
    }

    @Override
    protected OrderManagePresenter createPresenter() {
        return new OrderManagePresenter(this);
    }

    @Override
    public void onOrderListSuccess(OrderManagerResp orderManagerResp) {
        // The order matters: rows are bound and the load-more state set before the marker is
        // advanced for the next request.
        adapterBindData(orderManagerResp.getResult().getList());
        judgeMore(mAdapter, orderManagerResp.getResult().isHasMore());
        marker = orderManagerResp.getResult().getMarker();
        marker = marker == null ? "" : marker;
    }

    @Override
    public void onSendProductSuccess(SuccessResp successResp) {
        // The list is fetched again from the first page, so the shipped row shows its new state.
        marker = "";
        // Turning the spinner on before fetching makes adapterBindData take the replace branch, so
        // the shipped order shows its new state.
        swip.setRefreshing(true);
        getNetData();
        CommonToast.showToast("已发货");
    }

    @Override
    public void onGetUserInfo(UserInfoRes userInfoRes, String chattingId) {
        // Stored before opening chat so the next leave-message tap for this buyer finds the cached
        // profile and skips the network call.
        DBUploadHelper.getInstance().insertUserInfo(userInfoRes.getResult());
        startChatting(chattingId);

    }

    private void judgeMore(OrderManagerAdapter mAdapter, Boolean isHasMore) {
        // With no more pages loadMoreEnd stops further load-more requests; otherwise
        // loadMoreComplete ends the current load and load-more is enabled again.
        if (!isHasMore) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    private void adapterBindData(List<OrderBean> list) {

        // The spinner state decides the mode: a pull-to-refresh returning 3 orders makes the list
        // exactly those 3, while a load-more page of 10 is appended to the existing rows.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            mAdapter.setNewData(list);
            noDataIv.setVisibility(mAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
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
        mPresenter.postOrderList(marker, limit);
    }


    public void showPop(int orderId) {
        // The window is dimmed before the popup is built and restored by the dismiss listener.
        setBackgroundAlpha(0.5f);
        if (popupWindow == null) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_send_product, null);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            getWindow().setGravity(Gravity.CENTER);
            // The popup is about 91% of the screen width, e.g. 1080 px / 1.1 = 981.8, truncated to
            // 981.
            int w = (int) (dm.widthPixels / 1.1);
            popupWindow = new PopupWindow(view, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The first build wires the listeners to this order's id; the reuse branch rewires
            // them for each later order.
            initPop(view, orderId);
            //设置PopupWindow进入和退出动画
            popupWindow.setAnimationStyle(R.style.pw_animation);
            //获取焦点
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true); //设置PopupWindow可触摸
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        } else {
            // the popup is reused, so its listeners must target the current order
            initPopEvent(orderId);
        }


        // Anchored to the swipe container and shown at the bottom of the window.
        popupWindow.showAtLocation(swip, Gravity.BOTTOM, 0, 0);
    }

    private void initPop(View view, final int orderId) {
        initPopUI(view);
        initPopEvent(orderId);
    }

    private void initPopEvent(final int orderId) {
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出快递公司列表
                final PopCourierDialog popCourierDialog = PopCourierDialog.instance();
                popCourierDialog.setIOnSelect(new PopCourierDialog.IOnSelect() {
                    @Override
                    public void courierMethod(String method) {
                        nameTv.setText(method);
                        popCourierDialog.dismiss();
                    }
                });
                // The courier list opens with the currently shown company preselected.
                popCourierDialog.setSelectName(nameTv.getText().toString());
                popCourierDialog.show(getSupportFragmentManager(),"pop");
            }
        });
        popSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before validation, so an empty tracking number shows a toast
                // with the popup already gone.
                popupWindow.dismiss();
                deliveryInfo(orderId);
            }
        });
    }

    private void deliveryInfo(int orderId) {

        // An empty tracking number stops here with a toast and no request is sent.
        if (TextUtils.isEmpty(editName.getText())) {

            CommonToast.showToast(getString(R.string.courier_num_no_null));
            return;
        }

        SendProductBean sendProductBean = new SendProductBean();
        sendProductBean.setCompany(nameTv.getText().toString());
        // The company is whatever text the name view shows, and the code is the tracking number
        // prefixed with "单号".
        sendProductBean.setCode("单号" + editName.getText());
        Gson gson = new Gson();

        String deliveryInfo = gson.toJson(sendProductBean);

        // The shipping data goes to the presenter as a JSON string together with the order id as a
        // string.
        mPresenter.postSendProduct(deliveryInfo, orderId + "");
    }

    private void initPopUI(View view) {

        nameTv = (TextView) view.findViewById(R.id.name_tv);
        editName = (EditText) view.findViewById(R.id.edit_name);
        popSaveBtn = (TextView) view.findViewById(R.id.pop_save_btn);
    }


    /**
     * Sets the alpha of the whole activity window: 0.5 dims it behind a popup and 1 restores it.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}

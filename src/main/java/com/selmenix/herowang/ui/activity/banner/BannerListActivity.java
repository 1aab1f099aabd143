/*
 * Shows the list of banners in a RecyclerView and lets the user reorder, edit, enable or disable,
 * and delete them. Each resume or pull-to-refresh asks BanerPresenter for the list, and the
 * presenter answers through the BannerView callbacks, which change the adapter's data in place.
 * Reordering is only local: rows are swapped in the adapter list, and the final order is sent as a
 * rearrange request when the title's back button is pressed, closing the screen once that call
 * answers. Deletion goes through a confirm dialog that stores the banner id in deletingId for the
 * later callback.
 */
package com.selmenix.herowang.ui.activity.banner;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.BanerBean;
import com.selmenix.herowang.bean.net.RearrangeBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.presenter.banner.BanerPresenter;
import com.selmenix.herowang.presenter.banner.BannerView;
import com.selmenix.herowang.resp.BanerResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.ui.activity.edit.EditBannerCreateActivity;
import com.selmenix.herowang.ui.adapter.BannerListAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.BannerFunctionFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerListActivity extends
        BaseActivity<BanerPresenter> implements BannerView, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.swip_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;

    private BannerListAdapter mAdapter;
    /**
     * Paging cursor sent with each list request together with limit; a pull-to-refresh resets it
     * to empty before reloading.
     */
    private String marker="";
    private int limit= 20;
    /**
     * Id of the banner whose delete request was last confirmed.
     */
    private String deletingId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_list);
    }

    @Override
    protected BanerPresenter createPresenter() {
        return new BanerPresenter(this);
    }

    @Override
    protected void setupViews() {
        initTitle();
        initReview();
    }

    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BannerListAdapter();
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker="";
                getNetData();
            }
        });
        mAdapter.openLoadAnimation(3);
        // Load-more requests reach onLoadMoreRequested, which does nothing; onGetBanners ends
        // load-more with loadMoreEnd after every fetch.
        mAdapter.setOnLoadMoreListener(BannerListActivity.this, recyclerView);
        mAdapter.setOnclickDelInsertUp(new BannerListAdapter.IOnItemClickListener() {
            @Override
            public void editListener(int posion, String courseId) {
                editBanner(posion,courseId);
            }

            @Override
            public void onUpladSelf(int posion, String courseId) {
                // Only states 1 and 2 send a request, and any other state leaves the banner
                // untouched; the adapter position goes along so the callback can update the same
                // row.
                switch (mAdapter.getItem(posion).getState()) {
                    case 1:
                        //如果是下架状态就上架
                        mPresenter.postBannerEnable(courseId, posion);
                        break;
                    case 2:
                        //如果是上架状态就下架
                        mPresenter.postBannerDisEnable(courseId, posion);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDelete(int posion, String courseId) {
                alertDialogTips(posion,courseId);
            }

            @Override
            public void onUpMove(int posion, String courseId) {
                onUpItem(posion);

            }

            @Override
            public void onDownMove(int posion, String courseId) {
                onDownItem(posion);

            }

            @Override
            public void onFunctionClick(final int position, final String courseId) {
                showFunctionDg(position,courseId);
            }
        });

    }

    /**
     * 往下移动一个位置
     * @param posion
     */
    private void onDownItem(int posion) {
        List<BanerBean> list=mAdapter.getData();
        // Swaps with the next row unless the item is already last; with 3 banners, position 0
        // trades places with position 1, while position 2 stays put. The adapter is notified
        // either way, and nothing reaches the server until the back button sends the whole order.
        if (posion<list.size()-1){
            Collections.swap(list, posion+1,posion);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 往上移动一个位置
     * @param posion
     */
    private void onUpItem(int posion) {
        List<BanerBean> list=mAdapter.getData();
        // Position 0 cannot move up; any other position trades places with the row above, so an
        // item at position 2 moves to 1 and the former 1 moves to 2.
        if (posion!=0){
            Collections.swap(list, posion-1,posion);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 编辑一个banner
     * @param posion
     * @param courseId
     */
    private void editBanner(int posion, String courseId) {
        // The id is set on the shared EDITBANNER enum constant, which is then stored in the
        // FlowMachinStatus singleton; the Intent itself carries no extras.
        FlowStatusType type=FlowStatusType.EDITBANNER;
        type.setCourseId(courseId);
        FlowMachinStatus.getInstance().setFlowType(type);
        Intent intent= new Intent(this, EditBannerCreateActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the per-item function sheet; status tells it where the item sits: -2 when the list
     * holds one banner (checked first, though that banner is both first and last), 0 for the
     * first, 1 for the last and -1 for any middle row. With 4 banners, position 3 gives 1.
     */
    private void showFunctionDg(final int position, final String courseId) {
        final BannerFunctionFragment bannerFunctionFragment = BannerFunctionFragment.instance();
        int status =-1;
        if (mAdapter.getData().size()==1){
            status = -2;
        }else if (position==0){
            status=0;
        }else if(position== mAdapter.getData().size()-1){
            status=1;
        }
        bannerFunctionFragment.setStatus(status);
        bannerFunctionFragment.setUpDownStatus(mAdapter.getData().get(position).getState());
        bannerFunctionFragment.setIOnSelect(new BannerFunctionFragment.IOnSelect() {
            @Override
            public void onEdit() {
                editBanner(position,courseId);
                bannerFunctionFragment.dismiss();
            }

            @Override
            public void onUp() {
                onUpItem(position);
                bannerFunctionFragment.dismiss();
            }

            @Override
            public void onDown() {
                onDownItem(position);
                bannerFunctionFragment.dismiss();
            }

            @Override
            public void onDelete() {
                alertDialogTips(position,courseId);
                bannerFunctionFragment.dismiss();
            }

            @Override
            public void onUpDownSelf(int status) {
                // Unlike the list's own button, only state 2 leads to disable here; every other
                // value, not just 1, sends an enable request.
                if (status==2){
                    //如果是上架状态就下架
                    mPresenter.postBannerDisEnable(courseId, position);
                }else {
                    mPresenter.postBannerEnable(courseId, position);
                }
                bannerFunctionFragment.dismiss();
            }
        });
        bannerFunctionFragment.show(getSupportFragmentManager(),"functionFg");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on every return to this screen, such as back from
        // EditBannerCreateActivity, so the list is fetched again each time.
        getNetData();
    }
    private void getNetData() {
        mPresenter.postBanerList(marker,limit);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    private void initTitle() {
        setTitleLeftImgButtonVisible(View.VISIBLE);
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is serialized with its current on-screen order as priorities; the
                // screen closes only from onBanerRearRange once the rearrange call answers, or at
                // once when the list is empty and there is nothing to send.
                Gson gson =new Gson();
                String bannerIds=gson.toJson(getBanners(mAdapter.getData()));
                Logger.i(bannerIds);
                if (getBanners(mAdapter.getData()).size()>0){
                    //如果需要排序先发起banner重新排序，调完之后再finish
                    mPresenter.postBannerRearrange(bannerIds);
                }else {
                    finish();
                }
            }
        });
        setTitle(R.string.banner_title);
    }

    /**
     * Turns the adapter order into 1-based priorities: banners a, b, c get priorities 1, 2 and 3.
     * An empty list gives an empty result.
     */
    private List<RearrangeBean> getBanners(List<BanerBean> data) {
        List<RearrangeBean> list =new ArrayList<>();
        for (int i=0;i<data.size();i++){
            RearrangeBean bean =new RearrangeBean();
            bean.setId(data.get(i).getId());
            bean.setPriority(i+1);
            list.add(bean);
        }
        return list;
    }

    public void addBanner(View view) {
        // Creation is allowed only once the adapter exists and while there are fewer than 20
        // banners; 19 banners open the create screen, while 20 show the limit toast.
        if (mAdapter!=null && mAdapter.getData().size()<20){
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.COMPLICATE);
        Intent intent= new Intent(this, EditBannerCreateActivity.class);
        startActivity(intent);
        }else {
            CommonToast.showToast(getString(R.string.at_most_creat_banner));
        }
    }

    @Override
    public void onGetBanners(BanerResp uploadResp) {
        // Replaces the adapter data rather than appending, then marks load-more as finished and
        // shows the empty-state image when no banners came back.
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.setNewData(uploadResp.getResult());
        mAdapter.loadMoreEnd();
        showNoDataIv();
    }

    private void showNoDataIv() {
        noDataIv.setVisibility(mAdapter.getData().size()==0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onBanerDetail(SuccessResp uploadResp) {

    }

    @Override
    public void onSaveBaner(SuccessResp successResp) {

    }

    @Override
    public void onDeleteBaner(SuccessResp successResp, int posion) {
        // The banner is looked up again by id, since the list may have changed since the request.
        List<BanerBean> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            // deletingId holds the id confirmed in alertDialogTips, and the ids are compared as
            // strings through String.valueOf. If no row matches, nothing is removed, but the toast
            // still shows.
            if (String.valueOf(list.get(i).getId()).equals(deletingId)) {
                mAdapter.remove(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
        CommonToast.showToast("删除成功");
    }

    @Override
    public void onBanerEnable(SuccessResp successResp, int posion) {
        // posion is the index captured when the request was sent; state 2 is the value onUpladSelf
        // treats as enabled.
        mAdapter.getData().get(posion).setState(2);
        mAdapter.notifyDataSetChanged();
        CommonToast.showToast("上架成功");
    }

    @Override
    public void onBanerDisable(SuccessResp successResp, int posion) {
        // Sets state 1, the value onUpladSelf treats as disabled, so the next tap sends an enable
        // request.
        mAdapter.getData().get(posion).setState(1);
        mAdapter.notifyDataSetChanged();
        CommonToast.showToast("下架成功");
    }

    @Override
    public void onBanerRearRange(SuccessResp successResp) {
        // Closes the screen only after the reorder request sent from the back button has answered.
        finish();
    }

    private void alertDialogTips(final int posion, final String courseId) {
        DialogBean bean =new DialogBean();
        bean.setContext(this);
        bean.setTilte(getString(R.string.remind_title));
        bean.setMsg(getString(R.string.ok_remove));
        bean.setPositiveText(getString(R.string.comfirm));
        bean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only confirmation stores deletingId and sends the delete; onDeleteBaner later
                // uses deletingId rather than posion to find the row.
                if (confirm){
                    deletingId = courseId;
                    mPresenter.postBannerDelete(courseId,posion);
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(bean);

    }
}

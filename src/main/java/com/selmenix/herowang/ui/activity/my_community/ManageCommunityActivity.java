/*
 * Lists the communities a user manages and pages through them with a marker cursor. For each one
 * the user can edit it, put it on or off the shelf, delete it, view it or open member management.
 * Requests go through ManageCommunityPresenter, and results come back through the
 * ManageCommunityView callbacks, which update the adapter, the load-more state and the empty-list
 * image. Pull-to-refresh and a resume with flow type UPDATEFRAGMENT both clear the marker, so the
 * next request starts from the first page. A pop-up for each item routes its actions to other
 * screens or to presenter calls.
 */
package com.selmenix.herowang.ui.activity.my_community;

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
import com.selmenix.herowang.WebViewActivity;
import com.selmenix.herowang.bean.net.CommunityBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.presenter.my_community.ManageCommunityPresenter;
import com.selmenix.herowang.presenter.my_community.ManageCommunityView;
import com.selmenix.herowang.resp.CommunitiesRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.ui.activity.edit.CreateEditComtyActivity;
import com.selmenix.herowang.ui.activity.product.ProductListActivity;
import com.selmenix.herowang.ui.adapter.ManageCommunityAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.dialog.ManageMoreProFragment;

import java.util.ArrayList;

public class ManageCommunityActivity extends BaseActivity<ManageCommunityPresenter> implements ManageCommunityView, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.edit_iv)
    ImageView editIv;//编辑图标
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    private ManageCommunityAdapter mAdapter;
    /**
     * Cursor sent with each list request. An empty string asks for the first page, and each
     * response's marker replaces it so the next load-more continues from there.
     */
    private String marker = "";//做分页用
    private int limit = 10;//第前10条显示
    /**
     * The pop-up most recently shown by showPopWindow. Its callbacks and the confirm dialog both
     * dismiss this field, so it must be set before they run.
     */
    private ManageMoreProFragment manageMoreProFragment;
    /**
     * State of the item whose pop-up is open, captured when the pop-up is shown. A value of 1
     * leads to an enable request, and any other value leads to a disable request.
     */
    private int fragmentState;//上下架使用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_clumn);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.manege_community);
        initReFreshView();
        initReview();
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ManageCommunityActivity.this, CreateEditComtyActivity.class));
            }
        });
        // Clears any leftover flow type, so onResume reloads only when another screen sets
        // UPDATEFRAGMENT after this point.
        FlowMachinStatus.getInstance().setFlowType(null);
        requestData();

    }

    /**
     * 初始化RefreshView
     */
    private void initReFreshView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the marker fetches the first page. onListCommunity sees the layout
                // still refreshing, so it replaces the list instead of appending to it.
                marker = "";
                requestData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlowStatusType statusType = FlowMachinStatus.getInstance().getFlowType();
        //从新加载
        if (statusType != null && statusType.equals(FlowStatusType.UPDATEFRAGMENT)) {
            marker = "";
            // The list is emptied here because this response arrives while not refreshing, and
            // onListCommunity will append it with addData.
            mAdapter.setNewData(new ArrayList<CommunityBean>());
            mAdapter.notifyDataSetChanged();
            requestData();
            // Consumed here so that later resumes do not reload again.
            FlowMachinStatus.getInstance().setFlowType(null);
        }
    }

    private void requestData() {
        showLoading();
        // A null marker, which a response without one could leave behind, is sent as empty,
        // meaning the first page.
        mPresenter.postListCommunities(marker == null ? "" : marker, limit);
    }

    @Override
    protected ManageCommunityPresenter createPresenter() {
        return new ManageCommunityPresenter(this);
    }

    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ManageCommunityAdapter(this);
        mAdapter.setListener(new ManageCommunityAdapter.IOnItemClickListener() {
            @Override
            public void onDetail(int position){
                jumpDetail(position);
            }

            @Override
            public void editListenr(int posion, String courseId) {
                showPopWindow(courseId, posion);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.openLoadAnimation(2);
    }

    /**
     * With no more pages the adapter ends load-more. Otherwise it marks this page done and keeps
     * load-more on, so reaching the end calls onLoadMoreRequested again.
     */
    private void judgeMore(BaseQuickAdapter mAdapter, CommunitiesRes.ResultBean result) {
        if (!result.isHasMore()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        requestData();
    }

    @Override
    public void onListCommunity(CommunitiesRes communitiesRes) {
        dismissLoading();
        // The refreshing flag separates the two cases. A pull-to-refresh result replaces the list,
        // while a first-load or load-more result is appended.
        if (refreshLayout.isRefreshing()) {
            mAdapter.setNewData(communitiesRes.getResult().getList());
            refreshLayout.setRefreshing(false);
        } else {
            mAdapter.addData(communitiesRes.getResult().getList());
        }
        judgeMore(mAdapter, communitiesRes.getResult());
        // Stored after the data is applied, and used by the next request.
        marker = communitiesRes.getResult().getMarker();
        showNoDataIv();
    }

    private void showNoDataIv() {
        noDataIv.setVisibility(mAdapter.getData().size()==0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onEnable(SuccessResp successResp, int posion) {
        // A successful enable sets state 2 and a disable sets state 1. These are the values
        // showPopWindow and alertDialogTips compare against 1.
        mAdapter.getItem(posion).setState(2);
        mAdapter.notifyItemChanged(posion);
    }

    @Override
    public void onDisEnable(SuccessResp successResp, int posion) {
        mAdapter.getItem(posion).setState(1);
        mAdapter.notifyItemChanged(posion);
    }

    @Override
    public void onRemoveCommunity(SuccessResp successResp, int position) {
        // The item leaves the list only after the presenter reports success. The empty image is
        // then rechecked, since this may have removed the last item.
        mAdapter.remove(position);
        showNoDataIv();
    }


    private void showPopWindow(final String courseId, final int posion) {
        manageMoreProFragment = ManageMoreProFragment.instance();
        manageMoreProFragment.setShowManageMember(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ManageCommunityActivity.this,CommuMemsListActivity.class);
                it.putExtra("communityId",courseId);
                startActivity(it);
                manageMoreProFragment.dismiss();
            }
        });
        // Captured now because the confirm dialog opens later and needs the state as it was when
        // the pop-up was shown.
        fragmentState = mAdapter.getItem(posion).getState();

        manageMoreProFragment.setDelete(true);
        // State 1 offers "上架" and any other state offers "下架". alertDialogTips uses the same
        // split.
        manageMoreProFragment.setState(mAdapter.getItem(posion).getState() == 1 ? "上架" : "下架");

        manageMoreProFragment.setIOnSelect(new ManageMoreProFragment.IOnSelect() {
            @Override
            public void onEdit() {
                jumpTypeActivity(courseId);
                manageMoreProFragment.dismiss();
            }

            @Override
            public void onManage() {
                // Sets shared state before opening the product list: the shared product list is
                // emptied, and the flow type LIVEADDPRO carries this course id.
                ProductListIns.getInstance().removeAll();
                FlowStatusType flowStatusType = FlowStatusType.LIVEADDPRO;
                flowStatusType.setCourseId(courseId);
                FlowMachinStatus.getInstance().setFlowType(flowStatusType);
                startActivity(new Intent(ManageCommunityActivity.this, ProductListActivity.class));
                manageMoreProFragment.dismiss();
            }
            @Override
            public void onShareFlow() {

            }
            @Override
            public void upOrDownShelf() {
                // The pop-up stays open here and is dismissed only when the dialog is confirmed.
                alertDialogTips(courseId,posion,fragmentState);
            }

            @Override
            public void onDelete() {
                // The row is removed later, in onRemoveCommunity, not here.
                mPresenter.postRemoveCommunities(courseId, posion);
                manageMoreProFragment.dismiss();
            }

            @Override
            public void onSeeDetail() {
                jumpDetail(posion);
                manageMoreProFragment.dismiss();
            }
        });
        //是否显示 '管理讲次'
        manageMoreProFragment.setShowMangePro(false);
        manageMoreProFragment.show(getSupportFragmentManager(), "managerPro");
    }

    private void jumpDetail(int posion) {
        Intent it = new Intent(this, WebViewActivity.class);
        it.putExtra("TITLE", "哇咖咖");
        it.putExtra("type", 3);
        // The detail page is keyed by the item's id taken from the adapter at this position.
        it.putExtra("bundleComId",mAdapter.getItem(posion).getId());
        startActivity(it);
    }

    private void jumpTypeActivity(String courseId) {
        Intent intent = new Intent(this, CreateEditComtyActivity.class);
        intent.putExtra("edit_id", courseId);
        startActivity(intent);
    }

    private void alertDialogTips(final String courseId,final int posion,final int fragmentState) {
        String tip = fragmentState == 1 ? "上架?" : "下架?";
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否确认" + tip);
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The item's state changes only later, in onEnable or onDisEnable, when the
                    // request succeeds.
                    if(fragmentState == 1){
                        mPresenter.postEnableCommunities(mAdapter.getItem(posion).getId(),posion);
                    }else{
                        mPresenter.postDisEnableCommunities(mAdapter.getItem(posion).getId(),posion);
                    }
                    mAdapter.notifyItemChanged(posion);
                    //弹出框让其消失
                    manageMoreProFragment.dismiss();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }
}

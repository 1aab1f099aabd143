/*
 * Lists the user's column bundles page by page, with pull-to-refresh and load-more, and lets each
 * row be put on or taken off the shelf, edited, managed, deleted or viewed. Requests go through
 * requestData, which sends the paging cursor marker and limit to the presenter. onGetDetailSuccess
 * either replaces or appends the list, then stores the next marker. Shelf and delete actions pass
 * the row position to the presenter, and the matching success callback updates or removes that
 * row. Navigation to the editor and the product list stores a FlowStatusType, carrying the course
 * id, in the FlowMachinStatus singleton. onResume reloads the list when that singleton holds
 * UPDATEFRAGMENT.
 */
package com.selmenix.herowang.ui.activity.specail_clumn;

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
import com.selmenix.herowang.bean.net.ManagerSpeProBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.BundleSingleIns;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.presenter.special_pro.ManagerSpeProPresenter;
import com.selmenix.herowang.presenter.special_pro.ManagerSpeProView;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.ui.activity.edit.EditClumnCreateActivity;
import com.selmenix.herowang.ui.activity.product.ProductListActivity;
import com.selmenix.herowang.ui.adapter.ManageClumnAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.dialog.ManageMoreProFragment;

import java.util.ArrayList;

public class ManegeClumnActivity extends BaseActivity<ManagerSpeProPresenter> implements ManagerSpeProView, BaseQuickAdapter.RequestLoadMoreListener {
    private ManageClumnAdapter mAdapter;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.edit_iv)
    ImageView editIv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    /**
     * Paging cursor: an empty string asks for the first page, and each response replaces it with
     * the server's next marker.
     */
    private String marker = "";
    /**
     * Page size sent with every request.
     */
    private int limit = 10;

    /**
     * The open menu is kept so that presenter callbacks and the confirm dialog can dismiss it.
     * fragmentState holds the row's state as it was when the menu opened.
     */
    private ManageMoreProFragment manageMoreProFragment;
    private int fragmentState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_clumn);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.manege_clumn);
        initReFreshView();
        initReview();
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared bundle store and flow type are cleared so the create screen starts
                // from an empty flow.
                BundleSingleIns.getInstance().removeAll();
                FlowMachinStatus.getInstance().setFlowType(null);
                startActivity(new Intent(ManegeClumnActivity.this, EditClumnCreateActivity.class));
            }
        });
        // Clearing the flow type here stops a leftover UPDATEFRAGMENT from making onResume reload
        // on top of this first request.
        FlowMachinStatus.getInstance().setFlowType(null);
        requestData();
    }


    private void initReFreshView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor starts again from page one. Because the layout is
                // refreshing, onGetDetailSuccess replaces the list instead of appending to it.
                marker = "";
                requestData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlowStatusType statusType = FlowMachinStatus.getInstance().getFlowType();
        //编辑成功之后更新fragment
        if (statusType != null && statusType.equals(FlowStatusType.UPDATEFRAGMENT)) {
            marker = "";
            mAdapter.setNewData(new ArrayList<ManagerSpeProBean>());
            mAdapter.notifyDataSetChanged();
            requestData();
            FlowMachinStatus.getInstance().setFlowType(null);
        }

    }

    private void requestData() {
        // Every request shows a loading indicator, which onGetDetailSuccess dismisses.
        showLoading();
        mPresenter.postDdCourseSBundles(marker, limit);
    }

    @Override
    protected ManagerSpeProPresenter createPresenter() {
        return new ManagerSpeProPresenter(this);
    }

    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ManageClumnAdapter();
        recyclerView.setAdapter(mAdapter);
        // Scrolling to the end calls onLoadMoreRequested, which requests the next page using the
        // stored marker.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setListener(new ManageClumnAdapter.IOnItemClickListener() {
            @Override
            public void OnManageListener(int position, boolean isUpSelf) {
                // isUpSelf true asks to enable the bundle and false asks to disable it. The row
                // only changes in onUPCourseSuccess or onDowmCourseSuccess.
                if (isUpSelf) {
                    mPresenter.postDdCourseSEnBundle(mAdapter.getItem(position).getId(), position);
                } else {
                    mPresenter.postDdCourseSDisBundle(mAdapter.getItem(position).getId(), position);
                }
            }

            @Override
            public void editListenr(int posion, String courseId) {
                showPopWindow(courseId, posion);
            }

            @Override
            public void onDetail(int position) {
                jumpDetail(position);

            }
        });
        mAdapter.openLoadAnimation(2);
    }


    @Override
    public void onGetDetailSuccess(ManagerSpeProRes successResp) {
        dismissLoading();
        // Only a pull-to-refresh replaces the data. The first load and load-more both append, and
        // the first load works because the adapter starts empty.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            mAdapter.setNewData(successResp.getResult().getList());
        } else {
            mAdapter.addData(successResp.getResult().getList());
        }
        marker = successResp.getResult().getMarker();
        // A page with hasMore false ends load-more, so no further requests fire; otherwise
        // load-more stays armed for the next page.
        judgeMore(mAdapter, successResp);
        showNoDataIv();
    }

    private void showNoDataIv() {
        // The placeholder shows only when the adapter holds zero rows, which is checked after
        // loading and after deleting.
        noDataIv.setVisibility(mAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onUPCourseSuccess(SuccessResp successResp, int position) {
        // State 2 is set after enabling and state 1 after disabling. The menu then offers the
        // opposite action: state 1 shows "上架" and confirming it calls enable.
        mAdapter.getItem(position).setState(2);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDowmCourseSuccess(SuccessResp successResp, int position) {
        mAdapter.getItem(position).setState(1);
        mAdapter.notifyItemChanged(position);

    }


    @Override
    public void onRemoveCourseBundle(SuccessResp successResp, int position) {
        // The menu is dismissed only once the server confirms the delete. The row at that position
        // is then removed, and the placeholder is rechecked.
        if (manageMoreProFragment != null) {
            manageMoreProFragment.dismiss();
        }
        mAdapter.remove(position);
        showNoDataIv();
    }


    /**
     * The parameter hides the mAdapter field, but both point to the same adapter here.
     */
    private void judgeMore(BaseQuickAdapter mAdapter, ManagerSpeProRes successResp) {
        if (!successResp.getResult().isHasMore()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        requestData();
    }


    private void showPopWindow(final String courseId, final int posion) {
        manageMoreProFragment = ManageMoreProFragment.instance();
        // The state is read once and captured. Both the menu label and the later confirm dialog
        // use this value, even if the row changes while the menu is open.
        fragmentState = mAdapter.getItem(posion).getState();
        manageMoreProFragment.setState(mAdapter.getItem(posion).getState() == 1 ? "上架" : "下架");
        manageMoreProFragment.setDelete(true);
        manageMoreProFragment.setIOnSelect(new ManageMoreProFragment.IOnSelect() {
            @Override
            public void onEdit() {
                jumpTypeActivity(courseId);
                manageMoreProFragment.dismiss();
            }

            @Override
            public void onManage() {
                ProductListIns.getInstance().removeAll();
                // The course id is set on the shared LIVEADDPRO constant, and that constant is
                // stored as the flow type before the product list opens.
                FlowStatusType flowStatusType = FlowStatusType.LIVEADDPRO;
                flowStatusType.setCourseId(courseId);
                FlowMachinStatus.getInstance().setFlowType(flowStatusType);
                startActivity(new Intent(ManegeClumnActivity.this, ProductListActivity.class));
                manageMoreProFragment.dismiss();
            }

            @Override
            public void upOrDownShelf() {
                // The confirm dialog dismisses this menu itself, after the user confirms.
                alertDialogTips(courseId, posion, fragmentState);
            }

            @Override
            public void onDelete() {
                // The menu stays open until onRemoveCourseBundle dismisses it after a successful
                // delete.
                mPresenter.postRemoveCourseSBundle(courseId, posion);
            }

            @Override
            public void onSeeDetail() {
                jumpDetail(posion);
                manageMoreProFragment.dismiss();
            }

            @Override
            public void onShareFlow() {

            }
        });
        manageMoreProFragment.show(getSupportFragmentManager(), "managerPro");
    }

    private void jumpDetail(int posion) {
        // Opens the web view with type 2 and the row's id as bundleComId. The position must still
        // be valid in the adapter.
        Intent it = new Intent(this, WebViewActivity.class);
        it.putExtra("TITLE", "哇咖咖");
        it.putExtra("type", 2);
        it.putExtra("bundleComId", mAdapter.getItem(posion).getId());
        startActivity(it);
    }

    private void jumpTypeActivity(String courseId) {
        // The course id is set on the shared EDITESPEPRO constant before the editor opens, so the
        // editor runs in edit mode for this course.
        FlowStatusType flowStatusType = FlowStatusType.EDITESPEPRO;
        flowStatusType.setCourseId(courseId);
        FlowMachinStatus.getInstance().setFlowType(flowStatusType);
        startActivity(new Intent(this, EditClumnCreateActivity.class));
    }

    private void alertDialogTips(final String courseId, final int posion, final int fragmentState) {
        // State 1 asks to confirm "上架?" and calls enable; any other state asks "下架?" and calls
        // disable.
        String s = fragmentState == 1 ? "上架?" : "下架?";
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否确认" + s);
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (fragmentState == 1) {
                        mPresenter.postDdCourseSEnBundle(courseId, posion);
                    } else {
                        mPresenter.postDdCourseSDisBundle(courseId, posion);
                    }
                    // The row is redrawn right away, but its state only changes when the
                    // presenter's success callback runs. Both dialogs close only on confirm.
                    mAdapter.notifyItemChanged(posion);
                    manageMoreProFragment.dismiss();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }
}

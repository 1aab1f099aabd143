/*
 * Lists the user's products page by page and lets each one be edited, put on or taken off shelf,
 * or deleted. Pages are requested from the presenter with a marker cursor and a limit of 10.
 * onGetListSuccess wraps each result, replaces or appends the adapter data, keeps the next marker
 * and sets the load-more footer. Tapping a row records its position and opens a menu fragment. Its
 * actions confirm by dialog before calling the presenter, whose success callbacks flip that row's
 * state or remove it. A shared FlowMachinStatus flag set to UPDATEFRAGMENT triggers a full reload
 * in onResume.
 */
package com.selmenix.herowang.ui.activity.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.presenter.product.ProductManegerPresenter;
import com.selmenix.herowang.presenter.product.ProductManegerView;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.ui.activity.edit.EditCreatProductActivity;
import com.selmenix.herowang.ui.adapter.ProductManageAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.dialog.ManageMoreProFragment;
import com.selmenix.herowang.widget.explosion.ExplosionField;

import java.util.ArrayList;
import java.util.List;

public class ManagerProctivity extends BaseActivity<ProductManegerPresenter> implements ProductManegerView, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView reView;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.edit_iv)
    ImageView editIv;
    @Bind(R.id.no_data_bg)
    ImageView noDataIv;

    private ProductManageAdapter mAdapter;

    private ManageMoreProFragment manageMoreProFragment;

    /**
     * Paging cursor sent with each request, where empty asks for the first page. It is reset to
     * empty before every full reload and is overwritten only by a non-empty marker from a
     * response.
     */
    private String marker = "";
    private int limite = 10;//每次请求10条数据

    private int currentPosition;//当前第几条item
    /**
     * Captured when the menu opens, so the shelf dialog acts on the state the row had at that
     * moment.
     */
    private int fragmentState;//当前item的上下架状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_product);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.manager_product);
        initSwip();
        initReview();
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explosion animation runs first, and the 500 ms delay lets it play before the
                // editor opens with no productId extra.
                ExplosionField explosionField = new ExplosionField(ManagerProctivity.this);
                explosionField.explode(view);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent it = new Intent(ManagerProctivity.this, EditCreatProductActivity.class);
                        startActivity(it);
                    }
                }, 500);
            }
        });
        // Clears any flow flag left by an earlier screen, so a stale UPDATEFRAGMENT value does not
        // trigger the onResume reload.
        FlowMachinStatus.getInstance().setFlowType(null);
        getNetData();
    }

    private void initSwip() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With the marker reset, the first page is fetched. adapterBindData then replaces
                // the list because the refresh layout is still refreshing.
                marker = "";
                //全部刷新
                getNetData();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlowStatusType type = FlowMachinStatus.getInstance().getFlowType();
        // The list is emptied and refetched from the first page. Since no pull-to-refresh is
        // running, adapterBindData appends to the emptied list. The flag is cleared so the reload
        // happens once per request.
        if (type != null && type.equals(FlowStatusType.UPDATEFRAGMENT)) {
            marker = "";
            mAdapter.setNewData(new ArrayList<SingleManageBean>());
            mAdapter.notifyDataSetChanged();
            getNetData();
            FlowMachinStatus.getInstance().setFlowType(null);
        }
    }

    /**
     * Shows the loading indicator that onGetListSuccess dismisses, then asks for limite items
     * after marker.
     */
    private void getNetData() {
        showLoading();
        mPresenter.postSingleProData(marker, limite);
    }

    private void initReview() {
        mAdapter = new ProductManageAdapter();
        reView.setLayoutManager(new LinearLayoutManager(this));
        reView.setAdapter(mAdapter);
        mAdapter.setOnclickDelInsertUp(new ProductManageAdapter.OnSingleManageListen() {

            @Override
            public void editListenr(final int position, final String courseId) {
                currentPosition = position;
                showPopWindow(courseId);
            }

        });
        // Reaching the list end calls onLoadMoreRequested, which fetches the next page using the
        // stored marker.
        mAdapter.setOnLoadMoreListener(this, reView);
    }

    /**
     * Builds a new menu fragment on each tap. The shelf label depends on the row's state: 1 offers
     * putting it on shelf, and any other value offers taking it off. fragmentState keeps that
     * value for the confirm dialog.
     */
    private void showPopWindow(final String courseId) {
        manageMoreProFragment = ManageMoreProFragment.instance();
        fragmentState = mAdapter.getItem(currentPosition).getSingleProMaListBean().getState();
        manageMoreProFragment.setDelete(true);
        manageMoreProFragment.setState(mAdapter.getItem(currentPosition).getSingleProMaListBean().getState() == 1 ? "上架" : "下架");
        manageMoreProFragment.setIOnSelect(new ManageMoreProFragment.IOnSelect() {
            @Override
            public void onEdit() {
                // A non-null id opens the editor through seeProduct. Either way the menu is
                // closed.
                if (courseId != null) {
                    seeProduct(currentPosition, courseId);
                }
                if (manageMoreProFragment != null) {
                    manageMoreProFragment.dismiss();
                }
            }

            @Override
            public void onManage() {

            }

            @Override
            public void upOrDownShelf() {
                alertDialogTips(courseId, currentPosition, fragmentState);

            }

            @Override
            public void onDelete() {
                alertDialogDeleteTips(courseId);
            }

            @Override
            public void onSeeDetail() {

            }

            @Override
            public void onShareFlow() {

            }

        });
        manageMoreProFragment.setShowMangePro(false);
        manageMoreProFragment.setSeeDetail(false);
        manageMoreProFragment.show(getSupportFragmentManager(), "managerPro");
    }

    /**
     * Confirming sends the removal with currentPosition, which onRemoveSuccess later uses to drop
     * that row, and closes both the menu and the dialog. Cancelling does nothing here.
     */
    private void alertDialogDeleteTips(final String courseId) {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(ManagerProctivity.this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否删除?");
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    //直接删除
                    mPresenter.postDdCDRemove(courseId, currentPosition);
                    manageMoreProFragment.dismiss();
                    dialog.dismiss();
                }

            }


        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    /**
     * The parameters shadow the fields, so the dialog uses the values passed in when the menu
     * action fired. With state 1, confirming calls postDdCDEnable. With any other value, such as
     * 2, it calls postDdCDDisEnable. The position comes back in onEnableSuccess or
     * onDisableSuccess.
     */
    private void alertDialogTips(final String courseId, final int currentPosition, final int fragmentState) {
        String show = fragmentState == 1 ? "上架?" : "下架?";
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(ManagerProctivity.this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否确认" + show);
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (fragmentState == 1) {
                        //上架
                        mPresenter.postDdCDEnable(courseId, currentPosition);

                    } else {
                        //下架
                        mPresenter.postDdCDDisEnable(courseId, currentPosition);

                    }
                    manageMoreProFragment.dismiss();
                    dialog.dismiss();
                }

            }


        });
        DialogUtils.showAlterDialog(dialogBean);
    }


    private void seeProduct(final int posion, String courseId) {
        // Marks the shared flow as EDITPRODUCT before opening the editor with the course id under
        // the productId extra.
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.EDITPRODUCT);
        Intent it = new Intent(this, EditCreatProductActivity.class);
        it.putExtra("productId", courseId);
        startActivity(it);

    }


    @Override
    protected ProductManegerPresenter createPresenter() {
        return new ProductManegerPresenter(this);
    }


    /**
     * Each item is bound with isUpload 0 and addOrManage false. An empty marker in the response
     * leaves the old one in place. judgeMore then ends or re-arms loading more, and the
     * empty-state image is updated.
     */
    @Override
    public void onGetListSuccess(ProductListManagerRes productListManagerRes) {
        dismissLoading();
        List<SingleManageBean> list = new ArrayList<>();
        for (int i = 0; i < productListManagerRes.getResult().getList().size(); i++) {
            SingleManageBean bean = new SingleManageBean();
            bean.setIsUpload(0);
            bean.setAddOrManage(false);
            bean.setSingleProMaListBean(productListManagerRes.getResult().getList().get(i));
            list.add(bean);
        }
        adapterBindData(list);
        if (!TextUtils.isEmpty(productListManagerRes.getResult().getMarker())) {
            marker = productListManagerRes.getResult().getMarker();
        }
        judgeMore(mAdapter, productListManagerRes.getResult().isHasMore());
        showNoDataIv();
    }


    @Override
    public void onEnableSuccess(int currentPos) {
        changeSelfPro(currentPos);
    }

    @Override
    public void onDisableSuccess(int currentPos) {
        changeSelfPro(currentPos);
    }

    @Override
    public void onRemoveSuccess(int currentPos) {
        // Uses the position captured when the menu opened. The empty-state image reappears if this
        // was the last row.
        mAdapter.remove(currentPos);
        showNoDataIv();
        CommonToast.showToast(getString(R.string.delete_success));

    }

    /**
     * 改变item状态
     *
     * @param currentPos
     */
    private void changeSelfPro(int currentPos) {
        // Toggles the state locally instead of refetching: 1 becomes 2, and any other value
        // becomes 1. For example, after enabling a row in state 1 it shows state 2, and the menu
        // next offers taking it off shelf.
        CoursesBean courseBean = mAdapter.getItem(currentPos).getSingleProMaListBean();
        courseBean.setState(courseBean.getState() == 1 ? 2 : 1);
        mAdapter.notifyItemChanged(currentPos);

    }

    private void showNoDataIv() {
        boolean isNoData = mAdapter.getData().size() == 0;
        noDataIv.setVisibility(isNoData ? View.VISIBLE : View.GONE);
    }

    private void adapterBindData(List<SingleManageBean> list) {
        // A pull-to-refresh response stops the spinner and replaces the data. Any other response,
        // including the first load and the onResume reload, is appended.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Unlike getNetData, no loading dialog is shown here; the adapter's load-more footer
        // stands in for it.
        mPresenter.postSingleProData(marker, limite);
    }

    private void judgeMore(ProductManageAdapter mAdapter, boolean hasMore) {
        // loadMoreEnd stops further load-more requests, while loadMoreComplete allows the next one
        // when the list end is reached again.
        if (!hasMore) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}

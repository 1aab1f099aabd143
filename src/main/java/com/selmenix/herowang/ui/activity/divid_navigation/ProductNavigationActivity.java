/*
 * Lists navigation categories and lets the user create, reorder and delete them. The presenter's
 * postCommunityCategories fetches the whole list, and onGetSuccess replaces the adapter data and
 * updates the empty-state views through judgeData. Creating goes through an input dialog, then
 * postSaveModules, then onSaveModuleSuccess, which fetches the list again. Deleting goes through a
 * function dialog, a confirmation, postChannelRemove and finally onDeleteSuccess. currentPosition
 * is shared along that chain. Moving items up or down and long-press dragging only reorder the
 * local list.
 */
package com.selmenix.herowang.ui.activity.divid_navigation;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CategoryBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.InputDialogBean;
import com.selmenix.herowang.presenter.shop_beauty.ProductNaviPresenter;
import com.selmenix.herowang.presenter.shop_beauty.ProductNaviView;
import com.selmenix.herowang.resp.ProductNavigationRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.ui.adapter.ProductNavigationAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.BannerFunctionFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.dialog.PromotionDeclineDialog;

import java.util.Collections;
import java.util.List;

public class ProductNavigationActivity extends BaseActivity<ProductNaviPresenter> implements ProductNaviView, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView reView;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    private ProductNavigationAdapter mAdapter;
    private String marker = "";
    private int limite = 10;
    @Bind(R.id.add_new_btn)
    Button addNewBtn;
    @Bind(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @Bind(R.id.noda_des_tv)
    TextView nodaDesTv;
    @Bind(R.id.creat_no_data_rl)
    RelativeLayout creatDataRl;
    /**
     * Set by the item edit click. The function dialog, the up/down moves, the delete confirmation
     * and onDeleteSuccess all read it, so it must not change while a delete is pending.
     */
    private int currentPosition;
    /**
     * Stays true until the first judgeData call or gotoSet. This is how the noDataRl panel appears
     * only when the very first load returns nothing.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_navigation);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.navigation_shop_set_title);
        initSwip();
        initReview();
        addNewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreatDialog();
            }
        });
        getNetData();
    }

    private void showCreatDialog() {
        final PromotionDeclineDialog promotionDeclineDialog = PromotionDeclineDialog.instance();
        final InputDialogBean inputDialogBean = new InputDialogBean(getString(R.string.add_divi_navigation),
                getString(R.string.please_input_divid_name),
                getString(R.string.save),
                4, true);
        promotionDeclineDialog.setData(inputDialogBean);
        promotionDeclineDialog.setIOnSelect(new PromotionDeclineDialog.IOnSelect() {
            @Override
            public void declineListener(String reason) {
                int position = mAdapter.getData() != null ? mAdapter.getData().size() : 0;
                // The typed text becomes a new CategoryBean that the presenter saves. The list
                // itself is only reloaded later, in onSaveModuleSuccess.
                CategoryBean bean = new CategoryBean(reason, 1);
                mPresenter.postSaveModules(bean);
                promotionDeclineDialog.dismiss();
            }
        });
        promotionDeclineDialog.show(getSupportFragmentManager(), "declinePromotion");
    }

    private void initSwip() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the full list through the same request as the first
                // load.
                marker = "";
                getNetData();
            }
        });
    }

    /**
     * Hides the first-time empty panel and shows the description and the add button. Setting
     * isFirst to false keeps judgeData from showing the panel again.
     */
    public void gotoSet(View view) {
        noDataRl.setVisibility(View.GONE);
        nodaDesTv.setVisibility(View.VISIBLE);
        addNewBtn.setVisibility(View.VISIBLE);
        isFirst = false;
    }

    private void initReview() {
        mAdapter = new ProductNavigationAdapter();
        // A GridLayoutManager with a span count of 1 puts one item in each row, so it behaves like
        // a vertical list.
        reView.setLayoutManager(new GridLayoutManager(this, 1));
        reView.setHasFixedSize(true);
        reView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new ProductNavigationAdapter.IOnItemClickListener() {
            @Override
            public void editListenr(int posion) {
                currentPosition = posion;
                final String courseId = mAdapter.getItem(posion).getId();
                showFunctionDg(courseId);
            }
        });
        initDragView();

    }

    private void showFunctionDg(final String courseId) {
        final BannerFunctionFragment bannerFunctionFragment = BannerFunctionFragment.instance();
        // Worked example: with a single item, status is -2. With 3 items, position 0 gives 0,
        // position 2 (the last) gives 1, and position 1 gives -1.
        int status = mAdapter.getData().size() == 1 ? -2 : (currentPosition == 0 ? 0 : (currentPosition == mAdapter.getData().size() - 1 ? 1 : -1));
        bannerFunctionFragment.setStatus(status);
        bannerFunctionFragment.setNotShowUpself(true);
        bannerFunctionFragment.setShowEdit(false);
        bannerFunctionFragment.setIOnSelect(new BannerFunctionFragment.IOnSelect() {
            @Override
            public void onEdit() {
                bannerFunctionFragment.dismiss();
            }

            @Override
            public void onUp() {
                // Acts on currentPosition, which was captured when the item's edit control was
                // clicked.
                onUpItem(currentPosition);
                bannerFunctionFragment.dismiss();
            }

            @Override
            public void onDown() {
                onDownItem(currentPosition);
                bannerFunctionFragment.dismiss();
            }

            @Override
            public void onDelete() {
                // Deleting first asks for confirmation. The removal request is only sent once the
                // user confirms in alertDialogTips.
                alertDialogTips();
                bannerFunctionFragment.dismiss();
            }

            @Override
            public void onUpDownSelf(int status) {
                bannerFunctionFragment.dismiss();
            }
        });
        bannerFunctionFragment.show(getSupportFragmentManager(), "functionFg");
    }

    private void alertDialogTips() {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(ProductNavigationActivity.this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg(getString(R.string.ok_remove));
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Reads the id at currentPosition when the user confirms. onDeleteSuccess
                    // later removes the row at that same position.
                    mPresenter.postChannelRemove(mAdapter.getItem(currentPosition).getId());
                    dialog.dismiss();
                }
            }
        });

        DialogUtils.showAlterDialog(dialogBean);
    }

    /**
     * Example: for [A, B, C] and posion 1, the list becomes [A, C, B]. At the last position
     * nothing is swapped, but the adapter is still notified. No presenter call is made here.
     */
    private void onDownItem(int posion) {
        List<CategoryBean> list = mAdapter.getData();
        if (posion < list.size() - 1) {
            Collections.swap(list, posion + 1, posion);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Example: for [A, B, C] and posion 2, the list becomes [A, C, B]. Position 0 is left as it
     * is.
     */
    private void onUpItem(int posion) {
        List<CategoryBean> list = mAdapter.getData();
        if (posion != 0) {
            Collections.swap(list, posion - 1, posion);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Lets the user reorder items by long-press dragging them up or down. Swipe flags are 0, so
     * this helper offers no swipe gesture.
     */
    private void initDragView() {
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The items are swapped in the backing list and then notifyItemMoved animates the
                // row. Returning false means ItemTouchHelper does not call onMoved.
                if (target.getAdapterPosition() <= mAdapter.getData().size()) {
                    Collections.swap(mAdapter.getData(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    Log.i("position", viewHolder.getAdapterPosition() + "");
                }
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                mAdapter.getData().remove(viewHolder.getAdapterPosition());
                mAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        helper.attachToRecyclerView(reView);
    }

    @Override
    protected ProductNaviPresenter createPresenter() {

        return new ProductNaviPresenter(this);
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData();
    }

    private void getNetData() {
        mPresenter.postCommunityCategories();
    }

    @Override
    public void onGetSuccess(ProductNavigationRes res) {
        // Stops the refresh spinner, replaces all the rows with the result, rewires the add button
        // and then updates the empty state from the result size.
        swip.setRefreshing(false);
        mAdapter.setNewData(res.getResult());
        initCreatOnclick();
        judgeData(res.getResult().size());
    }

    /**
     * Example: on the first load with 0 items, the description and the noDataRl panel are both
     * shown. On a later load with 0 items, only the description is shown. With 5 items, both are
     * hidden. creatDataRl and the add button always end up visible.
     */
    private void judgeData(int size) {
        creatDataRl.setVisibility(View.VISIBLE);
        nodaDesTv.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        noDataRl.setVisibility((isFirst && size == 0) ? View.VISIBLE : View.GONE);
        if (addNewBtn.getVisibility() == View.GONE) {
            addNewBtn.setVisibility(View.VISIBLE);
        }
        isFirst = false;
    }

    private void initCreatOnclick() {
        creatClickFlow();
    }

    /**
     * Colours the add button and sets its click listener again, to the same create dialog that
     * setupViews wired.
     */
    private void creatClickFlow() {
        addNewBtn.setBackgroundColor(getResources().getColor(R.color.little_blue));
        addNewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreatDialog();
            }
        });
    }

    @Override
    public void onSaveModuleSuccess(SuccessResp successResp) {
        // After a save, the full list is fetched again so that the new category shows up.
        CommonToast.showToast(getString(R.string.creat_divide_success));
        marker = "";
        getNetData();
    }

    @Override
    public void onDeleteSuccess(SuccessResp successResp) {
        mAdapter.remove(currentPosition);
        mAdapter.notifyDataSetChanged();
        CommonToast.showToast(getString(R.string.delete_success));
        judgeData(mAdapter.getData().size());
    }
}

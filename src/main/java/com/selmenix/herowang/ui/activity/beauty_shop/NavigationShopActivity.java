/*
 * Shows a shop's navigation channels in a one-column list that the user can reorder, edit or
 * delete, and saves the order before leaving. Data comes from the presenter: getNetData asks it
 * for the channels, and the view callbacks onGetSuccess, onDeleteSuccess and onSaveModuleSuccess
 * update the adapter, the add button and the empty-state footer. Reordering, by long-press drag or
 * by the up/down menu, only changes the adapter's list in memory. saveSortData sends that list as
 * JSON, and the activity finishes once the presenter reports that the save succeeded.
 * currentPosition, set when an item's edit control is tapped, is the index that the menu and
 * delete callbacks act on.
 */
package com.selmenix.herowang.ui.activity.beauty_shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.EditChannelBean;
import com.selmenix.herowang.presenter.shop_beauty.ShopBeautyPresenter;
import com.selmenix.herowang.presenter.shop_beauty.ShopBeautyView;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.ui.adapter.ShopNavigationAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.module.EditShopIconIns;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.BannerFunctionFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavigationShopActivity extends BaseActivity<ShopBeautyPresenter> implements ShopBeautyView, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView reView;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.add_new_btn)
    Button addNewBtn;
    private ShopNavigationAdapter mAdapter;

    private String marker = "";
    /**
     * Index of the item whose menu was last opened; the edit, move and delete callbacks read it
     * later, so it must stay pointing at that item until they run.
     */
    private int currentPosition;
    private int limite = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_navigation);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.navigation_shop_title);

        initSwip();

        // initReview creates mAdapter, which onResume reads, so this must run before the first
        // resume.
        initReview();

    }

    private void initCreatOnclick() {
        // At 8 or more channels the button turns gray and only shows a toast; below that it is
        // blue and opens the add screen. This runs after each load and each delete, so the state
        // follows the count: with 8 items the button is gray, and after one delete the 7 remaining
        // items make it active again.
        if (mAdapter.getData() != null && mAdapter.getData().size() >= 8) {

            addNewBtn.setBackgroundColor(getResources().getColor(R.color.gray));
            addNewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonToast.showToast(NavigationShopActivity.this.getString(R.string.almost_six_navigation));
                }
            });

        } else {

            addNewBtn.setBackgroundColor(getResources().getColor(R.color.little_blue));
            addNewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started without the courseId extra that editShopIcon adds.
                    startActivity(new Intent(NavigationShopActivity.this,AddNewNavigationActivity.class));
                }
            });
        }

    }

    private void initSwip() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads the whole channel list; the spinner is stopped in
                // onGetSuccess.
                marker = "";
                getNetData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is cleared and reloaded on every resume, so channels added or edited on the
        // other screen appear, and any reordering not yet saved is replaced by the server order.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        marker = "";
        getNetData();
    }

    private void initReview() {
        mAdapter = new ShopNavigationAdapter();
        // A span count of 1 lays the items out in a single column.
        reView.setLayoutManager(new GridLayoutManager(this, 1));
        reView.setHasFixedSize(true);
        reView.setAdapter(mAdapter);

        // The adapter reports a tap on an item's edit control with its position, which is stored
        // before the menu opens.
        mAdapter.setOnItemClick(new ShopNavigationAdapter.IOnItemClickListener() {
            @Override
            public void editListenr(int posion) {
                currentPosition = posion;
                showFunctionDg(mAdapter.getItem(posion).getId());
            }
        });

        initDragView();

        // The title's back button saves the order instead of closing; closing happens in
        // onSaveModuleSuccess.
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSortData();
            }
        });

    }

    //保存排序
    private void saveSortData() {

        // The whole list is sent in its current on-screen order, not just the items that moved.
        List<ChannelBean> list = mAdapter.getData();
        Gson gson = new Gson();
        String listStr = gson.toJson(list);
        mPresenter.postSaveModules(listStr);
    }

    private void showFunctionDg(final String courseId) {
        final BannerFunctionFragment bannerFunctionFragment = BannerFunctionFragment.instance();
        // -2: only item, 0: first, 1: last, -1: in between
        int status = mAdapter.getData().size() == 1 ? -2 : currentPosition == 0 ? 0 : currentPosition == mAdapter.getData().size() - 1 ? 1 : -1;
        // Example: with 3 items, currentPosition 0 gives 0, 1 gives -1 and 2 gives 1; a single
        // item gives -2 whatever the position.
        bannerFunctionFragment.setStatus(status);
        bannerFunctionFragment.setNotShowUpself(true);
        bannerFunctionFragment.setIOnSelect(new BannerFunctionFragment.IOnSelect() {
            @Override
            public void onEdit() {
                editShopIcon(currentPosition, courseId);
                bannerFunctionFragment.dismiss();
            }

            @Override
            public void onUp() {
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
                alertDialogTips();
                bannerFunctionFragment.dismiss();
            }

            @Override
            public void onUpDownSelf(int status) {
                // Only closes the menu; the list is not changed.
                bannerFunctionFragment.dismiss();
            }
        });
        bannerFunctionFragment.show(getSupportFragmentManager(), "functionFg");
    }

    //移除
    private void alertDialogTips() {

        final com.selmenix.herowang.bean.ui.DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg(getString(R.string.ok_remove));
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // This only asks the presenter to delete. The item leaves the list in
                    // onDeleteSuccess, which removes currentPosition, so that index must still
                    // match this item when the response arrives.
                    mPresenter.postChannelRemove(mAdapter.getItem(currentPosition).getId());
                    dialog.dismiss();
                }
            }
        });

        DialogUtils.showAlterDialog(dialogBean);
    }

    private void onDownItem(int posion) {

        List<ChannelBean> list = mAdapter.getData();
        // Moving the last item down leaves the list as it is, and the list is redrawn either way;
        // with 4 items, position 3 stays and position 1 swaps with 2.
        if (posion < list.size() - 1) {
            Collections.swap(list, posion + 1, posion);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void onUpItem(int posion) {
        List<ChannelBean> list = mAdapter.getData();
        // Position 0 stays in place; any other position swaps with the item above, for example 2
        // with 1.
        if (posion != 0) {
            Collections.swap(list, posion - 1, posion);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void editShopIcon(int posion, String courseId) {

        // The snapshot goes into the shared EditShopIconIns singleton before the edit screen
        // starts.
        saveLocalData(posion);
        Intent it = new Intent(this, AddNewNavigationActivity.class);
        //区分编辑还是新建
        it.putExtra("courseId", courseId);
        startActivity(it);

    }

    //保存数据给edit编辑
    private void saveLocalData(int posion) {

        EditShopIconIns.getInstance().clear();

        List<EditChannelBean> list = new ArrayList<EditChannelBean>();

        // Copies every channel in the current on-screen order and flags only the one at posion as
        // being edited; for 3 items and posion 1 the flags are false, true, false.
        for (int i = 0; i < mAdapter.getData().size(); i++) {

            EditChannelBean editChannelBean = new EditChannelBean();
            editChannelBean.setChannelBean(mAdapter.getItem(i));
            editChannelBean.setEdit(i == posion ? true : false);
            list.add(editChannelBean);
        }

        EditShopIconIns.getInstance().setList(list);

    }

    private void addFooterView() {

        View view = View.inflate(this, R.layout.activity_shop_navigation_remind, null);
        // Used as the empty-state footer when no channels remain.
        mAdapter.addFooterView(view);
    }

    private void initDragView() {

        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Items can be dragged only up or down; swipe flags of 0 turn swiping off.
                int dragFlags =  ItemTouchHelper.DOWN | ItemTouchHelper.UP;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                if (target.getAdapterPosition() <= mAdapter.getData().size()) {
                    // Swapping in the backing list as well as moving the row keeps the dragged
                    // order in the list that saveSortData later serializes.
                    Collections.swap(mAdapter.getData(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    Log.i("position",viewHolder.getAdapterPosition()+"");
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
                // A long press on an item starts the drag, with no separate handle.
                return true;
            }
        });

        helper.attachToRecyclerView(reView);
    }


    @Override
    protected ShopBeautyPresenter createPresenter() {

        return new ShopBeautyPresenter(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the same full-list request as a refresh.
        getNetData();
    }


    private void getNetData() {
        // Pull, resume and load-more all go through this one request, and its result arrives in
        // onGetSuccess.
        mPresenter.postChannelChannels();
    }

    @Override
    public void onGetSuccess(MediaModulesResp mediaModulesResp) {

        // Stops the spinner whichever path started the load.
        swip.setRefreshing(false);

        // setNewData replaces the whole list, so each load shows only the latest server result.
        mAdapter.setNewData(mediaModulesResp.getResult());

        initCreatOnclick();

        // The loaded channel list is also kept in EditShopIconIns, next to the snapshot that
        // saveLocalData stores there for editing.
        EditShopIconIns.getInstance().setChanelList(mediaModulesResp.getResult());

        // Footers are cleared before the check, so the empty-state footer is added at most once
        // per load.
        mAdapter.removeAllFooterView();
        if (mAdapter.getData().size() == 0) {
            addFooterView();
        } else {
            mAdapter.removeAllFooterView();
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the activity finishes only when onSaveModuleSuccess reports that
        // the order was saved.
        saveSortData();
    }

    //保存顺序
    @Override
    public void onSaveModuleSuccess(SuccessResp successResp) {
        finish();
    }

    //删除导航
    @Override
    public void onDeleteSuccess(SuccessResp successResp) {

        // Removes the item whose menu was opened, then checks the add button again because the
        // count dropped, and shows the empty-state footer once the last channel is gone.
        mAdapter.remove(currentPosition);
        mAdapter.notifyDataSetChanged();
        initCreatOnclick();
        if (mAdapter.getData().size() == 0) {
            addFooterView();
        }
        CommonToast.showToast(getString(R.string.delete_success));
    }
}

/*
 * A bottom-anchored dialog that lists a live session's administrators and lets the user invite or
 * revoke them, acting as the view for LiveManagerPresenter. The constructors create the presenter
 * and read the live id from the LiveBean, and onCreate binds the views before initView loads the
 * first page. The presenter answers through the LiveManagerView callbacks: onLiveAdmins fills the
 * list, onInviteAdmin opens a share sheet with the invite link, and onRemoveAdmin drops the chosen
 * row. mCurrentItem is shared between the row tap, the confirm dialog and the removal callback.
 * onDestory releases the presenter and clears the reference.
 */
package com.selmenix.herowang.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ShareInfo;
import com.selmenix.herowang.presenter.live.LiveManagerPresenter;
import com.selmenix.herowang.presenter.live.LiveManagerView;
import com.selmenix.herowang.resp.LiveAdminListBean;
import com.selmenix.herowang.resp.LiveInviteBean;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.bean.UserBean;
import com.selmenix.herowang.resp.bean.ui.LiveBean;
import com.selmenix.herowang.ui.adapter.LiveAdminAdapter;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.UserInforUtils;

import java.util.List;

public class LiveManagerDialog extends Dialog implements LiveManagerView {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.background)
    LinearLayout background;
    @Bind(R.id.rl_hint)
    RelativeLayout rlHint;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private LiveManagerPresenter liveManagerPresenter;
    /**
     * Page size passed on every admin list request.
     */
    private int limit = 10;
    /**
     * Paging cursor sent to the presenter: null on the first load and reset to an empty string on
     * pull-to-refresh; this class never sets it from a response.
     */
    private String marker;
    private LiveBean mLiveBean;
    private int mLiveId;
    private LinearLayoutManager mLinearLayoutManager;
    private Context mContext;
    private UserBean mCurrentItem;
    private LiveAdminAdapter mLiveAdminAdapter;
    private ShareDialog shareDialog;
    private Fragment mFragment;

    public LiveManagerDialog(Context context, LiveBean liveBean) {
        super(context, R.style.custom_dialog);
        mContext = context;
        liveManagerPresenter = new LiveManagerPresenter(this);
        mLiveBean = liveBean;
        // liveBean must be non-null, since its id is read right away.
        this.mLiveId = mLiveBean.getId();
    }

    public LiveManagerDialog(Fragment fragment, LiveBean liveBean) {
        super(fragment.getActivity(), R.style.custom_dialog);
        mFragment = fragment;
        mContext = mFragment.getActivity();
        liveManagerPresenter = new LiveManagerPresenter(this);
        mLiveBean = liveBean;
        this.mLiveId = mLiveBean.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_manager);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        int normalColor = Color.parseColor("#666666");
        int selectColor = Color.parseColor("#666666");
        tabLayout.setTabTextColors(normalColor, selectColor);
        tabLayout.setSelectedTabIndicatorColor(selectColor);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.live_admin_list), true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rlHint.setVisibility(View.GONE);
                    // The tab is added already selected before this listener is attached, so this
                    // call does not run for the first load; getNetData at the end of initView does
                    // that.
                    liveManagerPresenter.getLiveAdmin(mLiveId, marker, limit);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);

        mLiveAdminAdapter = new LiveAdminAdapter();
        recyclerView.setAdapter(mLiveAdminAdapter);
        mLiveAdminAdapter.addFooterView(getAddView());
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is recorded before acting so the confirm dialog and onRemoveAdmin know
                // which admin is meant.
                mCurrentItem = mLiveAdminAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_delete:
                        showDeleteDialog();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor requests from the start, and the spinner being active tells
                // onLiveAdmins to replace the list rather than append.
                marker = "";
                getNetData();
            }
        });
        // First load: the spinner is not running, so onLiveAdmins appends the result to the empty
        // adapter.
        getNetData();
    }

    private void getNetData() {
        liveManagerPresenter.getLiveAdmin(mLiveId, marker, limit);
    }

    private View getAddView() {
        View view = getLayoutInflater().inflate(R.layout.layout_add_view, (ViewGroup) recyclerView.getParent(), false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the invite request; the reply arrives in onInviteAdmin, which opens the
                // share sheet.
                liveManagerPresenter.inviteAdmin(mLiveId, true);
            }
        });
        return view;
    }

    public void onDestory() {
        if (liveManagerPresenter != null) {
            liveManagerPresenter.onDestroy();
        }
        liveManagerPresenter = null;
    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showEmptyView(int iconResId, int contentResId, int btnResId) {

    }

    @Override
    public void onLiveAdmins(LiveAdminListBean model) {
        // Chooses how to apply the page: with no refresh layout, or while refreshing, the list is
        // replaced (and the spinner stopped); otherwise it is appended. E.g. the first load
        // appends 10 rows to an empty list, and a pull-to-refresh then replaces them.
        List<UserBean> list = model.getResult().getList();
        if (refreshLayout == null) {
            mLiveAdminAdapter.setNewData(list);
        } else if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            mLiveAdminAdapter.setNewData(list);
        } else {
            mLiveAdminAdapter.addData(list);
        }
    }

    @Override
    public void onInviteAdmin(LiveInviteBean model) {
        // The share dialog is built and configured once, then reused; each invite only updates its
        // share info.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mContext);
            shareDialog.title("分享").layout(1).
                    gridNum(2).orientation(1).
                    inflateMenu(R.menu.menu_share_manager, null);
        }
        ShareInfo shareInfo = new ShareInfo();
        // The description is the current user's name, or empty when no user info is stored,
        // followed by a fixed invitation phrase.
        shareInfo.setDes(new StringBuilder().append(UserInforUtils.getUserInfo() == null ? "" : UserInforUtils.getUserInfo().getName()).append("邀请您成为直播管理员").toString());
        shareInfo.setTitle(mLiveBean.getTitle());
        shareInfo.setUrl(model.getResult().getUrl());
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    @Override
    public void onRemoveAdmin(SuccessResp model) {
        // Removes the stored row from the adapter's data and redraws instead of reloading; nothing
        // happens if no row was recorded.
        if (mCurrentItem != null) {
            mLiveAdminAdapter.getData().remove(mCurrentItem);
            mLiveAdminAdapter.notifyDataSetChanged();
            CommonToast.showToast("已撤销此管理员");
        }
    }

    private void showDeleteDialog() {
        CommonFragmentDialog commonFragmentDialog =
                CommonFragmentDialog.newInstance("是否解除该管理员权限？", "", new CommonFragmentDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Uses mCurrentItem as it is when the user confirms, which is the last row
                        // whose child view was tapped.
                        liveManagerPresenter.removeAdmin(mLiveId, mCurrentItem.getId());
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                });
        // Shows the confirm dialog through the owning fragment's child manager if there is one,
        // else through the activity's manager; if neither applies it is not shown.
        if (mFragment != null) {
            commonFragmentDialog.show(mFragment.getChildFragmentManager(), "dialog");
        } else if (mContext instanceof FragmentActivity) {
            commonFragmentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
        }
    }
}

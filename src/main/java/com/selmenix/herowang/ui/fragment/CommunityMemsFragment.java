/*
 * Fragment that shows one paged list of a community's users and lets a manager act on a row. The
 * "pos" argument picks the presenter request: 0 for members, 1 for mutes, any other value for
 * blacks. A marker cursor pages the list. onListCommunity either replaces the rows (during a
 * refresh) or appends them (on load-more). loadingMore and refreshPending keep a refresh from
 * crossing an outstanding load-more page. Tapping a row's edit opens a role-based action sheet,
 * and some of its actions first ask for confirmation. Each presenter callback updates the adapter
 * row at the position that was passed in with the request.
 */
package com.selmenix.herowang.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.presenter.my_community.CommunityMemsPresenter;
import com.selmenix.herowang.presenter.my_community.CommunityMemsView;
import com.selmenix.herowang.resp.CommunityMemsRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.bean.CommunityMemsBean;
import com.selmenix.herowang.ui.activity.my_community.CommuMemsListActivity;
import com.selmenix.herowang.ui.adapter.CommunityMemsAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.CmunityMemsManageFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;

public class CommunityMemsFragment extends BaseFragment<CommunityMemsPresenter> implements CommunityMemsView,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Extra key for the community id. It is read from the host activity's intent, not from this
     * fragment's arguments.
     */
    public static final String COMMUNITYID = "communityId";
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.swip)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.edit_iv)
    ImageView editIv;
    @Bind(R.id.no_data_bg)
    ImageView noDataIv;
    private CommunityMemsAdapter mAdapter;
    /**
     * Paging cursor sent with each request. An empty value asks for the first page. Only an
     * applied response sets it.
     */
    private String marker = "";
    /**
     * Page size passed with every request.
     */
    private int limit = 10;
    private String communityId;
    /**
     * True while a load-more page is awaited; a refresh asked for meanwhile waits for it.
     */
    private boolean loadingMore;
    /**
     * Set when a refresh is asked for while a load-more page is still awaited. endLoadMore sends
     * that refresh once the page ends.
     */
    private boolean refreshPending;
    /**
     * Tab index taken from the "pos" argument; it chooses the request in requestData and shifts
     * the role in showPopWindow.
     */
    private int mPos;
    /**
     * Row index of the last edit tap. Every presenter action gets it, and the callbacks receive it
     * back as their position.
     */
    private int currentPosition;
    private CmunityMemsManageFragment manageMoreProFragment;

    public static CommunityMemsFragment newInstance(int pos) {
        CommunityMemsFragment fragment = new CommunityMemsFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.activity_common_rv);
        // Falls back to 0, the members request, when the argument lacks "pos".
        mPos = getArguments().getInt("pos", 0);
    }

    @Override
    protected void initView() {
        setNoTitle();
        initReFreshView();
        initReview();
        editIv.setVisibility(View.GONE);
        // communityId must be read before requestData, because every request sends it.
        communityId = getActivity().getIntent().getStringExtra(COMMUNITYID);
        requestData();
    }

    private void initReFreshView() {
        // A swipe has already put the layout into refreshing mode, so the first page that comes
        // back replaces the list rather than being appended to it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker = "";
                requestFirstPage();
            }
        });
    }

    private void requestData() {
        switch (mPos) {
            case 0:
                // A response may leave the marker null; a null marker is sent as an empty cursor.
                mPresenter.postCommunityMems(communityId, marker == null ? "" : marker, limit);
                break;
            case 1:
                mPresenter.postCommunityMutes(communityId, marker == null ? "" : marker, limit);
                break;
            default:
                mPresenter.postCommunityBlacks(communityId, marker == null ? "" : marker, limit);
                break;
        }
    }

    @Override
    protected CommunityMemsPresenter createPresenter() {
        return new CommunityMemsPresenter(this);
    }

    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommunityMemsAdapter();
        mAdapter.setListener(new CommunityMemsAdapter.IOnItemClickListener() {
            @Override
            public void editListenr(int posion, int userId) {
                // The role comes from the loaded row at the tapped index, and the index is kept
                // for the action the user picks next.
                int roleType = mAdapter.getData().get(posion).getRole();
                currentPosition = posion;
                showPopWindow(roleType, userId);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
    }

    /**
     * When isMore is false, loadMoreEnd stops further paging. Otherwise the footer completes and
     * paging is enabled again for the next scroll.
     */
    private void judgeMore(BaseQuickAdapter adapter, boolean isMore) {
        if (!isMore) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag is raised before the request, so a refresh that arrives while this page is out
        // is queued, not sent alongside it.
        loadingMore = true;
        requestData();
    }

    @Override
    public void onListCommunity(CommunityMemsRes communitiesRes) {
        // If a refresh was waiting, endLoadMore has just requested the first page. This load-more
        // page is then dropped, since its rows and cursor belong to the old list.
        if (endLoadMore()) {
            return;
        }
        // The layout's refreshing state decides between replacing and appending. The first load
        // from initView is not a refresh, so its page is appended to the empty adapter.
        if (refreshLayout.isRefreshing()) {
            mAdapter.setNewData(communitiesRes.getResult().getList());
            refreshLayout.setRefreshing(false);
        } else {
            mAdapter.addData(communitiesRes.getResult().getList());
        }
        judgeMore(mAdapter, communitiesRes.getResult().isHasMore());
        // The response's marker becomes the cursor for the next load-more.
        marker = communitiesRes.getResult().getMarker();
        judgeIsNodata();
    }

    @Override
    public void showErrorMessage(String message) {
        // The base class handles the message itself; this override only adds the load-more
        // bookkeeping.
        super.showErrorMessage(message);
        // A failed load-more page ends the wait too.
        endLoadMore();
    }

    private void judgeIsNodata() {
        // The no-content image is shown only while the adapter holds no rows; with any rows it is
        // hidden.
        noDataIv.setBackgroundResource(R.mipmap.no_content);
        noDataIv.setVisibility((mAdapter.getData() == null || mAdapter.getData().size() == 0) ? View.VISIBLE : View
                .GONE);
    }

    @Override
    public void onRemoveAdmin(SuccessResp successResp, int position) {
        // After an admin is removed, the row is set to role 3 and redrawn in place.
        mAdapter.getData().get(position).setRole(3);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRemoveMember(SuccessResp successResp, int position) {
        mAdapter.remove(position);
        judgeIsNodata();
    }

    /**
     * Muting does not change this row. Instead the host activity is asked to refresh its list with
     * argument 1, which matches the mute tab's index here.
     */
    @Override
    public void onMuteMember(SuccessResp successResp, int position) {
        ((CommuMemsListActivity) getActivity()).refreshData(1);
    }

    @Override
    public void onUnMuteMember(SuccessResp successResp, int position) {
        mAdapter.remove(position);
        judgeIsNodata();
    }

    @Override
    public void onSaveOwner(SuccessResp successResp, int posion) {
        // Among the loaded rows, only the first one with role 1 is demoted to role 2. The chosen
        // row then gets role 1, so the loaded rows keep a single role-1 entry.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getRole() == 1) {
                mAdapter.getItem(i).setRole(2);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
        mAdapter.getItem(posion).setRole(1);
        mAdapter.notifyItemChanged(posion);
    }

    @Override
    public void onSaveAdmin(SuccessResp successResp, int posion) {
        mAdapter.getItem(posion).setRole(2);
        mAdapter.notifyItemChanged(posion);
    }

    private void showPopWindow(int role, final int userId) {
        manageMoreProFragment = manageMoreProFragment.instance();
        int roleType = role;
        // On tab 2 the role is shifted by 4 before it reaches the sheet. For example, role 3 is
        // sent as 7 instead of 3.
        if (mPos == 2) {
            roleType += 4;
        }
        manageMoreProFragment.setRoleType(roleType);
        manageMoreProFragment.setIOnSelect(new CmunityMemsManageFragment.IOnSelect() {
            @Override
            public void onfunctionClick(int memberRole) {
                // Codes 4, 5 and 6 go through a confirmation dialog first. Codes 7, 8, 1, 2 and 3
                // call the presenter at once. The sheet is dismissed after any code.
                switch (memberRole) {
                    case 4:
                        showDialog(getString(R.string.delete), userId, memberRole);
                        break;
                    case 5:
                        showDialog(getString(R.string.add_black), userId, memberRole);
                        break;
                    case 6:
                        showDialog(getString(R.string.mute), userId, memberRole);
                        break;
                    case 7:
                        unMuteMem(userId);
                        break;
                    case 8:
                        unBlakMem(userId);
                        break;
                    case 1:
                        setMaster(userId);
                        break;
                    case 2:
                        setManager(userId);
                        break;
                    case 3:
                        removeManager(userId);
                        break;
                }
                manageMoreProFragment.dismiss();
            }
        });
        manageMoreProFragment.show(getActivity().getSupportFragmentManager(), "managerPro");
    }

    private void showDialog(String content, final int userId, final int type) {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(getActivity());
        dialogBean.setTilte(getString(R.string.remind_title));
        // The chosen action's label is placed into the confirmation message format.
        dialogBean.setMsg(String.format(getString(R.string.is_comfirm_content), content));
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The action runs only when the dialog is confirmed, and it uses the type captured
                // when the sheet was tapped.
                if (confirm) {
                    switch (type) {
                        case 4:
                            deleteMember(userId);
                            break;
                        case 5:
                            deleteBlakMem(userId);
                            break;
                        case 6:
                            muteMem(userId);
                            break;
                    }
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    private void unBlakMem(int userId) {
        // Each action sends the user id as a string, together with currentPosition, so that the
        // matching callback can update that row.
        mPresenter.postRemoveBlack(userId + "", communityId, currentPosition);
    }

    private void unMuteMem(int userId) {
        mPresenter.postUnMute(userId + "", communityId, currentPosition);
    }

    private void muteMem(int userId) {
        mPresenter.postMute(userId + "", communityId, currentPosition, 365);
    }

    private void deleteBlakMem(int userId) {
        mPresenter.postBlackMems(userId + "", communityId, currentPosition);
    }

    private void deleteMember(int userId) {
        mPresenter.postRemoveMems(userId + "", communityId, currentPosition);
    }

    private void removeManager(int userId) {
        mPresenter.postRemoveAdmin(userId + "", communityId, currentPosition);
    }

    private void setManager(int userId) {
        mPresenter.postSaveAdmin(userId + "", communityId, currentPosition);
    }

    private void setMaster(int userId) {
        mPresenter.postSaveOwner(userId + "", communityId, currentPosition);
    }

    /**
     * Starts again from the first page: it clears the cursor, turns the refresh indicator on, and
     * then requests or queues the first page.
     */
    public void refreshData() {
        marker = "";
        // Reloads in refresh mode, so onListCommunity replaces the list with the first page instead
        // of appending it to the rows already shown (which then showed twice).
        refreshLayout.setRefreshing(true);
        requestFirstPage();
    }

    /**
     * Asks for the first page (the callers clear the cursor) at once or, while a load-more page is
     * awaited, once it is back; the cursor stays clear until then, as only a page applied sets it.
     */
    private void requestFirstPage() {
        // A load-more page is out, so only the intent is recorded here. Sending now as well would
        // let the two responses arrive in either order.
        if (loadingMore) {
            refreshPending = true;
        } else {
            requestData();
        }
    }

    /**
     * Ends the wait for a load-more page, answered or failed; a refresh held back for it is sent
     * now. Returns whether one was.
     */
    private boolean endLoadMore() {
        loadingMore = false;
        if (!refreshPending) {
            return false;
        }
        // The flag is cleared before the request is sent, so the queued refresh is sent only once.
        refreshPending = false;
        // The caller cleared the marker before queuing this request, and the layout is still
        // refreshing. The reply is therefore the first page, and it replaces the list.
        requestData();
        return true;
    }
}

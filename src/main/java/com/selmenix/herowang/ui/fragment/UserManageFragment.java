/*
 * Shows a member list for the type passed to newInstance, with pull-to-refresh and load-more
 * paging. Each request sends limit, the current marker and type through the presenter. onSuccess
 * replaces the list while a refresh is in progress and appends otherwise, then stores the marker
 * from the response for the next page. Tapping a row opens either a chat screen or a detail screen
 * for that row's user id.
 */
package com.selmenix.herowang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.presenter.mem_list.MemberListPresenter;
import com.selmenix.herowang.presenter.mem_list.MemberListView;
import com.selmenix.herowang.resp.MemberListResp;
import com.selmenix.herowang.ui.activity.message.ChattingMsgActivity;
import com.selmenix.herowang.ui.activity.user_manage.UserManageDetailActivity;
import com.selmenix.herowang.ui.adapter.MemberListAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;

/**
 * 用户管理
 */
public class UserManageFragment extends BaseFragment<MemberListPresenter> implements MemberListView,BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.swip_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.rv)
    RecyclerView reView;
    private int type; //判断加载类型


    private MemberListAdapter mAdapter;

    private int limit=10;
    private String marker="";

    public static UserManageFragment newInstance(int type){
        UserManageFragment fragment=new UserManageFragment();
        Bundle args=new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return  fragment;
    }
    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_user_manage);
    }

    @Override
    protected void initView() {

        setNoTitle();
        initReView();
        // type is read before getNetData runs because the request sends it.
        type=getArguments().getInt("type");
        getNetData();
    }

    private void initReView(){

        // Clearing the marker requests the first page again; onSuccess sees that a refresh is in
        // progress and replaces the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker="";
                getNetData();
            }
        });

        mAdapter=new MemberListAdapter();
        reView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reView.setAdapter(mAdapter);
        // Reaching the end of the list calls onLoadMoreRequested, which requests the next page
        // with the stored marker.
        mAdapter.setOnLoadMoreListener(this, reView);

        mAdapter.setMessageListListener(new MemberListAdapter.IOnClickListener() {
            @Override
            public void chattingListener(int position) {
                Intent it=new Intent(getActivity(), ChattingMsgActivity.class);
                // The numeric user id becomes a string through concatenation and is passed as the
                // chatUserId extra.
                String toUserId=""+ mAdapter.getItem(position).getUser().getId();
                it.putExtra("chatUserId",toUserId);
                startActivity(it);
            }

            @Override
            public void onDetailListener(int position) {
                Intent it =new Intent(getActivity(), UserManageDetailActivity.class);
                it.putExtra("userId","" + mAdapter.getData().get(position).getUser().getId());
                startActivity(it);
            }
        });


    }




    @Override
    protected MemberListPresenter createPresenter() {
        return new MemberListPresenter(this);
    }

    /**
     * 参加者的网络请求
     */
    private void getNetData() {
        // A null marker, as happens when a response carries none, is sent as an empty string.
        mPresenter.postUserList(limit, (marker==null)?"":marker,type);
    }



    @Override
    public void onSuccess(MemberListResp model) {

        // The spinner state decides between replacing and appending, so a first load that is not a
        // pull-to-refresh is appended to the empty adapter.
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
            mAdapter.setNewData(model.getResult().getList());
        }else{
            mAdapter.addData(model.getResult().getList());
        }


        if(model.getResult().isHasMore()){
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreComplete();
        }else{
            mAdapter.loadMoreEnd();
        }
            // The marker is saved even when there are no more pages.
            marker=model.getResult().getMarker();

    }


    @Override
    public void onLoadMoreRequested() {
        getNetData();
    }
}

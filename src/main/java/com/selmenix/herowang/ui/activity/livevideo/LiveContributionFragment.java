/*
 * Shows one paged ranking list for a live stream, either the gift-reward ranking or the share
 * ranking, chosen by the type argument. getInstance stores the type and live id in the arguments,
 * onCreate reads them, and initView builds the matching adapter and starts the first load.
 * getLiveRank asks the presenter for a page, and the two view callbacks below take the result. The
 * marker field is the paging cursor they share: an empty marker means the list is filled fresh,
 * and any other value means the page is appended.
 */
package com.selmenix.herowang.ui.activity.livevideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.herowang.R;
import com.selmenix.herowang.presenter.live.LiveContributionPresenter;
import com.selmenix.herowang.presenter.live.LiveContributionView;
import com.selmenix.herowang.resp.LiveRewardRankBean;
import com.selmenix.herowang.resp.LiveShareRankBean;
import com.selmenix.herowang.ui.adapter.LiveRewardContributionAdapter;
import com.selmenix.herowang.ui.adapter.LiveShareContributionAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;

import java.util.List;

/**
 * @ClassName: LiveContributionFragment
 */
public class LiveContributionFragment extends BaseFragment<LiveContributionPresenter> implements LiveContributionView, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    private int mLiveId;
    private LinearLayoutManager mLinearLayoutManager;
    private LiveRewardContributionAdapter liveRewardContributionAdapter;
    private LiveShareContributionAdapter liveShareContributionAdapter;
    /**
     * Only an exact TYPE_GIFT selects the reward list, and any other value selects the share list.
     * Only the adapter for the chosen list is created, so the other adapter stays null.
     */
    private String mType;
    /**
     * Cursor sent with each request. It starts null, which TextUtils.isEmpty treats as empty, so
     * the first load fills the list from scratch. Each response then replaces it with the marker
     * from the result.
     */
    private String marker;
    /**
     * Page size sent with each request; a shorter page stops further loading.
     */
    private int limit = 10;

    /**
     * The values go into the arguments bundle rather than fields, and onCreate depends on that
     * bundle being present.
     */
    public static LiveContributionFragment getInstance(String type, int liveId) {
        LiveContributionFragment liveContributionFragment = new LiveContributionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("liveId", liveId);
        liveContributionFragment.setArguments(bundle);
        return liveContributionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mType = bundle.getString("type");
        mLiveId = bundle.getInt("liveId");
    }

    @Override
    protected LiveContributionPresenter createPresenter() {
        return new LiveContributionPresenter(this);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_live_contribution);
        setNoTitle();
    }

    @Override
    protected void initView() {
        srlRefresh.setSize(SwipeRefreshLayout.LARGE);
        srlRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor restarts paging at the first page and makes the response
                // replace the list instead of appending to it.
                marker = "";
                getLiveRank();
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        if (mType.equals(LiveContributionListActivity.TYPE_GIFT)){
            liveRewardContributionAdapter = new LiveRewardContributionAdapter();
            recyclerView.setAdapter(liveRewardContributionAdapter);
            // The adapter calls onLoadMoreRequested when the list nears its end. That request
            // reuses the current marker, so it fetches the next page.
            liveRewardContributionAdapter.setOnLoadMoreListener(this, recyclerView);
        } else {
            liveShareContributionAdapter = new LiveShareContributionAdapter();
            recyclerView.setAdapter(liveShareContributionAdapter);
            liveShareContributionAdapter.setOnLoadMoreListener(this, recyclerView);
        }
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        getLiveRank();
    }

    public void getLiveRank() {
        if (mType.equals(LiveContributionListActivity.TYPE_GIFT)){
            mPresenter.getLiveRewardRank(mLiveId, marker, limit);
        } else {
            mPresenter.getLiveShareRank(mLiveId, marker, limit);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getLiveRank();
    }

    @Override
    public void onLiveRewardRankResponse(LiveRewardRankBean model) {
        List<LiveRewardRankBean.ResultBean.ListBean> list = model.getResult().getList();
        // An empty marker means this response answers the first load or a pull-to-refresh, so the
        // spinner stops and the rows replace the list. Otherwise the page is appended and the
        // load-more footer is reset.
        if (TextUtils.isEmpty(marker)) {
            srlRefresh.setRefreshing(false);
            liveRewardContributionAdapter.setNewData(list);
        } else {
            liveRewardContributionAdapter.addData(list);
            liveRewardContributionAdapter.loadMoreComplete();
        }
        // The marker is updated only after the branch above, because that branch must see the
        // marker of the request this page answers.
        marker = model.getResult().getMarker();
        // With limit 10, a page of 7 rows ends loading more, while a full page of 10 keeps it
        // enabled for another request.
        if (list.size() < limit) {
            liveRewardContributionAdapter.loadMoreEnd();
        } else {
            liveRewardContributionAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLiveShareRankResponse(LiveShareRankBean model) {
        // Follows the same flow as the reward callback, against the share adapter.
        List<LiveShareRankBean.ResultBean.ListBean> list = model.getResult().getList();
        if (TextUtils.isEmpty(marker)) {
            srlRefresh.setRefreshing(false);
            liveShareContributionAdapter.setNewData(list);
        } else {
            liveShareContributionAdapter.addData(list);
            liveShareContributionAdapter.loadMoreComplete();
        }
        marker = model.getResult().getMarker();
        if (list.size() < limit) {
            liveShareContributionAdapter.loadMoreEnd();
        } else {
            liveShareContributionAdapter.setEnableLoadMore(true);
        }
    }
}

/*
 * Shows flow usage statistics: a header with balance, current settlement and history totals, and a
 * paged list of usage bills grouped by month. Each request sends both presenter calls;
 * onUsageOverallSuccess fills the header and onUsageBillSuccess fills the list. The marker field
 * carries paging between calls: resume and swipe refresh clear it, each bill response stores the
 * server's next marker, and load-more sends it back. The header reuses the finance header layout,
 * relabels its titles and shows a help icon that opens a flow description dialog, while the button
 * opens the flow recharge screen.
 */
package com.selmenix.herowang.ui.fragment.Myprofit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ProfitBean;
import com.selmenix.herowang.presenter.profit.TrafficStatis.TrafficStatisPresenter;
import com.selmenix.herowang.presenter.profit.TrafficStatis.TrafficStatisView;
import com.selmenix.herowang.resp.UsageListRes;
import com.selmenix.herowang.resp.UsageRsp;
import com.selmenix.herowang.ui.activity.flow_recharge.FlowRechargeActivity;
import com.selmenix.herowang.ui.adapter.UsageAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.widget.dialog.FlowDescriptionFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrafficStatisFragment extends BaseFragment<TrafficStatisPresenter> implements TrafficStatisView,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.withdrawl_btn)
    Button withdrawlBtn;
    private UsageAdapter mAdapter;
    /**
     * Header views are found in initHeadView and stay null until initView has built the header.
     */
    TextView canWithdrawTv;
    TextView dayTv;
    TextView historyTv;
    /**
     * Title views in the shared header whose texts initHeadUI replaces.
     */
    TextView canWithdrawTitleTv;
    TextView nowMonthProfit;
    TextView historyTitltTv;
    /**
     * Number of bills asked for per page.
     */
    private int limit = 10;
    /**
     * Empty stands for the first page; otherwise it holds the marker the server returned with the
     * last page.
     */
    private String marker = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static TrafficStatisFragment newInstance(int pos) {
        TrafficStatisFragment fragment = new TrafficStatisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground starts again from the first page, as a swipe refresh does.
        marker = "";
        getNetData();
    }

    private void getNetData() {
        // The overall totals are fetched again on every page, not only on refresh.
        mPresenter.postUsageOverall();
        mPresenter.postUsageBills(marker, limit);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_traffic_statis);
    }

    private void initSwip() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the marker makes the response count as a first page, so it replaces the
                // list and stops the spinner.
                marker = "";
                getNetData();
            }
        });
    }

    @Override
    protected void initView() {
        setNoTitle();
        initSwip();
        // The adapter is created here with an empty list; rows arrive only through
        // onUsageBillSuccess.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new UsageAdapter(new ArrayList<>());
        rv.setAdapter(mAdapter);
        // Load-more is tied to rv after the adapter is set; the adapter then calls
        // onLoadMoreRequested at the end of the list.
        mAdapter.setOnLoadMoreListener(this, rv);
        mAdapter.setHeaderView(initHeadView());
        initEvent();
    }

    private void initEvent() {
        withdrawlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toWithDrawls();
            }
        });
    }

    private void toWithDrawls() {
        // The button keeps the withdraw names but opens the flow recharge screen.
        startActivity(new Intent(getActivity(), FlowRechargeActivity.class));
    }

    @Override
    protected TrafficStatisPresenter createPresenter() {
        return new TrafficStatisPresenter(this);
    }

    private View initHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mirical_coin_header, rv, false);
        ImageView qusDesIv = (ImageView) view.findViewById(R.id.qus_des_iv);
        // The help icon is made visible here and opens the description dialog when tapped.
        qusDesIv.setVisibility(View.VISIBLE);
        qusDesIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDesDialog();
            }
        });
        canWithdrawTv = (TextView) view.findViewById(R.id.can_withdraw_tv);
        dayTv = (TextView) view.findViewById(R.id.day_tv);
        historyTv = (TextView) view.findViewById(R.id.history_tv);
        canWithdrawTitleTv = (TextView) view.findViewById(R.id.can_withdraw_title_tv);
        nowMonthProfit = (TextView) view.findViewById(R.id.now_month_profit);
        historyTitltTv = (TextView) view.findViewById(R.id.crash_balance);
        // Titles are set before the view is returned, so the new texts are in place when the
        // adapter adds the header.
        initHeadUI();
        return view;
    }

    private void showDesDialog() {
        FlowDescriptionFragment flowDescriptionFragment = FlowDescriptionFragment.instance();
        // The dialog is shown on the fragment manager under the tag flowDesDialog.
        flowDescriptionFragment.show(getFragmentManager(), "flowDesDialog");
    }

    private void initHeadUI() {
        canWithdrawTitleTv.setText(getString(R.string.flow_balance));
        nowMonthProfit.setText(getString(R.string.current_settlement));
        historyTitltTv.setText(getString(R.string.historycal_summary));
    }

    @Override
    public void onUsageOverallSuccess(UsageRsp usageRsp) {
        // Values are divided by 100 and shown through string concatenation, so a balance of 250
        // shows as 2.5.
        canWithdrawTv.setText("" + usageRsp.getResult().getBalance().doubleValue() / 100.00);
        dayTv.setText("" + usageRsp.getResult().getMonthCharge().doubleValue() / 100.00);
        historyTv.setText("" + usageRsp.getResult().getTotalCharge().doubleValue() / 100.00);
    }

    @Override
    public void onUsageBillSuccess(UsageListRes usageListRes) {
        // A first page (marker still "", sent by refresh and resume) replaces the list and gives
        // every month a header; a later page skips months already headed in the adapter.
        List<ProfitBean> list = convertData(usageListRes.getResult().getList(), swip.isRefreshing() || marker.isEmpty());
        // This is the same test as the convertData argument, so the page that gets every month
        // header is also the one that replaces the list.
        if (swip.isRefreshing() || marker.isEmpty()) {
            swip.setRefreshing(false);
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        marker = usageListRes.getResult().getMarker();
        // A null marker is stored as empty, which makes the next load-more response replace the
        // list as a first page.
        marker = (marker == null ? "" : marker);
        judgeMore(mAdapter, usageListRes.getResult().isHasMore());
    }

    // Groups items by month, putting a header item before each month not already shown
    private List<ProfitBean> convertData(List<ProfitBean> profitBeaList, boolean isRefresh) {
        // Insertion order keeps the months in the order the server sent their bills.
        Map<String, List<ProfitBean>> profitMap = new LinkedHashMap<>();
        for (int i = 0; i < profitBeaList.size(); i++) {
            String firstTime = DateUtil.getConvertDateString(profitBeaList.get(i).getCreatedAt(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy年MM月");
            // The key comes from this second conversion of the year-month string.
            String timeType = DateUtil.formateGrenLocalData(firstTime, "yyyy年MM月",
                    "yyyy年MM月");
            Log.i("timeType", timeType);
            if (profitMap.containsKey(timeType)) {
                profitMap.get(timeType).add(profitBeaList.get(i));
            } else {
                List<ProfitBean> list = new ArrayList<>();
                list.add(profitBeaList.get(i));
                profitMap.put(timeType, list);
            }
        }
        List<ProfitBean> containerList = new ArrayList<>();
        Iterator<Map.Entry<String, List<ProfitBean>>> iter = profitMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<ProfitBean>> entry = iter.next();
            String key = entry.getKey();
            List<ProfitBean> list = profitMap.get(key);
            ProfitBean bean = new ProfitBean();
            bean.setCreatedAt(key);
            bean.setItemDataType(1);
            // Headers are always added on a first page; on a later page, a month whose two-digit
            // form, such as 05月, is already among the adapter's headers gets none.
            boolean isDel = true;
            if (!isRefresh) {
                String headStr = DateUtil.getConvertDateString(key, "yyyy年MM月",
                        "MM月");
                if (mAdapter.getHeaders().contains(headStr)) {
                    isDel = false;
                }
            }
            if (isDel) {
                containerList.add(bean);
            }
            for (ProfitBean profitBean : list) {
                // Item type 2 marks a bill row, against 1 for the month header built above.
                profitBean.setItemDataType(2);
                containerList.add(profitBean);
            }
        }
        return containerList;
    }

    private void judgeMore(UsageAdapter mAdapter, boolean isHasMore) {
        // With no more pages, loadMoreEnd stops the load-more calls; otherwise the current load is
        // completed and load-more is enabled again.
        if (!isHasMore) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the marker stored by the last bill response, so the next page follows it.
        getNetData();
    }
}

/*
 * Shows a finance summary and a paged bill list, both fetched through the presenter on each
 * request, with results arriving in onOverAllSuccess and onFinanceSuccess. The marker field is the
 * shared paging state: resume and swipe refresh reset it to an empty string, each bill response
 * replaces it with the server's marker, and load-more sends it back to fetch the next page.
 * onFinanceSuccess turns the page into month headers plus bills through convertData, which reads
 * the adapter's existing headers, and then judgeMore tells the adapter whether to keep offering
 * more pages. initView must have run first, since both callbacks use the adapter and header views
 * it creates.
 */
package com.selmenix.herowang.ui.fragment.Myprofit;

import android.app.Dialog;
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
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.ProfitBean;
import com.selmenix.herowang.presenter.profit.finance.MyFinancePresenter;
import com.selmenix.herowang.presenter.profit.finance.MyFinanceView;
import com.selmenix.herowang.resp.MyProfitRes;
import com.selmenix.herowang.resp.OverRallRes;
import com.selmenix.herowang.ui.activity.withdrawl.WithdrawlActivity;
import com.selmenix.herowang.ui.adapter.MyProfitAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.CommomDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a finance overview header above a month-grouped, paged bill list; a first page (swipe
 * refresh or resume) replaces the list, while every later page is appended.
 */
public class MyFinanceFragment extends BaseFragment<MyFinancePresenter> implements MyFinanceView,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.withdrawl_btn)
    Button withdrawlBtn;
    private MyProfitAdapter mAdapter;
    /**
     * Header text views are looked up in initHeadView rather than bound, so they stay null until
     * initView has run.
     */
    TextView canWithdrawTv;
    TextView dayTv;
    TextView historyTv;
    /**
     * Page size sent with every bill request.
     */
    private int limit = 10;
    /**
     * Empty means the next bill response is a first page and replaces the list.
     */
    private String marker = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the marker makes the reload start at the first page and replace, rather than
        // append to, the list shown before.
        marker = "";
        getNetData();
    }

    public static MyFinanceFragment newInstance(int pos) {
        MyFinanceFragment fragment = new MyFinanceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_my_finance);
    }

    @Override
    protected void initView() {
        initTitle();
        initReview();
        initEvent();
    }

    private void initTitle() {
        setNoTitle();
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
        startActivity(new Intent(getActivity(), WithdrawlActivity.class));
    }

    /**
     * Both requests go out together, so each load-more also refreshes the header totals.
     */
    private void getNetData() {
        mPresenter.postFinanceOverall();
        mPresenter.postFinanceBill(marker, limit);
    }

    private void initReview() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker = "";
                getNetData();
            }
        });
        mAdapter = new MyProfitAdapter(new ArrayList<ProfitBean>());
        // The adapter calls onLoadMoreRequested when the list scrolls to its end.
        mAdapter.setOnLoadMoreListener(this, rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mAdapter);
        mAdapter.setHeaderView(initHeadView());
    }

    private View initHeadView() {
        // Inflated against rv for its layout parameters but not attached, since setHeaderView adds
        // it to the adapter.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mirical_coin_header, rv, false);
        canWithdrawTv = (TextView) view.findViewById(R.id.can_withdraw_tv);
        dayTv = (TextView) view.findViewById(R.id.day_tv);
        historyTv = (TextView) view.findViewById(R.id.history_tv);
        return view;
    }

    @Override
    public void onFinanceSuccess(MyProfitRes myProfitRes) {
        // A first page (marker still "", sent by refresh and resume) replaces the list and gives
        // every month a header; a later page skips months already headed in the adapter.
        List<ProfitBean> list = convertData(myProfitRes.getResult().getList(), swip.isRefreshing() || marker.isEmpty());
        if (swip.isRefreshing() || marker.isEmpty()) {
            swip.setRefreshing(false);
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // A null marker becomes empty, so the next load-more response is handled as a first page
        // and replaces the list.
        marker = myProfitRes.getResult().getMarker();
        marker = (marker == null ? "" : marker);
        judgeMore(mAdapter, myProfitRes.getResult().isHasMore());
    }

    /**
     * Builds a single-button tip dialog with the withdraw info text; the listener dismisses it
     * only on confirm.
     */
    private void alertDialogTips() {
        DialogBean bean = new DialogBean();
        bean.setContext(getActivity());
        bean.setTilte(getString(R.string.notify));
        bean.setMsg(getString(R.string.withdraw_info));
        bean.setPositiveText(getString(R.string.comfirm));
        bean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showTipDialog(bean);
    }

    @Override
    public void onOverAllSuccess(OverRallRes overRallRes) {
        // Amounts are divided by 100 and printed through string concatenation, so 12345 shows as
        // 123.45 and 1000 as 10.0.
        canWithdrawTv.setText("" + overRallRes.getResult().getBalance().doubleValue() / 100.00);
        dayTv.setText("" + overRallRes.getResult().getTodayIncome().doubleValue() / 100.00);
        historyTv.setText("" + overRallRes.getResult().getTotalIncome().doubleValue() / 100.00);
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData();
    }

    private void judgeMore(MyProfitAdapter mAdapter, Boolean isHasMore) {
        // loadMoreEnd stops further load-more calls; otherwise the pending call is marked complete
        // and load-more is enabled again for the next page.
        if (!isHasMore) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    protected MyFinancePresenter createPresenter() {
        return new MyFinancePresenter(this);
    }

    // Groups items by month, putting a header item before each month not already shown
    private List<ProfitBean> convertData(List<ProfitBean> profitBeaList, boolean isRefresh) {
        // LinkedHashMap keeps the months in the order their first bill appears in the response.
        Map<String, List<ProfitBean>> profitMap = new LinkedHashMap<>();
        for (int i = 0; i < profitBeaList.size(); i++) {
            String firstTime = DateUtil.getConvertDateString(profitBeaList.get(i).getCreatedAt(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy年MM月");
            // The output of this second DateUtil call is the grouping key, in the year-month
            // pattern.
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
            // The header bean carries the month key as its createdAt, with item type 1; bills get
            // type 2 below.
            ProfitBean bean = new ProfitBean();
            bean.setCreatedAt(key);
            bean.setItemDataType(1);
            boolean isDel = true;
            if (!isRefresh) {
                // Only the month part is compared with the adapter's headers, so when a page's
                // bills fall in a month whose 03月 header is already shown, those bills are added
                // with no second header.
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
                // Each bill bean is changed in place to item type 2 before it is added.
                profitBean.setItemDataType(2);
                containerList.add(profitBean);
            }
        }
        return containerList;
    }
}

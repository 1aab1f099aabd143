/*
 * A bottom-anchored dialog that lists the products attached to a live session and offers an add
 * entry that hands off to a product-picking screen. The constructors store the list and live id,
 * and onCreate sets the layout, binds the views and calls initView. initView builds the single
 * tab, the list adapter and a footer from getAddView. Tapping the footer refills the shared
 * ProductListIns selection from the current list, sets the flow state for adding products and
 * starts ProductListActivity. setData swaps the list later, but the adapter only exists once
 * onCreate has run.
 */
package com.selmenix.herowang.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.resp.bean.ui.ProductBean;
import com.selmenix.herowang.ui.activity.product.ProductListActivity;
import com.selmenix.herowang.ui.adapter.ProductAdapter;

import java.util.List;

public class LiveGoodsDialog extends Dialog {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.background)
    LinearLayout background;
    @Bind(R.id.rl_hint)
    RelativeLayout rlHint;
    @Bind(R.id.right_title_tv)
    TextView rightTitleTv;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private ProductAdapter mProductAdapter;
    /**
     * Must be non-null when the add footer is tapped, because its size and items are read there.
     */
    List<ProductBean> mProductList;
    private int mLiveId;
    private Fragment mFragment;

    public LiveGoodsDialog(Context context, int liveId, List<ProductBean> productList) {
        super(context, R.style.custom_dialog);
        mContext = context;
        mProductList = productList;
        mLiveId = liveId;
    }

    /**
     * The fragment's activity is used as the context, so the fragment must already be attached
     * when the dialog is built.
     */
    public LiveGoodsDialog(Fragment fragment, int liveId, List<ProductBean> productList) {
        super(fragment.getActivity(), R.style.custom_dialog);
        mFragment = fragment;
        mContext = mFragment.getActivity();
        mProductList = productList;
        mLiveId = liveId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_manager);
        // Binding must come after setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Gravity and full-width layout make the dialog sit as a sheet along the bottom of the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        int normalColor = Color.parseColor("#666666");
        // Both colours are the same value, so tab text looks identical selected or not, and a zero
        // indicator height hides the underline.
        int selectColor = Color.parseColor("#666666");
        tabLayout.setTabTextColors(normalColor, selectColor);
        tabLayout.setSelectedTabIndicatorColor(selectColor);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Only one tab is added, so the else branch of onTabSelected is reached only if more tabs
        // are added.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.live_goods_list), true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rlHint.setVisibility(View.GONE);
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
        rightTitleTv.setText(getContext().getString(R.string.cancle));
        rightTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);

        mProductAdapter = new ProductAdapter();
        // The adapter is given the constructor's list before the footer is attached, so the footer
        // always follows the products.
        mProductAdapter.setNewData(mProductList);
        recyclerView.setAdapter(mProductAdapter);
        mProductAdapter.addFooterView(getAddView());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner; no data is reloaded.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private View getAddView() {
        // The list's parent is passed for layout params only; attachToRoot false leaves attaching
        // to the adapter's footer.
        View view = getLayoutInflater().inflate(R.layout.layout_add_view, (ViewGroup) recyclerView.getParent(), false);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(R.string.live_add_good);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared selection is cleared first so the picker starts with exactly the
                // products already in this live session.
                ProductListIns.getInstance().removeAll();
                //已经添加的
                for (int i =0;i<mProductList.size(); i++){
                    // Each product becomes a CoursesBean carrying its resource id and type,
                    // wrapped in a SingleManageBean for the shared selection.
                    SingleManageBean uiData = new SingleManageBean();
                    CoursesBean coursesBean = new CoursesBean();
                    coursesBean.setId(mProductList.get(i).getResource().getId());
                    coursesBean.setType(mProductList.get(i).getType());
                    uiData.setSingleProMaListBean(coursesBean);
                    ProductListIns.getInstance().initSingleBean(uiData);
                }

                // LIVEADDPRO is a static member, so setCourseId changes the one shared value that
                // every later reader sees; the live id is stored as a string.
                FlowStatusType flowStatusType = FlowStatusType.LIVEADDPRO;
                flowStatusType.setCourseId(""+mLiveId);
                FlowMachinStatus.getInstance().setFlowType(flowStatusType);
                mContext.startActivity(new Intent(mContext, ProductListActivity.class));
                dismiss();
            }
        });
        return view;
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public void onDestory() {

    }

    /**
     * Must be called after onCreate, since mProductAdapter is created in initView; the field is
     * replaced too, so the add footer uses the new list.
     */
    public void setData(List<ProductBean> productList) {
        mProductList = productList;
        mProductAdapter.setNewData(mProductList);
    }
}

/*
 * Lists the user's published picture-text courses and lets them add, edit, list or unlist, delete
 * and open them. Pages come from ProductFragmentPresenter through a marker cursor. A
 * pull-to-refresh resets the marker and replaces the list, while load-more appends the next page.
 * The add button opens either a two-option popup (import from a URL, or create) or the editor
 * directly, depending on the "article_import" permission. A per-item manage sheet records the row
 * index and its state in currentPosition and fragmentState, which later dialogs and presenter
 * callbacks rely on. The global FlowMachinStatus flag is cleared on setup and consumed in onResume
 * to trigger a full reload.
 */
package com.selmenix.herowang.ui.activity.course_make_list;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.WebViewActivity;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.FloatBtnBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.local_map.DefaultBgMap;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.presenter.product.ProductFragmentPresenter;
import com.selmenix.herowang.presenter.product.ProductFragmentView;
import com.selmenix.herowang.resp.FecthAticleRes;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.type.SingleCourseType;
import com.selmenix.herowang.ui.activity.article.CreatEditContentActivity;
import com.selmenix.herowang.ui.activity.article.EditArticleActivity;
import com.selmenix.herowang.ui.activity.product.ProductListActivity;
import com.selmenix.herowang.ui.adapter.FloatBtnAdapter;
import com.selmenix.herowang.ui.adapter.MyArticleAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.dialog.InputArticleUrlFragment;
import com.selmenix.herowang.widget.dialog.ManageMoreProFragment;
import com.selmenix.herowang.widget.explosion.ExplosionField;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 我发布的 图文
 */

public class MyArticleActivity extends BaseActivity<ProductFragmentPresenter> implements
        ProductFragmentView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the loaded courses. onSuccess replaces its data during a pull-to-refresh and appends
     * to it otherwise.
     */
    private MyArticleAdapter mAdapter;
    @Bind(R.id.rv)
    RecyclerView rv;

    @Bind(R.id.swip_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Paging cursor sent with each request and taken from each response, where null is stored as
     * "". It is reset to "" on refresh and on the onResume reload.
     */
    private String marker = "";
    /**
     * Page size sent with every list request.
     */
    private int limit = 10;
    /**
     * Picture-text course type value. It is sent with each list request, passed to the detail
     * screen and used to pick the empty-state image.
     */
    private int type = SingleCourseType.COURSEPICTEXT.getTypeValue();
    /**
     * List filter sent with every request; setupViews sets it to 1 before the first load.
     */
    private int state;
    @Bind(R.id.no_data_bg)
    ImageView noDataBg;
    @Bind(R.id.edit_iv)
    ImageView addArticle;

    private boolean addOrManage = false;

    /**
     * Built lazily on the first add-button click and reused afterwards.
     */
    private PopupWindow popupWindow;
    private FloatBtnAdapter floatBtnAdapter;
    private ManageMoreProFragment manageMoreProFragment;

    /**
     * Adapter index of the row whose manage sheet was last opened. Detail, state-toggle and delete
     * handling all read it.
     */
    private int currentPosition;

    /**
     * State of that row, captured when the sheet opens; it selects whether confirming sends the
     * enable or the disable request.
     */
    private int fragmentState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_article);
    }

    /**
     * Wires title, refresh, adapter, item listeners and load-more, clears the flow flag, then
     * issues the first page request.
     */
    @Override
    protected void setupViews() {
        initTitle();
        initRefresh();
        // Must be set before getNetData at the end of this method, since the request sends it.
        state = 1;
        initDefaultBg();
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyArticleAdapter();


        addArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the permission, a popup offering import or create appears. Without it, the
                // button explodes and the editor opens directly.
                if (UserPermission.isHasPermission("article_import")){
                    showFunctionView();
                }else {
                    // 爆炸效果
                    ExplosionField explosionField = new ExplosionField(MyArticleActivity.this);
                    explosionField.explode(v);
                    // The 500 ms delay lets the explosion animation play before the editor
                    // activity starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(MyArticleActivity.this, CreatEditContentActivity.class));
                        }
                    }, 500);
                }


            }
        });

        // The edit callback stores the row index first, because showPopWindow and every sheet
        // action read currentPosition.
        mAdapter.setOnclickDelInsertUp(new MyArticleAdapter.OnSingleManageListen() {
            @Override
            public void editListenr(int posion, String courseId) {
                MyArticleActivity.this.currentPosition = posion;
                showPopWindow(courseId);
            }

            @Override
            public void onItemDetailListener(int position) {
                jumpDetail(position);
            }
        });


        rv.setAdapter(mAdapter);
        // Registers this activity so onLoadMoreRequested fetches the next page with the stored
        // marker.
        mAdapter.setOnLoadMoreListener(this, rv);
        mAdapter.openLoadAnimation(2);


        // Clears any earlier flow flag, so only a flag set after this screen opens triggers the
        // reload in onResume.
        FlowMachinStatus.getInstance().setFlowType(null);

        getNetData();
    }

    /**
     * Dims the window to half opacity and shows the add popup just above the add button. The popup
     * and its item handler are built only on the first call; later calls reuse them.
     */
    private void showFunctionView() {
        setBackgroundAlpha(0.5f, this);
        if (floatBtnAdapter == null) {
            floatBtnAdapter = new FloatBtnAdapter();
        }
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_recycler_view, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPop(view);
            popupWindow.setAnimationStyle(R.style.pw_animation);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f, MyArticleActivity.this);
                }
            });
            floatBtnAdapter.setNewData(getFloatBtnData());
            floatBtnAdapter.setIOnItemClick(new FloatBtnAdapter.IOnItemClick() {
                @Override
                public void onClickListener(int position) {
                    // A position of 1 dismisses the popup and opens the editor. Any other position
                    // opens the URL input dialog, leaving the popup open until the URL is
                    // confirmed.
                    if (position == 1) {
                        dismissPopWindow();
                        startActivity(new Intent(MyArticleActivity.this, CreatEditContentActivity.class));
                    } else {
                        showInputDialog();
                    }
                }
            });

        }
        // measure(0, 0) measures with an unspecified spec, which gives the button's height for the
        // offset below.
        addArticle.measure(0, 0);
        int popupHeight = addArticle.getMeasuredHeight();

        addArticle.getMeasuredWidth();
        int[] location = new int[2];
        addArticle.getLocationOnScreen(location);
        // Gravity 0 makes x and y screen offsets from the top-left. For example, a button top at y
        // = 1500 with a height of 120 puts the popup at y = 1500 − 2.5 × 120 = 1200.
        popupWindow.showAtLocation(addArticle, 0, location[0], (int) (location[1] - (2.5) * popupHeight));
    }

    /**
     * Restores full opacity before dismissing, so the window is undimmed even if the popup was
     * never created.
     */
    private void dismissPopWindow() {
        setBackgroundAlpha(1f, MyArticleActivity.this);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * On confirm, the URL goes to the presenter, whose reply arrives in onFecthArticle; the dialog
     * and the popup are then closed.
     */
    private void showInputDialog() {
        InputArticleUrlFragment inputArticleUrlFragment = InputArticleUrlFragment.instance();
        inputArticleUrlFragment.setIOnSelect(new InputArticleUrlFragment.IOnSelect() {
            @Override
            public void onComfirm(String url) {
                mPresenter.postFetchArticle(url);
                inputArticleUrlFragment.dismiss();
                dismissPopWindow();
            }
        });
        inputArticleUrlFragment.show(getSupportFragmentManager(), "copyLinkDialog");
    }

    /**
     * Two buttons in display order, carrying ids 1 and 2 with the import and create icons.
     */
    private List<FloatBtnBean> getFloatBtnData() {
        List<FloatBtnBean> list = new ArrayList<>();
        list.add(new FloatBtnBean(1, R.mipmap.input_add_article_icon));
        list.add(new FloatBtnBean(2, R.mipmap.creat_add_article_icon));
        return list;
    }

    private void initPop(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(floatBtnAdapter);
    }

    /**
     * Sets the whole window's alpha. The popup uses 0.5 to dim the screen on open and 1 to restore
     * it on dismiss.
     */
    public static void setBackgroundAlpha(float bgAlpha, BaseActivity context) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }


    /**
     * Opens the web detail screen for the row at position, passing a fixed title, the course type
     * and that row's course id.
     */
    private void jumpDetail(int position) {
        CoursesBean coursesBean = mAdapter.getItem(position);
        Intent it = new Intent(MyArticleActivity.this, WebViewActivity.class);
        it.putExtra("TITLE", "哇咖咖");
        it.putExtra("type", type);
        it.putExtra("courseId", coursesBean.getId());
        startActivity(it);

    }


    /**
     * Creates a fresh sheet on each call. The captured state decides the toggle label: 1 shows
     * "上架" and any other value shows "下架". The same state is later passed to alertDialogTips so
     * the label and the request match.
     */
    private void showPopWindow(String courseId) {
        manageMoreProFragment = ManageMoreProFragment.instance();
        fragmentState = mAdapter.getItem(currentPosition).getState();
        manageMoreProFragment.setDelete(true);
        manageMoreProFragment.setState((mAdapter.getItem(currentPosition).getState() == 1 ? "上架" : "下架"));
        manageMoreProFragment.setIOnSelect(new ManageMoreProFragment.IOnSelect() {
            @Override
            public void onEdit() {
                if (null != courseId) {
                    jumpTypeActivity(courseId);
                }
                if (manageMoreProFragment != null) {
                    manageMoreProFragment.dismiss();
                }
            }

            @Override
            public void onManage() {
                // Clears the shared product list before the product screen opens, so it starts
                // empty.
                ProductListIns.getInstance().removeAll();
                // The course id is stored on the shared LIVEADDPRO constant and published through
                // FlowMachinStatus for the product-list flow.
                FlowStatusType flowStatusType = FlowStatusType.LIVEADDPRO;
                flowStatusType.setCourseId(courseId);
                FlowMachinStatus.getInstance().setFlowType(flowStatusType);
                startActivity(new Intent(MyArticleActivity.this, ProductListActivity.class));
                if (manageMoreProFragment != null) {
                    manageMoreProFragment.dismiss();
                }
            }

            @Override
            public void upOrDownShelf() {
                // Uses the state captured when the sheet opened, not a fresh read of the row.
                alertDialogTips(courseId, currentPosition, fragmentState);
            }

            @Override
            public void onDelete() {
                alertDialogDeleteTips(courseId);
            }

            @Override
            public void onSeeDetail() {
                jumpDetail(currentPosition);
                if (manageMoreProFragment != null) {
                    manageMoreProFragment.dismiss();
                }
            }

            @Override
            public void onShareFlow() {

            }
        });
        manageMoreProFragment.show(getSupportFragmentManager(), "managerPro");
    }

    /**
     * Only a confirmed dialog sends the removal. The row itself is dropped later in
     * onRemoveCourse, using currentPosition.
     */
    private void alertDialogDeleteTips(String courseId) {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否删除?");
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    mPresenter.postRemoveCourse(courseId);
                    manageMoreProFragment.dismiss();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    /**
     * With state 1, confirming sends the enable request; with any other state, it sends the
     * disable request. For example, state 1 shows "是否确认上架?", sends postDashboardCourseEnable, and
     * its success flips the row to 2 in changeSelfPro. The position travels through the presenter
     * so that callback can find the row.
     */
    private void alertDialogTips(String courseId, int posion, int fragmentState) {
        String s = fragmentState == 1 ? "上架?" : "下架?";

        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否确认" + s);
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (fragmentState == 1) {
                        mPresenter.postDashboardCourseEnable(courseId, posion);
                    } else {
                        mPresenter.postDashboardCourseDisable(courseId, posion);
                    }
                    mAdapter.notifyItemChanged(posion);
                    manageMoreProFragment.dismiss();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }


    /**
     * Delegates to editPicText, which opens the article editor with the course id under
     * "key_course_id".
     */
    private void jumpTypeActivity(String courseId) {
        editPicText(courseId);
    }

    /**
     * 图文编辑
     */
    private void editPicText(String courseId) {
        Intent intent = new Intent(MyArticleActivity.this, EditArticleActivity.class);
        intent.putExtra("key_course_id", courseId);
        startActivity(intent);
    }

    /**
     * Sets the screen title and makes the left title button close the activity.
     */
    private void initTitle() {
        setTitle(R.string.my_artcle);
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * When another screen has set UPDATEFRAGMENT, clears the list and marker and reloads from the
     * first page. It then clears the flag so the reload happens only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FlowStatusType statusType = FlowMachinStatus.getInstance().getFlowType();
        if (statusType != null && statusType.equals(FlowStatusType.UPDATEFRAGMENT)) {
            marker = "";
            // The list must be emptied here: no refresh is running, so onSuccess will append
            // rather than replace.
            mAdapter.setNewData(new ArrayList<CoursesBean>());
            mAdapter.notifyDataSetChanged();
            getNetData();
            FlowMachinStatus.getInstance().setFlowType(null);
        }
    }


    /**
     * Loads the empty-state image chosen for this course type.
     */
    private void initDefaultBg() {
        Glide.with(this).load(DefaultBgMap.getNoMap(type)).into(noDataBg);

    }

    @Override
    protected ProductFragmentPresenter createPresenter() {
        return new ProductFragmentPresenter(this);
    }

    /**
     * A pull resets the cursor; because the layout reports isRefreshing while the pull is active,
     * onSuccess replaces the list instead of appending.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker = "";
                getNetData();
            }
        });
    }

    /**
     * Shows the loading indicator and requests a page with the current type, state, marker and
     * limit. The reply arrives in onSuccess.
     */
    private void getNetData() {
        showLoading();
        mPresenter.postSingleProData(type, state, marker, limit);
    }

    @Override
    public void onGetListSuccess(ProductListManagerRes listRes) {

    }

    /**
     * Replaces the data if a pull-to-refresh is running, otherwise appends it, which covers the
     * first load, load-more and the onResume reload. It then stores the next marker, updates the
     * load-more footer and toggles the empty-state image.
     */
    @Override
    public void onSuccess(SingleProManagerRes model) {
        dismissLoading();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            mAdapter.setNewData(model.getResult().getList());
        } else {
            mAdapter.addData(model.getResult().getList());
        }

        marker = model.getResult().getMarker() == null ? "" : model.getResult().getMarker();
        judgeMore(mAdapter, model.getResult().isHasMore());

        // Shows the empty-state image when the adapter ends up with no items.
        noDataBg.setVisibility(mAdapter.getData() == null || mAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSCSuccess(ManagerSpeProRes successResp) {

    }

    /**
     * Enable and disable successes both flip the row's state locally instead of refetching.
     */
    @Override
    public void onCourseEnable(int position) {
        changeSelfPro(position);
    }

    @Override
    public void onCourseDisabel(int position) {
        changeSelfPro(position);
    }

    /**
     * Removes the row recorded when the manage sheet opened, then shows the empty image if nothing
     * is left.
     */
    @Override
    public void onRemoveCourse(SuccessResp successResp) {
        mAdapter.remove(currentPosition);
        mAdapter.notifyDataSetChanged();
        CommonToast.showToast(getString(R.string.delete_success));
        noDataBg.setVisibility(mAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the editor, prefilled with the fetched title and content when the response carries a
     * result; otherwise it opens without extras.
     */
    @Override
    public void onFecthArticle(FecthAticleRes fecthAticleRes) {
        Intent it = new Intent(MyArticleActivity.this, CreatEditContentActivity.class);
        if (fecthAticleRes.getResult() != null) {
            it.putExtra("articleTitle", fecthAticleRes.getResult().getTitle());
            it.putExtra("articleContent", fecthAticleRes.getResult().getContent());
        }
        startActivity(it);
    }

    /**
     * Toggles state 2 to 1 and 1 to 2; any value other than 1 becomes 1. The row is then redrawn.
     */
    private void changeSelfPro(int position) {
        CoursesBean itemData = mAdapter.getItem(position);
        itemData.setState(itemData.getState() == 1 ? 2 : 1);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Requests the next page, using the marker from the last response.
     */
    @Override
    public void onLoadMoreRequested() {
        getNetData();
    }

    /**
     * With no more pages, the adapter shows its end-of-list state. Otherwise the current load
     * finishes and load-more is re-enabled for the next scroll.
     */
    private void judgeMore(BaseQuickAdapter mAdapter, boolean isHasMore) {
        if (!isHasMore) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }
}

/*
 * Builds the common screen shell for fragments: it inflates one base layout with a title bar and a
 * content container, lets a subclass put its own layout into that container, binds views with
 * Butter Knife and creates an optional presenter. onCreateView fixes the order: base views are
 * found, then setupViews, then binding, then createPresenter, then initView. Loading and failure
 * screens are shown as child fragments placed in the content container, and the BaseView callbacks
 * map onto those states, onto toasts or onto a reusable loading dialog. onDestroy closes the
 * dialog and hands the presenter its onDestroy call.
 */
package com.selmenix.herowang.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.ui.fragment.FailureFragment;
import com.selmenix.herowang.ui.fragment.LoadFragment;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.ConvertDipPx;
import com.selmenix.herowang.widget.AutoHeightLayout;
import com.selmenix.herowang.widget.CTitleBar;
import com.selmenix.herowang.widget.dialog.SelfLoadingDialog;
import com.selmenix.herowang.widget.statusbar.StatusBarUtil;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements
        View.OnClickListener, BaseView {

    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Root of the activity_base layout, set in onCreateView; every base lookup by id searches
     * inside it.
     */
    protected View mainView;

    protected SelfLoadingDialog mLoadingDialog;
    protected PopupWindow mPopupWindow;

    protected RelativeLayout contentView;
    /**
     * The loading and failure fragments are created lazily on first use and then reused, so the
     * same instances move in and out of the child fragment manager.
     */
    private Fragment loadFragment;
    private Fragment failureFragment;

    protected CTitleBar mTitleBar;
    protected AutoHeightLayout autoHeightView;

    protected int TitleLeftType = 0;

    /**
     * Stays null unless a subclass overrides createPresenter; onDestroy clears it after telling
     * the presenter.
     */
    protected P mPresenter;

    protected View mTopView;

    /**
     * Runs before Butter Knife binds, so a subclass should call setContentView here for its
     * annotated fields to be found.
     */
    protected abstract void setupViews(LayoutInflater inflater);

    /**
     * Runs last in onCreateView, when bound fields and mPresenter are already set.
     */
    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.activity_base, container,
                false);

        // Must come before setupViews, since setContentView writes into contentView, which stays
        // null until here.
        initBaseViews();

        setupViews(inflater);

        // Binding after setupViews means the subclass layout is already inside mainView when its
        // views are looked up.
        ButterKnife.bind(this, mainView);

        mPresenter = createPresenter();

        initView();

        return mainView;
    }

    //隐藏标题栏
    protected void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
        StatusBarUtil.setTransparentForImageView(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding sets the bound fields back to null, so they no longer point into the destroyed
        // view hierarchy.
        ButterKnife.unbind(this);
        Log.d(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed first, then the presenter gets onDestroy and the reference is
        // dropped.
        dismissLoading();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        Log.d(TAG, "onDestroy");
    }

    private void initBaseViews() {
        autoHeightView = (AutoHeightLayout) mainView.findViewById(R.id.auto_height_layout); // 键盘覆盖
        mTitleBar = (CTitleBar) mainView.findViewById(R.id.c_titlebar); // 标题   相当于ToolBar
        contentView = (RelativeLayout) mainView.findViewById(R.id.re_basecontent);
    }

    protected P createPresenter() {
        return null;    //返回null，由子类实现
    }

    /**
     * A ViewStub leaves the hierarchy once it is inflated, so this can run only once per view; the
     * given layout must hold a view with id top_view_id for mTopView to be found.
     */
    protected void setTopView(int layoutId) {
        ViewStub topViewStub = (ViewStub) mainView.findViewById(R.id.top_view);
        topViewStub.setLayoutResource(layoutId);
        topViewStub.inflate();

        mTopView = mainView.findViewById(R.id.top_view_id);
    }

    /**
     * 重新设置主内容的ContentView
     */
    public void setContentView(LayoutInflater inflater, int layoutId) {
        // The old content is cleared, and attachToRoot true puts the new layout directly under
        // contentView; the main_view background is then made transparent.
        contentView.removeAllViews();
        inflater.inflate(layoutId, contentView, true);
        mainView.findViewById(R.id.main_view).setBackgroundColor(CommonUtils.getColorById(R.color.transparent));
    }

    public void setContentView(View view) {
        contentView.removeAllViews();
        // The view fills the container in both directions.
        contentView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置标题
     */
    public void setTitle(int stringid) {
        setTitle(getString(stringid));
    }

    /**
     * 设置标题
     */
    public void setTitle(String string) {
        // A null title is ignored and the current title stays.
        if (string != null) {
            mTitleBar.setTitle(string);
        }
    }

    public void setTitle(int stringid, int color) {
        // The color resource id is resolved to a color value before it is applied.
        setTitle(getString(stringid), getResources().getColor(color));
    }

    public void setTitle(String string, int color) {
        setTitle(string);
        mTitleBar.setTitleTextColor(color);
    }

    /**
     * 设置titlebar的img状态
     */
    public void setTitleLeftImgButtonVisible(int Visibility) {
        mTitleBar.setTitleLeftButtonVisibility(Visibility);
    }

    /**
     * 设置标题左侧按钮资源及响应事件
     */
    public void setTitleLeftButton(int resId, View.OnClickListener listener) {
        mTitleBar.setTitleLeftButton(resId, listener);
    }

    protected void setNoTitle() {
        mTitleBar.setVisibility(View.GONE);
    }

    // <editor-fold desc="提示状态设置">
    protected static final int View_State_Loadding = 0;
    /**
     * State codes read by setViewState.
     */
    protected static final int View_State_Normal = 1;
    protected static final int View_State_Fail = 2;
    protected static final int View_State_Empty = 3;
    protected static final int View_State_GONE = 4;

    /*界面提示状态设置接口*/
    protected void setViewState(int state) {   // MVP view
        // Fail and Empty both show the failure fragment with whatever arguments it had last; any
        // other value, such as View_State_GONE, changes nothing.
        switch (state) {
            case View_State_Loadding:
                setStateLoad();
                break;
            case View_State_Normal:
                setStateNormal();
                break;
            case View_State_Fail:
                setStateFailOrEmpty();
                break;
            case View_State_Empty:
                setStateFailOrEmpty();
                break;
        }
    }

    protected void setStateLoad() {
        if (loadFragment == null) {
            loadFragment = new LoadFragment();
        }
        // A transaction is committed only when the fragment is not yet added, so repeated loading
        // calls don't queue repeated replaces.
        if (!loadFragment.isAdded()) {
            setFragment(loadFragment);
        }
    }

    protected void setStateFailOrEmpty() {
        if (failureFragment == null) {
            failureFragment = new FailureFragment();
        }
        // Unlike the three-argument form, this replaces even when the fragment is already shown.
        setFragment(failureFragment);
    }

    protected void setStateFailOrEmpty(int iconResId, int contentResId, int btnResId) {
        setStateFailOrEmpty(iconResId, getString(contentResId), btnResId);
    }

    protected void setStateFailOrEmpty(int iconResId, String content, int btnResId) {
        if (failureFragment == null) {
            failureFragment = new FailureFragment();
        }
        // If the failure fragment is already added, nothing happens, so a new icon, text or button
        // is not applied until it has been removed.
        if (!failureFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt("FailureFragment_IconResId", iconResId);
            bundle.putString("FailureFragment_Content", content);
            bundle.putInt("FailureFragment_Button", btnResId);
            failureFragment.setArguments(bundle);

            setFragment(failureFragment);
        }
    }

    protected void setStateNormal() {
        // Either fragment can still be null if its state was never shown.
        if (loadFragment != null) {
            removeFragment(loadFragment);
        }
        if (failureFragment != null) {
            removeFragment(failureFragment);
        }
    }

    /**
     * 状态切换
     *
     * @param fragment 目标fragment
     */
    protected void setFragment(Fragment fragment) {
        // Nothing is done without a live, non-finishing activity; commitAllowingStateLoss does not
        // throw after the state has been saved, but the change may then be lost on restore.
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            FragmentManager fm = this.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // re_basecontent is the same container as contentView, and replace takes out any other
            // fragment in it, so going from loading to failure swaps the two.
            transaction.replace(R.id.re_basecontent, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 状态切换
     *
     * @param fragment 处于显示状态中的fragment
     */
    protected void removeFragment(Fragment fragment) {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            FragmentManager fm = this.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    protected void setViewEmpty(int iconResId, int textResId, int btnResId) {
        setStateFailOrEmpty(iconResId, textResId, btnResId);
    }
    // </editor-fold>

    public Drawable getDrawable(int resid) {
        return this.getResources().getDrawable(resid);
    }

    public int dip2px(float dip) {
        // Converts with the application context, so it also works while the fragment is detached.
        return ConvertDipPx.dip2px(CommonUtils.getAppContext(), dip);
    }

    public boolean isEmpty(String text) {
        return CommonUtils.isEmpty(text);
    }

    /**
     * Does nothing by default; subclasses override it for their own clicks.
     */
    @Override
    public void onClick(View v) {

    }

    protected void showToast(String msg) {
        CommonToast.showToast(msg);
    }

    @Override
    public void showNetWorkError() {
        CommonToast.showToast(getString(R.string.network_failed));
    }

    @Override
    public void showErrorMessage(String message) {
        // A message containing this fixed marker string switches the screen to the failure state
        // and toasts the network error text instead of the message; any other text is toasted as
        // it is. The message must not be null.
        if (message.contains("KJDIEKFJDKFJSK312!.#@$^%$")) {
            setViewState(View_State_Fail);
            CommonToast.showToast(R.string.net_work_error_msg);
        } else
            CommonToast.showToast(message);

    }

    @Override
    public void showLoadingView() {
        // BaseView loading calls map onto the child state fragments.
        setViewState(View_State_Loadding);
    }

    @Override
    public void hideLoadingView() {
        setViewState(View_State_Normal);
    }

    @Override
    public void showEmptyView(int iconResId, int contentResId, int btnResId) {
        // Goes through the three-argument form, so it is ignored while the failure fragment is
        // already added.
        setStateFailOrEmpty(iconResId, contentResId, btnResId);
    }

    @Override
    public void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    @Override
    public void hideLoadingDialog() {
        dismissLoading();
    }


    /**
     * Show loading dialog.
     */
    protected void showLoading(String msg) {
        // The dialog is created once with the transparent dialog style and reused on every later
        // call.
        if (mLoadingDialog == null) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new SelfLoadingDialog(getActivity(), R.style.DialogTransparent);
            }
            mLoadingDialog.setIndeterminate(true);
        }
        mLoadingDialog.show();
    }

    protected void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SelfLoadingDialog(getActivity(), R.style.DialogTransparent);
            mLoadingDialog.setIndeterminate(true);
        }
        mLoadingDialog.show();
    }

    protected void dismissLoading() {
        // Does nothing if no dialog was ever created.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss(); // 关闭加载对话框
        }
    }


}

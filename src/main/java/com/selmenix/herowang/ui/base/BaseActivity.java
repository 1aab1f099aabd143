/*
 * Base screen for the app's activities. onCreate installs a shared layout with a title bar and a
 * content container. The overridden setContentView inflates each subclass layout into that
 * container, binds views and then calls setupViews. BaseView callbacks from the presenter swap
 * loading and failure fragments over the content area and show a loading dialog or toasts. An
 * optional photo controller, built by initGallary, gets the crop flag and file paths restored in
 * onCreate and receives activity results. Each instance joins a shared activity container and
 * listens for a local close broadcast, and onDestroy undoes both.
 */
package com.selmenix.herowang.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.app.ActivityContainers;
import com.selmenix.herowang.app.App;
import com.selmenix.herowang.presenter.base.BasePresenter;
import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.ui.fragment.FailureFragment;
import com.selmenix.herowang.ui.fragment.LoadFragment;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.PhotoController;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.AutoHeightLayout;
import com.selmenix.herowang.widget.CTitleBar;
import com.selmenix.herowang.widget.InputMethodRelativeLayout;
import com.selmenix.herowang.widget.dialog.SelfLoadingDialog;
import com.selmenix.herowang.widget.statusbar.StatusBarUtil;

/**
 * P is the presenter type. Subclasses return it from createPresenter, and it stays null otherwise,
 * which is why every use of mPresenter is null-checked.
 */
public abstract class BaseActivity<P extends BasePresenter>
        extends ShakeActivity
        implements InputMethodRelativeLayout.OnSizeChangedListener, BaseView,
        PhotoController.PhotoControllerListener {

    /**
     * Action of the local broadcast that finishes every registered BaseActivity. It must be sent
     * through LocalBroadcastManager, because the receiver is registered there and not system-wide.
     */
    public static final String BROADCAST_MSG_CLOSE_ACTIVITY = "com.selmenix.education.exit";

    /**
     * View state codes passed to setViewState. View_State_GONE is handled the same as
     * View_State_Normal.
     */
    protected static final int View_State_Loadding = 0;//加载中
    protected static final int View_State_Normal = 1;  //正常
    protected static final int View_State_Fail = 2;//加载失败
    protected static final int View_State_Empty = 3;//空页面
    protected static final int View_State_GONE = 4;//没有层

    private BroadcastReceiver mBroadcastReceiver;
    protected View mTopView;
    protected View mBottomView;

    protected CTitleBar mTitleBar;
    protected P mPresenter;
    protected AutoHeightLayout autoHeightView;
    protected SelfLoadingDialog mLoadingDialog;
    public RelativeLayout contentView;
    /**
     * Created on first use and then reused, so setStateNormal can remove the same instances that
     * were shown.
     */
    private Fragment loadFragment;
    private Fragment failureFragment;
    private PhotoController photoController;
    protected boolean isNeedPhotoController = false;//是否需要打开图片选择器
    /**
     * Crop aspect ratio parts, 16:9 by default. They are copied into the photo controller before
     * each album or camera request.
     */
    private int speX = 16;
    private int speY = 9;
    /**
     * These paths are filled from saved state in onCreate and handed to the controller when
     * initGallary runs, so a crop begun before recreation can continue.
     */
    private String tempImagefilePath = "";
    private String cropImagefilePath = "";
    private boolean isCrop = false;//是否需要裁剪

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the crop flag and paths come back from the keys written in
        // onSaveInstanceState. If those keys were never saved, the paths read back as null and the
        // flag as false.
        if (savedInstanceState != null) {
            isCrop = savedInstanceState.getBoolean("isCrop");
            tempImagefilePath = savedInstanceState.getString("com.selmenix.herowang.EXTRA_TEMP_IMAGE_PATH");
            cropImagefilePath = savedInstanceState.getString("com.selmenix.herowang.EXTRA_CROP_IMAGE_PATH");
        }

        // super.setContentView is needed because this class overrides setContentView to inflate
        // into the content container. The base layout must exist before initBaseViews looks up its
        // views.
        super.setContentView(R.layout.activity_base);
        CommonToast.init(this);
        initBaseViews();
        // The presenter is created after the base views exist. The default createPresenter returns
        // null.
        mPresenter = createPresenter();
        registerBoradcastReceiver();

        ActivityContainers.getInstance().addActivity(this);
    }

    /**
     * Sets both ratio parts to 1, so later album or camera requests ask for a 1:1 crop.
     */
    protected void setFourThree() {
        setSpeX(1);
        setSpeY(1);
    }

    public int getSpeX() {
        return speX;
    }

    public void setSpeX(int speX) {
        this.speX = speX;
    }

    public int getSpeY() {
        return speY;
    }

    public void setSpeY(int speY) {
        this.speY = speY;
    }

    /**
     * A subclass must call this before any photo method; until then those methods do nothing
     * because photoController is null.
     */
    protected void initGallary() {
        initGallaryController();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is only saved when photo selection is in use and the controller exists.
        if (isNeedPhotoController && photoController != null) {
            outState.putSerializable("isCrop", photoController.isCrop());//是否需要裁剪
            outState.putString("com.selmenix.herowang.EXTRA_TEMP_IMAGE_PATH", photoController.getTempImagefilePath());//照相生成的临时文件路径，用于裁剪
            outState.putString("com.selmenix.herowang.EXTRA_CROP_IMAGE_PATH", photoController.getCropImagefilePath());//拍照后生成的文件路径
        }
    }

    private void initBaseViews() {
        autoHeightView = (AutoHeightLayout) findViewById(R.id.auto_height_layout);
        mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        contentView = (RelativeLayout) findViewById(R.id.re_basecontent);
        // Button type 0 is handled as back: the keyboard is hidden first, then the activity
        // finishes. Every other type is ignored here.
        mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int buttonType) {
                switch (buttonType) {
                    case 0:
                        hideSoftInput();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    protected void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
        StatusBarUtil.setTransparentForImageView(this);//设置透明状态
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclass layouts replace whatever the content container held. ButterKnife binds only
        // after inflation so the new views can be found, and setupViews runs last. Calling this
        // again rebuilds the content and runs setupViews again.
        contentView.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentView, true);
        ButterKnife.bind(this);
        setStatusBar();
        setupViews();
    }

    /**
     * Default is no presenter; subclasses override this to supply one.
     */
    protected P createPresenter() {
        return null;
    }

    protected abstract void setupViews();

    /**
     * Has the public void method with a View parameter that an XML onClick attribute needs.
     */
    public void cancel(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed and the receiver unregistered. The presenter is told to
        // tear down and is dropped, and the activity leaves the shared container.
        super.onDestroy();
        dismissLoading();
        unregisterBroadcastReceiver();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        ActivityContainers.getInstance().removeActivity(this);
    }

    protected void showToast(String msg) {
        CommonToast.showToast(msg);
    }

    protected void setStatusBar() {
        //初始化状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bar_color), 0);
    }

    /**
     * The controller reports picked images back through onGetPhoto. The restored crop state is
     * applied here, which is why onCreate reads it before this can run.
     */
    private void initGallaryController() {
        photoController = new PhotoController(this);
        photoController.setPhotoControllerListener(this);
        photoController.setCrop(isCrop);
        photoController.setTempImagefilePath(tempImagefilePath);
        photoController.setCropImagefilePath(cropImagefilePath);
    }

    /**
     * Like the other photo setters, this has no effect before initGallary has run.
     */
    public void setCrop(boolean isCrop) {
        if (photoController != null) {
            photoController.setCrop(isCrop);
        }
    }

    public void setWithAspect(boolean isWithAspect) {
        if (photoController != null) {
            photoController.setWithAspect(isWithAspect);
        }
    }

    /**
     * 从系统相册中获得图片,这里指的是地址
     */
    public void getPhotoFromAlbum() {
        // The aspect parts are copied on each request, so changes made through setSpeX, setSpeY or
        // setFourThree after initGallary still apply.
        if (photoController != null) {
            photoController.setSpeX(getSpeX());
            photoController.setSpeY(getSpeY());
            photoController.getPhotoFromAlbum();
        }
    }

    protected void setNotCutPic(boolean isCut) {
        if (photoController != null) {
            photoController.setNoCutPic(isCut);
        }
    }

    /**
     * 从系统相机中获得图片
     */
    public void getPhotoFromCamera() {
        if (photoController != null) {
            photoController.setSpeX(getSpeX());
            photoController.setSpeY(getSpeY());
            photoController.getPhotoFromCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result, whatever its request code, is passed to the controller once it exists.
        if (photoController != null) {
            photoController.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Empty by default; subclasses override it to receive the image path from the controller.
     */
    @Override
    public void onGetPhoto(String path) {

    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        // The decor view's window token is used, so this works whichever view holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void setTitle(int stringid) {
        setTitle(getString(stringid));
    }

    public void setTitle(int stringid, int color) {
        setTitle(getString(stringid), getResources().getColor(color));
    }

    public void setTitle(String string, int color) {
        setTitle(string);
        mTitleBar.setTitleTextColor(color);
    }

    /**
     * A null title is ignored and the current title stays. setTitle(String, int) still applies the
     * color in that case.
     */
    public void setTitle(String string) {
        if (string != null) {
            mTitleBar.setTitle(string);
        }
    }

    public void setTitleRightText(String string, int color, View.OnClickListener listener) {
        mTitleBar.setTitleRightText(string, color, listener);
    }

    public void setTitleRightText(String string) {
        mTitleBar.setTitleRightText(string);
    }

    public void setTitleRightText(String string, View.OnClickListener listener) {
        mTitleBar.setTitleRightText(string, listener);
    }

    public void setTitleLeftText(String string, int color, View.OnClickListener listener) {
        mTitleBar.setTitleLeftText(string, color, listener);
    }

    public void setTitleLeftImgButtonVisible(int visibility) {
        mTitleBar.setTitleLeftButtonVisibility(visibility);
    }

    public void setTitleLeftButton(int resId, View.OnClickListener listener) {
        mTitleBar.setTitleLeftButton(resId, listener);
    }

    public void setTitleLeftButton(View.OnClickListener listener) {
        mTitleBar.setTitleLeftButton(listener);
    }

    public void setTitleRightButton(int resId, View.OnClickListener listener) {
        mTitleBar.setTitleRightButton(resId, listener);
    }

    public void setTitleBarDividerVisibility(int visibility) {
        mTitleBar.setTitleBarDividerVisibility(visibility);
    }

    public void setTitleBackgroundColor(int color) {
        // Colors the main_view element of the base layout, not the title bar widget itself.
        findViewById(R.id.main_view).setBackgroundColor(color);
    }

    public void setNoTitle() {
        mTitleBar.setVisibility(View.GONE);
    }

    public void setHasTitle() {
        mTitleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSizeChange(boolean flag, int listHeight, int inputViewHeight) {

        // When the flag is false, the content container's padding is reset to zero.
        if (flag) {
            int heightPixels = App.getDisplayMetrics(this).heightPixels;
            Rect r = new Rect();
            View rootview = this.getWindow().getDecorView();
            rootview.getWindowVisibleDisplayFrame(r);
        } else {
            contentView.setPadding(0, 0, 0, 0);
        }

    }

    protected void setViewState(int state) {
        // Example: View_State_Fail shows the failure fragment with the network icon, the
        // network_failed text and a button resource of 0. View_State_Empty shows it without
        // arguments. Unknown codes do nothing.
        switch (state) {
            case View_State_Loadding:
                setStateLoad();
                break;
            case View_State_Normal:
            case View_State_GONE:
                setStateNormal();
                break;
            case View_State_Fail:
                setStateFailOrEmpty(R.mipmap.net_stable, R.string.network_failed, 0);
                break;
            case View_State_Empty:
                setStateFailOrEmpty();
                break;
        }
    }

    protected void setStateLoad() {
        // If the loading fragment is already added, the replace is skipped, so repeated
        // showLoadingView calls commit no extra transactions.
        if (loadFragment == null) {
            loadFragment = new LoadFragment();
        }
        if (!loadFragment.isAdded()) {
            setFragment(loadFragment);
        }
    }

    protected void setStateFailOrEmpty() {
        if (failureFragment == null) {
            failureFragment = new FailureFragment();
        }
        // Unlike the other overload, this sets no arguments and doesn't check isAdded, so each
        // call commits another replace.
        setFragment(failureFragment);
    }

    protected void setStateFailOrEmpty(int iconResId, int contentResId, int btnResId) {
        setStateFailOrEmpty(iconResId, getString(contentResId), btnResId);
    }

    protected void setStateFailOrEmpty(int iconResId, String content, int btnResId) {
        if (failureFragment == null) {
            failureFragment = new FailureFragment();
        }
        // Arguments are only set while the fragment is not added. A second call while the failure
        // page is showing leaves its first icon, text and button in place.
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
        // Both overlays are removed if they were ever created, whichever one is currently shown.
        if (loadFragment != null) {
            removeFragment(loadFragment);
        }
        if (failureFragment != null) {
            removeFragment(failureFragment);
        }
    }

    //用Fragment替换内容区域
    protected void setFragment(Fragment fragment) {
        // Nothing is committed once the activity is finishing. commitAllowingStateLoss lets a call
        // after onSaveInstanceState go through without throwing, though that change may be lost on
        // recreation.
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace removes any fragment already in the content container, so the loading and
            // failure pages never show together.
            transaction.replace(R.id.re_basecontent, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    //进行Fragment的添加操作
    protected void addFragment(int layoutId, Fragment fragment) {
        if (!isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // An already added fragment is shown rather than added again, because adding it twice
            // would throw.
            if (!fragment.isAdded()) {
                fragmentTransaction.add(layoutId, fragment);
            } else {
                fragmentTransaction.show(fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    //进行Fragment的移除操作
    protected void removeFragment(Fragment fragment) {
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showNetWorkError() {
        CommonToast.showToast(getString(R.string.network_failed));
    }

    @Override
    public void showErrorMessage(String message) {
        // The loading dialog is closed before any message is shown.
        dismissLoading();
        // A message containing this fixed marker switches to the failure page and shows the
        // generic network error toast instead of the raw text. Any other message is toasted as is.
        if (message.contains("KJDIEKFJDKFJSK312!.#@$^%$")) {
            setViewState(View_State_Fail);
            CommonToast.showToast(R.string.net_work_error_msg);
        } else {
            CommonToast.showToast(message);
        }
    }


    @Override
    public void showLoadingView() {
        setViewState(View_State_Loadding);
    }

    @Override
    public void hideLoadingView() {
        setViewState(View_State_Normal);
    }

    @Override
    public void showEmptyView(int iconResId, int contentResId, int btnResId) {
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

    protected void showLoading(String msg) {
        // The dialog is created once and reused. dismissLoading does nothing if it was never
        // created.
        if (mLoadingDialog == null) {
            mLoadingDialog = new SelfLoadingDialog(this, R.style.DialogTransparent);
        }
        mLoadingDialog.show();
    }

    protected void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SelfLoadingDialog(this, R.style.DialogTransparent);
        }
        mLoadingDialog.show();
    }


    protected void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * 收到关闭页面的广播时关闭当前界面
     */
    private void registerBoradcastReceiver() {
        // Any received close broadcast finishes this activity, so a single broadcast closes every
        // open BaseActivity.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_MSG_CLOSE_ACTIVITY);
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app through
        // it arrive; onDestroy removes the registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 注销广播
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 获取屏幕的宽度，并将窗口置于底部
     */
    protected int getWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Besides returning the screen width in pixels, this sets the window's gravity to bottom
        // as a side effect.
        getWindow().setGravity(Gravity.BOTTOM);
        return dm.widthPixels;
    }


    /**
     * 清空用户信息 退出所有界面
     */
    protected void onExit(){
        // User data is cleared before every tracked activity is finished.
        UserInforUtils.clearData();
        ActivityContainers.getInstance().finishAllActivity();
    }


}

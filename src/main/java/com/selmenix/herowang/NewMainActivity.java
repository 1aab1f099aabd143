/*
 * Home screen that shows a list through NewManagerAdapter and reacts to login events. onCreate
 * starts the update check service and the IM connection on a background thread, then registers
 * with LoginObserverService; onDestroy removes that registration. setupViews sends the user to
 * WelcomeActivity when UserInforUtils has no show list; otherwise it sets up the list and
 * pull-to-refresh. A pull asks the presenter to refresh the session, and onRefreshSuccess copies
 * the new features, session and media into the current login result before rebuilding permissions.
 * Observer callbacks send an invalid token to the same re-login flow, a user-info check to the
 * presenter and a crash log to upload.
 */
package com.selmenix.herowang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.login_observe.LoginObserverService;
import com.selmenix.herowang.presenter.im_userinfo.ImUserInfoPresenter;
import com.selmenix.herowang.presenter.im_userinfo.ImUserInfoView;
import com.selmenix.herowang.resp.LoginResp;
import com.selmenix.herowang.resp.RefreshRes;
import com.selmenix.herowang.resp.UserInfoRes;
import com.selmenix.herowang.service.AppUpdateCheckService;
import com.selmenix.herowang.ui.activity.make_photo.PicDataModuleIns;
import com.selmenix.herowang.ui.activity.message.ImConnect;
import com.selmenix.herowang.ui.adapter.NewManagerAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.LogUtil;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.welcome.WelcomeActivity;
import com.selmenix.herowang.widget.MyRecyclerView;

import java.util.ArrayList;

public class NewMainActivity extends BaseActivity<ImUserInfoPresenter> implements IObserver, ImUserInfoView {
    @Bind(R.id.rv)
    MyRecyclerView recyclerView;

    private NewManagerAdapter adapter;

    @Bind(R.id.swip_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The service start and IM connection run on a new thread, so onCreate does not wait for
        // them; ImConnect.getInstance() is called before imConnect.
        new Thread() {
            @Override
            public void run() {
                startService(new Intent(NewMainActivity.this, AppUpdateCheckService.class));
                ImConnect.getInstance();
                ImConnect.imConnect(NewMainActivity.this);
            }
        }.start();
        LoginObserverService.getInstance().registerObserver(this);
    }

    @Override
    protected void setupViews() {
        setTitleLeftImgButtonVisible(View.GONE);
        // A null show list leads to loginFLow, which finishes the activity. In that case the list,
        // adapter and refresh listener are never set up.
        if (UserInforUtils.getShowLists() == null) {
            loginFLow();
        } else {
            initReview();
            hideTitleBar();
            initRefreshView();
        }

    }

    private void initRefreshView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No refresh is sent for a null or empty show list. The spinner is stopped here
                // because no onRefreshSuccess will follow to stop it.
                if (UserInforUtils.getShowLists() == null || UserInforUtils.getShowLists().size() == 0) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                refreshNetData();
            }
        });
    }

    private void refreshNetData() {
        // The refreshed session is handled in onRefreshSuccess below.
        mPresenter.postRefreshSession(CommonUtils.getLocalClient(this));
    }

    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewManagerAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected ImUserInfoPresenter createPresenter() {
        return new ImUserInfoPresenter(this);
    }

    @Override
    public void onChange(Object data, int actionCode, int requestCode) {
        if (requestCode == ConstObserver.LOGIN_INVIAD_TOKEN) {//登录失效
            loginFLow();
        } else if (requestCode == ConstObserver.CHECK_USER_INFO) {//轮询用户新数据
            // mPresenter can be null when this callback arrives, so one is created before the
            // request is posted.
            if (mPresenter == null) {
                mPresenter = createPresenter();
            }
            // data must be a String user name; it fills the format_user_name template, and any
            // other type fails the cast.
            mPresenter.postIMUserInfo(String.format(getString(R.string.format_user_name), (String) data));
        } else if (requestCode == ConstObserver.UPLOAD_CRASH_LOG) {
            //上传错误信息到后台 data为错误信息
            mPresenter.postUploadLog(LogUtil.getIMei(this), (String) data);
        }
    }

    /**
     * Data is cleared before WelcomeActivity starts. finish() then removes this screen, so back
     * does not return to it.
     */
    private void loginFLow() {//登录失效处理流程
        CommonToast.showToast(getString(R.string.user_login_agian));
        UserInforUtils.clearData();
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread chat count is read from the database on every resume, so the adapter shows a
        // current value after returning from another screen.
        int account = DBUploadHelper.getInstance().getUnReadChatSize();
        adapter.setUnReadAccount(account);
        PicDataModuleIns.clearLayers();//清除画布状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate, so the observer service stops calling this
        // activity after it is destroyed.
        LoginObserverService.getInstance().unRegisterObserver(this);
    }

    @Override
    public void onSuccess(UserInfoRes userInfoRes) {
        // The user info result is stored in the local database.
        DBUploadHelper.getInstance().insertUserInfo(userInfoRes.getResult());
    }

    @Override
    public void onRefreshSuccess(RefreshRes successResp) {
        // The result is applied only while a pull-to-refresh is running. A response that arrives
        // after the spinner has stopped, or after the views are unbound, is ignored.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            LoginResp.ResultBean resultBean = UserInforUtils.getCurrentLoginResult();
            resultBean.setFeatures(successResp.getResult().getFeatures());
            resultBean.setSession(successResp.getResult().getSession());
            resultBean.setMedia(successResp.getResult().getMedia());
            // Functions and show items are reset to empty lists before the bean is passed to
            // initPermissions.
            resultBean.setFunctions(new ArrayList<>());
            resultBean.setIsShowItems(new ArrayList<>());
            UserInforUtils.initPermissions(resultBean);
            //刷新adapter
            adapter.setData(null);
        }
    }
}

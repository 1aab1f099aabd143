/*
 * Runs the welcome screen, which either skips ahead or drives a WeChat or phone login. setupViews
 * registers this activity with LoginObserverService. If UserInforUtils reports that no login is
 * needed, it opens NewMainActivity and finishes shortly after. Otherwise the user taps the phone
 * option, which hands off and finishes, or the WeChat option, which sends an SDK auth request and
 * shows a loading dialog. The result comes back through onChange, keyed on arg1, and a success is
 * posted to LoginPresenter. The presenter's onSuccess callback then stores permissions and leaves
 * the screen. The observer is removed in onDestroy.
 */
package com.selmenix.herowang.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.selmenix.herowang.NewMainActivity;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.WX;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.login_observe.LoginObserverService;
import com.selmenix.herowang.presenter.login.LoginPresenter;
import com.selmenix.herowang.presenter.login.LoginView;
import com.selmenix.herowang.resp.LoginResp;
import com.selmenix.herowang.resp.RefreshRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.ui.activity.login.PhoneLoginActivity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.LogUtil;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.statusbar.StatusBarUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WelcomeActivity extends BaseActivity<LoginPresenter> implements LoginView, IObserver {

    /**
     * The same id goes to createWXAPI, to registerApp and into the WX payload built in onChange.
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI mIwxapi;
    // 双击退出
    private static final long EXIT_WAITING_TIME = 2000;
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always lands in the toast branch.
     */
    private long backkeyPressedTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

    }

    @Override
    protected void setupViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.light_blue), 0);
        setNoTitle();
        initLoginFlow();

    }

    /**
     * Registration comes before the check, so a WeChat result that arrives later still reaches
     * onChange. When login is needed nothing else happens and the screen waits for a tap.
     */
    private void initLoginFlow() {
        LoginObserverService.getInstance().registerObserver(this);
        if (!UserInforUtils.isShouldLogin()) {
            jumpMain();
            delayFinish();
        }
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        if (!handled) {
            // Example: presses at 10000 and 11500 ms are 1500 apart, under 2000, so the app exits.
            // A press at 12500 after one at 10000 only resets the time and shows the toast again.
            if (System.currentTimeMillis() - backkeyPressedTime < EXIT_WAITING_TIME) {
                // 小于2秒，真正推出
                onExit();
            } else {
                backkeyPressedTime = System.currentTimeMillis();
                CommonToast.showToast(R.string.click_again_exit_app);
            }
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }



    /**
     * Does not finish this activity; each caller decides whether to follow with delayFinish.
     */
    private void jumpMain() {
        startActivity(new Intent(this, NewMainActivity.class));
    }


    /**
     * Finishes right away, so going back from the phone login screen does not return here.
     */
    public void phoneLoginLl(View view){
        startActivity(new Intent(this, PhoneLoginActivity.class));
        finish();
    }

    public void wxLoginLl(View view) {
        // The SDK handle is created on the first tap and reused on later taps.
        if (mIwxapi == null) {
            mIwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        }
        // Returns before registering or showing the loading dialog, so nothing is left pending.
        if (!mIwxapi.isWXAppInstalled()) {
            showToast(getString(R.string.not_install_wx));
            return;
        }
        mIwxapi.registerApp(WX_APP_ID);
        final SendAuth.Req req = new SendAuth.Req();

        req.scope = "snsapi_userinfo";
        req.state = "surpass_limit_study_sign_in";
        mIwxapi.sendReq(req);
        // The dialog stays until onChange reports a failure or a presenter success callback
        // dismisses it.
        showLoading("登录中");
    }


    @Override
    public void onChange(Object data, int what, int arg1) {
        // Only arg1 selects the case; data is cast to String in the branches that use it.
        if (arg1 == ConstObserver.LOGIN_SUCCESS) {
            // On success, data is the auth code; it is wrapped with the app id and sent to the
            // presenter as JSON.
            WX wx = new WX(WX_APP_ID, (String) data);
            Gson gson = new Gson();
            String wxStr = gson.toJson(wx);
            // Recreates the presenter if needed, so the login post cannot hit a null.
            if (mPresenter == null) {
                mPresenter = createPresenter();
            }
            mPresenter.postLoginWx(wxStr);
        } else if (arg1 == ConstObserver.LOGIN_FAILED) {
            CommonToast.showToast("微信登录失败");
            dismissLoading();
        } else if (arg1 == ConstObserver.LOGIN_INVIAD_TOKEN) {

        } else if (arg1 == ConstObserver.UPLOAD_CRASH_LOG) {
            // Unlike the login branch, a log upload is skipped when there is no presenter.
            if (mPresenter != null) {
                mPresenter.postUploadLog(LogUtil.getIMei(this), (String) data);
            }
        }
    }

    @Override
    public void onSuccess(LoginResp loginResp) {
        CommonToast.showToast("登录成功");
        UserInforUtils.initPermissions(loginResp.getResult());

        jumpMain();
        dismissLoading();
        delayFinish();

    }

    private void delayFinish() {

        // The Handler is bound to the calling thread's looper, so finish runs on the UI thread 500
        // ms after the new activity was requested.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);

    }

    @Override
    public void onRefreshSuccess(RefreshRes refreshRes) {
        CommonToast.showToast("刷新session");
        dismissLoading();
        jumpMain();
    }

    @Override
    public void onUploadLogSuccess(SuccessResp logSuccess) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service from calling back into a destroyed activity.
        LoginObserverService.getInstance().unRegisterObserver(this);
    }
}

/*
 * Phone-number login screen: loginBtnClick checks that the phone and password are non-empty and
 * passes them to the LoginPresenter, which reports back through the LoginView callbacks. A second
 * path sends an IWXAPI authorization request. On onSuccess the result's permissions are stored,
 * loading is dismissed and the main screen opens. Leaving by the title button or the back key
 * opens the welcome screen instead.
 */
package com.selmenix.herowang.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.selmenix.herowang.NewMainActivity;
import com.selmenix.herowang.R;
import com.selmenix.herowang.presenter.login.LoginPresenter;
import com.selmenix.herowang.presenter.login.LoginView;
import com.selmenix.herowang.resp.LoginResp;
import com.selmenix.herowang.resp.RefreshRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.welcome.WelcomeActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 手机号登录
 */
public class PhoneLoginActivity extends BaseActivity<LoginPresenter> implements LoginView{
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    /**
     * Null until the first wxBtnClick creates it, then reused on later taps.
     */
    private IWXAPI mIwxapi;
    @Override
    protected void setupViews() {
        setTitle(R.string.phone_login);
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWelcome();
            }
        });
    }

    private void jumpWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        jumpWelcome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    /**
     * The phone is checked before the password, so with both empty only the phone prompt shows.
     * Loading starts only after both checks pass.
     */
    public void loginBtnClick(View view) {
        String phoneStr = phoneEt.getText().toString();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            CommonToast.showToast(R.string.please_input_phone);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            CommonToast.showToast(R.string.please_input_password);
            return;
        }
        showLoading("");
        mPresenter.postLoginPhone(phoneStr,password);
    }

    public void wxBtnClick(View view) {
        if(mIwxapi == null){
            mIwxapi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
        }
        // When the app is not installed, only a toast is shown and no loading indicator starts.
        if (!mIwxapi.isWXAppInstalled()) {
            showToast(getString(R.string.not_install_wx));
        } else {
            mIwxapi.registerApp("YOUR_WECHAT_APP_ID");
            final SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope, and the state string is sent along with the request.
            req.scope = "snsapi_userinfo";
            req.state = "surpass_limit_study_sign_in";
            mIwxapi.sendReq(req);
            showLoading("登陆中");
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    private void jumpMain() {
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }

    @Override
    public void onSuccess(LoginResp loginResp) {
        CommonToast.showToast("登陆成功");
        // The response result's permissions are stored before the main screen is started.
        UserInforUtils.initPermissions(loginResp.getResult());
        dismissLoading();
        jumpMain();
        delayFinish();
    }

    private void delayFinish() {
        // Posts a finish 500 ms later on a Handler bound to the current thread's looper. The
        // isFinishing check skips that finish when it has already run, as it does after jumpMain.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()){
                    finish();
                }
            }
        },500);
    }

    @Override
    public void onRefreshSuccess(RefreshRes refreshRes) {
        CommonToast.showToast("刷新session");
        dismissLoading();
        jumpMain();
    }

    @Override
    public void onUploadLogSuccess(SuccessResp wxBean) {

    }
}

/*
 * Lets the WeChat SDK read the result intent, receives its callback below, and closes at once. The
 * login outcome reaches the rest of the app only through the shared LoginObserverService instance.
 */
package com.selmenix.herowang.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.login_observe.LoginObserverService;
import com.selmenix.herowang.welcome.WelcomeActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to the login request (the SDK opens this class by name): an accepted SendAuth
 * posts its code to LoginObserverService (2200), any other answer posts 2300.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the result to onReq or onResp on this same object; finish() then
        // closes the screen, which has no layout of its own.
        WXAPIFactory.createWXAPI(this, WelcomeActivity.WX_APP_ID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The code is stored before the notice goes out, so an observer that reads it on the
            // success notice finds it already set.
            LoginObserverService.getInstance().setData(((SendAuth.Resp) resp).code);
            LoginObserverService.getInstance().notifyDataChanged(ConstObserver.LOGIN_SUCCESS);
        } else {
            LoginObserverService.getInstance().notifyDataChanged(ConstObserver.LOGIN_FAILED);
        }
    }
}

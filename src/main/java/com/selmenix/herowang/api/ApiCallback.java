/*
 * An RxJava subscriber base for API calls that turns stream events into onBegin, onSuccess,
 * onFailure and onFinish callbacks. onNext splits responses by their error field, and onError
 * turns exceptions into a short message before calling onFinish.
 */
package com.selmenix.herowang.api;

import android.text.TextUtils;

import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.login_observe.LoginObserverService;
import com.selmenix.herowang.resp.ResponseInfo;
import com.selmenix.herowang.utils.LogUtil;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ApiCallback<M> extends Subscriber<M> {

    /**
     * Empty by default; it runs from onStart before the subscription begins.
     */
    public void onBegin() {}

    @Override
    public void onStart() {
        super.onStart();
        onBegin();
    }

    /**
     * 获取数据失败
     *
     * @param msg
     */
    public abstract void onFailure(String msg);

    /**
     * 获取数据成功
     *
     * @param model
     */
    public abstract void onSuccess(M model);

    public abstract void onFinish();

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // HTTP status errors get a status-specific message; other throwables get a generic one.
        if (e instanceof HttpException) {

            HttpException exception = (HttpException) e;

            int code = exception.code();
            String msg = exception.getMessage();

            LogUtil.d("code=" + code);
            // For example, a 503 gets the upgrade message, while a 500 keeps the exception's own
            // message.
            if (code == 504) {
                msg = "网络不给力";
            }
            if (code == 502 || code == 404) {
                msg = "服务器异常，请稍后再试";
            }
            if (code == 503) {
                msg = "服务器正在升级，请稍后再试";
            }
            onFailure(msg);
        } else {
            onFailure("网络请求错误");
        }
        onFinish();
    }



    @Override
    public void onNext(M m) {
        // 业务逻辑错误时获取源头错误信息
        ResponseInfo resp = (ResponseInfo)m;
        if (resp.getError() != null) {
            String msg = "网络请求错误";
            // 会话失效时通知重新登录
            if (resp.getError().getCode() == 5) {
                LoginObserverService.getInstance().notifyDataChanged(ConstObserver.LOGIN_INVIAD_TOKEN);
                return;
            }
            // If the server sends no message, the generic network-error text is kept.
            if (!TextUtils.isEmpty(resp.getError().getMsg())) {
                msg = resp.getError().getMsg();
            }
            onFailure(msg);
        } else {
            onSuccess(m);
        }
    }

    @Override
    public void onCompleted() {
        onFinish();
    }
}

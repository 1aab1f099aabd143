package com.selmenix.herowang.presenter.base;

/**
 * @ClassName BaseView
 * @Description view的基类，所有view继承该类
 */

public interface BaseView {

    /**
     * Every presenter callback shown routes a failed request here, but only while a view is still
     * attached.
     */
    void showErrorMessage(String msg); //网络请求错误信息

    void showNetWorkError(); //网络错误

    void showLoadingDialog(String msg); //加载等待框

    void hideLoadingDialog(); //隐藏等待菊花

    void showLoadingView(); //加载网络等待页面

    void hideLoadingView();

    void showEmptyView(int icon, int text, int btn);//显示空页面
}

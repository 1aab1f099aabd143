/*
 * Receives either the share data or an error message from SharePresenter.
 */
package com.selmenix.herowang.presenter;

import com.selmenix.herowang.bean.ui.ShareBean;

public interface ShareView {
    void onSuccess(ShareBean model);
    void showErrorMessage(String msg);
}

/*
 * Callback contract through which EditAudioPresenter delivers a fetched page of course records.
 */
package com.selmenix.herowang.presenter.edit;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.SingleProManagerRes;

/**
 * @ClassName EditAudioView
 */

public interface EditAudioView extends BaseView {

    void onSuccess(SingleProManagerRes model);
}

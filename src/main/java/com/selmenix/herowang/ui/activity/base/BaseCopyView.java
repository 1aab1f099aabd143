/*
 * Callback the upload presenter uses to hand a successful upload response back together with the
 * local file path.
 */
package com.selmenix.herowang.ui.activity.base;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.UploadResp;

public interface BaseCopyView extends BaseView {
    void onCoverSuccess(UploadResp model, String path);
}

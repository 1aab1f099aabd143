/*
 * Callbacks for the preview publish screen. onUploadSuccess pairs an upload reply with a local
 * path.
 */
package com.selmenix.herowang.presenter.live;

import com.selmenix.herowang.presenter.base.BaseView;
import com.selmenix.herowang.resp.SaveLiveResp;
import com.selmenix.herowang.resp.UploadResp;

public interface PublishLivePrevueView extends BaseView {
    void onUploadSuccess(UploadResp model, String path);

    void onSuccess(SaveLiveResp model);
}

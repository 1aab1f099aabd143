/*
 * Response wrapper around one MediaUserBean, used by StoreInfoPresenter for both its
 * profile-update and profile-load replies.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.media.MediaUserBean;

public class MediaRes extends ResponseInfo  {

    private MediaUserBean result;

    public MediaUserBean getResult() {
        return result;
    }

    public void setResult(MediaUserBean result) {
        this.result = result;
    }
}

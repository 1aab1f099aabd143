/*
 * Response type for a refresh whose result is LoginResp.ResultBean, so it carries the same fields
 * as a login reply.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.media.MediaUserBean;
import com.selmenix.herowang.bean.media.SessionBean;
import com.selmenix.herowang.bean.net.FeaturesBean;

public class RefreshRes extends ResponseInfo {

    private LoginResp.ResultBean result;

    public LoginResp.ResultBean getResult() {
        return result;
    }

    public void setResult(LoginResp.ResultBean result) {
        this.result = result;
    }

    /**
     * This nested ResultBean, with only media, features and session, is a separate class from the
     * LiveResp.ResultBean type of the result field above.
     */
    public static class ResultBean {

        private MediaUserBean media;
        private FeaturesBean features;
        private SessionBean session;

        public MediaUserBean getMedia() {
            return media;
        }

        public void setMedia(MediaUserBean media) {
            this.media = media;
        }

        public FeaturesBean getFeatures() {
            return features;
        }

        public void setFeatures(FeaturesBean features) {
            this.features = features;
        }

        public SessionBean getSession() {
            return session;
        }

        public void setSession(SessionBean session) {
            this.session = session;
        }
    }
}

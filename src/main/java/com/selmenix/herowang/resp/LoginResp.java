/*
 * Response type for login. ResultBean bundles the media user, session, feature set, function and
 * visible-item lists, a quota value, a user session and WeiXin data. RefreshRes uses this same
 * ResultBean as its result type, so a field added here also changes what a refresh response
 * carries.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.media.MediaUserBean;
import com.selmenix.herowang.bean.media.SessionBean;
import com.selmenix.herowang.bean.net.FeaturesBean;
import com.selmenix.herowang.bean.net.UserSessionBean;
import com.selmenix.herowang.bean.net.WeiXinBean;

import java.util.List;

public class LoginResp extends ResponseInfo {

    /**
     * Holds the whole login payload; getResult() returns null if it was never set.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Plain holder with getters and setters only. List fields are null, not empty, when absent,
     * and hasQuota is then 0, so callers must handle both defaults.
     */
    public static class ResultBean {

        private MediaUserBean media;

        private SessionBean session;
        private FeaturesBean features;
        private List<String> functions;
        private List<String> isShowItems;
        private int hasQuota;
        private UserSessionBean userSession;
        private WeiXinBean weixin;

        public List<String> getIsShowItems() {
            return isShowItems;
        }

        public void setIsShowItems(List<String> isShowItems) {
            this.isShowItems = isShowItems;
        }

        public FeaturesBean getFeatures() {
            return features;
        }

        public void setFeatures(FeaturesBean features) {
            this.features = features;
        }

        public List<String> getFunctions() {
            return functions;
        }

        public void setFunctions(List<String> functions) {
            this.functions = functions;
        }

        public MediaUserBean getMedia() {
            return media;
        }

        public void setMedia(MediaUserBean media) {
            this.media = media;
        }

        public SessionBean getSession() {
            return session;
        }

        public void setSession(SessionBean session) {
            this.session = session;
        }

        public int getHasQuota() {
            return hasQuota;
        }

        public void setHasQuota(int hasQuota) {
            this.hasQuota = hasQuota;
        }

        public UserSessionBean getUserSession() {
            return userSession;
        }

        public void setUserSession(UserSessionBean userSession) {
            this.userSession = userSession;
        }

        public WeiXinBean getWeixin() {
            return weixin;
        }

        public void setWeixin(WeiXinBean weixin) {
            this.weixin = weixin;
        }
    }
}

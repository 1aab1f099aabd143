/*
 * Response type that adds a list of UserInfoBean results to what ResponseInfo carries; the list
 * stays null until set.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.UserInfoBean;

import java.util.List;

public class UserInfoRes  extends ResponseInfo {

    private List<UserInfoBean> result;

    public List<UserInfoBean> getResult() {
        return result;
    }

    public void setResult(List<UserInfoBean> result) {
        this.result = result;
    }



}

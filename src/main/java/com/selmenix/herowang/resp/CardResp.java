/*
 * Response wrapper that adds a single CardBean result to what ResponseInfo provides.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.net.CardBean;

public class CardResp extends ResponseInfo {

    private CardBean result;




    public CardBean getResult() {
        return result;
    }

    public void setResult(CardBean result) {
        this.result = result;
    }
}

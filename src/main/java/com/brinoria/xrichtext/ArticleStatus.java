/*
 * Holds one process-wide flow state: getInstance creates the single instance on first call and
 * returns it afterwards, and callers read or replace its current ArticleStatusType.
 */
package com.brinoria.xrichtext;

public  class ArticleStatus {

    private static ArticleStatus mInstance;
    private ArticleStatusType flowType;
    public  ArticleStatusType getFlowType() {
        return flowType;
    }

    public  void setFlowType(ArticleStatusType flowType) {
        this.flowType = flowType;
    }


    public static  ArticleStatus getInstance(){
        if (mInstance == null) {
            mInstance = new ArticleStatus();
        }
        return mInstance;
    }

}

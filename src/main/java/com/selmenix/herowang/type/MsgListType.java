/*
 * Each constant describes a kind of row in a message list: a Chinese title, an int typeValue, an
 * activity class and a type string. Values are not unique. SPREADTYPE and CHATTINGTYPE share
 * MsgSpreadActivity, four constants use typeValue 0, and three have an empty type string. The
 * setters mutate the shared constants for the whole process.
 */
package com.selmenix.herowang.type;

import com.selmenix.herowang.ui.activity.message.MsgSpreadActivity;
import com.selmenix.herowang.ui.activity.message.MsgSysRdActivity;
import com.selmenix.herowang.ui.activity.orders_manager.LocalOrderListActivity;

public enum MsgListType {
    SYSTEMTYPE("系统通知",0, MsgSysRdActivity.class,""),
    ORDERTYPE("订单消息",0,LocalOrderListActivity.class,"trade_paid"),
    SPREADTYPE("审核消息",0,MsgSpreadActivity.class,"promoter_apply"),
    CHATTINGTYPE("聊天消息",1,MsgSpreadActivity.class,""),
    /**
     * DIVIDER and ORDERDIVERY have no class, so getJumpClass returns null for them.
     */
    DIVIDER("分割线",2,null,""),
    ORDERDIVERY("订单已经发货",0,null,"trade_deliverystart");
    private String title;
    private int typeValue;
    private Class jumpClass;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Class getJumpClass() {
        return jumpClass;
    }

    /**
     * Resolves a simple class name inside the ui.activity.message package. If the class is not
     * found, the stack trace is printed and the previous class is kept.
     */
    public void setJumpClass(String jumpClassStr) {
        try {
            Class<?> cls = Class.forName("com.selmenix.herowang.ui.activity.message."+jumpClassStr);
            jumpClass  = cls;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    public void setJumpClass(Class jumpClass) {
        this.jumpClass = jumpClass;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getTypeValue() {
        return typeValue;
    }
    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }
    MsgListType(String title, int typeValue, Class jumpClass, String type) {
        this.title = title;
        this.typeValue = typeValue;
        this.jumpClass = jumpClass;
        this.type = type;
    }


}

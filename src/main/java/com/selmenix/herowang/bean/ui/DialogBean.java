/*
 * Carries the values for showing a dialog: a title, a message, the negative and positive button
 * texts, a CommomDialog.OnCloseListener and the Context to build it in. Each field is reached only
 * through a plain getter and setter, with no checks. Any field left unset stays null, so whatever
 * reads this bean gets null for it.
 */
package com.selmenix.herowang.bean.ui;

import android.content.Context;

import com.selmenix.herowang.widget.dialog.CommomDialog;

public class DialogBean {
    private String tilte;
    private String Msg;
    private String NegativeText;
    private String PositiveText;
    private CommomDialog.OnCloseListener alterListen;
    private Context context;

    public String getTilte() {
        return tilte;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getNegativeText() {
        return NegativeText;
    }

    public void setNegativeText(String negativeText) {
        NegativeText = negativeText;
    }

    public String getPositiveText() {
        return PositiveText;
    }

    public void setPositiveText(String positiveText) {
        PositiveText = positiveText;
    }

    public CommomDialog.OnCloseListener getAlterListen() {
        return alterListen;
    }

    public void setAlterListen(CommomDialog.OnCloseListener alterListen) {
        this.alterListen = alterListen;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}

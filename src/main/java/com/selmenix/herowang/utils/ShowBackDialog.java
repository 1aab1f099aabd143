/*
 * Shows a one-button reminder dialog saying that data is missing; confirming closes the given
 * activity and dismisses the dialog.
 */
package com.selmenix.herowang.utils;

import android.app.Dialog;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.widget.dialog.CommomDialog;

public class ShowBackDialog {

    public static void  alertDialogTips(final BaseActivity activity){
            DialogBean dialogBean = new DialogBean();
            dialogBean.setContext(activity);
            dialogBean.setTilte(activity.getString(R.string.remind_title));
            dialogBean.setMsg(activity.getString(R.string.data_is_miss));
            dialogBean.setPositiveText(activity.getString(R.string.comfirm));
            dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick( Dialog dialog,boolean confirm) {
                    // A callback with confirm false leaves both the dialog and the activity open.
                    if (confirm) {
                        activity.finish();
                        dialog.dismiss();
                    }
                }
            });
            DialogUtils.showAlterDialog(dialogBean);
    }
}

package com.selmenix.herowang.utils;

import android.app.Activity;
import android.content.Context;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.dialog.CommomSingleDialog;

/**
 * Shows the app's confirm dialogs from a DialogBean (context, title, message, button texts, close
 * listener).
 */
public class DialogUtils {

    /**
     * Confirm/cancel dialog. The bean's listener gets the button pressed; texts left null keep the
     * dialog's own. Nothing is shown for a finishing activity.
     */
    public static void showAlterDialog(DialogBean bean) {
        if (!canShow(bean)) {
            return;
        }
        new CommomDialog(bean.getContext(), R.style.dialog, bean.getMsg(), bean.getAlterListen())
                .setTitle(bean.getTilte())
                .setPositiveButton(bean.getPositiveText())
                .setNegativeButton(bean.getNegativeText())
                .show();
    }

    /**
     * Notice with a single confirm button.
     */
    public static void showTipDialog(DialogBean bean) {
        if (!canShow(bean)) {
            return;
        }
        new CommomSingleDialog(bean.getContext(), R.style.dialog, bean.getMsg(), bean.getAlterListen())
                .setTitle(bean.getTilte())
                .setPositiveButton(bean.getPositiveText())
                .show();
    }

    private static boolean canShow(DialogBean bean) {
        if (bean == null || bean.getContext() == null) {
            return false;
        }
        Context context = bean.getContext();
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}

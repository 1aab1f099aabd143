/*
 * Stand-in for wysaid android-gpuimage-plus MsgUtil (org.wysaid, not served): shows a short toast.
 * Written from this project's callers (ui/view/RecordVedioView: toastMsg(Context, String)).
 */
package org.wysaid.myUtils;

import android.content.Context;
import android.widget.Toast;

public class MsgUtil {

    public static void toastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

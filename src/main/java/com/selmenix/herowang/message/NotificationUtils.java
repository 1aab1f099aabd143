/*
 * Posts a system notification that shows the item's dealer name and opens NewMainActivity when
 * tapped.
 */
package com.selmenix.herowang.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selmenix.herowang.NewMainActivity;
import com.selmenix.herowang.R;

public class NotificationUtils {

    public static void showNotiClick(Context context, GetOrderIdItem getOrderIdItem) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker("您有新的消息，请注意查看");
        builder.setContentTitle("王二小管理平台");
        builder.setContentText(getOrderIdItem.getDealerName());
        builder.setWhen(System.currentTimeMillis());
        // DEFAULT_ALL turns on the system's default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        Intent intent = new Intent(context, NewMainActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);  //可以设置个Bundle对象传递到另外一个Activity里业务处理
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // updates its extras rather than creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        context.getApplicationContext();
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 124, so each new notification replaces the one already shown instead of
        // stacking beside it.
        mNM.notify(124, notification);
    }


}

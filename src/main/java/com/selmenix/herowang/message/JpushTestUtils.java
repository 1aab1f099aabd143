/*
 * Builds a sample item stamped with the current time and hands it to NotificationUtils to post a
 * notification.
 */
package com.selmenix.herowang.message;

import android.content.Context;

import com.selmenix.herowang.utils.DateUtil;

public class JpushTestUtils {
    public static void showNotification(Context context) {
        GetOrderIdItem getOrderIdItem = new GetOrderIdItem();
        getOrderIdItem.setDealerName("发布成功");
        // Only the dealer name set above reaches the notification. showNotiClick does not read the
        // time or the two type fields.
        getOrderIdItem.setCaseNotificationTime(DateUtil.getDateStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        getOrderIdItem.setCaseNotificationType("2");
        getOrderIdItem.setCaseType("3");
        NotificationUtils.showNotiClick(context, getOrderIdItem);
    }


}

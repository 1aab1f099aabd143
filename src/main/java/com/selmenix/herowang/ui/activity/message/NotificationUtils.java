/*
 * Turns incoming message JSON into stored records and system notifications. Both showNotiClick
 * variants read an alert flag from the parsed MessageItemBean, and only a value of 1 posts a
 * notification, which opens MessageListActivity. The Message variant also routes by type. The chat
 * types std.txt and std.img are saved as received chat messages and announced to
 * MsgObserverService listeners whether or not they alert. Any other type is saved as an alert
 * record. Both variants post under the same fixed notification id, so a newer notification
 * replaces one still showing.
 */
package com.selmenix.herowang.ui.activity.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.UserInfoBean;
import com.selmenix.herowang.bean.ui.MsgReContentBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.login_observe.LoginObserverService;
import com.selmenix.herowang.observe.msg_observe.MsgObserverService;
import com.selmenix.herowang.type.MsgSendRecieveType;
import com.selmenix.herowang.type.MsgSendType;
import com.selmenix.herowang.utils.ConvertMsgUserId;
import com.github.sunnysuperman.pimsdk.packet.Message;
import com.google.gson.Gson;

/**
 * notification通知提示
 */
public class NotificationUtils {
    /**
     * Ticker text shown by every notification posted here.
     */
    public final static String NEWORDERREMIND="您有新的消息，请注意查看";

    /**
     * 客户端通知
     * @param ctx        上下文
     */
    public static void showNotiClick(Context ctx,String msgJsonStr,String msgId) {

        Gson gson =new Gson();
        // The notification title comes from the parsed snapshot field, and no content text is set.
        MessageItemBean messageItemBean=gson.fromJson(msgJsonStr,MessageItemBean.class);

        if (messageItemBean.getAlert() == 1) {
            Notification.Builder builder =new Notification.Builder(ctx);
            builder.setSmallIcon(R.mipmap.app_icon);								//设置小图标
            builder.setTicker(NEWORDERREMIND);
            builder.setContentTitle(messageItemBean.getSnapshot());
            builder.setWhen(System.currentTimeMillis());
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);

            Intent intent = new Intent(ctx,MessageListActivity.class);

            Bundle bundle=new Bundle();

            // Both methods put the same fixed value in the extra under
            // MessageListActivity.ORDERTYPE.
            bundle.putString(MessageListActivity.ORDERTYPE,"dd");
            intent.putExtras(bundle);

            // With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent for this
            // activity is reused with its extras replaced.
            PendingIntent pi=PendingIntent.getActivity(ctx, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);
            Notification notification = builder.build();
            ctx.getApplicationContext();
            NotificationManager nm=(NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(124, notification);
        }else{
            return;
        }
    }

    /**
     * 客户端通知
     * @param ctx        上下文
     */
    public static void showNotiClick(Context ctx, Message msg) {

        String msgJsonStr=msg.getContentAsString();

        Gson gson =new Gson();
        MessageItemBean messageItemBean=gson.fromJson(msgJsonStr,MessageItemBean.class);

        // Gson returns null for empty input, which ends the call without storing or notifying.
        if(messageItemBean==null){
            return;
        }
        if (messageItemBean.getAlert() == 1) {
            String title="消息通知";
            String content="";
            String type=messageItemBean.getType();
            // Chat branch: std.txt and std.img are treated as person-to-person messages.
            if(type.equals("std.txt") || type.equals("std.img")){
                MsgObserverService.getInstance().setData(msg);
                String format_userID = ConvertMsgUserId.getFromUserId(msg);
                // The same content is parsed a second time, as MsgReContentBean, to read its type
                // and payload.
                MsgReContentBean msgReBean = gson.fromJson(msg.getContentAsString(), MsgReContentBean.class);

                String sendStyle;
                // std.txt maps to USERRECIEVE, and the only other type reaching here, std.img,
                // maps to USEPICRRECIEVE; the value is stored as a string.
                if (msgReBean.getType().equals("std.txt")) {
                    sendStyle = "" + MsgSendRecieveType.USERRECIEVE.getTypeValue();
                }else {
                    sendStyle = "" + MsgSendRecieveType.USEPICRRECIEVE.getTypeValue();
                }
                // The sender's cached profile decides the title. If the sender has no cached
                // record, the default title stays and a CHECK_USER_INFO notification asks
                // observers to fetch it.
                UserInfoBean userInfoBean = DBUploadHelper.getInstance().getUserInfo(format_userID);

                //无用户缓存记录时通知更新用户信息，有则用其名字作标题
                if (userInfoBean == null) {
                    LoginObserverService.getInstance().setData(format_userID);
                    LoginObserverService.getInstance().notifyDataChanged(ConstObserver.CHECK_USER_INFO);
                }else{
                    title=userInfoBean.getName();
                }

                content = msgReBean.getPayload().getTxt();

                // Saved as already uploaded; listeners are then told a message arrived.
                DBUploadHelper.getInstance().insertChatRecieveMsg(msg, format_userID, MsgSendType.UPLOADSUCCESS, sendStyle);
                MsgObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_MSG_RECIEVE);
            }else{
                // Non-chat branch: the same JSON is read as an alert, stored, and shown with its
                // snapshot as the title.
                MessageAlertBean msgAlertBean=gson.fromJson(msgJsonStr,MessageAlertBean.class);
                if(msgAlertBean==null){
                    return;
                }
                DBUploadHelper.getInstance().saveAlertMsg(msgAlertBean);
                title=msgAlertBean.getSnapshot();

                // Content falls back to empty when the payload or its apply part is missing, so
                // notes are read only when both exist.
                if (msgAlertBean.getPayload() == null) {
                    content = "";
                } else if (msgAlertBean.getPayload().getApply() == null) {
                    content = "";
                } else {
                    content = msgAlertBean.getPayload().getApply().getNotes();
                }
            }
            Notification.Builder builder =new Notification.Builder(ctx);
            builder.setSmallIcon(R.mipmap.app_icon);								//设置小图标
            builder.setTicker(NEWORDERREMIND);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setWhen(System.currentTimeMillis());
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);

            Intent intent = new Intent(ctx,MessageListActivity.class);

            Bundle bundle=new Bundle();

            bundle.putString(MessageListActivity.ORDERTYPE,"dd");
            intent.putExtras(bundle);

            PendingIntent pi=PendingIntent.getActivity(ctx, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);

            Notification notification = builder.build();
            ctx.getApplicationContext();
            NotificationManager nm=(NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 124 is shared with the other overload.
            nm.notify(124, notification);
        }else{
            // Without the alert flag nothing is shown; non-chat types are stored as alerts and the
            // call ends.
            String alertType=messageItemBean.getType();
            if(!alertType.equals("std.txt") && !alertType.equals("std.img")){
                DBUploadHelper.getInstance().saveAlertMsg(gson.fromJson(msgJsonStr,MessageAlertBean.class));
                return;
            }
            // The silent chat path repeats the chat branch's storage and observer steps but skips
            // the user lookup and the notification.
            MsgObserverService.getInstance().setData(msg);
            String format_userID = ConvertMsgUserId.getFromUserId(msg);
            MsgReContentBean msgReBean = gson.fromJson(msg.getContentAsString(), MsgReContentBean.class);

            String sendStyle;
            if (msgReBean.getType().equals("std.txt")) {
                sendStyle = "" + MsgSendRecieveType.USERRECIEVE.getTypeValue();
            } else {
                sendStyle = "" + MsgSendRecieveType.USEPICRRECIEVE.getTypeValue();
            }
            DBUploadHelper.getInstance().insertChatRecieveMsg(msg, format_userID, MsgSendType.UPLOADSUCCESS, sendStyle);

            MsgObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_MSG_RECIEVE);

            return;
        }

    }
}

/*
 * Binds chat messages to one of four row layouts in a RecyclerView, chosen by each message's
 * send/receive type value, and tracks the upload status of outgoing messages inside the shown
 * rows. convert sends each row through a text flow or a picture flow. Both flows load an avatar
 * through Glide, and for outgoing rows they show a progress or failure marker via judgeLoadStatus.
 * The owning screen changes status through setSuccessItem, setFailedImItem and setImBroken, which
 * update the matching ChatInfoBean and call notifyItemChanged so that convert binds the row again.
 * Picture taps and resend taps are forwarded to the IOnItemClickListener, so it has to be set
 * before rows can be tapped.
 */
package com.selmenix.herowang.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ChatInfoBean;
import com.selmenix.herowang.type.MsgSendRecieveType;
import com.selmenix.herowang.type.MsgSendType;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.mask_pic.CustomShapeTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * @sence 聊天界面聊天内容适配器
 */

public class MsgChattingAdapter extends BaseMultiItemQuickAdapter<ChatInfoBean, BaseViewHolder> {
    /**
     * Receiver for picture and resend taps; the click handlers call it directly, so it must be set
     * through setIOnItemListener first.
     */
    private IOnItemClickListener mListener;

    /**
     * The enum's integer value is used as the view type so it matches the keys registered with
     * addItemType; convert only binds content for values 0 to 3.
     */
    @Override
    protected int getDefItemViewType(int position) {
        //自定义itemtype 规则
        return getItem(position).getMsgSendRecieveType().getTypeValue();
    }

    /**
     * Each message type value gets its own row layout, so a row is inflated with the layout
     * registered for its type.
     */
    public MsgChattingAdapter(List<ChatInfoBean> data) {
        super(data);
        //收到的文字
        addItemType(MsgSendRecieveType.USERRECIEVE.getTypeValue(), R.layout.item_chat_info_left);
        //发送的文字
        addItemType(MsgSendRecieveType.USERSEND.getTypeValue(), R.layout.item_chat_info_right);
        //发送的图片
        addItemType(MsgSendRecieveType.USERPICSEND.getTypeValue(), R.layout.item_chat_pic_right);
        //收到的图片
        addItemType(MsgSendRecieveType.USEPICRRECIEVE.getTypeValue(), R.layout.item_chat_pic_left);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChatInfoBean item) {
        // Even view types (0 and 2) are treated as the local user's outgoing messages. For
        // example, type 2 gives 2 % 2 == 0, so the name below is the logged-in user's nickname
        // rather than item.getUserName().
        boolean isUpLoadMsg = helper.getItemViewType() % 2 == 0;
        // Types 0 and 1 are text rows and types 2 and 3 are picture rows; the boolean marks the
        // outgoing one of each pair. An unknown type skips content binding but still gets its name
        // set below.
        switch (helper.getItemViewType()) {
            case 0:
                sendTextFlow(helper, item, true);
                break;
            case 1:
                sendTextFlow(helper, item, false);
                break;
            case 2:
                sendPicFlow(helper, item, true);
                break;
            case 3:
                sendPicFlow(helper, item, false);
                break;
            default:
                break;
        }
        // An empty nickname is used when no user info is cached, so this branch never passes null
        // to setText.
        String nickName = UserInforUtils.getUserInfo() == null ? "" : UserInforUtils.getUserInfo().getName();
        helper.setText(R.id.item_chat_name, isUpLoadMsg ? nickName : item.getUserName());
    }

    /**
     * 图片的展示
     *
     * @param helper
     * @param item
     * @param isUpLoadMsg
     */
    private void sendPicFlow(final BaseViewHolder helper, final ChatInfoBean item, final boolean isUpLoadMsg) {
        // The avatar is loaded before the status marker, and only outgoing pictures show a send
        // status.
        loadAvater(helper, item, isUpLoadMsg);
        if (isUpLoadMsg) {
            judgeLoadStatus(helper, item.getSendType(), item.getUserName());
        }
        // The bubble drawable handed to CustomShapeTransformation differs between outgoing and
        // incoming pictures.
        int defaultIconRes = isUpLoadMsg ? R.drawable.chatto_bg_focused : R.drawable.chatfrom_bg_focused;
        String picUrl = item.getSendContent();
        Glide.with(mContext).load(picUrl).placeholder(R.drawable.cygs_cs).
                transform(new CustomShapeTransformation(mContext, defaultIconRes)).
                into((ImageView) helper.getView(R.id.pic_iv));
        // The index passed on is the holder's layout position read at click time, so it still
        // matches the row after items are inserted above it.
        helper.getView(R.id.pic_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理大图
                mListener.IOnPicClick(item.getSendContent(), helper.getLayoutPosition());
            }
        });
    }

    /**
     * 发送文字的展示
     *
     * @param helper
     * @param item
     * @param isUpLoadMsg 是否过上传消息
     */
    private void sendTextFlow(final BaseViewHolder helper, final ChatInfoBean item, final boolean isUpLoadMsg) {
        // For outgoing text the avatar comes from the cached logged-in user, and for incoming text
        // it comes from the message; the URL is empty when no user is cached.
        String imgUrl = UserInforUtils.getUserInfo() == null ? "" : UserInforUtils.getUserInfo().getImg();
        String avaterUrl = isUpLoadMsg ? imgUrl : item.getAvater();
        // A BitmapImageViewTarget is used so a failed load can fall back to the default avatar as the view
        // background.
        Glide.with(mContext).load(avaterUrl)
                .asBitmap()
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.avater_iv)) {
                    // Sets the loaded bitmap straight onto the avatar view.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //加载成功
                        ((ImageView) (helper.getView(R.id.avater_iv))).setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        //加载失败
                        super.onLoadFailed(e, errorDrawable);
                        // On failure the default avatar is set as the view's background, not as
                        // its image.
                        helper.setBackgroundRes(R.id.avater_iv, R.mipmap.default_avatar);
                    }
                });
        // For text rows the send content is the message text; picture rows use the same field as
        // the picture URL.
        helper.setText(R.id.content_tv, item.getSendContent());
        if (isUpLoadMsg) {
            judgeLoadStatus(helper, item.getSendType(), item.getUserName());
        }
    }

    /**
     * 加载头像
     *
     * @param helper
     * @param item
     * @param isUpLoadMsg
     */
    private void loadAvater(final BaseViewHolder helper, ChatInfoBean item, final boolean isUpLoadMsg) {
        Glide.with(mContext).load(item.getSendContent()).asBitmap().into((ImageView) helper.getView(R.id.pic_iv));
        // The avatar source is chosen the same way as in sendTextFlow: the cached user for
        // outgoing rows and the message's own avatar for incoming rows.
        String imgUrl = UserInforUtils.getUserInfo() == null ? "" : UserInforUtils.getUserInfo().getImg();
        String avaterUrl = isUpLoadMsg ? imgUrl : item.getAvater();
        Glide.with(mContext).load(avaterUrl)
                .asBitmap()
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.avater_iv)) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //加载成功
                        ((ImageView) (helper.getView(R.id.avater_iv))).setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        //加载失败
                        super.onLoadFailed(e, errorDrawable);
                        helper.setBackgroundRes(R.id.avater_iv, R.mipmap.default_avatar);
                    }
                });
    }

    /**
     * 发送成功/失败/发送中 都根据相应的接口决定
     *
     * @param helper
     * @param userStatus
     */
    private void judgeLoadStatus(final BaseViewHolder helper, MsgSendType userStatus, String userName) {
        // Success hides both indicators, uploading shows only the spinner, and both failure kinds
        // show only the failure icon. Any other status leaves both indicators as the recycled
        // holder last had them.
        switch (userStatus) {
            case UPLOADSUCCESS:
                helper.setVisible(R.id.failed_iv, false);
                helper.setVisible(R.id.progress, false);
                break;
            case UPLOADDING:
                helper.setVisible(R.id.failed_iv, false);
                helper.setVisible(R.id.progress, true);
                break;
            case UPLOADFAILED:
            case IMFAILED:
                helper.setVisible(R.id.failed_iv, true);
                helper.setVisible(R.id.progress, false);
                break;
            default:
                break;
        }
        // The resend listener is attached on every bind, whatever the status, and it reports the
        // row's layout position at tap time.
        helper.getView(R.id.failed_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理重新发送事件
                mListener.IOnReSend(helper.getLayoutPosition());
            }
        });
    }

    /**
     * 找到相应的item对象
     *
     * @param picResource
     * @return
     */
    public ChatInfoBean getPicUpload(String picResource) {
        // Linear scan that returns the first item whose content equals the given string, or null
        // when nothing matches. Text messages are compared as well.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getSendContent().equals(picResource)) {
                return getItem(i);
            }
        }
        return null;
    }

    /**
     * 根据上传图片 或者（发送文字） 成功返回允许的字符串 改变单个条目的状态
     *
     * @param msgID
     */
    public void setSuccessItem(String msgID) {
        // Matching is by sequence id. Only the first match is updated, and its row is bound again
        // so judgeLoadStatus hides both indicators.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getSequenceId().equals(msgID)) {
                getItem(i).setSendType(MsgSendType.UPLOADSUCCESS);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 消息发送失败
     *
     * @param sequenceId
     */
    public void setFailedImItem(String sequenceId) {
        // The first message with this sequence id becomes UPLOADFAILED, so its row shows the
        // failure icon once it is bound again.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getSequenceId().equals(sequenceId)) {
                getItem(i).setSendType(MsgSendType.UPLOADFAILED);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 拿到 仍在发送中的消息列表 进行重新进行发送处理
     *
     * @return
     */
    public List<String> getFailedSeList() {
        // Collects the sequence ids of messages still in UPLOADDING state, in list order; the list
        // is empty when nothing is pending.
        List<String> sequnceList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getSendType() == MsgSendType.UPLOADDING) {
                sequnceList.add(getItem(i).getSequenceId());
            }
        }
        return sequnceList;
    }

    /**
     * im状态为error 时候 直接input out 状态 变更
     */
    public void setImBroken() {
        // Items with a null send type are skipped. The first UPLOADDING item found is set to
        // UPLOADFAILED and bound again, and the loop stops there.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getSendType() != null) {
                if (getItem(i).getSendType().equals(MsgSendType.UPLOADDING)) {
                    getItem(i).setSendType(MsgSendType.UPLOADFAILED);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void setIOnItemListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Row-tap callbacks; index is the holder's layout position at tap time.
     */
    public interface IOnItemClickListener {
        void IOnPicClick(String picUrl, int index);

        void IOnReSend(int index);
    }

    /**
     * 获取该会话中的所有图片
     *
     * @return List<String>
     */
    public List<String> getPicList() {
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            // Type values 2 and above count as pictures, matching convert where 2 and 3 go through
            // sendPicFlow. Their content URLs are returned in conversation order, so an index into
            // this list counts pictures only, not rows.
            if (getData().get(i).getMsgSendRecieveType().getTypeValue() >= 2) {
                urlList.add(getData().get(i).getSendContent());
            }
        }
        return urlList;
    }
}

/*
 * Shows the stored conversation with one user and sends text over the IM client. An IObserver,
 * registered in onCreate and removed in onDestroy, receives IM events on other threads. Acks and
 * failures update the stored status through onSendResult, while a message from this user or a
 * broken link reloads the list on the UI thread. sendText stores each outgoing message from a
 * worker thread, and sendLock orders that insert before any status update for the same message.
 * MessagePresenter supplies the user's name when the local user table lacks it.
 */
package com.selmenix.herowang.ui.activity.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.github.sunnysuperman.pimsdk.ClientID;
import com.github.sunnysuperman.pimsdk.Packet;
import com.github.sunnysuperman.pimsdk.PimClient;
import com.github.sunnysuperman.pimsdk.packet.Message;
import com.github.sunnysuperman.pimsdk.packet.MessageAck;
import com.google.gson.Gson;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.UserInfoBean;
import com.selmenix.herowang.bean.ui.ChatInfoBean;
import com.selmenix.herowang.bean.ui.MsgTextBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.msg_observe.MsgObserverService;
import com.selmenix.herowang.presenter.message.MessagePresenter;
import com.selmenix.herowang.presenter.message.MessageView;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.resp.UserInfoRes;
import com.selmenix.herowang.type.MsgSendRecieveType;
import com.selmenix.herowang.type.MsgSendType;
import com.selmenix.herowang.ui.adapter.MsgChattingAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.ConvertMsgUserId;
import com.selmenix.herowang.widget.dialog.PicBrowerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one buyer (extra "chatUserId"): the stored conversation, and text sent over the IM link.
 */
public class ChattingMsgActivity extends BaseActivity<MessagePresenter> implements MessageView {
    /**
     * Type tag given to every outgoing TextMessage; the body is a MsgTextBean serialized to JSON.
     */
    private static final String TEXT_TYPE = "std.txt";

    @Bind(R.id.rv)
    RecyclerView reView;
    @Bind(R.id.chat_input_et)
    EditText inputEt;
    @Bind(R.id.chat_send_btn)
    Button sendBtn;
    private MsgChattingAdapter mAdapter;
    /**
     * The other side's id from the Intent. It keys the DB queries, builds the IM recipient and the
     * name lookup, and filters incoming messages.
     */
    private String chatUserId;
    /**
     * Held while a message is sent and stored, so an ack or failure that arrives at once on the IM
     * thread waits until the message row exists.
     */
    private final Object sendLock = new Object();

    private final IObserver<Packet> msgObserver = new IObserver<Packet>() {
        @Override
        public void onChange(Packet data, int type, int code) {
            // Called on the IM threads.
            switch (code) {
                // Only the packet class expected for each code is handled; a packet of another
                // class under the same code is dropped.
                case ConstObserver.OBSERVER_MSG_SEND_SUCCESS:
                    if (data instanceof MessageAck) {
                        onSendResult(((MessageAck) data).getSequenceID(), true);
                    }
                    break;
                case ConstObserver.OBSERVER_MSG_SEND_FAILED:
                    if (data instanceof Message) {
                        onSendResult(((Message) data).getSequenceID(), false);
                    }
                    break;
                case ConstObserver.OBSERVER_MSG_RECIEVE:
                    // Messages from other conversations are ignored. For this user, the read mark
                    // and the reload are posted to the UI thread because loadChatList replaces the
                    // adapter's data.
                    if (data instanceof Message && TextUtils.equals(chatUserId, ConvertMsgUserId.getFromUserId((Message) data))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DBUploadHelper.getInstance().setChattingRead(chatUserId);
                                loadChatList();
                            }
                        });
                    }
                    break;
                case ConstObserver.OBSERVER_MSG_IM_BROKEN:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The sequence ids the adapter returns from getFailedSeList are stored
                            // as failed before the reload, so the reloaded rows show that status.
                            DBUploadHelper.getInstance().setSendFailedList(mAdapter.getFailedSeList());
                            loadChatList();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting_msg);
        // Registered in onCreate and removed only in onDestroy, so IM events keep arriving while
        // the screen is paused.
        MsgObserverService.getInstance().registerObserver(msgObserver);
    }

    @Override
    protected void setupViews() {
        chatUserId = getIntent().getStringExtra("chatUserId");
        initReView();
        UserInfoBean userInfoBean = DBUploadHelper.getInstance().getUserInfo(chatUserId);
        if (userInfoBean != null) {
            setTitle(userInfoBean.getName());
        } else {
            // Not cached yet (e.g. opened from the member list): fetch it, onUserInfoSuccess stores it.
            setTitle("");
            // The lookup name uses the same format as the recipient ClientID built in sendText.
            mPresenter.postIMUserInfo(String.format(getString(R.string.format_user_name), chatUserId));
        }
        DBUploadHelper.getInstance().setChattingRead(chatUserId);
        loadChatList();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, blank input sends nothing and leaves the box unchanged.
                String text = inputEt.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    inputEt.setText("");
                    sendText(text);
                }
            }
        });
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    private void initReView() {
        mAdapter = new MsgChattingAdapter(new ArrayList<ChatInfoBean>());
        reView.setLayoutManager(new LinearLayoutManager(this));
        reView.setAdapter(mAdapter);
        mAdapter.setIOnItemListener(new MsgChattingAdapter.IOnItemClickListener() {
            @Override
            public void IOnPicClick(String picUrl, int index) {
                List<String> picList = mAdapter.getPicList();
                PicBrowerDialog picBrowerDialog = PicBrowerDialog.instance();
                // indexOf gives -1 when the URL is not in the adapter's picture list; Math.max
                // turns that into the first picture.
                picBrowerDialog.setCurrentPos(Math.max(0, picList.indexOf(picUrl)));
                picBrowerDialog.setUrls(picList);
                picBrowerDialog.show(getSupportFragmentManager(), "phtoBrower");
            }

            @Override
            public void IOnReSend(int index) {
                // A failed text goes out again as a new message.
                ChatInfoBean item = mAdapter.getItem(index);
                // Only rows this user sent can be resent. A null item or a received row does
                // nothing.
                if (item != null && item.getMsgSendRecieveType() == MsgSendRecieveType.USERSEND) {
                    sendText(item.getSendContent());
                }
            }
        });
    }

    /**
     * Shows the stored conversation, newest at the bottom.
     */
    private void loadChatList() {
        mAdapter.setNewData(DBUploadHelper.getInstance().getChattingList(chatUserId));
        // Skipped for an empty list, where the last position would be -1.
        if (mAdapter.getItemCount() > 0) {
            reView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Sends off the main thread (getClient may reconnect). The message is stored as sending, or as
     * failed when the link is down, and the list is reloaded to show it.
     */
    private void sendText(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PimClient client = ImConnect.getClient(getApplicationContext());
                if (client == null) {
                    CommonToast.showToast(R.string.chat_no_im_session);
                    return;
                }
                MsgTextBean msgTextBean = new MsgTextBean();
                msgTextBean.setTxt(text);
                TextMessage textMessage = new TextMessage(TEXT_TYPE, new Gson().toJson(msgTextBean));
                // The buyer's IM user name, "u.<id>".
                textMessage.setTo(new ClientID(String.format(getString(R.string.format_user_name), chatUserId)));
                synchronized (sendLock) {
                    // The row is stored as UPLOADDING or IMFAILED here. onSendResult later
                    // overwrites that with UPLOADSUCCESS or IMFAILED for the same sequence id.
                    boolean isSent = client.send(textMessage);
                    MsgSendType sendType = isSent ? MsgSendType.UPLOADDING : MsgSendType.IMFAILED;
                    // The direction is stored as the USERSEND type value in string form.
                    DBUploadHelper.getInstance().insertChatMsg(textMessage, chatUserId, sendType,
                            "" + MsgSendRecieveType.USERSEND.getTypeValue());
                    // Posted inside the lock, so it runs before any ack handling for this message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadChatList();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Ack (sent) or failure of one message. ImConnect already wrote the status, but it may have come
     * before the row was stored, so it is written again once the sender is done.
     */
    private void onSendResult(final String sequenceId, final boolean isSuccess) {
        // An ack maps to UPLOADSUCCESS and a failed packet to IMFAILED; the stored value is the
        // type value as a string.
        MsgSendType sendType = isSuccess ? MsgSendType.UPLOADSUCCESS : MsgSendType.IMFAILED;
        // Waits here if sendText is still between send and insert for this message.
        synchronized (sendLock) {
            DBUploadHelper.getInstance().updateSendMsg(sequenceId, "" + sendType.getTypeValue());
        }
        // Only the matching adapter row is updated, rather than reloading the whole list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    mAdapter.setSuccessItem(sequenceId);
                } else {
                    mAdapter.setFailedImItem(sequenceId);
                }
            }
        });
    }

    @Override
    public void onUserInfoSuccess(UserInfoRes model) {
        // A null result stores nothing; the lookup below then misses and the title stays blank.
        if (model.getResult() != null) {
            DBUploadHelper.getInstance().insertUserInfo(model.getResult());
        }
        // The title and list change only when the table now holds this user; otherwise the screen
        // stays as setupViews left it.
        UserInfoBean userInfoBean = DBUploadHelper.getInstance().getUserInfo(chatUserId);
        if (userInfoBean != null) {
            setTitle(userInfoBean.getName());
            loadChatList();
        }
    }

    /**
     * This screen sends text only; no pictures are uploaded.
     */
    @Override
    public void onCoverSuccess(UploadResp model, String path, String sequnceId, String messageId, boolean isSaveDb) {
    }

    /**
     * Upload failures are ignored as well, since sendText never uploads.
     */
    @Override
    public void onConverFailed(String msg, String path, String sequnceId, String messageId) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the failed list is written, so no further IM event reaches the
        // adapter during teardown.
        MsgObserverService.getInstance().unRegisterObserver(msgObserver);
        // Messages still without an ack are stored as failed; a later ack still marks them sent.
        DBUploadHelper.getInstance().setSendFailedList(mAdapter.getFailedSeList());
        super.onDestroy();
    }
}

/*
 * Shows the message list: three fixed system rows with unread counts, a divider, then chat
 * conversations from the local database, newest first. The list is rebuilt in onResume each time
 * the screen returns to the foreground, so counts and chats stay current. Tapping a system row
 * opens that row type's target screen; tapping a chat opens the chat screen for that conversation.
 */
package com.selmenix.herowang.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ChatInfoBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.type.MsgListType;
import com.selmenix.herowang.ui.adapter.MessageListAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageListActivity extends BaseActivity{
    public static String ORDERTYPE = "ORDERTYPE";
    @Bind(R.id.rv)
    RecyclerView reView;
    private MessageListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }

    @Override
    protected  void setupViews() {
        setTitle(getString(R.string.message_title));
        initReView();
    }

    private void initReView() {
        // Starts empty; the rows are supplied by onResume, which relies on this adapter already
        // existing.
        mAdapter = new MessageListAdapter(new ArrayList<MessageItemBean>());
        reView.setLayoutManager(new LinearLayoutManager(this));
        reView.setAdapter(mAdapter);
        mAdapter.setMessageListListener(new MessageListAdapter.MessageListListener() {
            @Override
            public void sysetemListener(int position) {
                // The screen to open comes from the row's MsgListType.
                Class jumpClass = mAdapter.getItem(position).getShowUiType().getJumpClass();
                Intent it = new Intent(MessageListActivity.this,jumpClass);
                MessageListActivity.this.startActivity(it);
            }

            @Override
            public void chattingListener(int position) {
                Intent it = new Intent(MessageListActivity.this,ChattingMsgActivity.class);
                String toUserId = mAdapter.getItem(position).getChatId();
                // ChattingMsgActivity receives the conversation id under the extra key
                // "chatUserId".
                it.putExtra("chatUserId",toUserId);
                MessageListActivity.this.startActivity(it);
            }
        });
    }

    @Override
    protected void initGallary() {
        super.initGallary();
    }

    private List<MessageItemBean> getLocalMsgData() {

        List<MessageItemBean> list = new ArrayList<>();
        // resourceList, titleArr and msgListTypes are matched by index, so the string array needs
        // at least three entries, in this order.
        List<Integer> resourceList = new ArrayList<>();
        resourceList.add(R.mipmap.system_alart_icon);
        resourceList.add(R.mipmap.order_icon);
        resourceList.add(R.mipmap.check_icon);

        String[] titleArr = getResources().getStringArray(R.array.message_system_list_name);
        String date = DateUtil.getCurrentTime("MM-dd");
        List<MsgListType> msgListTypes = new ArrayList<MsgListType>();
        msgListTypes.add(MsgListType.SYSTEMTYPE);
        msgListTypes.add(MsgListType.ORDERTYPE);
        msgListTypes.add(MsgListType.SPREADTYPE);

        for (int i = 0; i < resourceList.size(); i ++) {
            MessageItemBean systemItem = new MessageItemBean(msgListTypes.get(i),resourceList.get(i),titleArr[i],date);
            // The unread count for each system type comes from the database. A count of 0 shows
            // the "no data" text; otherwise it shows the formatted count followed by the type's
            // title.
            int unReadNum = DBUploadHelper.getInstance().getBroadCheckerSize(msgListTypes.get(i).getType());
            systemItem.setNum(unReadNum);
            systemItem.setContent(unReadNum == 0?getString(R.string.no_data_right_now):String.format(getString(R.string.you_have_new_msg),unReadNum + "")+msgListTypes.get(i).getTitle());
            list.add(systemItem);
        }
        //分割者
        MessageItemBean dividerItem = new MessageItemBean(MsgListType.DIVIDER);
        list.add(dividerItem);
        //会话列表
        List<MessageItemBean> dbUiList = new ArrayList<>();
        List<ChatInfoBean> dbList = DBUploadHelper.getInstance().getChatUserList();
        if(dbList != null && dbList.size()!=0 ){
            for(int i = 0 ; i<dbList.size(); i++){
                MessageItemBean chattingItem = new MessageItemBean();
                chattingItem.setName(dbList.get(i).getUserName());
                chattingItem.setContent(dbList.get(i).getSendContent());
                chattingItem.setAvaterUrl(dbList.get(i).getAvater());
                chattingItem.setShowUiType(MsgListType.CHATTINGTYPE);
                // Stored as a string because the click handler passes it as a string extra.
                chattingItem.setChatId("" + dbList.get(i).getChatId());
                chattingItem.setDate(dbList.get(i).getReceiveTime());
                dbUiList.add(chattingItem);
            }
        }
        sortList(dbUiList);
        list.addAll(dbUiList);
        return list;
    }

    private void sortList(List<MessageItemBean> uiList) {
        //按日期降序
        Collections.sort(uiList,new Comparator<MessageItemBean>(){
            @Override
            public int compare(MessageItemBean lhs, MessageItemBean rhs) {
                if((rhs.getDate() != null) && (lhs.getDate() != null)){
                    return rhs.getDate().compareTo(lhs.getDate());
                }
                if (lhs.getDate() == null && rhs.getDate() == null) {
                    return 0;
                }
                return lhs.getDate() == null ? 1 : -1;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt from the database on every resume rather than updated in place.
        mAdapter.setNewData(getLocalMsgData());
    }
}

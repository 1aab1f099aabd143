/*
 * Shows a list of system-style messages in a RecyclerView. The list holds one fixed item built
 * from string and image resources, dated with the current month and day. Rows use
 * MessageSystemAdapter, and its detail-click callback is registered with an empty body.
 */
package com.selmenix.herowang.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.MessageSystemAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgOrderActivity extends BaseActivity{
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    private MessageSystemAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_system);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.message_title);
        initReview();
    }

    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageSystemAdapter();
        recyclerView.setAdapter(mAdapter);
        // The data is set once when the views are set up, not reloaded on resume.
        mAdapter.setNewData(getFakeData());
        mAdapter.setMessageListListener(new MessageSystemAdapter.MessageListListener() {
            @Override
            public void onDetaileListener(int position) {
            }
        });
    }

    private List<MessageItemBean> getFakeData() {
        List<MessageItemBean> list = new ArrayList<>();
        // Formatted as "MM-dd", the same format the message list uses for its system rows.
        String date = DateUtil.getCurrentTime("MM-dd");
        MessageItemBean item = new MessageItemBean();
        item.setTitle(getString(R.string.customer_app));
        item.setAvaterRes(R.mipmap.app_icon);
        item.setDate(date);
        item.setContent(getString(R.string.customer_description));
        list.add(item);
        return list;
    }

}

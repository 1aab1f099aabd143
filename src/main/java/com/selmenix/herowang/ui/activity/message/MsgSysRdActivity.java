/*
 * Screen showing a system message list with one locally built entry: the app's name, icon, today's
 * date and description. No network or database is read; setupViews fills the adapter directly once
 * the layout is set.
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

public class MsgSysRdActivity extends BaseActivity {
    private MessageSystemAdapter mAdapter;
    @Bind(R.id.rv)
    RecyclerView recyclerView;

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

    /**
     * 初始化列表
     */
    private void initReview() {
        // Needs the bound recyclerView, so it runs only after view binding.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageSystemAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(getFakeData());

        mAdapter.setMessageListListener(new MessageSystemAdapter.MessageListListener() {
            @Override
            public void onDetaileListener(int position) {
            }
        });
    }

    /**
     * Returns a one-item list built from string and mipmap resources, so the row text follows the
     * app's current configuration.
     */
    private List<MessageItemBean> getFakeData() {
        List<MessageItemBean> list = new ArrayList<>();
        // The date is the current day formatted with the MM-dd pattern: a two-digit month, then
        // the day.
        String date = DateUtil.getCurrentTime("MM-dd");
        MessageItemBean messageItemBean = new MessageItemBean();
        messageItemBean.setTitle(getString(R.string.customer_app));
        messageItemBean.setAvaterRes(R.mipmap.app_icon);
        messageItemBean.setDate(date);
        messageItemBean.setContent(getString(R.string.customer_description));
        list.add(messageItemBean);

        return list;
    }

}

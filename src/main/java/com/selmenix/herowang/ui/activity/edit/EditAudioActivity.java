/*
 * Lists the user's audio items, fetched once through EditAudioPresenter, below a header that opens
 * AudioActivity to create a new one. Checkbox clicks keep a single item selected. The title's save
 * button sets the EDITEAUDIO flow flag and returns the selected item as the resourcePath result
 * with RESULT_OK. onSuccess reshapes each fetched entry into an EditContentBean for the adapter.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.EditContentBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.presenter.edit.EditAudioPresenter;
import com.selmenix.herowang.presenter.edit.EditAudioView;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.type.SingleCourseType;
import com.selmenix.herowang.ui.activity.audio.AudioActivity;
import com.selmenix.herowang.ui.adapter.EditVideoAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 编辑语音
 */

public class EditAudioActivity extends BaseActivity<EditAudioPresenter> implements EditAudioView {

    @Bind(R.id.edit_audio_rv)
    RecyclerView rv;

    private EditVideoAdapter mAdapter;

    /**
     * limit and marker go unchanged into the only fetch made here, asking for at most 10 items
     * from an empty marker.
     */
    private int limit = 10;//获取的数量

    private String marker = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_edit);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.audio_edit);
        initTitle();
        initReview();
    }

    private void initTitle() {
        setTitleRightText(getString(R.string.save), -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first selected item in list order is returned; with none selected, a toast
                // is shown and the screen stays open.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getItem(i).isSelected()) {
                        returnEditVedio(i);
                        return;
                    }
                }
                CommonToast.showToast(getString(R.string.no_select));
            }
        });
    }

    private void returnEditVedio(int i) {
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.EDITEAUDIO);
        Intent it = new Intent();
        it.putExtra("resourcePath", mAdapter.getItem(i));
        setResult(RESULT_OK, it);
        finish();
    }

    private void initReview() {
        // The header added below becomes the adapter's first position, which selecRefreshAdapter
        // allows for.
        mAdapter = new EditVideoAdapter(1);
        rv.setLayoutManager(new LinearLayoutManager(this));
        initHeadView();
        rv.setAdapter(mAdapter);
        getData();
        mAdapter.setOnItemClickLitener(new EditVideoAdapter.OnItemClickLitener() {
            @Override
            public void onCheckBoxListener(int posion, boolean isSelected) {
                selecRefreshAdapter(posion, isSelected);
            }
        });
    }

    /**
     * Clears every data item and then selects the clicked one, so exactly one stays selected.
     * Positions count the header: with the header and 3 items, getItemCount() is 4, the loop
     * clears items 0 to 2, and a click at position 2 selects item 1.
     */
    private void selecRefreshAdapter(int posion, boolean isSelected) {
        for (int i = 0; i < mAdapter.getItemCount() - 1; i++) {
            mAdapter.getItem(i).setSelected(false);
        }
        mAdapter.getItem(posion - 1).setSelected(true);
        mAdapter.notifyDataSetChanged();
    }

    private void getData() {
        // Requests the COURSEAUDIO type value with 0 as the second argument, and the results come
        // back through onSuccess.
        mPresenter.postSingleProData(SingleCourseType.COURSEAUDIO.getTypeValue(), 0, marker, limit);
    }

    private void initHeadView() {

        View view = LayoutInflater.from(this).inflate(R.layout.activity_video_edit_header, null);
        ImageView add_iv = (ImageView) view.findViewById(R.id.add_iv);
        TextView titleTv = (TextView) view.findViewById(R.id.vedio_title_tv);
        TextView tipsTv = (TextView) view.findViewById(R.id.tips_tv);
        tipsTv.setText("创建新的音频");
        titleTv.setText(getString(R.string.history_audio));

        add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AudioActivity is started without asking for a result, so a newly created audio
                // is not added to this list here.
                startActivity(new Intent(EditAudioActivity.this, AudioActivity.class));
            }
        });
        mAdapter.addHeaderView(view);
    }

    @Override
    protected EditAudioPresenter createPresenter() {
        return new EditAudioPresenter(this);
    }

    @Override
    public void onSuccess(SingleProManagerRes mycourseBean) {

        // Each entry's content is an untyped object, so it is written to JSON and read back to map
        // it onto EditContentBean. url, duration and size come from that content, while img and
        // the name come from the entry itself, and setNewData then replaces the whole list.
        List<EditContentBean> data = new ArrayList<>();
        for (int i = 0; i < mycourseBean.getResult().getList().size(); i++) {

            Object object = mycourseBean.getResult().getList().get(i).getContent();
            Gson gson = new Gson();
            String contenr = gson.toJson(object);
            EditContentBean bean = gson.fromJson(contenr, EditContentBean.class);
            EditContentBean bean1 = new EditContentBean();
            bean1.setUrl(bean.getUrl());
            bean1.setDuration(bean.getDuration());
            bean1.setSize(bean.getSize());
            bean1.setImg(mycourseBean.getResult().getList().get(i).getImg());
            bean1.setName(mycourseBean.getResult().getList().get(i).getTitle());
            data.add(bean1);
        }
        mAdapter.setNewData(data);
    }
}

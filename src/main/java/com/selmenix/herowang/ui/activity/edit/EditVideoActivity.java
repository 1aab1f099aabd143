/*
 * This screen lists the user's course videos and lets them pick one to return to the calling
 * screen. It builds the list, adds a header with a record button, and asks the presenter for the
 * videos. The presenter answers through onSuccess, which turns each result into an EditContentBean
 * and fills the adapter. Ticking a checkbox clears all other selections, so only one video stays
 * chosen. The Save button in the title bar looks for the selected item and returns its URL, unless
 * the URL contains Chinese characters.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.EditContentBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.presenter.edit.EditVedioPresenter;
import com.selmenix.herowang.presenter.edit.EditVedioView;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.type.SingleCourseType;
import com.selmenix.herowang.ui.activity.vedio.OneKeyRecordActivity;
import com.selmenix.herowang.ui.adapter.EditVideoAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditVideoActivity extends BaseActivity<EditVedioPresenter> implements EditVedioView {
    @Bind(R.id.edit_video_rv)
    RecyclerView rv;
    /**
     * Holds the header view plus the EditContentBean rows, and is also the source of the selection
     * flags that Save reads.
     */
    private EditVideoAdapter mAdapter;
    //返回的课程数量
    private  int limit=10;
    //标示取出位置
    private String marker="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.video_edit);
        initTitle();
        initReView();
    }


    /**
     * 初始化标题头部布局
     */
    private void initTitle() {
        setTitleRightText(getString(R.string.save), -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan stops at the first selected item, and the single-select handling keeps
                // it to one. If nothing is selected, the loop ends and the no-selection toast is
                // shown.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getItem(i).isSelected()

                            ) {
                        returnEditVedio(i);
                        return;
                    }
                }
                CommonToast.showToast(getString(R.string.no_select));

            }
        });
    }

    /**
     * 返回选中视频的地址
     */
    private void returnEditVedio(int i)
    {
        // The flow type is set before the URL check, so it is set even when the Chinese-character
        // check blocks the return.
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.EDITEVEDIO);
        Intent it=new Intent();
        // A URL with Chinese characters is refused and the screen stays open. Otherwise the URL
        // goes back under "resourcePath" with RESULT_OK.
        if(isContainChinese(mAdapter.getItem(i).getUrl())==true)
        {
            CommonToast.showToast("视频资源含有中文,请修改");
        }else
        {
            it.putExtra("resourcePath",mAdapter.getItem(i).getUrl());
            setResult(RESULT_OK,it);
            this.finish();

        }

    }
    // 判断一个字符串是否含有中文
    public static boolean isContainChinese(String str) {

        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);         if (m.find()) {
            return true;         }
        return false; 
    }

    private void initReView() {
        // The header must be added before setAdapter, and the fetch starts only once the adapter
        // is attached, so onSuccess always has an adapter to fill.
        mAdapter = new EditVideoAdapter(0);
        rv.setLayoutManager(new LinearLayoutManager(this));
        initHeadView();
        rv.setAdapter(mAdapter);
        getData();
        mAdapter.setOnItemClickLitener(new EditVideoAdapter.OnItemClickLitener() {
            @Override
            public void onCheckBoxListener(int posion,boolean b) {
                selecRefreshAdapter(posion,b);

            }
        });
    }

    //刷新设置单选功能
    private void selecRefreshAdapter(int posion, boolean b) {
        // Earlier selections are cleared before the new state is applied, which keeps the Save
        // scan down to a single chosen item. posion is reduced by one before indexing the data, in
        // line with the single header view added in initHeadView.
        for(int i=0;i<mAdapter.getItemCount()-1;i++)
        {
            mAdapter.getItem(i).setSelected(false);
        }

        mAdapter.getItem(posion-1).setSelected(b);
        mAdapter.notifyDataSetChanged();

    }


    private void initHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_video_edit_header, null);
        ImageView add_iv = (ImageView) view.findViewById(R.id.add_iv);
        add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditVideoActivity.this, OneKeyRecordActivity.class));
            }
        });
        mAdapter.addHeaderView(view);
    }


    private void getData() {
        // Uses the course-video type, the stored marker and limit for the request. The result
        // comes back asynchronously through onSuccess.
        mPresenter.postSingleProData(SingleCourseType.COURSEVIDEO.getTypeValue(),0,marker,limit);
    }

    @Override
    public void onSuccess(SingleProManagerRes uploadResp) {
        List<EditContentBean> uiList=new ArrayList<>();
        for(int i=0;i<uploadResp.getResult().getList().size();i++) {
            // content arrives as an untyped Object. Converting it to JSON and back through Gson
            // turns it into an EditContentBean, from which url, duration and size are copied. img
            // and name come from the list entry itself.
            Object object = uploadResp.getResult().getList().get(i).getContent();
            Gson gson = new Gson();
            String gsonStr = gson.toJson(object);

            EditContentBean contentBean = gson.fromJson(gsonStr, EditContentBean.class);
            EditContentBean uiContentBean = new EditContentBean();
            uiContentBean.setUrl(contentBean.getUrl());
            uiContentBean.setDuration(contentBean.getDuration());
            uiContentBean.setSize(contentBean.getSize());
            uiContentBean.setImg(uploadResp.getResult().getList().get(i).getImg());
            uiContentBean.setName(uploadResp.getResult().getList().get(i).getTitle());
            uiList.add(uiContentBean);
        }
        // The adapter's list is replaced with this page rather than added to.
        mAdapter.setNewData(uiList);

    }

    @Override
    protected  EditVedioPresenter createPresenter() {
        return new EditVedioPresenter(this);
    }
}

/*
 * Lets the user pick a local video from a four-column grid, with a bottom dialog that filters the
 * grid by album. setupViews lays out the views and starts a worker thread. That thread queries a
 * VideoProvider, groups the videos by album into the shared AllList map, and hands the full list
 * to mHandler on the main thread. The handler builds the grid adapter, the tap handling and the
 * album dialog, so the album controls do nothing until a load has found videos. A tap either
 * returns the path to the caller, when the intent carried keySelectVedio, or opens
 * CreateVedioActivity with the path, size and duration.
 */
package com.selmenix.herowang.ui.activity.vedio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.herowang.R;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ActivityListIns;
import com.selmenix.herowang.ui.activity.edit.EditCreateVedioActivity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DeviceInfoUtils;
import com.selmenix.herowang.utils.StatusBarHeightUtil;
import com.selmenix.herowang.utils.VedioUtil.adapter.Adapter;
import com.selmenix.herowang.utils.VedioUtil.adapter.SelectVideoActivity_BottomListDialogAdapter;
import com.selmenix.herowang.utils.VedioUtil.bean.Video;
import com.selmenix.herowang.utils.VedioUtil.dialog.BottomListDialog;
import com.selmenix.herowang.utils.VedioUtil.inteface.AbstructProvider;
import com.selmenix.herowang.utils.VedioUtil.provider.VideoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 选择视频
 */
public class SelectVideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private Adapter adapter;//适配器
    @SuppressWarnings("deprecation")
    private SwipeRefreshLayout swipeRefreshLayout;  //下拉刷新
    private boolean isEditVedio;
    private RelativeLayout actionbar;
    private TextView select_video;
    /**
     * Maps album name to its videos. Each loading thread rebuilds it, and the handler reads it to
     * build the album dialog; the full list sits under a key with a leading space.
     */
    private Map<String, List<Video>> AllList;
    private BottomListDialog bottomListDialog;
    private ImageView img_album_arrow;
    private OnItemClickListener itemClickListener;
    /**
     * Runs on the thread that created the activity. what 0 carries a non-empty video list; what 1
     * means nothing was found and only stops the spinner.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //视频加载完成
                    stopRefreshing(swipeRefreshLayout);
                    // A new adapter on each load shows the full list again, dropping any album
                    // filter chosen before.
                    adapter = new Adapter(R.layout.adapter_select_video_item, (List<Video>) msg.obj);
                    mRecyclerView.setAdapter(adapter);
                    // Removing the old listener keeps pull-to-refresh from stacking one touch
                    // listener per load, which would handle each tap several times.
                    if (itemClickListener != null) mRecyclerView.removeOnItemTouchListener(itemClickListener);
                    mRecyclerView.addOnItemTouchListener(itemClickListener = new OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // A zero or negative duration marks a file that can't be used, so the
                            // tap is refused with a toast.
                            if (((Video) adapter.getItem(position)).getDuration() <= 0) {
                                CommonToast.showToast("资源损坏,请重新选择");
                                return;
                            }
                            if (isEditVedio) {
                                //编辑界面点进选择视频
                                Intent it = new Intent(SelectVideoActivity.this, EditCreateVedioActivity.class);
                                // The path goes back to the caller under the same key the caller
                                // used to ask for a pick.
                                it.putExtra("keySelectVedio", ((Video) adapter.getData().get(position)).getPath());
                                setResult(RESULT_OK, it);
                                finish();
                            } else {
                                jumpEditVideo(position);
                            }
                        }
                    });
                    final SelectVideoActivity_BottomListDialogAdapter bottomListDialogAdapter = new SelectVideoActivity_BottomListDialogAdapter(SelectVideoActivity.this, (Map<String, List<Video>>) (AllList));
                    // The dialog height fills the screen below the status bar and action bar, e.g.
                    // 1920 - 144 - 72 = 1704 pixels. actionbar must already be laid out here, or
                    // its height reads 0.
                    bottomListDialog = new BottomListDialog
                            .Builder(SelectVideoActivity.this, bottomListDialogAdapter, DeviceInfoUtils.getScreenHeight(SelectVideoActivity.this) -
                            actionbar.getHeight() -
                            StatusBarHeightUtil.getStatusBarHeight(SelectVideoActivity.this))
                            .setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                                @Override
                                public void onClick(Dialog dialog, int which) {
                                    dialog.dismiss();
                                    // which is used as an index into the key order of the map the
                                    // dialog adapter returns, so the dialog's rows must follow
                                    // that map's iteration order.
                                    String album = (String) bottomListDialogAdapter.getAllList().keySet().toArray()[which];
                                    adapter.setNewData(bottomListDialogAdapter.getAllList().get(album));
                                    select_video.setText(album);
                                    // Clears the arrow state that was set when the dialog opened.
                                    img_album_arrow.setSelected(false);

                                }
                            })
                            .create();
                    break;
                case 1:
                    stopRefreshing(swipeRefreshLayout);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
    }

    private void initView() {
        setNoTitle();
        // Edit mode means the caller passed a non-empty keySelectVedio extra; it decides what a
        // tap on a video does.
        isEditVedio = !TextUtils.isEmpty(getIntent().getStringExtra("keySelectVedio"));
        actionbar = findViewById(R.id.actionbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.Gray, R.color.Gray, R.color.Gray, R.color.Gray);
        // The spinner shows while the first load runs, and the handler turns it off on both
        // outcomes.
        startRefreshing(swipeRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        View title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        findViewById(R.id.select_video).setOnClickListener(this);
        findViewById(R.id.img_album_arrow).setOnClickListener(this);
        img_album_arrow = findViewById(R.id.img_album_arrow);
        select_video = findViewById(R.id.select_video);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.select_video:
            case R.id.img_album_arrow:
                //开始浏览文件夹
                if (bottomListDialog!=null){
                    bottomListDialog.show();
                    img_album_arrow.setSelected(true);
                }
                break;
        }

    }

    /**
     * Sets the flow to edit mode and hands the chosen path back as resourcePath before closing.
     */
    private void returnEditVedio(int position) {
        String resourcePath = adapter.getData().get(position).getPath();
        //更改本地流程type
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.EDITEVEDIO);

        Intent it = new Intent();
        it.putExtra("resourcePath", resourcePath);
        setResult(RESULT_OK, it);
        finish();
    }

    private void jumpEditVideo(int position) {
        Log.i("vedioPath", adapter.getData().get(position).getPath());
        String resourcePath = adapter.getData().get(position).getPath();
        Long duration = adapter.getData().get(position).getDuration();
        Long size = adapter.getData().get(position).getSize();
        //更改本地流程type
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.CREATVEDIO);
        //跳转到编辑页面
        Intent it = new Intent(SelectVideoActivity.this, CreateVedioActivity.class);
        it.putExtra("resourcePath", resourcePath);
        it.putExtra("resourceSize", size);
        it.putExtra("resourceDuration", duration);
        startActivity(it);
        // Unlike the edit-mode branch, this activity does not finish here: it stays open beneath
        // the editor and is registered with ActivityListIns.
        ActivityListIns.getInstance().addActivity(SelectVideoActivity.this);
    }

    @Override
    protected void setupViews() {
        // initView must run first, because the load thread's message uses swipeRefreshLayout,
        // mRecyclerView and actionbar, which initView assigns.
        initView();
        initData();
    }

    private void initData() {
        new initVideosThread().start();
    }


    @Override
    public void onRefresh() {
        // Each pull starts a fresh thread that rebuilds AllList and the adapter from scratch.
        new initVideosThread().start();
    }

    protected void startRefreshing(final SwipeRefreshLayout swipeRefreshLayout) {
        // Posting defers the change to the view's message queue, so it takes effect once the view
        // is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    protected void stopRefreshing(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Only clears the spinner when it is showing.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    class initVideosThread extends Thread {
        @Override
        public void run() {
            super.run();
            //查找视频，完成后通知更新UI界面
            AbstructProvider provider = new VideoProvider(SelectVideoActivity.this);
            List<Video> list = (List<Video>) provider.getList();
            List<Video> allList = new ArrayList<>();
            //初始化文件夹
            AllList = new HashMap<>();
            // This key holds the complete list, and the loop then adds per-album lists beside it.
            AllList.put(" 所有视频", list);
            for (Video video : list) {
                String album = video.getAlbum();
                // Videos with an empty album go under Camera. For example, albums A, empty and A
                // give A with two videos, Camera with one, and the full-list key with three.
                String key = TextUtils.isEmpty(album) ? "Camera" : album;
                if (AllList.containsKey(key)) {
                    AllList.get(key).add(video);
                } else {
                    List<Video> templist = new ArrayList<>();
                    templist.add(video);
                    AllList.put(key, templist);
                }
            }
            // Both outcomes post a message, so the spinner always stops.
            if (list != null && list.size() != 0) {
                Message message = new Message();
                message.what = 0;
                message.obj = list;
                mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }
    }

}

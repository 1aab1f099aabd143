/*
 * Plays audio chapters through one shared MediaPlayer and keeps a resume position, in seconds, per
 * chapter id. addOrPause finds or creates the ListenPlayBean record for a chapter, then
 * seeKToPlayOrPause either prepares the chapter's resource on a worker thread or pauses.
 * Preparation posts message 1 to mHandler, and playData then starts playback at the saved second.
 * saveOldData writes the player position back into the record, getPlayPro exposes every record for
 * the UI, and the end of a track is reported through the registered SingleAudioCallback.
 */
package com.selmenix.herowang.ui.module;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.selmenix.herowang.bean.media.ChapterBean;
import com.selmenix.herowang.bean.media.ChapterPartsBean;
import com.selmenix.herowang.bean.media.ListenListBean;
import com.selmenix.herowang.bean.media.ListenPlayBean;
import com.selmenix.herowang.bean.media.MeCenterConvertLAskData;
import com.selmenix.herowang.bean.media.MediaPlayerBean;
import com.selmenix.herowang.bean.media.ResourceBean;

import java.util.ArrayList;
import java.util.List;

public class ListenMediaIns {
    private static ListenMediaIns instance;
    /**
     * Holds one record per chapter id ever passed to addOrPause; no record is removed. Each stored
     * progress is in seconds.
     */
    private List<ListenPlayBean> listenPlays = new ArrayList<>();
    private MediaPlayerBean mediaBean = new MediaPlayerBean();
    private ChapterBean musicPlayBean;
    /**
     * The second to seek to when the next playback starts. It is reset to 0 on each addOrPause and
     * multiplied by 1000 in playData.
     */
    private int currentProgress;
    private ChapterBean chapterBeanTemp = new ChapterBean();
    private Context context;
    private List<ListenPlayBean> continuePlay = new ArrayList<>();
    /**
     * Written on the caller's thread and read when message 1 is handled. volatile keeps the latest
     * value visible across threads.
     */
    private volatile boolean pendingPlay;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this singleton, so the
     * first getInstance call must come from a thread that has a looper.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 is sent only after localMediaFlush has finished on the worker thread.
                case 1:
                    playData();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public static ListenMediaIns getInstance() {
        if (instance == null) instance = new ListenMediaIns();
        return instance;
    }

    /**
     * 获取点击的数据
     */
    public ChapterBean getMusicPlayBean() {
        return musicPlayBean;
    }

    /**
     * 添加或者重新开始播放
     */
    public void addOrPause(boolean isPlay, ChapterBean chapterBean, Context context) {
        // Cleared first so that a chapter without a saved record starts from second 0.
        this.currentProgress = 0;
        boolean isHas = false;
        for (int i = 0; i < listenPlays.size(); i++) {
            // Records match on the chapter id string. The matching record supplies the saved
            // resume second before playback is requested.
            if (listenPlays.get(i).getPlayId().equals(chapterBean.getId())) {
                chapterBeanTemp.setId(chapterBean.getId());
                currentProgress = listenPlays.get(i).getCurrentPro();
                isHas = true;
                seeKToPlayOrPause(isPlay, context, chapterBean);
                break;
            }
        }
        if (!isHas) {
            // The first time a chapter is seen, a new record is created for its id and playback
            // begins at 0.
            listenPlays.add(getNewPlayData(chapterBean));
            seeKToPlayOrPause(isPlay, context, chapterBean);
        }
    }

    /**
     * 获取一份新的数据
     */
    private ListenPlayBean getNewPlayData(ChapterBean chapterBean) {
        ListenPlayBean bean = new ListenPlayBean();
        bean.setPlayId(chapterBean.getId());
        return bean;
    }

    /**
     * 返回ui需要的信息
     */
    private ListenPlayBean converUiPlay(ChapterBean chapterBean) {
        int currentPlay = mediaBean.getMediaPlayer().getCurrentPosition();
        int dutation = 0;
        // The total length is the sum of the resource durations of all parts.
        for (int i = 0; i < chapterBean.getParts().size(); i++) {
            dutation = dutation +
                    chapterBean.getParts().get(i).getResource().getDuration();
        }

        // 需要播放的时间
        int currentPro = currentPlay / dutation;
        ListenPlayBean listenPlayBean = new ListenPlayBean();
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setDuration(dutation);
        listenPlayBean.setResourceBean(resourceBean);
        listenPlayBean.setPlayId(chapterBean.getId());
        listenPlayBean.setCurrentPro(currentPro);
        return listenPlayBean;
    }

    /**
     * 播放或者暂停
     */
    private void seeKToPlayOrPause(boolean isPlay, Context context, ChapterBean chapterBean) {
        // Preparing the source runs on a worker thread; start and seek are posted back through
        // mHandler once it is ready. Pausing cancels a pending start, and otherwise does nothing
        // when no player exists or it is not playing.
        if (isPlay) {
            // Set before the thread starts, so that a pause arriving during preparation can clear
            // it in time.
            pendingPlay = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // bean赋值
                    mediaBean.setResourceBean(getResourceBean(chapterBean.getParts()));
                    // The chapter id must be a decimal integer string, or parseInt throws
                    // NumberFormatException on the worker thread.
                    mediaBean.setId(Integer.parseInt(chapterBean.getId()));
                    localMediaFlush(context);

                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            });
            thread.start();
        } else {
            // 停留在当前位置
            pendingPlay = false;
            if (mediaBean.getMediaPlayer() == null) return;
            if (!mediaBean.getMediaPlayer().isPlaying()) return;
            mediaBean.getMediaPlayer().pause();
        }
    }


    /**
     * 获取当前问题内容信息
     */
    private ResourceBean getResourceBean(List<ChapterPartsBean.ResultBean.PartBean> parts) {
        ResourceBean resourceBean = new ResourceBean();
        // Each pass overwrites the same fields, so for parts A, B, C the bean carries only C's
        // duration, url and size.
        for (int i = 0; i < parts.size(); i++) {
            resourceBean.setDuration(parts.get(i).getResource().getDuration());
            resourceBean.setUrl(parts.get(i).getResource().getUrl());
            resourceBean.setSize(parts.get(i).getResource().getSize());
        }
        return resourceBean;
    }

    /**
     * 存在播放或需要点击
     */
    private void localMediaFlush(Context context) {
        MediaPlayer mediaPlayer = null;
        // IO操作
        mediaPlayer = MeCenterConvertLAskData.initMediaPlayUrl(mediaBean.getMediaPlayer(),
                mediaBean.getResourceBean().getUrl(), context);
        mediaBean.setFinish(true);
        mediaBean.setCurrenProgress(0);
        // The total is taken from the single resource's duration, and the progress restarts at 0.
        mediaBean.setTotal(mediaBean.getResourceBean().getDuration());
        mediaBean.setMediaPlayer(mediaPlayer);
    }

    /**
     * 播放数据
     */
    private void playData() {
        // Skips the start when a pause came in after preparation was requested.
        if (!pendingPlay) return;
        mediaBean.getMediaPlayer().start();
        // currentProgress is in seconds, so a saved 42 becomes seekTo(42000) milliseconds.
        mediaBean.getMediaPlayer().seekTo(currentProgress * 1000);
        // Registers the completion listener on the player that was just started.
        complete();
    }

    /**
     * 保存之前播放的数据
     */
    public void saveOldData(String id) {
        // Only the record whose id matches is updated. If the player is paused or absent, the
        // record drops back to 0, so a resume point survives only when it is saved during
        // playback.
        for (int i = 0; i < listenPlays.size(); i++) {
            if (id.equals(listenPlays.get(i).getPlayId())) {
                if (mediaBean.getMediaPlayer() != null && mediaBean.getMediaPlayer().isPlaying()) {
                    int progress = mediaBean.getMediaPlayer().getCurrentPosition();
                    // Converts milliseconds to whole seconds; for example, 83500 ms is saved as
                    // 83.
                    listenPlays.get(i).setCurrentPro(progress / 1000);
                } else {
                 listenPlays.get(i).setCurrentPro(0);
                }
            }
        }
    }

    /**
     * 判断是否在播放
     */
    public int judgeIsPlaying() {
        // Returns the numeric chapter id only while audio is actually playing, and -1 otherwise.
        int id = -1;
        if (mediaBean.getMediaPlayer() == null) return -1;
        if (mediaBean.getMediaPlayer().isPlaying()) return mediaBean.getId();
        return id;
    }

    /**
     * 返回实时进度
     */
    public List<ListenListBean> getPlayPro() {
        List<ListenListBean> uiList = new ArrayList<>();
        for (int i = 0; i < listenPlays.size(); i++) {
            ListenListBean listBean = new ListenListBean();
            // Play ids are parsed back to int, while progress is handed to the UI as text.
            listBean.setId(Integer.parseInt(listenPlays.get(i).getPlayId()));
            listBean.setCurrentPro(listenPlays.get(i).getCurrentPro() + "");
            uiList.add(listBean);
        }
        return uiList;
    }

    public void complete() {
        mediaBean.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A callback must be set through setIngleCallBack before a track ends, because it
                // is called without a null check.
                singleAudioCallback.stausCallback();
            }
        });
    }

    public interface SingleAudioCallback {
        public void stausCallback();
    }

    private SingleAudioCallback singleAudioCallback;

    public void setIngleCallBack(SingleAudioCallback callBack) {
        this.singleAudioCallback = callBack;
    }
}

package com.selmenix.herowang.audio_helper.util.cutAudio;

import android.support.annotation.NonNull;

/**
 * In AudioCut both cut methods return at once and report only through the callback registered with
 * addCallBack.
 */
public interface IAudioCut {

    /**
     * @param mCallback 切割音乐的回调
     */
    void addCallBack(@NonNull AudioCut.cutAudioCallBack mCallback);

    /**
     * @param InputPath
     * @param OutPutPath
     * @param mTimeLeft  左边度上的时间
     * @param mTimeRight 最右边时间
     * @param duration   总时间
     */
    void start(String InputPath, String OutPutPath, int mTimeLeft, int mTimeRight, int duration);

    /**
     * 结尾切除
     *
     * @param InputPath
     * @param OutPutPath
     * @param mTimeLeft  切除结束时间
     * @param duration   片段时间
     */
    void endingCut(String InputPath, String OutPutPath, int mTimeLeft, int duration);

}

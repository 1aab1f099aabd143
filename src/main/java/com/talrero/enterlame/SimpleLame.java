/*
 * Exposes a native MP3 encoder through static methods, loading its native library when the class
 * is first initialised. Callers are expected to init once, encode buffers repeatedly, flush the
 * remaining output and then close.
 */
package com.talrero.enterlame;

public class SimpleLame {
    static {
        System.loadLibrary("lamemp3");
    }

    //初始化LAME
    public static void init(int inSampleRate,int outChannel,int outSampleRate,int outBitrate){
        // Falls back to quality 7 when no quality is given.
        init(inSampleRate, outChannel, outSampleRate, outBitrate, 7);
    }
    /**
     * 初始化LAME
     * 1. 输入采样率
     * 2. 输出声道数
     * 3. 输出采样率
     * 4. 输出比特率
     * 5. 质量
     */
    public static native void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality);

    // 开始转换
    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    // 转换结束后的收尾工作
    public static native int flush(byte[] mp3buf);

    // 关闭LAME
    public static native void close();
}

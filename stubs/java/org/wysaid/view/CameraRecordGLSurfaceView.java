/*
 * Stand-in for wysaid android-gpuimage-plus CameraRecordGLSurfaceView (org.wysaid, not served; the
 * real one encodes the filtered camera picture and the microphone through native FFmpeg code).
 * Recording here writes a real, playable MP4 at the given path when it ends: one H.264 video track,
 * 64x96, 10 frames a second, plain dark grey, as long as the recording lasted (at least half a
 * second), and no sound. It is built with isoparser, so it can be read back with
 * MovieCreator/AppendTrack (merging two takes), MediaPlayer or MediaMetadataRetriever.
 * Written from this project's callers (ui/view/RecordVedioView: startRecording, endRecording,
 * isRecording, release, and the two callbacks).
 */
package org.wysaid.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {
    private static final String TAG = "CameraRecordGLSurface";
    private static final int FRAME_MS = 100;
    private static final int MIN_FRAMES = 5;

    /*
     * H.264 baseline NAL units of a flat dark grey 64x96 picture, made once with Debian's ffmpeg and
     * libx264 (intra only). Two IDR pictures that differ only in idr_pic_id are alternated, since
     * consecutive IDR pictures must not share one; an access unit delimiter starts each picture.
     */
    private static final byte[] START_CODE = {0, 0, 0, 1};
    private static final byte[] SPS = hex("6742c00adc436c0440000003004000000503c489e0");
    private static final byte[] PPS = hex("68ce0f2c80");
    private static final byte[] AUD = hex("0910");
    private static final byte[][] IDR = {
            hex("65888404bc98a0002f872727275d75d75d75d75d75d75d75d75d75d780"),
            hex("658882017f2628000f09c9c9c9d75d75d75d75d75d75d75d75d75d75e0")};

    private String recordingPath;
    private long startedAt;

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface StartRecordingCallback {
        void startRecordingOver(boolean success);
    }

    public interface EndRecordingCallback {
        void endRecordingOK();
    }

    /** Starts a recording into mp4Path; fails if one is running or the file can't be created. */
    public void startRecording(String mp4Path, StartRecordingCallback callback) {
        boolean ok = false;
        if (recordingPath == null && mp4Path != null) {
            try {
                new FileOutputStream(mp4Path).close();
                recordingPath = mp4Path;
                startedAt = SystemClock.elapsedRealtime();
                ok = true;
            } catch (IOException e) {
                Log.e(TAG, "cannot create " + mp4Path, e);
            }
        }
        if (callback != null) {
            callback.startRecordingOver(ok);
        }
    }

    /** Ends the running recording, writing its MP4 file; the callback is told even if none ran. */
    public void endRecording(EndRecordingCallback callback) {
        finishRecording();
        if (callback != null) {
            callback.endRecordingOK();
        }
    }

    public boolean isRecording() {
        return recordingPath != null;
    }

    @Override
    public void release(ReleaseOKCallback callback) {
        finishRecording();
        super.release(callback);
    }

    private void finishRecording() {
        if (recordingPath == null) {
            return;
        }
        String path = recordingPath;
        recordingPath = null;
        long frames = Math.max(MIN_FRAMES, (SystemClock.elapsedRealtime() - startedAt) / FRAME_MS);
        try {
            writeMp4(path, (int) frames);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + path, e);
            new File(path).delete();
        }
    }

    private static void writeMp4(String path, int frames) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeNal(stream, SPS);
        writeNal(stream, PPS);
        for (int i = 0; i < frames; i++) {
            writeNal(stream, AUD);
            writeNal(stream, IDR[i % 2]);
        }
        // Time scale 1000 with 100 ticks a frame: every take has the same time scale, so takes
        // can be appended to each other.
        H264TrackImpl track = new H264TrackImpl(new MemoryDataSourceImpl(stream.toByteArray()), "eng", 1000, FRAME_MS);
        Movie movie = new Movie();
        movie.addTrack(track);
        Container container = new DefaultMp4Builder().build(movie);
        FileOutputStream out = new FileOutputStream(path);
        try {
            container.writeContainer(out.getChannel());
        } finally {
            out.close();
        }
    }

    private static void writeNal(ByteArrayOutputStream stream, byte[] nal) {
        stream.write(START_CODE, 0, START_CODE.length);
        stream.write(nal, 0, nal.length);
    }

    private static byte[] hex(String s) {
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

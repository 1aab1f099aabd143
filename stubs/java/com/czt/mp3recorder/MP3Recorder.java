/*
 * Stand-in for MP3Recorder (czt, not served; the real one records the microphone through a native LAME
 * encoder). It records silence: stop() writes valid MPEG-1 Layer III frames (48 kHz, mono, 32 kbit/s,
 * 24 ms each) covering the time since start(), so the file can be played, measured and merged.
 * Written from this project's callers.
 */
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private static final int FRAME_BYTES = 96;
    private static final int FRAME_MS = 24;
    private static final int MIN_FRAMES = 4;

    private final File file;
    private FileOutputStream out;
    private long startedAt;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (out != null) {
            return;
        }
        out = new FileOutputStream(file);
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (out == null) {
            return;
        }
        long frames = Math.max(MIN_FRAMES, (SystemClock.elapsedRealtime() - startedAt) / FRAME_MS);
        byte[] frame = new byte[FRAME_BYTES];
        // Header: sync, MPEG-1, Layer III, no CRC | 32 kbit/s, 48 kHz, no padding | mono. Side info and
        // main data all zero = a frame of silence.
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x14;
        frame[3] = (byte) 0xC0;
        try {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }

    public boolean isRecording() {
        return out != null;
    }
}

package com.selmenix.herowang.ui.activity.audio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Cuts a recorded MP3 to a chosen part. Reads the "AudioBundle" extra (FilePath, VoiceValums,
 * CurrentTime) and, on confirm, writes the kept MPEG audio frames to a new file beside the
 * original and returns RESULT_OK with an "AudioBundle" of FilePath (the new file), VoiceValums
 * (the amplitudes of the kept part, an ArrayList) and keyDuration (whole seconds, at least 1).
 * The original file is left in place. Cuts fall on frame boundaries.
 */
public class AnimalCutAudioActivity extends BaseActivity {
    private static final String TAG = "AnimalCutAudio";
    /** The kept part is at least this long, unless the recording is shorter. */
    private static final double MIN_SECONDS = 1.0;

    private TextView startTv, endTv, lengthTv;
    private SeekBar startSb, endSb;
    private Mp3Frames frames;
    private String filePath;
    private List<?> valums;
    private int minFrames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_cut);
    }

    @Override
    protected void setupViews() {
        setTitle(getString(R.string.audio_cut_title));
        Bundle bundle = getIntent().getBundleExtra("AudioBundle");
        if (bundle != null) {
            filePath = bundle.getString("FilePath");
            Serializable list = bundle.getSerializable("VoiceValums");
            valums = list instanceof List ? (List<?>) list : null;
        }
        frames = filePath == null ? null : Mp3Frames.read(new File(filePath));
        if (frames == null || frames.count == 0) {
            CommonToast.showToast(getString(R.string.audio_cut_unreadable));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        minFrames = Math.min(frames.count, (int) Math.ceil(MIN_SECONDS / frames.frameSeconds));

        TextView totalTv = (TextView) findViewById(R.id.audio_cut_total_tv);
        startTv = (TextView) findViewById(R.id.audio_cut_start_tv);
        endTv = (TextView) findViewById(R.id.audio_cut_end_tv);
        lengthTv = (TextView) findViewById(R.id.audio_cut_length_tv);
        startSb = (SeekBar) findViewById(R.id.audio_cut_start_sb);
        endSb = (SeekBar) findViewById(R.id.audio_cut_end_sb);
        Button confirmBtn = (Button) findViewById(R.id.audio_cut_confirm_btn);

        totalTv.setText(getString(R.string.audio_cut_total, formatTime(frames.count * frames.frameSeconds)));
        startSb.setMax(frames.count);
        endSb.setMax(frames.count);
        startSb.setProgress(0);
        endSb.setProgress(frames.count);
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                keepRange(seekBar == startSb);
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startSb.setOnSeekBarChangeListener(rangeListener);
        endSb.setOnSeekBarChangeListener(rangeListener);
        showRange();

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut();
            }
        });
    }

    /** Keeps start + minFrames <= end by holding back the bar that was moved. */
    private void keepRange(boolean startMoved) {
        if (endSb.getProgress() - startSb.getProgress() >= minFrames) {
            return;
        }
        if (startMoved) {
            startSb.setProgress(Math.max(0, endSb.getProgress() - minFrames));
            if (endSb.getProgress() - startSb.getProgress() < minFrames) {
                endSb.setProgress(startSb.getProgress() + minFrames);
            }
        } else {
            endSb.setProgress(Math.min(frames.count, startSb.getProgress() + minFrames));
            if (endSb.getProgress() - startSb.getProgress() < minFrames) {
                startSb.setProgress(endSb.getProgress() - minFrames);
            }
        }
    }

    private void showRange() {
        int start = startSb.getProgress();
        int end = endSb.getProgress();
        startTv.setText(getString(R.string.audio_cut_start, formatTime(start * frames.frameSeconds)));
        endTv.setText(getString(R.string.audio_cut_end, formatTime(end * frames.frameSeconds)));
        lengthTv.setText(getString(R.string.audio_cut_length, formatTime((end - start) * frames.frameSeconds)));
    }

    private void cut() {
        int start = startSb.getProgress();
        int end = endSb.getProgress();
        String name = new File(filePath).getName().replaceFirst("(?i)\\.mp3$", "");
        File out = new File(new File(filePath).getParentFile(), name + "_cut" + System.currentTimeMillis() + ".mp3");
        try {
            frames.write(start, end, out);
        } catch (IOException e) {
            Log.e(TAG, "cut failed", e);
            out.delete();
            CommonToast.showToast(getString(R.string.audio_cut_failed));
            return;
        }

        ArrayList<Double> keptValums = new ArrayList<>();
        if (valums != null && !valums.isEmpty()) {
            int from = (int) Math.round((double) valums.size() * start / frames.count);
            int to = (int) Math.round((double) valums.size() * end / frames.count);
            for (Object value : valums.subList(from, Math.max(from, to))) {
                if (value instanceof Number) {
                    keptValums.add(((Number) value).doubleValue());
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("FilePath", out.getAbsolutePath());
        bundle.putSerializable("VoiceValums", keptValums);
        bundle.putInt("keyDuration", Math.max(1, (int) Math.round((end - start) * frames.frameSeconds)));
        Intent data = new Intent();
        data.putExtra("AudioBundle", bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    private static String formatTime(double seconds) {
        long tenths = Math.round(seconds * 10);
        int minutes = (int) (tenths / 600);
        return String.format(Locale.US, "%02d:%04.1f", minutes, (tenths - minutes * 600L) / 10.0);
    }

    /**
     * The MPEG audio frames of a file: an ID3v2 tag at the start, a Xing/Info/VBRI header frame
     * and an ID3v1 tag at the end are skipped, bytes that are not a frame are stepped over, and
     * every frame must match the first one's version, layer and sample rate.
     */
    private static class Mp3Frames {
        private static final int[][] BITRATES = {
                {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448}, // MPEG-1 layer I
                {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},    // MPEG-1 layer II
                {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},     // MPEG-1 layer III
                {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},    // MPEG-2/2.5 layer I
                {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};        // MPEG-2/2.5 layer II, III
        private static final int[] SAMPLE_RATES = {44100, 48000, 32000};
        /** Header bits of sync word, version, layer and sample rate. */
        private static final int STREAM_BITS = 0xFFFE0C00;

        private final File file;
        private long[] offsets = new long[256];
        private int[] lengths = new int[256];
        private int count;
        private double frameSeconds;

        private Mp3Frames(File file) {
            this.file = file;
        }

        /** Null if the file can't be read. */
        static Mp3Frames read(File file) {
            Mp3Frames frames = new Mp3Frames(file);
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    FileChannel channel = in.getChannel();
                    frames.scan(channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()));
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "cannot read " + file, e);
                return null;
            }
            return frames;
        }

        private void scan(MappedByteBuffer data) {
            int size = data.limit();
            int pos = 0;
            if (size >= 10 && data.get(0) == 'I' && data.get(1) == 'D' && data.get(2) == '3') {
                int tagSize = ((data.get(6) & 0x7F) << 21) | ((data.get(7) & 0x7F) << 14)
                        | ((data.get(8) & 0x7F) << 7) | (data.get(9) & 0x7F);
                pos = 10 + tagSize + ((data.get(5) & 0x10) != 0 ? 10 : 0);
            }
            int firstHeader = -1;
            while (pos + 4 <= size) {
                if (size - pos == 128 && tagAt(data, pos, "TAG")) {
                    break;
                }
                int header = data.getInt(pos);
                int length = frameLength(header);
                // Version, layer and sample rate must stay those of the first frame, which is only
                // taken when a matching frame (or the end of the file) follows it.
                if (length <= 0 || pos + length > size
                        || (firstHeader != -1 && !sameStream(header, firstHeader))
                        || (firstHeader == -1 && !followedByFrame(data, pos + length, header))) {
                    pos++;
                    continue;
                }
                if (firstHeader == -1) {
                    firstHeader = header;
                    frameSeconds = (double) samplesPerFrame(header) / sampleRate(header);
                    if (isInfoFrame(data, pos, header)) {
                        pos += length;
                        continue;
                    }
                }
                add(pos, length);
                pos += length;
            }
        }

        private static boolean sameStream(int header, int other) {
            return (header & STREAM_BITS) == (other & STREAM_BITS);
        }

        private static boolean followedByFrame(MappedByteBuffer data, int next, int header) {
            if (next + 4 > data.limit() || (data.limit() - next == 128 && tagAt(data, next, "TAG"))) {
                return true;
            }
            int nextHeader = data.getInt(next);
            return frameLength(nextHeader) > 0 && sameStream(nextHeader, header);
        }

        private void add(long offset, int length) {
            if (count == offsets.length) {
                offsets = Arrays.copyOf(offsets, count * 2);
                lengths = Arrays.copyOf(lengths, count * 2);
            }
            offsets[count] = offset;
            lengths[count] = length;
            count++;
        }

        /** Writes frames [start, end) to out. */
        void write(int start, int end, File out) throws IOException {
            FileInputStream in = new FileInputStream(file);
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(out);
                FileChannel src = in.getChannel();
                FileChannel dst = os.getChannel();
                int i = start;
                while (i < end) {
                    // Copies each run of adjacent frames in one go.
                    long from = offsets[i];
                    long to = offsets[i] + lengths[i];
                    i++;
                    while (i < end && offsets[i] == to) {
                        to += lengths[i];
                        i++;
                    }
                    long done = 0;
                    while (done < to - from) {
                        done += src.transferTo(from + done, to - from - done, dst);
                    }
                }
            } finally {
                in.close();
                if (os != null) {
                    os.close();
                }
            }
        }

        private static int version(int header) {
            return (header >>> 19) & 3; // 0 MPEG-2.5, 1 reserved, 2 MPEG-2, 3 MPEG-1
        }

        private static int layer(int header) {
            return 4 - ((header >>> 17) & 3); // 1, 2, 3; 4 is reserved
        }

        private static int sampleRate(int header) {
            int rate = SAMPLE_RATES[(header >>> 10) & 3];
            int version = version(header);
            return version == 3 ? rate : version == 2 ? rate / 2 : rate / 4;
        }

        private static int samplesPerFrame(int header) {
            int layer = layer(header);
            if (layer == 1) {
                return 384;
            }
            return layer == 3 && version(header) != 3 ? 576 : 1152;
        }

        /** Frame length in bytes, or 0 if the header is not a usable frame header. */
        private static int frameLength(int header) {
            if ((header & 0xFFE00000) != 0xFFE00000) {
                return 0;
            }
            int version = version(header);
            int layer = layer(header);
            int bitrateIndex = (header >>> 12) & 0xF;
            if (version == 1 || layer == 4 || bitrateIndex == 0 || bitrateIndex == 15 || ((header >>> 10) & 3) == 3) {
                return 0;
            }
            int table = version == 3 ? layer - 1 : layer == 1 ? 3 : 4;
            int bitrate = BITRATES[table][bitrateIndex - 1] * 1000;
            int padding = (header >>> 9) & 1;
            if (layer == 1) {
                return (12 * bitrate / sampleRate(header) + padding) * 4;
            }
            return samplesPerFrame(header) / 8 * bitrate / sampleRate(header) + padding;
        }

        /** A layer III frame carrying a Xing/Info or VBRI header instead of sound. */
        private static boolean isInfoFrame(MappedByteBuffer data, int pos, int header) {
            if (layer(header) != 3) {
                return false;
            }
            boolean mono = ((header >>> 6) & 3) == 3;
            int sideInfo = version(header) == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
            int crc = (header & 0x10000) == 0 ? 2 : 0;
            return tagAt(data, pos + 4 + crc + sideInfo, "Xing") || tagAt(data, pos + 4 + crc + sideInfo, "Info")
                    || tagAt(data, pos + 36, "VBRI");
        }

        private static boolean tagAt(MappedByteBuffer data, int pos, String tag) {
            if (pos + tag.length() > data.limit()) {
                return false;
            }
            for (int i = 0; i < tag.length(); i++) {
                if (data.get(pos + i) != tag.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }
}

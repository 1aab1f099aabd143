package com.selmenix.herowang.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Joins two MP3 recordings into one file. MPEG audio frames simply follow one another, so the
 * frames of the second file are appended to those of the first; ID3 tags and the Xing/Info/VBRI
 * header frame of each part are left out, because they describe one part only.
 */
public class Mp3Merge {

    private static final int[] BITRATES_V1_L3 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] BITRATES_V2_L3 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000, 0};

    /**
     * Writes first + second into a new file named name + the current millis + ".mp3", next to the
     * first file, deletes the two parts and returns the new path.
     */
    public static String mergeMp3(String firstPath, String secondPath, String name) throws IOException {
        File first = new File(firstPath);
        File second = new File(secondPath);
        File merged = new File(first.getAbsoluteFile().getParentFile(), name + System.currentTimeMillis() + ".mp3");
        OutputStream out = new FileOutputStream(merged);
        try {
            writeFrames(readAll(first), out);
            writeFrames(readAll(second), out);
        } catch (IOException e) {
            out.close();
            merged.delete();
            throw e;
        }
        out.close();
        first.delete();
        second.delete();
        return merged.getAbsolutePath();
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream((int) Math.max(0, file.length()));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Writes the audio frames of one file: without ID3v2 at the start, ID3v1 at the end, or a header frame. */
    private static void writeFrames(byte[] data, OutputStream out) throws IOException {
        int start = 0;
        int end = data.length;
        if (end >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            int size = ((data[6] & 0x7F) << 21) | ((data[7] & 0x7F) << 14) | ((data[8] & 0x7F) << 7) | (data[9] & 0x7F);
            boolean footer = (data[5] & 0x10) != 0;
            start = Math.min(end, 10 + size + (footer ? 10 : 0));
        }
        if (end - start >= 128 && data[end - 128] == 'T' && data[end - 127] == 'A' && data[end - 126] == 'G') {
            end -= 128;
        }
        int frame = findFrame(data, start, end);
        if (frame < 0) {
            return;
        }
        int length = frameLength(data, frame);
        if (length > 0 && frame + length <= end && isHeaderFrame(data, frame)) {
            frame += length;
        }
        out.write(data, frame, end - frame);
    }

    /** Offset of the first valid Layer III frame header from start, or -1. */
    private static int findFrame(byte[] data, int start, int end) {
        for (int i = start; i + 4 <= end; i++) {
            if (frameLength(data, i) > 0) {
                return i;
            }
        }
        return -1;
    }

    /** Length in bytes of the Layer III frame whose header is at offset, or 0 if there is none. */
    private static int frameLength(byte[] data, int offset) {
        if (offset + 4 > data.length || (data[offset] & 0xFF) != 0xFF || (data[offset + 1] & 0xE0) != 0xE0) {
            return 0;
        }
        int version = (data[offset + 1] >> 3) & 0x03;
        int layer = (data[offset + 1] >> 1) & 0x03;
        int bitrateIndex = (data[offset + 2] >> 4) & 0x0F;
        int rateIndex = (data[offset + 2] >> 2) & 0x03;
        int padding = (data[offset + 2] >> 1) & 0x01;
        if (version == 1 || layer != 1 || rateIndex == 3) {
            return 0;
        }
        boolean mpeg1 = version == 3;
        int bitrate = (mpeg1 ? BITRATES_V1_L3 : BITRATES_V2_L3)[bitrateIndex] * 1000;
        if (bitrate == 0) {
            return 0;
        }
        // MPEG-2 halves and MPEG-2.5 quarters the MPEG-1 sample rates.
        int sampleRate = SAMPLE_RATES_V1[rateIndex] / (mpeg1 ? 1 : version == 2 ? 2 : 4);
        return (mpeg1 ? 144 : 72) * bitrate / sampleRate + padding;
    }

    /** Whether the frame at offset carries a Xing, Info or VBRI header instead of sound. */
    private static boolean isHeaderFrame(byte[] data, int offset) {
        boolean mpeg1 = ((data[offset + 1] >> 3) & 0x03) == 3;
        boolean mono = ((data[offset + 3] >> 6) & 0x03) == 3;
        int xing = offset + 4 + (mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17));
        return matches(data, xing, "Xing") || matches(data, xing, "Info") || matches(data, offset + 36, "VBRI");
    }

    private static boolean matches(byte[] data, int offset, String tag) {
        if (offset + tag.length() > data.length) {
            return false;
        }
        for (int i = 0; i < tag.length(); i++) {
            if (data[offset + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}

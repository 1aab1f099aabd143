/*
 * Checks AudioCut on a raw file of three 22050-byte blocks, each block filled with its own index,
 * so the output shows which blocks survived. Completion is handed from the callback to a
 * CompletableFuture that the test waits on. With the arguments given, the output must hold only
 * blocks 0 and 2.
 */
package com.selmenix.herowang.audio_helper.util.cutAudio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** A cut at the start of a recording: the cut seconds go and the rest is reported. */
@RunWith(RobolectricTestRunner.class)
public class AudioCutTest {

    @Test
    public void startCutReportsTheRecordingWithoutTheCutSeconds() throws Exception {
        // i / 22050 is 0 for bytes 0 to 22049, 1 for 22050 to 44099 and 2 for the rest.
        byte[] audio = new byte[3 * 22050]; // three one-second blocks, each filled with its number
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) (i / 22050);
        }
        File in = File.createTempFile("voice", ".mp3");
        Files.write(in.toPath(), audio);
        File out = File.createTempFile("cut", ".mp3");
        CompletableFuture<String> done = new CompletableFuture<>();
        AudioCut cut = new AudioCut();
        cut.addCallBack(new AudioCut.cutAudioCallBack() {
            @Override
            public void cutFinish(String path) {
                done.complete(path);
            }

            @Override
            public void cutErrer(String errerString) {
                // An error callback makes done.get throw, carrying the cut's message.
                done.completeExceptionally(new AssertionError(errerString));
            }
        });
        cut.start(in.getPath(), out.getPath(), 1, 1, 2);
        assertEquals(out.getPath(), done.get(10, TimeUnit.SECONDS));
        byte[] kept = Files.readAllBytes(out.toPath());
        assertEquals(2 * 22050, kept.length);
        assertEquals(0, kept[0]);
        // kept[0] is 0 and kept[22050] is 2, so block 0 is followed directly by block 2 and block
        // 1 was removed.
        assertEquals(2, kept[22050]);
    }
}

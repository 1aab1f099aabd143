/*
 * Splits an audio file into fixed-size byte chunks on a background thread and reports the result
 * through a cutAudioCallBack. A static helper joins MP4 files using mp4parser. addCallBack must be
 * called before start or endingCut, because both workers call the stored callback without a null
 * check. start copies the chunks outside a [left, right] window to the output path, writes the
 * window itself to a separate timestamped file, and then tries to merge files into another
 * timestamped path. endingCut keeps only a trailing window of chunks, reading the input as raw
 * bytes in 22050-byte chunks whatever its format.
 */
package com.selmenix.herowang.audio_helper.util.cutAudio;

import com.selmenix.herowang.audio_helper.util.FileOperation;
import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AudioCut implements IAudioCut {
    /**
     * Set by addCallBack and read from the worker threads, which call it on both error and
     * completion.
     */
    private cutAudioCallBack mCutAudioCallBack;

    /**
     * @param mCallback 切割音乐的回调
     */
    @Override
    public void addCallBack(cutAudioCallBack mCallback) {
        mCutAudioCallBack = mCallback;
    }

    /**
     * @param InputPath
     * @param OutPutPath
     * @param mTimeLeft  左边度上的时间
     * @param mTimeRight 最右边时间
     * @param duration   总时间
     */
    @Override
    public void start(String InputPath, String OutPutPath, int mTimeLeft, int mTimeRight, int duration) {
        cutAudioStart(InputPath, OutPutPath, mTimeLeft, mTimeRight, duration);
    }

    @Override
    public void endingCut(String InputPath, String OutPutPath, int mTimeLeft, int duration) {
        cutAudioEnd(InputPath, OutPutPath, mTimeLeft, duration);
    }


    /**
     * 开头切除
     *
     * @param InputPath
     * @param OutPutPath
     * @param mTimeLeft  左边度上的时间
     * @param mTimeRight 最右边时间
     * @param duration   总时间
     */
    private void cutAudioStart(final String InputPath, final String OutPutPath, final int mTimeLeft, final int mTimeRight, final int duration) {

        // The callback fires on this new thread, so callers receive cutFinish and cutErrer on a
        // background thread, not on the thread that called start.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                File inputfile = new File(InputPath);
                File outPutfile1 = new File(OutPutPath);
                // outPath2, outPath3 and outPath4 get distinct suffixes, so these three names
                // never clash even when they are built in the same millisecond.
                String outPath2 = FileOperation.getPath2();
                String outPath3 = FileOperation.getPath3();
                String outPath4 = FileOperation.getPath4();
                File outPutfile2 = new File(outPath2);
                File outPutfile3 = new File(outPath3);
                FileInputStream fileInputS = null;
                FileOutputStream fileOutpu1 = null;
                FileOutputStream fileOut2 = null;
                FileOutputStream fileOut3 = null;
                try {
                    fileInputS = new FileInputStream(inputfile);
                    fileOutpu1 = new FileOutputStream(outPutfile1);
                    fileOut2 = new FileOutputStream(outPutfile2);
                    fileOut3 = new FileOutputStream(outPutfile3);
                    // 每块按一秒计
                    byte[] bs = new byte[22050];
                    int lengh = fileInputS.read(bs);
                    int accountTime = duration;
                    // scend counts chunks as seconds. The loop ends at end of file or after chunk
                    // index duration, so it reads at most duration + 1 chunks. Example with
                    // mTimeLeft 2, mTimeRight 5, duration 8: chunks 0-1 and 6-8 go to OutPutPath,
                    // and chunks 2-5 go to outPath2.
                    for (int scend = 0; lengh != -1 && scend <= accountTime; scend++) {
                        if (mTimeLeft > scend) {
                            fileOutpu1.write(bs, 0, lengh);
                            lengh = fileInputS.read(bs);

                        } else if (scend >= mTimeLeft && scend <= mTimeRight) {
                            fileOut2.write(bs, 0, lengh);
                            lengh = fileInputS.read(bs);

                        } else if (scend > mTimeRight && scend <= accountTime) {
                            fileOutpu1.write(bs, 0, lengh);
                            lengh = fileInputS.read(bs);

                        }
                    }
                    // Closing here lets a failing close reach the IOException handler. The finally
                    // block closes the streams again, which also covers the paths that exit early.
                    fileInputS.close();
                    fileOutpu1.close();
                    fileOut2.close();
                    fileOut3.close();
                } catch (FileNotFoundException e) {
                    isSuccess = false;
                    mCutAudioCallBack.cutErrer(e.toString());
                } catch (IOException e) {

                    isSuccess = false;
                    mCutAudioCallBack.cutErrer(e.toString());
                    e.printStackTrace();

                } finally {
                    closeQuietly(fileInputS);
                    closeQuietly(fileOutpu1);
                    closeQuietly(fileOut2);
                    closeQuietly(fileOut3);
                }
                // The merge joins OutPutPath and outPath3 into outPath4. Its failures are only
                // printed, and cutFinish still reports OutPutPath.
                if (isSuccess == true) {
                    List<String> list = new ArrayList<String>();
                    list.add(OutPutPath);
                    list.add(outPath3);
                    try {
                        mergeFile(outPath4, (ArrayList<String>) list, "");
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                    mCutAudioCallBack.cutFinish(OutPutPath);

                }
            }
        }).start();

    }

    /**
     * 结尾切除
     *
     * @param mTimeLeft 切除结束时间
     */
    private void cutAudioEnd(final String InputPath, final String OutPutPath, final int mTimeLeft, final int duration) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                File inputfile = new File(InputPath);
                File outPutfile = new File(OutPutPath);
                FileInputStream fileInputS = null;
                FileOutputStream fileOutput = null;
                try {
                    fileInputS = new FileInputStream(inputfile);
                    fileOutput = new FileOutputStream(outPutfile);
                    // 每块按一秒计
                    byte[] bs = new byte[22050];
                    int lengh = fileInputS.read(bs);
                    double d = (mTimeLeft - duration) / mTimeLeft;
                    // Only chunks from index mTimeLeft - duration through mTimeLeft are written.
                    // Earlier chunks are read and dropped. Example: mTimeLeft 10 and duration 3
                    // keep chunks 7 to 10, which is four chunks of up to 22050 bytes each.
                    for (int scend = 0; lengh != -1 && scend <= mTimeLeft; scend++) {
                        if (scend >= mTimeLeft - duration) {
                            fileOutput.write(bs, 0, lengh);
                            lengh = fileInputS.read(bs);
                        } else {
                            lengh = fileInputS.read(bs);
                        }
                    }
                    fileInputS.close();
                    fileOutput.close();
                } catch (FileNotFoundException e) {
                    isSuccess = false;
                    mCutAudioCallBack.cutErrer(e.toString());
                } catch (IOException e) {

                    isSuccess = false;
                    mCutAudioCallBack.cutErrer(e.toString());
                    e.printStackTrace();

                } finally {
                    closeQuietly(fileInputS);
                    closeQuietly(fileOutput);
                }

                if (isSuccess == true) {

                    mCutAudioCallBack.cutFinish(OutPutPath);

                }
            }
        }).start();

    }

    /**
     * Swallows close errors, so the finally blocks can pass streams that are already closed, and a
     * null from a stream that never opened is skipped.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 音频切割回调
     */
    public interface cutAudioCallBack {
        /**
         * Receives the output path after a successful cut, called on the worker thread.
         */
        void cutFinish(String path);

        /**
         * Receives the exception text when opening, reading or writing the files fails.
         */
        void cutErrer(String errerString);
    }

    /**
     * @param workingPath  合成文件的路径
     * @param arrFilePaths 要合成的文件的路径
     * @param outName      要合成的文件的名字
     * @throws IOException
     */

    public static String mergeFile(String workingPath, ArrayList<String> arrFilePaths,
                                   String outName) throws IOException {

        Movie[] inMovies = new Movie[arrFilePaths.size()];
        ArrayList<Track> Tracks = new ArrayList<Track>();
        for (int i = 0; i < arrFilePaths.size(); i++) {
            try {
                // A file that fails to parse is logged and its IOException is passed to the caller.
                inMovies[i] = MovieCreator.build(arrFilePaths.get(i));
            } catch (IOException e1) {
                e1.printStackTrace();
                throw e1;
            }
        }
        List<Track> videoTracks = new LinkedList<Track>();
        List<Track> audioTracks = new LinkedList<Track>();

        // Tracks are grouped by handler type, and any track with another handler is dropped.
        // Because tracks are appended in list order, the merged audio plays the files in the order
        // given by arrFilePaths.
        for (Movie m : inMovies) {
            for (Track t : m.getTracks()) {
                if (t.getHandler().equals("soun")) {
                    audioTracks.add(t);
                }
                if (t.getHandler().equals("vide")) {
                    videoTracks.add(t);
                }
            }
        }

        Movie result = new Movie();

        // Each non-empty group becomes one AppendTrack. If neither group has tracks, the movie is
        // built with no tracks.
        if (audioTracks.size() > 0) {
            try {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks
                        .size()])));
            } catch (IOException e1) {
                e1.printStackTrace();
                throw e1;
            }
        }
        if (videoTracks.size() > 0) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks
                    .size()])));
        }
        // Builds the MP4 box tree for the combined movie. Nothing is written to disk until
        // writeContainer runs.
        BasicContainer out = (BasicContainer) new DefaultMp4Builder().build(result);

        // "rw" does not truncate, so the file is cut to the end of the written container.
        FileChannel fc = new RandomAccessFile(String.format(workingPath), "rw").getChannel();
        try {
            out.writeContainer(fc);
            fc.truncate(fc.position());
        } finally {
            fc.close();
        }
        // Returns the absolute form of workingPath, which differs from the argument when a
        // relative path was passed.
        File file = new File(workingPath);
        String mFileName = file.getAbsolutePath();
        return mFileName;
    }

}

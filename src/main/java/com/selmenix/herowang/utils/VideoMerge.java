package com.selmenix.herowang.utils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins MP4 clips one after another: the video tracks of all clips become one video track and
 * the sound tracks one sound track (the clips must share their codec settings, as clips from the
 * same recorder do).
 */
public class VideoMerge {

    /**
     * Writes the clips in list order to outputPath and returns outputPath. The file is first
     * written under a temporary name starting with tempPrefix in the same folder, so outputPath
     * only ever holds a complete movie.
     */
    public static String mergeFile(String outputPath, ArrayList<String> paths, String tempPrefix) throws IOException {
        List<Track> videoTracks = new ArrayList<Track>();
        List<Track> audioTracks = new ArrayList<Track>();
        List<Track> opened = new ArrayList<Track>();
        File output = new File(outputPath);
        File temp = null;
        try {
            for (String path : paths) {
                Movie movie = MovieCreator.build(path);
                for (Track track : movie.getTracks()) {
                    opened.add(track);
                    if ("vide".equals(track.getHandler())) {
                        videoTracks.add(track);
                    } else if ("soun".equals(track.getHandler())) {
                        audioTracks.add(track);
                    }
                }
            }
            Movie result = new Movie();
            if (!videoTracks.isEmpty()) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }
            if (!audioTracks.isEmpty()) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }
            if (result.getTracks().isEmpty()) {
                throw new IOException("no audio or video track in " + paths);
            }
            Container container = new DefaultMp4Builder().build(result);
            File folder = output.getAbsoluteFile().getParentFile();
            folder.mkdirs();
            temp = File.createTempFile(tempPrefix.length() < 3 ? tempPrefix + "___" : tempPrefix, ".mp4", folder);
            FileOutputStream out = new FileOutputStream(temp);
            try {
                FileChannel channel = out.getChannel();
                container.writeContainer(channel);
            } finally {
                out.close();
            }
            if (!temp.renameTo(output)) {
                throw new IOException("cannot rename " + temp + " to " + output);
            }
            temp = null;
            return outputPath;
        } finally {
            for (Track track : opened) {
                try {
                    track.close();
                } catch (IOException ignored) {
                }
            }
            if (temp != null) {
                temp.delete();
            }
        }
    }
}

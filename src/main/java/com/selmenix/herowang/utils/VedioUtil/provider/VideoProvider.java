/*
 * Queries the external video media store through the ContentResolver for four columns. It sorts by
 * modification time, newest first, and turns each row into a Video. Rows without a file path are
 * dropped. The cursor is closed in a finally block.
 */
package com.selmenix.herowang.utils.VedioUtil.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selmenix.herowang.utils.VedioUtil.bean.Video;
import com.selmenix.herowang.utils.VedioUtil.inteface.AbstructProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos in the device's media store, newest first. Runs a query, so call it off the
 * main thread.
 */
public class VideoProvider implements AbstructProvider {
    private final Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    /** Never null; empty when the media store cannot be read. */
    @Override
    public List<Video> getList() {
        List<Video> list = new ArrayList<Video>();
        // getList reads these columns by position, 0 to 3, so reordering this array would put
        // values into the wrong setters.
        String[] columns = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };
        // A null selection and null arguments mean every video row is returned.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // A row whose path is null is skipped, so each returned Video has a path, while
                // its album may still be null.
                if (path == null) {
                    continue;
                }
                Video video = new Video();
                video.setPath(path);
                video.setAlbum(cursor.getString(1));
                video.setDuration(cursor.getLong(2));
                video.setSize(cursor.getLong(3));
                list.add(video);
            }
        } finally {
            // Runs even if a getter throws partway through, so the cursor is never left open.
            cursor.close();
        }
        return list;
    }
}

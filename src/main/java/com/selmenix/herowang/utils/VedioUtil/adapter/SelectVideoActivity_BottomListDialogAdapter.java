package com.selmenix.herowang.utils.VedioUtil.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.VedioUtil.bean.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows of the album chooser: the first video's frame, the album name and how many videos it
 * holds. Row i is the i-th key in the map's own key order.
 */
public class SelectVideoActivity_BottomListDialogAdapter extends BaseAdapter {
    private final Context context;
    private final Map<String, List<Video>> allList;

    public SelectVideoActivity_BottomListDialogAdapter(Context context, Map<String, List<Video>> allList) {
        this.context = context;
        this.allList = allList;
    }

    /** The albums, each with its videos, as given. */
    public Map<String, List<Video>> getAllList() {
        return allList;
    }

    @Override
    public int getCount() {
        return allList == null ? 0 : allList.size();
    }

    @Override
    public String getItem(int position) {
        return new ArrayList<String>(allList.keySet()).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_video_album, parent, false);
        }
        String album = getItem(position);
        List<Video> videos = allList.get(album);
        int count = videos == null ? 0 : videos.size();
        ((TextView) convertView.findViewById(R.id.select_video_album_name_tv)).setText(album);
        ((TextView) convertView.findViewById(R.id.select_video_album_count_tv))
                .setText(context.getString(R.string.select_video_album_count, count));
        ImageView cover = (ImageView) convertView.findViewById(R.id.select_video_album_cover_iv);
        if (count > 0) {
            Glide.with(context)
                    .load(Uri.fromFile(new File(videos.get(0).getPath())))
                    .centerCrop()
                    .placeholder(R.color.select_video_placeholder)
                    .into(cover);
        } else {
            Glide.clear(cover);
            cover.setImageResource(R.color.select_video_placeholder);
        }
        return convertView;
    }
}

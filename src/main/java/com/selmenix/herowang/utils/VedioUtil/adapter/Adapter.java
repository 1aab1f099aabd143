package com.selmenix.herowang.utils.VedioUtil.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.audio_helper.util.TimeUtils;
import com.selmenix.herowang.utils.VedioUtil.bean.Video;

import java.io.File;
import java.util.List;

/**
 * Grid of local videos: a frame of each video with its length ("mm:ss") over it.
 */
public class Adapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    public Adapter(int layoutResId, List<Video> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        helper.setText(R.id.select_video_duration_tv, TimeUtils.convertSecondToMinute((int) (item.getDuration() / 1000)));
        ImageView thumb = helper.getView(R.id.select_video_thumb_iv);
        Glide.with(mContext)
                .load(Uri.fromFile(new File(item.getPath())))
                .centerCrop()
                .placeholder(R.color.select_video_placeholder)
                .into(thumb);
    }
}

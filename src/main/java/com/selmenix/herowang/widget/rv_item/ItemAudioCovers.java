/*
 * Renders a header row for either audio or video content; subclasses supply the content URL and
 * the header type. The type value picks the layout in onCreateViewHolder (1 means audio, anything
 * else means video). onBindViewHolder branches on the same value (0 means video, anything else
 * means audio). The value must therefore be 0 or 1 and stay the same between the two calls, or the
 * holder cast fails. Edit and back taps go to the optional IOnItemListener, and taps are ignored
 * while no listener is set.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmenix.herowang.R;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.type.ItemHeaderPreType;
import com.selmenix.herowang.widget.FullScreenVideoView;
import com.selmenix.herowang.widget.ImageViewExtends;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 音频封面 type 1 音频 0视频
 */
public abstract class ItemAudioCovers extends AbsRecycleViewItem<RecyclerView.ViewHolder> {

    private ItemHeaderPreType itemHeaderPreType;
    private Context context;
    private String imgUrl;
    /**
     * Controls whether the edit button shows in the audio layout only; the video layout ignores
     * this flag.
     */
    private boolean isShowEditAduio;
    /**
     * Read only in the video branch, where a non-empty value becomes the player's URI.
     */
    public abstract String getUrl();
    /**
     * Called in both onCreateViewHolder and onBindViewHolder, so it must return a stable type.
     */
    public abstract ItemHeaderPreType getItemHeaderPreType();

    public boolean isShowEditAduio() {
        return isShowEditAduio;
    }

    public void setShowEditAduio(boolean showEditAduio) {
        isShowEditAduio = showEditAduio;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    private IOnItemListener mListener;

    /**
     * OnEditVedioClick is fired by the edit button of both the audio and the video layouts. It
     * receives the position given to the bind that attached the handler.
     */
    public interface IOnItemListener {
        void OnEditVedioClick(int position);

        void OnBackClickListen();
    }

    public ItemAudioCovers(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = null;
        // A type value of 1 selects the audio layout and holder.
        if (getItemHeaderPreType().getTypeValue() == 1) {
            View v = View.inflate(parent.getContext(), R.layout.item_audio_header, null);
            holder = new AudioViewHolder(v);
        } else {
            View v = View.inflate(parent.getContext(), R.layout.item_video_header, null);
            holder = new VedioViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, final int position) {
        // A type value of 0 selects the video branch. The cast relies on onCreateViewHolder having
        // built a VedioViewHolder for the same value.
        if(getItemHeaderPreType().getTypeValue() == 0) {
            VedioViewHolder holder=(VedioViewHolder)vHolder;
            if(!TextUtils.isEmpty(getUrl())) {
                Uri uri = Uri.parse(TextUtils.isEmpty(getUrl()) ? "" : getUrl());
                holder.gsy_player.setVideoURI(uri);
            }
            // The edit overlay depends on the FlowMachinStatus singleton's state at bind time.
            // Only in the EDITEVEDIO state does this branch show editRl and attach the edit and
            // back handlers.
            FlowStatusType type = FlowMachinStatus.getInstance().getFlowType();
            if(type != null && type.equals(FlowStatusType.EDITEVEDIO)){
                holder.editRl.setVisibility(View.VISIBLE);
                holder.editVedioBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null){
                            mListener.OnEditVedioClick(position);
                        }
                    }
                });
                holder.backLeftIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null){
                            mListener.OnBackClickListen();
                        }
                    }
                });
            }
        }else {
            AudioViewHolder holder = (AudioViewHolder) vHolder;
            // The click handler is attached even when the button is hidden.
            holder.editAudioBtn.setVisibility(isShowEditAduio ? View.VISIBLE: View.GONE);
            holder.editAudioBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.OnEditVedioClick(position);
                    }
                }
            });
            holder.backLeftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.OnBackClickListen();
                    }
                }
            });
        }
    }

    /**
     * Passing null is allowed; each click handler checks for it before calling.
     */
    public void setIOnItemClickListener(IOnItemListener mListener) {
        this.mListener = mListener;
    }

    /**
     * editAudioBtn is looked up with the same edit_vedio_btn id used by the video holder.
     */
    protected static class AudioViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout img_rl;
        ImageView indicator;
        Button editAudioBtn;
        ImageViewExtends backLeftIv;

        public AudioViewHolder(View itemView) {
            super(itemView);
            backLeftIv = (ImageViewExtends)itemView.findViewById(R.id.left_back_iv);
            img_rl = (RelativeLayout) itemView.findViewById(R.id.img_rl);
            indicator = (ImageView) itemView.findViewById(R.id.indicator);
            editAudioBtn = (Button) itemView.findViewById(R.id.edit_vedio_btn);
        }
    }


    /**
     * gsy_player receives the parsed URL in the video branch of onBindViewHolder.
     */
    protected static class VedioViewHolder extends RecyclerView.ViewHolder {

        FullScreenVideoView gsy_player;
        RelativeLayout editRl;
        ImageViewExtends backLeftIv;
        Button editVedioBtn;

        public VedioViewHolder(View itemView) {
            super(itemView);
            gsy_player = (FullScreenVideoView) itemView.findViewById(R.id.gsy_player);
            editRl = (RelativeLayout) itemView.findViewById(R.id.edit_rl);
            backLeftIv =(ImageViewExtends) itemView.findViewById(R.id.left_back_iv);
            editVedioBtn = (Button) itemView.findViewById(R.id.edit_vedio_btn);
        }
    }



}

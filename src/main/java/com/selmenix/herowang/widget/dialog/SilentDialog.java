/*
 * Keeps the viewer in a field and fills the card through bind(). bind() runs both from
 * setAudienceInfo and from initView, and does nothing until both the views and the viewer exist.
 * So whichever of the two comes second fills the card, and a later setAudienceInfo refreshes it in
 * place. The mute button dismisses the card and reports the current viewer.
 */
package com.selmenix.herowang.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.bean.AudienceInfo;

/**
 * A live-room viewer's card: avatar, name and a mute (or unmute, when muted) button that closes the
 * card and reports the viewer to the OnSilentClickListener. The viewer may be set before or after
 * the card shows.
 */
public class SilentDialog extends AbsDialogFragment {

    private OnSilentClickListener listener;
    private AudienceInfo audienceInfo;
    /**
     * These view references stay null until initView runs; bind uses nameTv as the sign that they
     * exist.
     */
    private ImageView avatarIv;
    private TextView nameTv;
    private TextView muteTv;

    public static SilentDialog instance() {
        return new SilentDialog();
    }

    public void setListener(OnSilentClickListener listener) {
        this.listener = listener;
    }

    public void setAudienceInfo(AudienceInfo audienceInfo) {
        this.audienceInfo = audienceInfo;
        bind();
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflateOnClearWindow(inflater, R.layout.liveroom_dialog_silent);
        avatarIv = (ImageView) v.findViewById(R.id.liveroom_silent_avatar);
        nameTv = (TextView) v.findViewById(R.id.liveroom_silent_name);
        muteTv = (TextView) v.findViewById(R.id.liveroom_silent_mute);
        muteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The card closes even when nothing is reported, e.g. before any viewer was set.
                if (listener != null && audienceInfo != null) {
                    listener.onSilentClick(audienceInfo);
                }
            }
        });
        bind();
        return v;
    }

    @Override
    protected void placeWindow(Window window, int screenWidth) {
        window.setGravity(Gravity.CENTER);
        // 70% of the screen width, e.g. 1080 px gives 756 px.
        window.setLayout((int) (screenWidth * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bind() {
        if (nameTv == null || audienceInfo == null) {
            return;
        }
        nameTv.setText(audienceInfo.getName());
        // A mute value of 0 offers muting; any other value offers unmuting.
        muteTv.setText(audienceInfo.getMute() == 0 ? R.string.liveroom_silent_mute : R.string.liveroom_silent_unmute);
        // The default avatar shows while the image loads.
        Glide.with(this).load(audienceInfo.getAvatar()).placeholder(R.mipmap.default_avatar).into(avatarIv);
    }

    public interface OnSilentClickListener {
        void onSilentClick(AudienceInfo audienceInfo);
    }
}

package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class SilentDialog extends DialogFragment {

    private OnSilentClickListener listener;
    private AudienceInfo audienceInfo;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.liveroom_dialog_silent, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        avatarIv = (ImageView) v.findViewById(R.id.liveroom_silent_avatar);
        nameTv = (TextView) v.findViewById(R.id.liveroom_silent_name);
        muteTv = (TextView) v.findViewById(R.id.liveroom_silent_mute);
        muteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null && audienceInfo != null) {
                    listener.onSilentClick(audienceInfo);
                }
            }
        });
        bind();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bind() {
        if (nameTv == null || audienceInfo == null) {
            return;
        }
        nameTv.setText(audienceInfo.getName());
        muteTv.setText(audienceInfo.getMute() == 0 ? R.string.liveroom_silent_mute : R.string.liveroom_silent_unmute);
        Glide.with(this).load(audienceInfo.getAvatar()).placeholder(R.mipmap.default_avatar).into(avatarIv);
    }

    public interface OnSilentClickListener {
        void onSilentClick(AudienceInfo audienceInfo);
    }
}

/*
 * Shows a bottom-anchored, full-width dialog with five tool buttons. The constructor stores a
 * listener, and onCreate inflates the layout and binds the views. Every button click lands in
 * onClick; for the mirroring, flip and beauty buttons it first flips the view's selected state,
 * then calls the matching listener method. The listener can be replaced at any time through
 * setOnLiveToolListener. While it is null, clicks still toggle the selection but notify nobody.
 */
package com.selmenix.herowang.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmenix.herowang.R;

public class LiveToolDialog extends Dialog {
    /**
     * These fields stay package-visible because the view binder in this package assigns them
     * directly. They are null until onCreate has bound them.
     */
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_mirroring)
    TextView tvMirroring;
    @Bind(R.id.tv_camera_flip)
    TextView tvCameraFlip;
    @Bind(R.id.tv_beauty)
    TextView tvBeauty;
    @Bind(R.id.tv_music)
    TextView tvMusic;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.background)
    LinearLayout background;
    private Context mContext;
    private OnLiveToolListener onLiveToolListener;

    /**
     * The listener may be null here and supplied later through setOnLiveToolListener.
     */
    public LiveToolDialog(Context context, OnLiveToolListener onLiveToolListener) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
        this.onLiveToolListener = onLiveToolListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_tool);
        // Binding must follow setContentView so that the ids it looks up already exist in the
        // dialog's window.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Pins the window to the bottom of the screen, at full width and only as tall as its
        // content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
    }

    @OnClick({R.id.tv_share, R.id.tv_mirroring, R.id.tv_camera_flip, R.id.tv_beauty, R.id.tv_music})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                if (onLiveToolListener != null)
                    onLiveToolListener.onShare();
                break;
            case R.id.tv_mirroring:
                // Mirroring and camera flip only toggle the selected state, and their listener
                // calls carry no flag. A listener that needs to know whether they are on must keep
                // its own copy of that state.
                if (tvMirroring.isSelected()) {
                    tvMirroring.setSelected(false);
                } else {
                    tvMirroring.setSelected(true);
                }
                if (onLiveToolListener != null)
                    onLiveToolListener.onMirroring();
                break;
            case R.id.tv_camera_flip:
                if (tvCameraFlip.isSelected()) {
                    tvCameraFlip.setSelected(false);
                } else {
                    tvCameraFlip.setSelected(true);
                }
                if (onLiveToolListener != null)
                    onLiveToolListener.onCameraFlip();
                break;
            case R.id.tv_beauty:
                if (tvBeauty.isSelected()) {
                    tvBeauty.setSelected(false);
                } else {
                    tvBeauty.setSelected(true);
                }
                // Unlike the other toggles, beauty passes its new state: an unselected button
                // becomes selected and onBeauty(true) follows.
                if (onLiveToolListener != null)
                    onLiveToolListener.onBeauty(tvBeauty.isSelected());
                break;
            case R.id.tv_music:
                if (onLiveToolListener != null)
                    onLiveToolListener.onMusic();
                break;
        }
    }

    public void setOnLiveToolListener(OnLiveToolListener onLiveToolListener) {
        this.onLiveToolListener = onLiveToolListener;
    }

    /**
     * Each callback fires from onClick on a tap, after any selection toggle has already been
     * applied.
     */
    public interface OnLiveToolListener {
        void onShare();

        void onMirroring();

        void onCameraFlip();

        void onBeauty(boolean isBeauty);

        void onMusic();
    }
}

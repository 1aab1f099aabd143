/*
 * Inflates the gift item layout into itself and stays invisible until show fills the avatar, name
 * and gift text and slides the line in; hide stops the animation and makes the line invisible
 * again. Visibility is its only state, and isShowing reads it to tell whether the line is busy.
 */
package com.selmenix.herowang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;

/**
 * One gift line at the live room's left edge: sender avatar, sender name and the gift. Hidden while
 * empty; LeftGiftControl fills and clears it.
 */
public class LeftGiftsItemLayout extends LinearLayout {

    private final ImageView avatarIv;
    private final TextView nameTv;
    private final TextView giftTv;

    public LeftGiftsItemLayout(Context context) {
        this(context, null);
    }

    public LeftGiftsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background from the layout attributes is kept; the default is only applied when there
        // is none.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.liveroom_overlay_bg);
        }
        LayoutInflater.from(context).inflate(R.layout.liveroom_gift_item, this, true);
        avatarIv = (ImageView) findViewById(R.id.liveroom_gift_avatar);
        nameTv = (TextView) findViewById(R.id.liveroom_gift_sender);
        giftTv = (TextView) findViewById(R.id.liveroom_gift_name);
        // INVISIBLE rather than GONE keeps the line's space, so the other line does not shift
        // while this one is empty.
        setVisibility(INVISIBLE);
    }

    /** Shows the line, sliding in from the left. */
    void show(String senderName, String senderPic, String giftName) {
        nameTv.setText(senderName);
        // The gift name is formatted into the string resource instead of being shown bare.
        giftTv.setText(getContext().getString(R.string.liveroom_gift_sent, giftName));
        // The default avatar shows while the sender picture loads.
        Glide.with(getContext()).load(senderPic).placeholder(R.mipmap.default_avatar).into(avatarIv);
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.drop_from_left));
    }

    void hide() {
        // Clearing the animation first lets a line that is still sliding in disappear at once.
        clearAnimation();
        setVisibility(INVISIBLE);
    }

    boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}

package com.selmenix.herowang.widget;

import android.content.Context;
import android.os.Handler;

import com.selmenix.herowang.resp.bean.Gift;

import java.util.LinkedList;

/**
 * Shows incoming gifts on the live room's gift lines, each for a few seconds; gifts that find every
 * line busy wait in arrival order.
 */
public class LeftGiftControl {

    private static final long SHOW_MILLIS = 3000;

    private final Handler handler;
    private final LinkedList<String[]> waiting = new LinkedList<>();
    private LeftGiftsItemLayout[] lines = new LeftGiftsItemLayout[0];

    public LeftGiftControl(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setGiftsLayout(LeftGiftsItemLayout first, LeftGiftsItemLayout second) {
        lines = new LeftGiftsItemLayout[]{first, second};
    }

    /** Queues the gift with its sender as they are now (the caller reuses Gift objects). */
    public void loadGift(Gift gift) {
        waiting.add(new String[]{gift.getSendUserName(), gift.getSendUserPic(), gift.getName()});
        showNext();
    }

    /** Drops the waiting gifts and hides the lines. */
    public void cleanAll() {
        handler.removeCallbacksAndMessages(null);
        waiting.clear();
        for (LeftGiftsItemLayout line : lines) {
            if (line != null) {
                line.hide();
            }
        }
    }

    private void showNext() {
        for (final LeftGiftsItemLayout line : lines) {
            if (waiting.isEmpty()) {
                return;
            }
            if (line != null && !line.isShowing()) {
                String[] gift = waiting.removeFirst();
                line.show(gift[0], gift[1], gift[2]);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        line.hide();
                        showNext();
                    }
                }, SHOW_MILLIS);
            }
        }
    }
}

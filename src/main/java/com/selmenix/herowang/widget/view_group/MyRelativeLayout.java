package com.selmenix.herowang.widget.view_group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.RelativeLayout;

/**
 * RelativeLayout of the picture editor; its callers use only the touch callback type below.
 */
public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told of a drag on the editor: its direction, a text view being moved and the end of the move.
     */
    public interface MyRelativeTouchCallBack {
        void touchMoveCallBack(int direction);

        void onTextViewMoving(TextView textView);

        void onTextViewMovingDone();
    }
}

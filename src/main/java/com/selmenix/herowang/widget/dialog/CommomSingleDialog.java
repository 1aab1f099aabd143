package com.selmenix.herowang.widget.dialog;

import android.content.Context;

import com.selmenix.herowang.R;

/**
 * One-button notice: a title, a message and a confirm button. The button reports true to the
 * listener when there is one (the listener closes the dialog); with none it closes the dialog.
 */
public class CommomSingleDialog extends CommomDialog {

    public CommomSingleDialog(Context context, int themeResId, String content,
            CommomDialog.OnCloseListener listener) {
        super(context, themeResId, R.layout.dialog_commom_single, content, listener);
    }

    /**
     * An empty or null title hides the title line.
     */
    @Override
    public CommomSingleDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    /**
     * Text of the button; null or empty keeps the default.
     */
    @Override
    public CommomSingleDialog setPositiveButton(String name) {
        super.setPositiveButton(name);
        return this;
    }
}

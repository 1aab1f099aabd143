/*
 * Builds a bottom-anchored dialog whose only content is a ListView over the caller's adapter. The
 * Builder gathers context, adapter, height and an optional row listener, and create() hands them
 * to the private constructor. The constructor wires the list and sizes the window. Each tap
 * forwards the dialog and the row position to the listener.
 */
package com.selmenix.herowang.utils.VedioUtil.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selmenix.herowang.R;

/**
 * A list sheet at the bottom of the screen, as tall as asked; tapping a row reports its index.
 */
public class BottomListDialog extends Dialog {

    /** Told which row was tapped; the dialog stays open until the listener dismisses it. */
    public interface OnItemClickListener {
        void onClick(Dialog dialog, int which);
    }

    private BottomListDialog(Context context, ListAdapter adapter, int sheetHeight, final OnItemClickListener listener) {
        super(context);
        // The same height is used for both the content view and the window so they agree; for
        // example, 600 gives a 600 px sheet and -5 becomes MATCH_PARENT.
        int height = sheetHeight > 0 ? sheetHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        // Window features must be requested before setContentView, or Android throws, so this step
        // stays ahead of the content setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(context.getResources().getColor(R.color.select_video_sheet_bg));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is null when setOnItemClickListener was never called, and taps then
                // do nothing.
                if (listener != null) {
                    listener.onClick(BottomListDialog.this, position);
                }
            }
        });
        setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        Window window = getWindow();
        // If there is no window, the gravity and size steps are skipped and only the content
        // view's own height applies.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.select_video_sheet_bg)));
            window.setGravity(Gravity.BOTTOM);
            // The window's attributes are edited and then written back with setAttributes, because
            // changing the fields alone does not resize the window.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = height;
            window.setAttributes(params);
        }
    }

    /** Collects the sheet's adapter, height (px; 0 or less fills the screen) and row listener. */
    public static class Builder {
        private final Context context;
        private final ListAdapter adapter;
        private final int height;
        private OnItemClickListener listener;

        public Builder(Context context, ListAdapter adapter, int height) {
            this.context = context;
            this.adapter = adapter;
            this.height = height;
        }

        /**
         * Returns the builder for chaining; if it is called more than once, the last listener
         * wins.
         */
        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the same stored settings.
         */
        public BottomListDialog create() {
            return new BottomListDialog(context, adapter, height, listener);
        }
    }
}

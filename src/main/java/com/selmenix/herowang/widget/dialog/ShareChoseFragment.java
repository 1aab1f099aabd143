/*
 * Wires four buttons of a bottom layout to an IShareListener. The listener is read at each click,
 * so setIShareListener may come before or after showing. The three share choices leave the sheet
 * open; only the cancel button dismisses it, after telling the listener.
 */
package com.selmenix.herowang.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.selmenix.herowang.R;

/**
 * Bottom sheet to choose where to share: WeChat friend, WeChat moments or copy the link. The
 * caller does the sharing (through ShareHelper) in its IShareListener; cancel closes the sheet.
 */
public class ShareChoseFragment extends AbsDialogFragment {
    private IShareListener mListener;

    public static ShareChoseFragment instance() {
        return new ShareChoseFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflateOnClearWindow(inflater, R.layout.fragment_share_chose);
        v.findViewById(R.id.share_chose_talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the share buttons do nothing and the sheet stays up.
                if (mListener != null) {
                    mListener.ITalkListener();
                }
            }
        });
        v.findViewById(R.id.share_chose_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.IFriendListener();
                }
            }
        });
        v.findViewById(R.id.share_chose_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.IOnCopyLink();
                }
            }
        });
        v.findViewById(R.id.share_chose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.ICancelListener();
                }
                // Dismissal runs whether or not a listener is set.
                dismiss();
            }
        });
        return v;
    }

    public interface IShareListener {
        /** WeChat friend (chat). */
        void ITalkListener();

        /** WeChat moments. */
        void IFriendListener();

        /**
         * Called just before the sheet closes itself.
         */
        void ICancelListener();

        /**
         * Like the two share choices, copying does not close the sheet by itself.
         */
        void IOnCopyLink();
    }

    public void setIShareListener(IShareListener l) {
        this.mListener = l;
    }
}

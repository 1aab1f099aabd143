package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selmenix.herowang.R;

/**
 * Bottom sheet to choose where to share: WeChat friend, WeChat moments or copy the link. The
 * caller does the sharing (through ShareHelper) in its IShareListener; cancel closes the sheet.
 */
public class ShareChoseFragment extends DialogFragment {
    private IShareListener mListener;

    public static ShareChoseFragment instance() {
        return new ShareChoseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View v = inflater.inflate(R.layout.fragment_share_chose, container, false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        v.findViewById(R.id.share_chose_talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface IShareListener {
        /** WeChat friend (chat). */
        void ITalkListener();

        /** WeChat moments. */
        void IFriendListener();

        void ICancelListener();

        void IOnCopyLink();
    }

    public void setIShareListener(IShareListener l) {
        this.mListener = l;
    }
}

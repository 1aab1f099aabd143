package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selmenix.herowang.R;

public class DLTextFamilyFragment extends DialogFragment {
    private IOnSelect mListener;
    private TextView downloadSizeTv;
    private String downloadSize = "0M";

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;

        if (downloadSizeTv != null) {
            setLoadSize();
        }
    }

    public static DLTextFamilyFragment instance() {
        DLTextFamilyFragment f = new DLTextFamilyFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getDialog().getWindow();
        View v = inflater
                .inflate(R.layout.item_down_load_text, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initBodyView(v);
        getDialog().setCanceledOnTouchOutside(false);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int w = dm.widthPixels;
        getDialog().getWindow().setLayout(w, LayoutParams.WRAP_CONTENT);
    }

    private void initBodyView(View v) {
        Button cancleBtn = (Button) v.findViewById(R.id.cancle_btn);
        Button comfirmBtn = (Button) v.findViewById(R.id.comfirm_btn);

        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCancle();
                dismiss();
            }
        });

        comfirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onComfirm();
                dismiss();
            }
        });
        downloadSizeTv = (TextView) v.findViewById(R.id.need_text_size_tv);
        setLoadSize();
    }

    private void setLoadSize() {
        downloadSizeTv.setText(String.format(getString(R.string.text_size_advise), downloadSize));
    }

    public interface IOnSelect {
        void onCancle();

        void onComfirm();
    }

    public void setIOnSelect(IOnSelect l) {
        this.mListener = l;
    }
}

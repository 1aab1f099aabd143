package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.selmenix.herowang.R;

/**
 * 流量说明
 */
public class FlowDescriptionFragment extends AbsDialogFragment {
    public static FlowDescriptionFragment instance() {
        FlowDescriptionFragment f = new FlowDescriptionFragment();
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int w = (int) (dm.widthPixels / 1.5);
        getDialog().getWindow().setLayout(w, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        Window window = getDialog().getWindow();
        View v = inflater.inflate(R.layout.fragment_flow_description, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        /**
         * 我知道了响应
         */
        v.findViewById(R.id.i_konw_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }
}

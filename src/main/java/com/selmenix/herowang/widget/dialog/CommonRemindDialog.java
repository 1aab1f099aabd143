package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.CommonToast;

public class CommonRemindDialog extends DialogFragment {
    private IOnSelect mListener;

    public static CommonRemindDialog instance() {
        CommonRemindDialog f = new CommonRemindDialog();
        return f;
    }

    public CommonRemindDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getDialog().getWindow();
        View v = inflater.inflate(R.layout.fragment_common_dialog, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initBodyView(v);
        return v;
    }

    private void initBodyView(View v) {
        final EditText inputEt = (EditText) v.findViewById(R.id.input_et);
        Button   cancleBtn =(Button) v.findViewById(R.id.cancle_btn);
        Button   comfirmBtn =(Button) v.findViewById(R.id.comfirm_btn);

        comfirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = inputEt.getText().toString();
                if(TextUtils.isEmpty(reason)){
                    CommonToast.showToast(R.string.please_input_decline_reason);
                }
                else {
                    if (mListener != null) mListener.declineListener(reason);
                }
            }
        });

        cancleBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void onStart(){
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int w = (int) (dm.widthPixels / 1.3);
        getDialog().getWindow().setLayout(w, LayoutParams.WRAP_CONTENT);
    }
    public interface IOnSelect {
        void declineListener(String reason);
    }

    public void setIOnSelect(IOnSelect l) {
        this.mListener = l;
    }
}

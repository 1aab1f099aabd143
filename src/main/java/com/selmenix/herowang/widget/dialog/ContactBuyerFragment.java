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

import com.selmenix.herowang.R;

public class ContactBuyerFragment extends DialogFragment {
	private IOnSelect mListener;

	public static ContactBuyerFragment instance() {
		ContactBuyerFragment f = new ContactBuyerFragment();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getDialog().getWindow();
		View v = inflater
				.inflate(R.layout.fragment_contact_buyer, (ViewGroup) window.findViewById(android.R.id.content), false);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		initBodyView(v);
		return v;
	}

	private void initBodyView(View v){
		Button   msgBtn   =(Button) v.findViewById(R.id.leave_msg_btn);
		Button   contactBtn =(Button) v.findViewById(R.id.contact_buyer_btn);
		Button   cancleBtn =(Button) v.findViewById(R.id.cancle_btn);
        cancleBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        msgBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onLeaveMsg();
            }
        });

        contactBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onContact();
            }
        });
    }

	@Override
	public void onStart(){
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
		int w = dm.widthPixels;
		getDialog().getWindow().setLayout(w, LayoutParams.WRAP_CONTENT);
	}
	
	public interface IOnSelect {
		void onLeaveMsg();

		void onContact();
	}

	public void setIOnSelect(IOnSelect l) {
		this.mListener = l;
	}
}

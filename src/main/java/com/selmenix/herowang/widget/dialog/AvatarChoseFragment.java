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

public class AvatarChoseFragment extends DialogFragment {
    private IOnSelect mListener;
	public static AvatarChoseFragment instance() {
		AvatarChoseFragment f = new AvatarChoseFragment();
        return f;
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getDialog().getWindow();
		View v = inflater
				.inflate(R.layout.fragment_chose_avatar, (ViewGroup) window.findViewById(android.R.id.content), false);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		initBodyView(v);
		return v;
	}
	
	private void initBodyView(View v){
		Button   cameraBtn   =(Button) v.findViewById(R.id.chose_avatar_camera);
		Button   galleryBtn =(Button) v.findViewById(R.id.chose_avatar_gallery);
		Button   cancleBtn =(Button) v.findViewById(R.id.chose_avatar_cancel);
		cancleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		cameraBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.openCamara();
				}
			}
		});
		
		galleryBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.openGallary();
				}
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
		void openCamara();

		void openGallary();
	}


	public void setIOnSelect(IOnSelect l) {
		this.mListener = l;
	}
	
	
}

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
import com.selmenix.herowang.utils.CommonToast;

public class BannerFunctionFragment extends DialogFragment {
	private IOnSelect mListener;

    private int status = -1;
    private int upDownStatus=0;
    private boolean notShowUpself = false;

    private boolean showEdit=true;

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public static BannerFunctionFragment instance() {
		BannerFunctionFragment f = new BannerFunctionFragment();
        return f;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpDownStatus(int upDownStatus) {
        this.upDownStatus = upDownStatus;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getDialog().getWindow();
		View v = inflater
				.inflate(R.layout.fragment_banner_function, (ViewGroup) window.findViewById(android.R.id.content), false);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		initBodyView(v);
		return v;
	}

    private void initBodyView(View v){
        Button   editBtn   =(Button) v.findViewById(R.id.edit_btn);
        Button   upBtn  =   (Button) v.findViewById(R.id.up_btn);
	    Button   downBtn  =   (Button) v.findViewById(R.id.down_btn);
        Button   deleteBtn  =   (Button) v.findViewById(R.id.delete_btn);
        Button   cancleBtn =(Button) v.findViewById(R.id.cancle_btn);
        Button upDownBtn =(Button)v.findViewById(R.id.up_down_btn);
	    editBtn.setVisibility(showEdit?View.VISIBLE:View.GONE);
        upDownBtn.setText(upDownStatus==2?"下架":"上架");
        upDownBtn.setVisibility(notShowUpself?View.GONE:View.VISIBLE);
        int upColor = status==0||status==-2?getResources().getColor(R.color.little_white):getResources().getColor(R.color.common_text_title);
        int downColor = status==1||status==-2?getResources().getColor(R.color.little_white):getResources().getColor(R.color.common_text_title);
        upBtn.setTextColor(upColor);
        downBtn.setTextColor(downColor);
       cancleBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onEdit();
            }
        });

        upBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status==0||status==-2){
                    CommonToast.showToast("/(ㄒoㄒ)/~~已经移动到顶了");
                    return;
                }
                if (mListener != null) mListener.onUp();
            }
        });

	    downBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status==1||status==-2){
                    CommonToast.showToast("/(ㄒoㄒ)/~~已经移动到底了");
                    return;
                }
                if (mListener != null) mListener.onDown();
            }
        });

        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onDelete();
            }
        });

        upDownBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onUpDownSelf(upDownStatus);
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

    public boolean isNotShowUpself() {
        return notShowUpself;
    }

    public void setNotShowUpself(boolean notShowUpself) {
        this.notShowUpself = notShowUpself;
    }

    public interface IOnSelect {
		void onEdit();

        void onUp();

		void onDelete();

	    void onDown();

        void onUpDownSelf(int status);
	}

	public void setIOnSelect(IOnSelect l) {
		this.mListener = l;
	}
}

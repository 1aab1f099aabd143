/*
 * A dialog fragment that shows one text field with confirm and cancel buttons and hands the
 * entered text to a registered callback. onCreateView inflates the layout and wires the buttons
 * through initBodyView, and onStart then resizes the window into a centred box. Callers create it
 * with instance(), register an IOnSelect through setIOnSelect, then show it. Confirming with text
 * does not close the dialog; only cancel calls dismiss, so the listener decides what happens next.
 */
package com.selmenix.herowang.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.CommonToast;

public class InputArticleUrlFragment extends DialogFragment {

    /**
     * Creates the fragment with no arguments, so it carries no Bundle state of its own.
     */
    public static InputArticleUrlFragment instance() {
        InputArticleUrlFragment inputArticleUrlFragment = new InputArticleUrlFragment();
        return inputArticleUrlFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window comes from getDialog(), so this relies on the fragment being shown as a
        // dialog rather than embedded in a layout.
        Window window = getDialog().getWindow();
        // Passing the window's content view with attachToRoot false lets the layout root's params
        // resolve without adding the view to that parent.
        View v =
                inflater.inflate(R.layout.fragment_input_article, (ViewGroup) window.findViewById(android.R.id.content), false);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This size is replaced in onStart, which sets the final width.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initBodyView(v);
        return v;
    }

    private IOnSelect mListener;

    private void initBodyView(View v) {
        Button comfirmBtn = (Button) v.findViewById(R.id.comfirm_btn);
        final EditText inputEt = (EditText) v.findViewById(R.id.input_et);
        View cancleBtn = v.findViewById(R.id.cancle_btn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        comfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is passed on untrimmed: only a zero-length field shows the toast, so input
                // of just spaces still reaches the listener.
                String inputStr = inputEt.getText().toString();
                if (TextUtils.isEmpty(inputStr)) {
                    CommonToast.showToast(getString(R.string.please_copy_link));
                } else {
                    // With no listener registered, a confirm click with text does nothing.
                    if (mListener != null) mListener.onComfirm(inputStr);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Width is the screen width divided by 1.2 and truncated, e.g. 1080 px gives 900 px.
        int w = (int) (dm.widthPixels / 1.2);
        getDialog().getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The listener lives only in this field and is not put into the fragment's arguments.
     */
    public void setIOnSelect(IOnSelect listener) {
        mListener = listener;
    }

    public interface IOnSelect {
        void onComfirm(String content);
    }
}

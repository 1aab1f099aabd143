/*
 * Fragment that shows a "load failed" placeholder whose icon, text, button and minimum height come
 * from its arguments. Clicks go to the host context when that context implements
 * FailureOnClickListener. The listener is told whether the button or the whole view was clicked.
 */
package com.selmenix.herowang.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;

/**
 * 获取数据失败 fragment
 */

public class FailureFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys. The icon and button values are resource ids, and the height is used as a
     * minimum height.
     */
    public static final String ARGUMENT_ICON_ID = "FailureFragment_IconResId";
    public static final String ARGUMENT_CONTENT = "FailureFragment_Content";
    public static final String ARGUMENT_BUTTON = "FailureFragment_Button";
    public static final String ARGUMENT_VIEW_HEIGHT = "FailureFragment_Height";
    private FailureOnClickListener mFailureOnClickListener;

    public FailureFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_list_empty, container, false);
        Bundle arguments = getArguments();

        // With no arguments, the layout's defaults are shown and the whole view acts as the click
        // target.
        if (arguments == null) {
            root.setOnClickListener(this);
            return root;
        }

        // A positive value sets the icon, and -1 hides the icon. A missing key reads as 0, which
        // keeps the layout's own image.
        int imgResourceId = arguments.getInt(ARGUMENT_ICON_ID);
        if (imgResourceId > 0) {
            ImageView imageView = (ImageView) root.findViewById(R.id.list_empty_image);
            imageView.setImageResource(imgResourceId);
        } else if (imgResourceId == -1) {
            root.findViewById(R.id.list_empty_image).setVisibility(View.GONE);
        }

        String content = arguments.getString(ARGUMENT_CONTENT);
        // Null or empty content keeps the layout's default text.
        if (!TextUtils.isEmpty(content)) {
            TextView textView = (TextView) root.findViewById(R.id.list_empty_text);
            textView.setText(content);
        }

        int button = arguments.getInt(ARGUMENT_BUTTON);
        // With a positive text resource, only the button is clickable. Otherwise the whole view is
        // clickable, because the button stays as the layout defines it.
        if (button > 0) {
            Button buttonView = (Button) root.findViewById(R.id.list_empty_btn);
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(button);
            buttonView.setOnClickListener(this);
        } else {
            root.setOnClickListener(this);
        }

        int height = arguments.getInt(ARGUMENT_VIEW_HEIGHT);
        // A zero or missing height leaves the layout's own height.
        if (height > 0) {
            root.setMinimumHeight(height);
        }

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host context that implements the interface gets clicks; with any other host,
        // clicks do nothing.
        if (context instanceof FailureOnClickListener) {
            mFailureOnClickListener = (FailureOnClickListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        if (mFailureOnClickListener != null) {
            //如果是按钮不显示，则是整个fragment是一个点击事件
            if (v.getId() == R.id.list_empty_btn) {
                mFailureOnClickListener.onRefresh(true);
            } else {
                mFailureOnClickListener.onRefresh(false);
            }
        }

    }

    public interface FailureOnClickListener {
        void onRefresh(boolean isButtonClick);
    }
}

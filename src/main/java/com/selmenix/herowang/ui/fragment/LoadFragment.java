/*
 * Fragment that shows a full-screen loading indicator. It plays an animated GIF through Glide and
 * can take a minimum height from its arguments.
 */
package com.selmenix.herowang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;

public class LoadFragment extends Fragment {
    private ImageView loadingIv;
    public static final String ARGUMENT_VIEW_HEIGHT = "LoadFragment_Height";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View root = inflater.inflate(R.layout.layout_fullscreen_loading_indicator, container, false);
        if (arguments != null) {
            // A missing key reads as 0, so the minimum height is set to 0 in that case.
            int height = arguments.getInt(ARGUMENT_VIEW_HEIGHT);
            root.setMinimumHeight(height);
        }
        loadingIv = (ImageView) root.findViewById(R.id.progress_iv);
        // asGif makes Glide decode the resource as an animation instead of a still image.
        Glide.with(getActivity()).load(R.mipmap.app_loading).asGif().into(loadingIv);
        return root;
    }
}

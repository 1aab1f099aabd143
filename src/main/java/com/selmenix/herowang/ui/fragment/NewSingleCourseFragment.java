/*
 * Fragment that inflates a fixed layout and hides the base class's title. It requests no data and
 * handles no input.
 */
package com.selmenix.herowang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.base.BaseFragment;

public class NewSingleCourseFragment extends BaseFragment {
    /**
     * Adds nothing to the base class's creation step.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_new_single);
    }


    @Override
    protected void initView() {
        setNoTitle();
    }
}

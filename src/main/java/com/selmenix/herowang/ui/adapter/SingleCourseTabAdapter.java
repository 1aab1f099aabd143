/*
 * Binds SingleCourseBean entries to course tab buttons from single_course_tag. Selected tabs are
 * filled with bttom_blue and get white text, while unselected ones get a blue outline. The divider
 * is hidden after the last tab, and taps are reported as positions to TagPosListener.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.SingleCourseBean;

public class SingleCourseTabAdapter extends BaseQuickAdapter<SingleCourseBean, BaseViewHolder> {

    private Context context;

    public SingleCourseTabAdapter(Context context) {
        super(R.layout.single_course_tag);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleCourseBean item) {
        helper.setText(R.id.tab_btn, item.getTitle());
        RelativeLayout view = helper.getView(R.id.tab_item);
        // With three tabs, position 2 equals size minus 1, so only that row hides its divider. The
        // visible branch is needed because rows are recycled and would otherwise keep an earlier
        // hidden state.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.divider_tv,false);
        } else {
            helper.setVisible(R.id.divider_tv,true);
        }
        CheckBox tab_btn = helper.getView(R.id.tab_btn);

        // The selected branch sets a flat color and the unselected branch sets an outline
        // drawable, so each branch replaces the other's background and text color when a view is
        // reused.
        if (item.getSelected()) {
            tab_btn.setTextColor(context.getResources().getColor(R.color.white));
            tab_btn.setBackgroundColor(context.getResources().getColor(R.color.bttom_blue));

        } else {

            tab_btn.setTextColor(context.getResources().getColor(R.color.bttom_blue));
            tab_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_line_all_rect));

        }
        tab_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is called without a null check, so setTagpos must be called before the
                // first tap. The position is read at tap time.
                mListener.getCurrentPos(helper.getLayoutPosition());
            }
        });
    }


    public interface TagPosListener {
        void getCurrentPos(int pos);
    }

    private TagPosListener mListener;

    public void setTagpos(TagPosListener tagpos) {
        this.mListener = tagpos;
    }
}

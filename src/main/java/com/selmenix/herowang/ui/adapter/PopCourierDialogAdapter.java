/*
 * Lists courier companies from DialogCourierBean in adaper_dialog_courier_item rows, each with a
 * selectable marker. A tap on either the marker or the whole row sends the company name, not a
 * position, to the PopAdapterListner set with setOnPopListen.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.DialogCourierBean;

public class PopCourierDialogAdapter extends BaseQuickAdapter<DialogCourierBean, BaseViewHolder> {
    public PopCourierDialogAdapter() {
        super(R.layout.adaper_dialog_courier_item);
    }

    @Override
    public DialogCourierBean getItem(int position) {
        // Delegates to the base lookup without change.
        return super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DialogCourierBean item) {
        helper.setText(R.id.company_tv, item.getCourierCompany());
        // Marks the view as selected rather than checked, following the bean's isSelected.
        helper.getView(R.id.pop_cb).setSelected(item.isSelected());
        helper.getView(R.id.pop_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tap targets send the same name, and the listener is called unchecked, so it
                // must be set before either is tapped.
                mListen.ioOnclick(item.getCourierCompany());
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.ioOnclick(item.getCourierCompany());
            }
        });
    }

    private PopAdapterListner mListen;

    public void setOnPopListen(PopAdapterListner listen) {
        mListen = listen;
    }

    public interface PopAdapterListner {
        void ioOnclick(String courier);
    }
}

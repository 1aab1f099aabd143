/*
 * Builds a recycler list with one text-edit row whose content comes from the Context's
 * select_money string. init creates that row and fillItemMap registers it with putItem, so init
 * has to run before fillItemMap.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemTextEdit;

public class FlowRechargeAdapter extends AbsRecycleViewAdapter {


    private Context context;

    /**
     * context is assigned before setData(null) in case that call leads into init or fillItemMap,
     * which build and register a row that reads the context.
     */
    public FlowRechargeAdapter(Context context) {
        this.context = context;
        setData(null);
    }

    private ItemTextEdit itemTextEdit;


    @Override
    protected void init() {
        super.init();

        // getContent looks up the string on every call instead of caching it.
        itemTextEdit = new ItemTextEdit() {
            @Override
            public String getContent() {
                return context.getString(R.string.select_money);
            }



        };

    }

    @Override
    protected void fillItemMap() {

        // putItem would receive null if this ran before init had created the row.
        putItem(itemTextEdit);
    }


    /**
     * Nothing is prepared per position because the only row has fixed content.
     */
    @Override
    protected void preOnBindViewHolder(int position) {

    }


}

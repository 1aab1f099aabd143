/*
 * Builds a three-row form in a list: a spinner row titled with the courier company label, a text
 * row titled with the courier number label, and a save button. init creates the rows from the
 * stored Context, and fillItemMap then adds them with putItem in that order. Because fillItemMap
 * reads the fields that init sets, init has to run first.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemButton;
import com.selmenix.herowang.widget.rv_item.ItemNameText;
import com.selmenix.herowang.widget.rv_item.ItemSpinnerText;

public class PopOrderManagerAdapter extends AbsRecycleViewAdapter {

    /**
     * Read lazily by the row title overrides, and read right away when the text row and the button
     * are built.
     */
    private Context         mContext;
    private ItemSpinnerText spinnerText;
    private ItemNameText    itemNameText;
    private ItemButton itemButton;


    public PopOrderManagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected void init() {
        super.init();
        spinnerText = new ItemSpinnerText() {
            @Override
            public String getTitle() {
                return mContext.getString(R.string.courier_company);
            }
        };
        // For the courier number entry, the icon is hidden and getInputType returns false.
        itemNameText = new ItemNameText(mContext) {
            @Override
            public boolean isVisibleIcon() {
                return false;
            }

            @Override
            public String getTitle() {
                return mContext.getString(R.string.courier_num);
            }

            @Override
            public boolean getInputType() {
                return false;
            }
        };

        itemButton = new ItemButton(mContext.getString(R.string.save));

    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    @Override
    protected void fillItemMap() {
        putItem(spinnerText);
        putItem(itemNameText);
        putItem(itemButton);
    }

}

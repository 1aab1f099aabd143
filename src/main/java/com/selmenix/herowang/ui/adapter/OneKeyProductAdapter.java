/*
 * Supplies a fixed list of two button rows through the AbsRecycleViewAdapter base: one row starts
 * EditCreatProductActivity and the other starts ManagerProctivity. Both buttons are built in init
 * after super.init. They are handed to the base in fillItemMap. The stored context serves both for
 * label strings and for starting the activities, and nothing is done per position at bind time.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.activity.edit.EditCreatProductActivity;
import com.selmenix.herowang.ui.activity.product.ManagerProctivity;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemLiveButton;

public class OneKeyProductAdapter extends AbsRecycleViewAdapter {
    /**
     * Kept for the button labels and for starting both activities from the click handlers.
     */
    private Context context;
    private ItemLiveButton createProItem;
    private ItemLiveButton manageProItem;


    public OneKeyProductAdapter(Context context) {
        this.context = context;

        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // The anonymous subclass reads its label from the string resources each time buttonContent
        // is called.
        createProItem = new ItemLiveButton(context) {
            @Override
            public String buttonContent() {
                return OneKeyProductAdapter.this.context.getString(R.string.onekey_product);
            }
        };
        createProItem.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditCreatProductActivity.class);
                context.startActivity(intent);
            }
        });

        manageProItem = new ItemLiveButton(context) {
            @Override
            public String buttonContent() {
                return OneKeyProductAdapter.this.context.getString(R.string.manager_product);
            }
        };
        manageProItem.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ManagerProctivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    protected void fillItemMap() {
        // The create button is passed to putItem before the manage button.
        putItem(createProItem);
        putItem(manageProItem);
    }


    @Override
    protected void preOnBindViewHolder(int position) {

    }

}

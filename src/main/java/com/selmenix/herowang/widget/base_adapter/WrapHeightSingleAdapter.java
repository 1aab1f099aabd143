/*
 * Lets the user pick one entry from the base grid: each click clears the shared result set, adds
 * the clicked position and redraws every row. Binding sets the text, an optional text size and
 * layout params, then gives a chosen row a highlight background.
 */
package com.selmenix.herowang.widget.base_adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.selmenix.herowang.R;

import java.util.List;

public class WrapHeightSingleAdapter extends WrapHeightBaseAdapter {
    public WrapHeightSingleAdapter(List datas, int maxLine, LinearLayout.LayoutParams layoutParams) {
        super(datas, maxLine, layoutParams);
    }
    public WrapHeightSingleAdapter(List datas, int maxLine, int textSize) {
        super(datas, maxLine, textSize);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A text size of 0 and null layout params both count as unset.
        if (getTextSize()!=0)
            holder.innerItem.setTextSize(getTextSize());
        if (getLayoutParams()!=null)
            holder.innerItem.setLayoutParams(getLayoutParams());
        holder.innerItem.setText(getData().get(position));
        if (!getResult().contains(position)) {
            holder.innerItem.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.inner_layout.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
        } else {
            holder.inner_layout.setBackgroundResource(R.drawable.solid_blue_hl);
            holder.innerItem.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one position in the set, and clicking the chosen
                // row again leaves it chosen.
                getResult().clear();
                getResult().add(position);
                notifyDataSetChanged();
            }
        });
    }
}

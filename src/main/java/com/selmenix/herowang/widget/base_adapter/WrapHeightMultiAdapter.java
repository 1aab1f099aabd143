/*
 * Lets the user pick several entries from the base grid, up to a maxChose limit that defaults to
 * Integer.MAX_VALUE. Each bind styles its row as chosen or not chosen from the shared result set,
 * and each click toggles that row's position and then redraws all rows.
 */
package com.selmenix.herowang.widget.base_adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.selmenix.herowang.R;

import java.util.List;

public class WrapHeightMultiAdapter extends WrapHeightBaseAdapter {
    private int maxChose = Integer.MAX_VALUE;

    public WrapHeightMultiAdapter(List datas, int maxLine, int textSize) {
        super(datas, maxLine, textSize);
    }

    public WrapHeightMultiAdapter(List datas, int maxLine, int textSize, int maxChose) {
        super(datas, maxLine, textSize);
        this.maxChose = maxChose;
    }

    public WrapHeightMultiAdapter(List datas, int maxLine, LinearLayout.LayoutParams layoutParams) {
        super(datas, maxLine, layoutParams);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A text size of 0 and null layout params both count as unset, so the layout's own values
        // are kept.
        if (getTextSize() != 0)
            holder.innerItem.setTextSize(getTextSize());
        if (getLayoutParams() != null)
            holder.innerItem.setLayoutParams(getLayoutParams());
        holder.innerItem.setText(getData().get(position));
        // A chosen row shows the check image, green text and the selected background; any other
        // row hides the image but keeps its space.
        if (getResult().contains(position)) {
            holder.selectIv.setVisibility(View.VISIBLE);
            holder.innerItem.setTextColor(getContext().getResources().getColor(R.color.green_deep_color));
            holder.inner_layout.setBackgroundResource(R.drawable.selected_item_bk);
        } else {
            holder.selectIv.setVisibility(View.INVISIBLE);
            holder.innerItem.setTextColor(getContext().getResources().getColor(R.color.gray_text_color));
            holder.inner_layout.setBackgroundResource(R.drawable.unselected_item_bk);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the position, adding it only while below maxChose.
                int cnt = 0;
                // cnt counts the set members seen before position, so reaching the set size means
                // position is absent. For example, with the set {2, 5}, a click on 5 stops at cnt
                // 1 and removes it, while a click on 7 ends at cnt 2 and adds it unless maxChose
                // is 2.
                for (Integer i : getResult()) {
                    if (i == position)
                        break;
                    cnt++;
                }
                if (cnt == getResult().size()) {
                    // At the limit a new pick is ignored, but removing a chosen position still
                    // works.
                    if (maxChose == getResult().size())
                        return;
                    getResult().add(position);
                } else {
                    getResult().remove(position);
                }
                notifyDataSetChanged();
            }
        });
    }
}

/*
 * Callback that takes the clicked view and its position in a list.
 */
package com.selmenix.herowang.widget.base_adapter;

import android.view.View;

public interface IRvItemClickListener {
    public void onClick(View view, int position);
}

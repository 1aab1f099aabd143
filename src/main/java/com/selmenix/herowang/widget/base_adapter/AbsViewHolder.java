/*
 * Wraps a view and stores itself as that view's tag, so the holder can be fetched back from the
 * view.
 */
package com.selmenix.herowang.widget.base_adapter;

import android.view.View;

public abstract class AbsViewHolder {
    public View continer;

    public AbsViewHolder(View v) {
        v.setTag(this);
        this.continer = v;
    }

    public View getView() {
        return continer;
    }
}

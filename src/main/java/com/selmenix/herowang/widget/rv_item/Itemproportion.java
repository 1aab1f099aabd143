/*
 * Provides an abstract RecyclerView row for choosing between a zero proportion and a custom typed
 * value, with subclasses supplying only the title. The chosen value lives in this item's
 * proportion string rather than in the view, so each bind restores the radios and text from it
 * through initUI and then attaches listeners that write changes back. Checking the free radio
 * forces "0", unchecking it takes the typed text, and a text watcher keeps proportion in step
 * while typing. Touching the field calls the host's ScrollByListen.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class Itemproportion extends AbsRecycleViewItem<Itemproportion.ViewHolder> {

    /**
     * True while the custom option is chosen; it is kept apart from the proportion string and only
     * changed by the radio listener or its setter.
     */
    private boolean isProportion;
    /**
     * The value as text: "0" stands for the free option, and empty input is stored as "0" rather
     * than as an empty string.
     */
    private String proportion = "0";
    /**
     * Maximum input length; -1 means no length filter is set at bind.
     */
    private int mostInputNum = -1;
    private Context context;
    private ScrollByListen mListen;

    public Itemproportion() {
    }

    public Itemproportion(Context context) {
        this.context = context;
    }

    public boolean isProportion() {
        return isProportion;
    }

    public void setProportion(boolean proportion) {
        isProportion = proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getProportion() {
        return proportion;
    }

    public int getMostInputNum() {
        return mostInputNum;
    }

    public void setMostInputNum(int mostInputNum) {
        this.mostInputNum = mostInputNum;
    }

    public String getPrice() {
        return proportion;
    }

    public abstract String getTitle();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Overwrites any constructor context so the hint lookups in the radio listener work even
        // after the no-argument constructor.
        context = parent.getContext();
        View v = View.inflate(parent.getContext(), R.layout.item_clumn_proportion, null);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Removes the watcher added on this holder's previous bind, which may belong to another
        // item, so initUI's setText cannot write into that item and watchers do not pile up on one
        // field.
        holder.price_edit.removeTextChangedListener(holder.watcher);
        initUI(holder);
        // With the free option shown, the field is locked so nothing can be typed.
        if (holder.free_radio.isChecked()) {
            holder.price_edit.setEnabled(false);
        }
        holder.free_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Choosing free discards any typed value: proportion becomes "0" and the field is
                // cleared and locked, and if the watcher sees the cleared text it also stores "0".
                if (isChecked) {
                    proportion = "0";
                    holder.price_edit.setEnabled(false);
                    holder.price_edit.setText("");
                    holder.price_edit.setHint(context.getString(R.string.create_clumn_customer_scale));
                    setProportion(false);
                } else {
                    setProportion(true);
                    // No text event fires here, so an empty box is stored as "0" here as well.
                    proportion = holder.price_edit.getText().toString();
                    if (TextUtils.isEmpty(proportion)) {
                        proportion = "0";
                    }
                    holder.price_edit.setEnabled(true);
                    holder.price_edit.setHint(context.getString(R.string.create_clumn_customer_scale));
                }
            }
        });

        holder.price_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch-down notifies the host, and setScrollBylisten must have
                // been called first; returning false leaves the event to the EditText's own
                // handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mListen.scrollTo();
                }
                return false;
            }
        });
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "15" stores "15", while deleting all text stores "0", the same
                // value as the free option.
                proportion = s.toString();
                if (TextUtils.isEmpty(getProportion())) {
                    proportion = "0";
                }
            }
        };
        holder.price_edit.addTextChangedListener(holder.watcher);
        // The limit is only applied when set, and setFilters replaces the field's whole filter
        // list.
        if (mostInputNum != -1) {
            holder.price_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mostInputNum)});
        }

    }


    private void initUI(ViewHolder holder) {
        // With a null proportion nothing is restored, not even the title.
        if (getProportion() != null) {
            holder.tv_title.setText(getTitle());
            // Example: "0" checks free only, "25" checks custom and puts 25 in the field, and an
            // empty string checks neither radio.
            holder.free_radio.setChecked(getProportion().equals("0"));
            holder.pay_radio.setChecked(!getProportion().equals("0") && !TextUtils.isEmpty(getProportion()));
            if (!getProportion().equals("0")) {
                holder.price_edit.setText(getProportion());
            }
        }
    }

    /**
     * Keeps the row's views together with the watcher attached on the last bind, so the next bind
     * can detach it.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        EditText price_edit;
        RadioButton free_radio;
        RadioButton pay_radio;
        TextView tv_title;
        TextWatcher watcher;
        public ViewHolder(View itemView) {
            super(itemView);
            price_edit = (EditText) itemView.findViewById(R.id.proportion_edit);
            free_radio = (RadioButton) itemView.findViewById(R.id.proprotion_radio);
            pay_radio = (RadioButton) itemView.findViewById(R.id.custom_radio);
            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
    public void setScrollBylisten(ScrollByListen listen){
        this.mListen = listen;
    }
    /**
     * Host callback run when the input field receives a touch-down.
     */
    public interface ScrollByListen{
         void scrollTo();
    }
}

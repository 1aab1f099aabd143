/*
 * Builds a pricing form row: free or paid choice, price, a sale-agreement toggle, a default or
 * custom proportion, and a try-look duration. Subclasses supply the title and try-look type. All
 * values live in this item's fields. On each bind, the old text watchers are removed and initUI
 * writes the fields into the views. initEvent then attaches listeners that write user edits back
 * into the fields. Callers read the results through the getters.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;
import com.zcw.togglebutton.ToggleButton;

public abstract class ItemAudioPrice extends AbsRecycleViewItem<ItemAudioPrice.ViewHolder> {

    /**
     * These are try-look type codes. showOrGoneTryLook compares trylookType() with 1, the
     * ARTICLETRY value.
     */
    public static final int NULLTRY = -1;
    public static final int ARTICLETRY = 1;
    public static final int  VIDEOTRY = 2;
    public static final int AUDIOTRY = 3;
    /**
     * Set to false when the free radio is checked and to true when it is unchecked. It drives the
     * visibility of the agreement row and the try-look row.
     */
    private boolean isPayMoney=false;

    /**
     * The try-look duration text exactly as typed in durationEt.
     */
    private String duration;
    private Context context;
    private audioPrice mListen;
    /**
     * The price text as typed; it is set to "0" when the free option is checked.
     */
    private String price;
    /**
     * -1 means no length limit. Any other value becomes a LengthFilter on the proportion field,
     * not on the price field.
     */
    private int mostInputNum = -1;

    /**
     * Mirrors the toggle, and is forced to true whenever the paid option is chosen.
     */
    private boolean isAggreeSale;
    public abstract String getTitle();
    public abstract int trylookType();

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isAggreeSale() {
        return isAggreeSale;
    }

    public void setAggreeSale(boolean aggreeSale) {
        isAggreeSale = aggreeSale;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public boolean isProportion() {
        return isProportion;
    }

    /**
     * This boolean overload sets the custom-ratio flag, not the ratio text. setProportion("5") and
     * setProportion(true) change different fields.
     */
    public void setProportion(boolean proportion) {
        isProportion = proportion;
    }

    /**
     * "0" stands for the default ratio; any other text is a custom ratio.
     */
    private String proportion = "0";
    private boolean isProportion = false;

    public boolean isPayMoney() {
        return isPayMoney;
    }

    public void setPayMoney(boolean payMoney) {
        isPayMoney = payMoney;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMostInputNum() {
        return mostInputNum;
    }

    public void setMostInputNum(int mostInputNum) {
        this.mostInputNum = mostInputNum;
    }

    /**
     * Null or empty returns "". The exact text "0.0" is turned into "" and stored back into price.
     * Other values, including "0", come back unchanged.
     */
    public String getPrice(){
        if(TextUtils.isEmpty(price)){
           return "";
        }else {
            price = price.equals("0.0")?"":price;
        }
        return price;
    }

    public ItemAudioPrice(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_audio_price, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Watchers belong to whichever item bound this holder last. Removing them before initUI
        // keeps its setText calls from writing into that item's fields, and stops duplicate
        // watchers from stacking up.
        holder.durationEt.removeTextChangedListener(holder.durationWatcher);
        holder.price_edit.removeTextChangedListener(holder.priceWatcher);
        holder.proportionEdit.removeTextChangedListener(holder.proportionWatcher);
        initUI(holder);
        initEvent(holder);
    }

    private void initEvent(final ViewHolder holder){
        // The watcher is kept in the holder so the next bind can remove it.
        holder.durationEt.addTextChangedListener(holder.durationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                duration = s.toString();
            }
        });
        // Checking free sets the price to "0", then clears and disables the price field, turns the
        // toggle off and hides the divider. Unchecking it turns the toggle on, marks the sale as
        // agreed and paid, and enables the price field.
        CompoundButton.OnCheckedChangeListener changeLser = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPayMoney is updated before showOrGoneTryLook reads it, so the try-look row
                // follows the new choice.
                isPayMoney = !isChecked;
                showOrGoneTryLook(isChecked,holder);
                if (isChecked) {
                    price = "0";
                    holder.price_edit.setEnabled(false);
                    holder.price_edit.setText("");
                    holder.price_edit.setHint(context.getString(R.string.create_audio_nu_edit));
                    holder.toggleButton.setToggleOff();
                    holder.dividerIv.setVisibility(View.GONE);
                } else {
                    holder.toggleButton.setToggleOn();
                    setAggreeSale(true);
                    holder.dividerIv.setVisibility(View.VISIBLE);
                    setPayMoney(true);
                    holder.price_edit.setEnabled(true);
                    holder.price_edit.setFocusable(true);
                    holder.price_edit.setHint(context.getString(R.string.create_audio_edit_tip));
                }
                holder.agreeLl.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        };
        holder.free_radio.setOnCheckedChangeListener(changeLser);
        holder.price_edit.addTextChangedListener(holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                price = s.toString();
                setPrice(price);

            }
        });
        holder.articleTryLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnAudioPrice must have been called before this row can be tapped.
                mListen.onTryLook();
            }
        });
        holder.toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                setAggreeSale(on);
            }
        });

        // Checking the default radio sets the proportion to "0" and disables the field. Unchecking
        // it marks the ratio as custom and takes the field's current trimmed text.
        holder.proprotionRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    proportion = "0";
                    holder.proportionEdit.setEnabled(false);
                    // Clearing the field fires proportionWatcher, whose empty-text branch stores
                    // "0" again.
                    holder.proportionEdit.setText("");
                    holder.proportionEdit.setHint(context.getString(R.string.create_clumn_customer_scale));
                    setProportion(false);
                } else {
                    setProportion(true);
                    proportion = holder.proportionEdit.getText().toString().trim();
                    holder.proportionEdit.setEnabled(true);
                    holder.proportionEdit.setHint(context.getString(R.string.create_clumn_customer_scale));
                }
            }
        });
        holder.proportionEdit.addTextChangedListener(holder.proportionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Blank text stores "0". Other text is stored untrimmed. A value above 60 only shows a
            // toast and is still kept: "75" is stored as "75".
            @Override
            public void afterTextChanged(Editable s) {
                proportion = s.toString();
                if (TextUtils.isEmpty(s.toString().trim())) {
                    proportion = "0";
                }else{
                    try {
                        if(Double.parseDouble(proportion) > 60){
                            CommonToast.showToast("自定义比例不能超过60%");
                        }
                    } catch (NumberFormatException e) {
                        // Text such as "." is not a number yet and is stored as typed.
                    }
                }
            }
        });
        // setFilters replaces any filters the field already has, including ones from the layout.
        if(mostInputNum != -1) {
            holder.proportionEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(mostInputNum)
            });
        }
    }

    /**
     * The try-look row shows only when the item is paid and trylookType() is 1. The isFree
     * argument is not read. A stored duration is written back into its field.
     */
    private void showOrGoneTryLook(boolean isFree,ViewHolder holder){
        holder.articleTryLl.setVisibility((isPayMoney() && trylookType() == 1) ? View.VISIBLE : View.GONE);
        if(!TextUtils.isEmpty(duration)){
            holder.durationEt.setText(duration);
        }
    }

    /**
     * The title and try-look row are always refreshed. Everything else is restored only when
     * getPrice() is non-empty. For example, price "0.0" reads as "" and skips the radios, the
     * toggle and the proportion.
     */
    private void initUI(ViewHolder holder){
        holder.agreeLl.setVisibility(isPayMoney() ? View.VISIBLE : View.GONE);
        holder.tv_title.setText(getTitle());
        showOrGoneTryLook(true,holder);
        if(!TextUtils.isEmpty(getPrice())) {
            // Only pay_radio is set from isPayMoney here.
            holder.pay_radio.setChecked(isPayMoney());
            boolean isZeroPrice;
            // "12" is not zero, so it is shown. "0" or "0.00" parse as zero, so the field is
            // cleared and shows the tip hint. Text such as "abc" fails to parse and is shown as
            // typed.
            try {
                isZeroPrice = Double.parseDouble(getPrice()) == 0;
            } catch (NumberFormatException e) {
                isZeroPrice = false;
            }
            if(!isZeroPrice)
                holder.price_edit.setText(getPrice());
            else {
                holder.price_edit.setText("");
                holder.price_edit.setHint(context.getString(R.string.create_audio_edit_tip));
            }
            holder.itemView.setBackgroundResource(R.color.white);
            holder.tv_title.setText(getTitle());
            if(isAggreeSale()){
                holder.toggleButton.setToggleOn();
            }else {
                holder.toggleButton.setToggleOff();
            }
            // "0" checks the default radio. Any other non-empty value checks the custom radio and
            // fills the field; for example, "30" selects custom and shows "30".
            if(getProportion() != null) {
                holder.proprotionRadio.setChecked(getProportion().equals("0"));
                holder.customRadio.setChecked(!getProportion().equals("0") && !TextUtils.isEmpty(getProportion()));
                if (!getProportion().equals("0")) {
                    holder.proportionEdit.setText(getProportion());
                }
                // The field is disabled only when the default ratio is selected.
                if (holder.proprotionRadio.isChecked()) {
                    holder.proportionEdit.setEnabled(false);
                }
            }
        }
    }

    /**
     * Besides the views, the holder keeps the three text watchers added at the last bind so they
     * can be removed before rebinding.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView editTv;
        EditText durationEt;
        EditText price_edit;
        RadioButton free_radio;
        RadioButton pay_radio;
        TextView tv_title;
        LinearLayout agreeLl;
        ToggleButton toggleButton;
        EditText proportionEdit;
        RadioButton proprotionRadio;
        RadioButton customRadio;
        ImageView dividerIv;
        LinearLayout articleTryLl;
        LinearLayout vedioTryLl;
        TextWatcher durationWatcher;
        TextWatcher priceWatcher;
        TextWatcher proportionWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            editTv = (TextView) itemView.findViewById(R.id.edit_tv);
            durationEt = (EditText) itemView.findViewById(R.id.try_duration_et);
            price_edit = (EditText) itemView.findViewById(R.id.price_edit);
            free_radio = (RadioButton) itemView.findViewById(R.id.free_radio);
            pay_radio = (RadioButton) itemView.findViewById(R.id.pay_radio);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            agreeLl = (LinearLayout) itemView.findViewById(R.id.agree_ll);
            toggleButton = (ToggleButton) itemView.findViewById(R.id.toggleButton_btn);
            proportionEdit = (EditText) itemView.findViewById(R.id.proportion_edit);
            proprotionRadio = (RadioButton) itemView.findViewById(R.id.proprotion_radio);
            customRadio = (RadioButton) itemView.findViewById(R.id.custom_radio);
            dividerIv = (ImageView) itemView.findViewById(R.id.divider_iv);
            articleTryLl = (LinearLayout) itemView.findViewById(R.id.article_look_ll);
            vedioTryLl =(LinearLayout) itemView.findViewById(R.id.video_look_ll);
        }
    }

    public  void setOnAudioPrice(audioPrice listen){
        this.mListen =listen;
    }
     /**
      * onTryLook is called when the try-look row is tapped. scrollBy is not called in this class.
      */
     public interface audioPrice{
         public abstract void onTryLook();
         public abstract void scrollBy();
     }

}

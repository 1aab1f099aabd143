/*
 * Binds an editable list of content blocks, where each TypeContentBean's getType picks one of four
 * row kinds. Text rows get an EditText whose edits are written back into the bean. Image, video
 * and audio rows show a picture from the bean's URL or from a local file path held in its content.
 * Every row also binds a trial CheckBox, shown only when haveTry is 1, that flips the bean's try
 * flag. Every row has delete, insert and move-up buttons whose clicks go to the OnContentListen
 * set through setOnclickDelInsertUp.
 */
package com.selmenix.herowang.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.bean.ui.TypeContentBean;
import com.selmenix.herowang.utils.BitmapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddContentAdapter extends BaseMultiItemQuickAdapter<TypeContentBean, BaseViewHolder> {

    /**
     * These values are compared with TypeContentBean.getType(). The constructor maps each one to a
     * layout, and video and audio reuse the image layout.
     */
    private final int TYPE_TEXT = 0;
    private final int TYPE_IMAGE = 1;
    private final int TYPE_VIDEO = 2;
    private final int TYPE_AUDIO = 3;
    /**
     * Holds the text of the last text row edited. The afterTextChanged callback of any text row
     * overwrites it, so it reflects only the most recent edit, not the text of all rows.
     */
    private String content;
    private Bitmap bitmap;
    private Map map = new HashMap<>();
    private OnContentListen onContentListen;
    /**
     * Read on every bind: 1 shows the trial CheckBox in each row and any other value hides it. The
     * setter only stores the value and does not rebind rows that are already shown.
     */
    private int haveTry = 0;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getContent() {
        return content;
    }

    public int getHaveTry() {
        return haveTry;
    }

    public void setHaveTry(int haveTry) {
        this.haveTry = haveTry;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Registers a layout for each type value. Three of the four types share item_type_img, so
     * convert tells them apart only by view type.
     */
    public AddContentAdapter(List<TypeContentBean> data) {
        super(data);
        addItemType(TYPE_TEXT, R.layout.item_type_text);
        addItemType(TYPE_IMAGE, R.layout.item_type_img);
        addItemType(TYPE_VIDEO, R.layout.item_type_img);
        addItemType(TYPE_AUDIO, R.layout.item_type_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeContentBean item) {
        // Text rows use the text binding. Image, video and audio rows share the image binding.
        switch (getDefItemViewType(helper.getLayoutPosition())) {
            case TYPE_TEXT:
                initUIText(helper, item);
                break;
            case TYPE_IMAGE:
            case TYPE_VIDEO:
            case TYPE_AUDIO:
                initUIImg(helper, item);
                break;
            default:
                break;
        }
    }


    private void initUIImg(final BaseViewHolder helper, final TypeContentBean item) {
        // The first row hides its move-up button because there is no row above it.
        helper.getView(R.id.up_move).setVisibility(helper.getLayoutPosition() == 0 ? View.GONE : View.VISIBLE);
        ImageView addContentEdit = helper.getView(R.id.add_content_edit);
        // When a bean has both a URL and a content path, both are applied to the same ImageView:
        // the Glide load from the URL and the local bitmap.
        if (!TextUtils.isEmpty(item.getUrl())) {
            Glide.with(mContext).load(item.getUrl()).into(addContentEdit);
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            Bitmap bitmapPath = BitmapUtil.getLoacalBitmap(item.getContent());
            addContentEdit.setImageBitmap(bitmapPath);
        }
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setTextColor(item.isTry() ? Color.WHITE : mContext.getResources().getColor(R.color.dark_black));
        // The checkbox listener is cleared before setChecked, so restoring this bean's state on a
        // recycled view does not fire the previous row's listener and write into another bean.
        helper.getView(R.id.is_try_look_tv).setVisibility(getHaveTry() == 1 ? View.VISIBLE : View.GONE);
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setBackground(item.isTry() ? mContext.getResources().getDrawable(R.drawable.solid_blue_normal) : mContext.getResources().getDrawable(R.drawable.shape_black_line_small));
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setOnCheckedChangeListener(null);
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setChecked(item.isTry());
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setText(item.isTry() ? mContext.getString(R.string.cancle_try_look) : mContext.getString(R.string.set_try_look));
        helper.getView(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so after rows are inserted, removed or
                // moved the listener gets the row's current index rather than its index at bind
                // time.
                onContentListen.deletListener(helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.insert_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentListen.insertListenr(helper.getLayoutPosition());

            }
        });
        helper.getView(R.id.up_move).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's image view along with the position so the listener can act on
                // the view itself.
                onContentListen.upMoveListenr(helper.getView(R.id.add_content_edit), helper.getLayoutPosition());
            }
        });
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Restyles the box to match the new state and stores that state in the bean, so a
                // later rebind of this row shows the same state.
                buttonView.setTextColor(isChecked ? Color.WHITE : mContext.getResources().getColor(R.color.dark_black));
                ((CheckBox) helper.getView(R.id.is_try_look_tv)).setBackground(isChecked ? mContext.getResources().getDrawable(R.drawable.solid_blue_normal) : mContext.getResources().getDrawable(R.drawable.shape_black_line_small));
                buttonView.setText(isChecked ? mContext.getString(R.string.cancle_try_look) : mContext.getString(R.string.set_try_look));
                item.setTry(isChecked);
            }
        });

    }

    private void initUIText(final BaseViewHolder helper, final TypeContentBean item) {
        final EditText editText = helper.getView(R.id.add_content_edit);

        helper.getView(R.id.up_move).setVisibility(helper.getLayoutPosition() == 0 ? View.GONE : View.VISIBLE);
        helper.getView(R.id.is_try_look_tv).setVisibility(getHaveTry() == 1 ? View.VISIBLE : View.GONE);
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setTextColor(item.isTry() ? Color.WHITE : mContext.getResources().getColor(R.color.dark_black));
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setBackground(item.isTry() ? mContext.getResources().getDrawable(R.drawable.solid_blue_normal) : mContext.getResources().getDrawable(R.drawable.shape_black_line_small));
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setText(item.isTry() ? mContext.getString(R.string.cancle_try_look) : mContext.getString(R.string.set_try_look));
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setOnCheckedChangeListener(null);
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setChecked(item.isTry());

        // a recycled view still carries the watcher of its previous item
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // The old watcher has already been removed at this point, so filling the field with this
        // bean's text does not write into the previous bean.
        editText.setText(item.getContent());
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit updates both the adapter-wide content field and this row's bean.
                content = s.toString();
                item.setContent(content);
            }
        };
        editText.addTextChangedListener(textWatcher);
        // Stored as the view's tag so the next bind of this recycled view can find this watcher
        // and remove it.
        editText.setTag(textWatcher);
        ((CheckBox) helper.getView(R.id.is_try_look_tv)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setTextColor(isChecked ? Color.WHITE : mContext.getResources().getColor(R.color.dark_black));
                buttonView.setBackground(isChecked ? mContext.getResources().getDrawable(R.drawable.solid_blue_normal) : mContext.getResources().getDrawable(R.drawable.shape_black_line_small));
                buttonView.setText(isChecked ? mContext.getString(R.string.cancle_try_look) : mContext.getString(R.string.set_try_look));
                item.setTry(isChecked);

            }
        });
        helper.getView(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete on a text row also passes its EditText to the listener, unlike
                // deletListener on media rows.
                onContentListen.deletListenerText(editText, helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.insert_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentListen.insertListenr(helper.getLayoutPosition());

            }
        });
        helper.getView(R.id.up_move).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher is detached before the move so this view stops writing into the
                // bean. A later bind attaches a new watcher.
                editText.removeTextChangedListener(textWatcher);
                onContentListen.upMoveListenr(helper.getView(R.id.add_content_edit), helper.getLayoutPosition());
            }
        });
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes from each bean's own type. The default branch in convert leaves rows
        // with any value outside 0 to 3 unbound.
        return getItem(position).getType();
    }

    /**
     * Sets the single listener that receives delete, insert and move-up clicks from every row.
     */
    public void setOnclickDelInsertUp(OnContentListen onContentListen) {
        this.onContentListen = onContentListen;
    }

    /**
     * Text rows report deletes through deletListenerText, and media rows through deletListener.
     * Insert and move-up are shared by both kinds.
     */
    public interface OnContentListen {
        void deletListenerText(View view, int postion);

        void deletListener(int postion);

        void insertListenr(int postion);

        void upMoveListenr(View view, int position);
    }
}

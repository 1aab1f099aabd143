/*
 * Builds the row list for the circle-creation form. init() creates each row item, mostly as
 * anonymous subclasses that take their titles from string resources. fillItemMap() then adds some
 * of those items in display order, with one divider object between them. fillItemMap uses the
 * fields init assigns, so init must have run first. The public getters read the cover URL, name,
 * shelf flag and shelf time straight from the item objects, so the items themselves hold what the
 * user typed.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.type.ItemHeaderPreType;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemAudioCovers;
import com.selmenix.herowang.widget.rv_item.ItemAudioDivider;
import com.selmenix.herowang.widget.rv_item.ItemAudioPrice;
import com.selmenix.herowang.widget.rv_item.ItemAudioShelfTime;
import com.selmenix.herowang.widget.rv_item.ItemCircleInstruction;
import com.selmenix.herowang.widget.rv_item.ItemHeroWangProcontrol;
import com.selmenix.herowang.widget.rv_item.ItemNameText;
import com.selmenix.herowang.widget.rv_item.ItemPWCovers;
import com.selmenix.herowang.widget.rv_item.ItemRecordIntruction;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;

/**
 * 创建圈子
 */

public class CreateCircleAdapter extends AbsRecycleViewAdapter {


    /**
     * Row items are created once in init() and kept in fields, so the getters below read from the
     * same objects that fillItemMap places in the list.
     */
    private ItemCircleInstruction itemCircleInstruction;
    private ItemRecordIntruction itemRecordIntruction;

    private ItemAudioDivider itemAudioDivider;
    private Context context;
    private ItemNameText itemNameText;
    private ItemAudioCovers itemAudioCovers;
    private ItemAudioShelfTime itemAudioShelfTime;
    private ItemPWCovers itemPWCovers;
    private ItemShelfSetting itemShelfSetting;
    private ItemAudioPrice itemAudioPrice;

    public boolean isShowHigh() {
        return isShowHigh;
    }

    public void setShowHigh(boolean showHigh) {
        isShowHigh = showHigh;
    }

    private boolean isShowHigh;

    /**
     * context is stored before setData(null) because init() uses it for dimensions and strings, so
     * it must be set before anything runs init().
     */
    public CreateCircleAdapter(Context context) {
        this.context = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // getDimension returns pixels as a float, and the int cast drops the fraction, so 24.75
        // becomes 24.
        itemAudioDivider = new ItemAudioDivider((int) context.getResources().getDimension(R.dimen.spacing_big));

        // Both overrides return null, so this covers item gets neither a URL nor a header type
        // from this adapter.
        itemAudioCovers = new ItemAudioCovers(context) {
            @Override
            public String getUrl() {
                return null;
            }

            @Override
            public ItemHeaderPreType getItemHeaderPreType() {
                return null;
            }

        };
        itemNameText = new ItemNameText(context) {
            @Override
            public boolean isVisibleIcon() {
                return true;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.onekey_circle_name);
            }

            @Override
            public boolean getInputType() {
                return false;
            }
        };
        itemAudioPrice = new ItemAudioPrice(context) {
            @Override
            public int trylookType() {
                return 1;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.onekey_circle_price);
            }
        };

        itemPWCovers = new ItemPWCovers(context) {

            @Override
            public String getCoverTitle() {
                return context.getString(R.string.onekey_circle_cover);
            }

            @Override
            public int getdefaultCover() {
                return R.mipmap.default_pw;
            }
        };
        itemShelfSetting = new ItemShelfSetting(context);
        itemAudioShelfTime = new ItemAudioShelfTime(context) {
            @Override
            public boolean isVisibleIcon() {
                return false;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.onekey_circle_audio_introduction);
            }
        };

        itemHeroWangProcontrol = new ItemHeroWangProcontrol() {
            @Override
            public boolean isVisibleIcon() {
                return false;
            }
        };
        // Tapping the agreement link only shows a toast here.
        itemHeroWangProcontrol.setOnprocontroListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonToast.showToast("阅读协议");

            }
        });
        itemCircleInstruction = new ItemCircleInstruction() {
            @Override
            public String getinstructionTitle() {
                return context.getString(R.string.onekey_circle_introduction);
            }
        };
        itemRecordIntruction = new ItemRecordIntruction() {
            @Override
            public String getTitle() {
                return context.getString(R.string.onekey_circle_audio_introduction);
            }
        };
    }

    /**
     * Rows appear in call order: name, divider, price, divider, instruction, divider, cover, then
     * shelf setting. The same divider instance is added three times and stands for every spacer
     * row.
     */
    @Override
    protected void fillItemMap() {


        putItem(itemNameText);
        putItem(itemAudioDivider);


        putItem(itemAudioPrice);
        putItem(itemAudioDivider);
        putItem(itemCircleInstruction);
        putItem(itemAudioDivider);
        putItem(itemPWCovers);

        putItem(itemShelfSetting);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    private ItemHeroWangProcontrol itemHeroWangProcontrol;

    //获取商品封面的链接
    public String getImgUrl() {
        return itemPWCovers.getUrl();
    }

    //获取商品标题
    public String getAudioTitle() {
        // The name is read live from the name row on each call, not cached in the adapter.
        return itemNameText.getContent();
    }

    public boolean getUpShelfSetting() {
        return itemShelfSetting.getIsShelf();
    }

    public String getShlefTime() {
        return itemAudioShelfTime.getShlefTime();
    }


}

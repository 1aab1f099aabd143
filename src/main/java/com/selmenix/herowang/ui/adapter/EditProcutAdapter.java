/*
 * Builds the create or edit form for a product as a list of row items, and converts the entered
 * values into a CoursesBean. init creates every row and wires clicks on the cover, description and
 * channel rows to the IOnItemClick listener. When getData() holds an EditProductRes, init also
 * fills the rows from its result. fillItemMap fixes the row positions, which setImgPath,
 * setCountNum and notifyChannel refresh by hard-coded index. getUiFillData checks the required
 * fields and returns null after a toast when a check fails. The listener is called without null
 * checks, so setIOnItemClick must be called before the rows are clicked.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CategoryBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemChannelSelect;
import com.selmenix.herowang.widget.rv_item.ItemCoversVtical;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemEdit;
import com.selmenix.herowang.widget.rv_item.ItemPWdetails;
import com.selmenix.herowang.widget.rv_item.ItemSettingScale;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品设置适配器
 */
public class EditProcutAdapter extends AbsRecycleViewAdapter {

    private ItemCoversVtical itemPWCovers;
    private ItemEdit itemTitle; // 商品标题
    private ItemPWdetails itemPWdetails;
    private String details;// 内容
    private String content;// 简介
    /**
     * A single divider instance reused between rows.
     */
    private ItemDivider itemAudioDivider; // 分割线
    private ItemSettingScale itemPrice = null;// 商品价格
    private ItemChannelSelect channelItem; // 渠道
    private ItemShelfSetting itemShelfSetting;
    private ItemSettingScale itemRest = null;// 商品库存
    private ItemSettingScale buyNumItem = null; //购买数量
    private IOnItemClick mListener;
    private int selectChanelPosition; //选中位置
    /**
     * Title-to-value pairs checked by MyUtils.isFillAll; cleared and rebuilt on each getUiFillData
     * call.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();
    /**
     * True in create mode, which adds the shelf setting row.
     */
    private boolean isCreate;

    public CategoryBean getCategories() {
        return categories;
    }

    /**
     * Category chosen for the product; set through setCategories, which also writes its name into
     * the channel row.
     */
    private CategoryBean categories;
    private Context context;

    public EditProcutAdapter(Context context, boolean isCreate) {
        this.isCreate = isCreate;
        this.context = context;
        // Starts without data, so the fill-in at the end of init is skipped unless getData()
        // returns an EditProductRes.
        setData(null);
    }

    @Override
    protected void init() {
        super.init();

        itemAudioDivider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_smaller));

        // 商品价格
        itemPrice = new ItemSettingScale() {
            @Override
            public String getTitle() {
                return context.getString(R.string.product_price);
            }

            @Override
            public String getUnit() {
                return context.getString(R.string.create_clumn_element);
            }

            @Override
            public String getHint() {
                return context.getString(R.string.create_audio_edit_tip);
            }
        };
        // Caps the price text at 7 characters, e.g. "9999.99".
        itemPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

        itemTitle = new ItemEdit() {

            @Override
            public int getMaxNum() {
                return 30;
            }

            @Override
            public String getTextHint() {
                return context.getString(R.string.please_input_product_name);
            }

            @Override
            public boolean isShowTitle() {
                return true;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.product_name);
            }
        };
        itemTitle.setShowRightIcon(true);

        itemRest = new ItemSettingScale() {
            @Override
            public String getTitle() {
                return context.getString(R.string.rest_str);
            }

            @Override
            public String getUnit() {
                return context.getString(R.string.create_product_unit);
            }

            @Override
            public String getHint() {
                return context.getString(R.string.input_rest);
            }
        };
        itemRest.normalInputNum();

        itemPWdetails = new ItemPWdetails() {
            @Override
            public String getTitle() {
                return context.getString(R.string.decrib);
            }

            @Override
            public boolean isShowRightText() {
                return true;
            }

            @Override
            public boolean isAddProduct() {
                return false;
            }
        };
        itemPWdetails.setShowIcon(true);
        itemPWdetails.setOnDetailsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.showPop();
            }
        });
        itemPWCovers = new ItemCoversVtical(context) {
            @Override
            public String getCoverTitle() {
                return context.getString(R.string.product_img);
            }

            @Override
            public int getdefaultCover() {
                return 0;
            }
        };
        itemPWCovers.setShowIcon(true);
        itemPWCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.IOnChooseAvater();
            }
        });

        buyNumItem =
                new ItemSettingScale() {
                    @Override
                    public String getTitle() {
                        return context.getString(R.string.buy_num_str);
                    }

                    @Override
                    public String getUnit() {
                        return "";
                    }

                    @Override
                    public String getHint() {
                        return context.getString(R.string.input_count_num);
                    }
                };
        buyNumItem.setShowLeftIcon(false);
        // Same 7-character cap as the price row.
        buyNumItem.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        buyNumItem.normalInputNum();

        channelItem = new ItemChannelSelect(context) {
            @Override
            public boolean isVisibleIcon() {
                return false;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.setting_chanel);
            }

            @Override
            public boolean getInputType() {
                return false;
            }
        };
        channelItem.setIOnItemclick(new ItemChannelSelect.IOnItemClick() {
            @Override
            public void IOnItemClick() {
                mListener.showPopChanel();
            }
        });
        // 内容
        channelItem.setShowContent(true);
        // The channel is optional, unlike price, stock, description and cover, which getUiFillData
        // requires.
        channelItem.setMustFill(false);

        // 货架设置
        itemShelfSetting = new ItemShelfSetting(context);

        // Existing product data, if present, is copied into the rows. State 2 means on shelf,
        // matching setState in getUiFillData.
        EditProductRes itemData = (EditProductRes) getData();
        if (itemData != null) {
            itemShelfSetting.setShelf((itemData.getResult().getState() == 2 ? true : false));


            itemPrice.setContent(itemData.getResult().getPrice());
            itemTitle.setContent(itemData.getResult().getTitle());
            // One image string is used as both the preview path and the URL, so an unchanged image
            // is resubmitted as it is.
            itemPWCovers.setCovertPath(itemData.getResult().getImg());
            itemPWCovers.setUrl(itemData.getResult().getImg());
            itemPWdetails.setDetaiCountNum(itemData.getResult().getContentNum());
            setDetails(itemData.getResult().getDetail());

            // 避免价格以科学计数法显示
            if (!TextUtils.isEmpty(itemData.getResult().getPrice())) {
                // Replaces the raw price with BigDecimal.toPlainString so exponent forms show
                // plainly, e.g. "1E+2" becomes "100". A non-empty price that cannot be parsed
                // throws NumberFormatException here.
                BigDecimal bd = new BigDecimal(itemData.getResult().getPrice());
                itemPrice.setContent(bd.toPlainString());
            }

            itemRest.setContent(itemData.getResult().getQuantity() + "");
            // channelItem already exists at this point, which setCategories needs because it
            // writes the category name into that row.
            setCategories(itemData.getResult().getCategory());
            buyNumItem.setContent(itemData.getResult().getBuyNum() + "");

        }
    }

    @Override
    protected void fillItemMap() {
        // Row positions are: cover 0, title 1, price 3, stock 5, description 7, buy count 9, and
        // channel 11 when the permission allows. Each row from the title on is followed by a
        // divider, except the shelf row. setImgPath, setCountNum and notifyChannel rely on these
        // numbers.
        putItem(itemPWCovers);
        // 商品名称
        putItem(itemTitle);
        putItem(itemAudioDivider);
        // 商品价格
        putItem(itemPrice);
        putItem(itemAudioDivider);
        // 商品库存
        putItem(itemRest);
        putItem(itemAudioDivider);
        // 商品描述
        putItem(itemPWdetails);
        putItem(itemAudioDivider);
        // 购买数量
        putItem(buyNumItem);
        putItem(itemAudioDivider);
        // 渠道
        if (UserPermission.isHasChanelGuaid()) {
            putItem(channelItem);
            putItem(itemAudioDivider);
        }
        if (isCreate) {
            putItem(itemShelfSetting);
        }
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }


    /**
     * Stores the URL and preview path without refreshing the row.
     */
    public void setImg(String imgUlr, String path) {
        itemPWCovers.setCovertPath(path);
        itemPWCovers.setUrl(imgUlr);
    }

    public void setImgPath(String path) {
        itemPWCovers.setCovertPath(path);
        // Redraws only the cover row at position 0.
        notifyItemChanged(0);

    }

    /**
     * Validates the form and builds the product bean, or returns null after feedback. Price,
     * stock, description and cover path go through MyUtils.isFillAll, and a price that parses to
     * zero, such as "0.00", is rejected separately. Double.parseDouble reads the price, while
     * Integer.parseInt reads stock, buy count and the stored media id. Non-numeric text in any of
     * these throws NumberFormatException.
     */
    public CoursesBean getUiFillData() {
        judgeFillMap.clear();

        // 商品价格
        judgeFillMap.put(itemPrice.getTitle(), itemPrice.getContent());
        // 商品库存
        judgeFillMap.put(itemRest.getTitle(), itemRest.getContent());

        // 课程内容
        judgeFillMap.put(itemPWdetails.getTitle(),
                getDetails());
        // Checks the local cover path here, while the bean below receives the uploaded URL.
        judgeFillMap.put(itemPWCovers.getCoverTitle(), itemPWCovers.getCovertPath());

        if (!MyUtils.isFillAll(judgeFillMap)) {
            return null;
        } else {
            CoursesBean coursesBean = new CoursesBean();
            MediaBean mediaBean = new MediaBean();
            coursesBean.setImg(itemPWCovers.getUrl());
            // Keeps the existing product id when editing.
            if (getData() != null)
                coursesBean.setId(((EditProductRes) getData()).getResult().getId());
            // 价格不能为零
            String money = itemPrice.getContent();
            if (!TextUtils.isEmpty(money)) {
                Double price = Double.parseDouble(money);
                if (price == 0) {
                    CommonToast.showToast("商品价格不能为零");
                    return null;
                }
            }
            mediaBean.setId(Integer.parseInt(UserInforUtils.getMediaId()));
            coursesBean.setMedia(mediaBean);
            coursesBean.setTitle(itemTitle.getContent());
            coursesBean.setDetail(getContent());
            //设置商品价格
            coursesBean.setPrice(itemPrice.getContent());
            //课程内容
            coursesBean.setDetail(getDetails());
            //设置库存
            String quantity = itemRest.getContent();
            // An empty stock field is sent as 0.
            int quantityNum = 0;
            if (!TextUtils.isEmpty(quantity)) {
                quantityNum = Integer.parseInt(quantity);
            }

            coursesBean.setQuantity(quantityNum);
            // Shelf on maps to state 2, off to 1.
            coursesBean.setState(itemShelfSetting.isShelf() ? 2 : 1);
            coursesBean.setCategory(getCategories());
            // An empty buy-count field defaults to 100.
            coursesBean.setBuyNum(TextUtils.isEmpty(buyNumItem.getContent()) ? 100 : Integer.parseInt(buyNumItem.getContent()));
            return coursesBean;
        }

    }


    public int getSelectChanelPosition() {
        return selectChanelPosition;
    }

    /**
     * Updates the description row's count, but redraws it only when position 7 is present in the
     * base adapter's item map.
     */
    public void setCountNum(int countNum) {
        itemPWdetails.setDetaiCountNum(countNum);
        if (getItemHashMap().containsKey(7))
            notifyItemChanged(7);
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * 条目点击事件回调
     */
    public void setIOnItemClick(IOnItemClick mListener) {
        this.mListener = mListener;
    }

    public interface IOnItemClick {
        void IOnChooseAvater();

        void scrollPosition(int i);

        void getFreeContent();

        void showPop();

        // 展示渠道
        void showPopChanel();
    }

    /**
     * Refreshes the channel row again 300 ms later on the calling thread's Looper, which the
     * no-argument Handler binds to. It must therefore run on a thread that has a Looper, such as
     * the main thread.
     */
    public void notifyChannels() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyChannel();
            }
        }, 300L);

    }

    public void notifyChannel() {
        // 11 is the channel row's position when the channel row is added (buy count 9, divider
        // 10).
        notifyItemChanged(11);
    }

    /**
     * Writes the category name, or "" for null, into the channel row, then redraws it at once and
     * again after the delay.
     */
    public void setCategories(CategoryBean categories) {
        this.categories = categories;
        channelItem.setContent(categories == null ? "" : categories.getName());
        notifyChannel();
        notifyChannels();

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

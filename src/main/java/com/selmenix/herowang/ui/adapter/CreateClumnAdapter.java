/*
 * Drives the form that creates or edits a course column. init() builds each row item and wires its
 * clicks to the AdapterListen host. When the adapter's data is a ManagerSpeProBean, init() also
 * pre-fills the cover, title, price and details. fillItemMap() pins the rows to fixed positions 0
 * to 12, and the refresh helpers rely on those indices. On submit, getUiFillData() checks the rows
 * and returns null after a toast at the first problem. Otherwise it builds a CourseBundleBean and
 * its PromotionBean from the items' current values.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ManagerSpeProBean;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.bean.net.PromotionBean;
import com.selmenix.herowang.bean.ui.CourseBundleBean;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemAudioPrice;
import com.selmenix.herowang.widget.rv_item.ItemCoversVtical;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemNameText;
import com.selmenix.herowang.widget.rv_item.ItemPWdetails;
import com.selmenix.herowang.widget.rv_item.ItemSettingScale;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;

import java.util.HashMap;
import java.util.Map;

public class CreateClumnAdapter extends AbsRecycleViewAdapter {

    private ItemCoversVtical itemPWCovers;
    private ItemDivider itemAudioDivider;
    private Context context;
    private ItemSettingScale itemClumncourse_plan;
    private ItemNameText itemNameText;
    private ItemAudioPrice itemAudioPrice;
    private ItemShelfSetting itemShelfSetting;
    private ItemPWdetails itemPWdetails;
    private ItemPWdetails itemEditCourse;
    /**
     * Scratch map from row title to entered value. It is cleared and rebuilt on each getUiFillData
     * call, then passed to MyUtils.isFillAll.
     */
    private Map<String, String> judgeFillMap;

    private AdapterListen mListen;
    /**
     * Detail text is not shown in any row. It is carried from the loaded bean into the
     * CourseBundleBean that getUiFillData builds.
     */
    private String details;

    /**
     * The map and context are set before setData(null) because init() uses context. When getData()
     * is null, init() skips the pre-fill block.
     */
    public CreateClumnAdapter(Context context) {
        judgeFillMap = new HashMap<String, String>();
        this.context = context;
        setData(null);
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    @Override
    protected void init() {
        super.init();
        // The cast is unchecked, so the data must be null or a ManagerSpeProBean, or a
        // ClassCastException is thrown.
        ManagerSpeProBean itemData = (ManagerSpeProBean) getData();
        itemAudioDivider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_smaller));
        itemPWCovers = new ItemCoversVtical(context) {

            @Override
            public String getCoverTitle() {
                return context.getString(R.string.create_clumn_cover);
            }

            @Override
            public int getdefaultCover() {
                return 0;
            }
        };
        itemPWCovers.setShowIcon(true);
        itemPWCovers.setShowIcon(true);
        itemPWCovers.setTips(context.getString(R.string.advice_inchi_3_4));
        itemPWCovers.setProportion(1);
        // mListen is used without a null check here and in the other click handlers, so
        // setAdapterListen must be called before the user can tap a row.
        itemPWCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.ShowAvater();
            }
        });
        itemNameText = new ItemNameText(context) {
            @Override
            public boolean isVisibleIcon() {
                return true;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.create_clumn_course_name);
            }

            @Override
            public boolean getInputType() {
                return false;
            }
        };

        itemClumncourse_plan = new ItemSettingScale() {

            @Override
            public String getTitle() {
                return context.getString(R.string.create_clumn_plan);
            }

            @Override
            public String getUnit() {
                return context.getString(R.string.create_clumn_unit);
            }

            @Override
            public String getHint() {
                return context.getString(R.string.course_plan);
            }
        };
        itemAudioPrice = new ItemAudioPrice(context) {
            @Override
            public int trylookType() {
                return -1;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.clumn_vedio_price);
            }
        };
        // The price row's scroll request is passed on to the host, and onTryLook does nothing in
        // this form.
        itemAudioPrice.setOnAudioPrice(new ItemAudioPrice.audioPrice() {
            @Override
            public void scrollBy() {
                mListen.scrollPosition();
            }

            @Override
            public void onTryLook() {
            }
        });

        itemShelfSetting = new ItemShelfSetting(context);
        itemPWdetails = new ItemPWdetails() {
            @Override
            public String getTitle() {
                return context.getString(R.string.create_clumn_details);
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
        itemEditCourse = new ItemPWdetails() {
            @Override
            public String getTitle() {
                return context.getString(R.string.add_course);
            }

            @Override
            public boolean isShowRightText() {
                return true;
            }

            @Override
            public boolean isAddProduct() {
                return true;
            }
        };
        itemEditCourse.setOnDetailsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.jumpCourse();
            }
        });
        itemPWdetails.setOnDetailsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.jumpForContent();
            }
        });
        // Pre-fill for editing. The stored image serves as both the local cover path and the URL,
        // and the price becomes text through string concatenation.
        if (itemData != null) {
            itemPWCovers.setCovertPath(itemData.getImg());
            itemPWCovers.setUrl(itemData.getImg());
            itemNameText.setContent(itemData.getTitle());
            itemAudioPrice.setPrice("" + itemData.getPrice());
            setDetails(itemData.getDetail());
        }

    }

    /**
     * Positions are explicit: setImgPath refreshes 0, setCountNum refreshes 9 and setCourseNum
     * refreshes 11. Moving a row here means updating those indices. One divider instance fills all
     * five spacer slots.
     */
    @Override
    protected void fillItemMap() {
        putItem(0, itemPWCovers);
        putItem(1, itemAudioDivider);

        putItem(2, itemNameText);
        putItem(3, itemAudioDivider);
        putItem(4, itemClumncourse_plan);
        putItem(5, itemAudioDivider);
        putItem(6, itemAudioPrice);
        putItem(7, itemShelfSetting);
        putItem(8, itemAudioDivider);
        putItem(9, itemPWdetails);
        putItem(10, itemAudioDivider);
        putItem(11, itemEditCourse);
        putItem(12, itemAudioDivider);

    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    public String getAudioTitle() {
        return itemNameText.getContent();
    }

    public boolean getUpShelfSetting() {
        return itemShelfSetting.getIsShelf();


    }


    /**
     * Returns null whenever input is rejected, so callers must check for null before using the
     * bean.
     */
    public CourseBundleBean getUiFillData() {
        judgeFillMap.clear();
        // The name is checked before the course plan, so only the first empty field is reported.
        // If both are empty, only the name message appears.
        if (TextUtils.isEmpty(itemNameText.getContent())) {
            CommonToast.showToast(itemNameText.getTitle() + "不能为空");
           return null;
        }else if(TextUtils.isEmpty(itemClumncourse_plan.getContent())){
            CommonToast.showToast(itemClumncourse_plan.getTitle() + "不能为空");
            return null;
        }


        judgeFillMap.put(itemNameText.getTitle(), itemNameText.getContent().trim());
        judgeFillMap.put(itemClumncourse_plan.getTitle(), itemClumncourse_plan.getContent().trim());

        // The price is added to the completeness check only for a paid column, so a free column
        // skips it.
        if (itemAudioPrice.isPayMoney()) {
            judgeFillMap.put(itemAudioPrice.getTitle(), itemAudioPrice.getPrice());
        }
        // Returns null when MyUtils.isFillAll reports the collected values as incomplete.
        if (!MyUtils.isFillAll(judgeFillMap)) {
            return null;
        } else {
            CourseBundleBean courseBundleBean = new CourseBundleBean();
            PromotionBean promotion = new PromotionBean();

            MediaBean hw =new MediaBean();
            // The media id is parsed as an int, so a non-numeric value throws
            // NumberFormatException instead of returning null.
            hw.setId(Integer.parseInt(UserInforUtils.getMediaId()));
            courseBundleBean.setMediaBean(hw);
            courseBundleBean.setId("");
            courseBundleBean.setDetail(getDetails());
            courseBundleBean.setTitle(itemNameText.getContent());
            // Course count and price fall back to "0" when blank. The count parses the untrimmed
            // text, so "12" gives 12 but " 12" throws. A price of "9.9" gives 9.9.
            courseBundleBean.setTotalCoursesNum(Integer.parseInt(TextUtils.isEmpty(itemClumncourse_plan.getContent())? "0":itemClumncourse_plan.getContent()));
            courseBundleBean.setPrice(Double.parseDouble(TextUtils.isEmpty(itemAudioPrice.getPrice())? "0":itemAudioPrice.getPrice()));

            courseBundleBean.setState(itemShelfSetting.getIsShelf() ? 2 : 1);
            // The URL is copied only when a cover path exists. With no chosen cover, img is left
            // unset.
            if (itemPWCovers.getCovertPath() != null) {
                courseBundleBean.setImg(itemPWCovers.getUrl());
            }

            // disabled is 0 only for a paid column whose sale agreement is ticked. A free column
            // always ends with 1, even with the agreement ticked.
            promotion.setDisabled(itemAudioPrice.isAggreeSale()?0:1);
            if(!itemAudioPrice.isPayMoney()){
                promotion.setDisabled(1);
            }

            // When a commission proportion is enabled, initPromotion checks it. A true result
            // means the input was rejected and a toast has already been shown.
            if (itemAudioPrice.isProportion() && initPromotion(promotion)) {
                return null;
            }
            courseBundleBean.setPromotion(promotion);
            return courseBundleBean;
        }
    }
    /**
     * Course count held by the add-course row at position 11.
     */
    public int getCourseNum(){
        return itemEditCourse.getDetaiCountNum();
    }

    public void setCourseNum(int courseNum){
        itemEditCourse.setDetaiCountNum(courseNum);
        notifyItemChanged(11);
    }

    /**
     * Only validates and returns true on rejection; it never writes to promotion. A paid column
     * with proportion on and blank input fails, and a free column passes at once.
     */
    private boolean initPromotion(PromotionBean promotion) {
        if (itemAudioPrice.isPayMoney() && itemAudioPrice.isProportion()) {
            if (TextUtils.isEmpty(itemAudioPrice.getProportion())) {
                CommonToast.showToast(context.getString(R.string.input_proportion));
                return true;
            }
        } else if (!itemAudioPrice.isPayMoney()) {
            return false;
        }
        // With proportion off the value is "0". parseInt throws on non-numeric text. For example,
        // "30" passes, while "75" fails the range check below.
        String proportion = (itemAudioPrice.isProportion() ? itemAudioPrice.getProportion() : "0");
        int i = Integer.parseInt(proportion);
        // commission rate must lie between 1 and 60
        if (itemAudioPrice.isProportion() && ( i < 1 || i > 60)) {
            CommonToast.showToast(context.getString(R.string.create_clumn_customer_scale));
            return true;
        }
        return false;
    }

    /**
     * Sets the cover path and URL without notifyItemChanged, unlike setImgPath, so row 0 only
     * repaints on a later refresh.
     */
    public void setImg(String imgUlr, String path) {
        itemPWCovers.setCovertPath(path);
        itemPWCovers.setUrl(imgUlr);

    }
    public void setImgPath(String path){
        itemPWCovers.setCovertPath(path);
         notifyItemChanged(0);
    }

    public void setCountNum(int countNum){
        itemPWdetails.setDetaiCountNum(countNum);
        notifyItemChanged(9);
    }

    public void setAdapterListen(AdapterListen mListen) {
        this.mListen = mListen;
    }

    /**
     * Host callbacks: ShowAvater fires from the cover upload tap, jumpForContent from the details
     * row, jumpCourse from the add-course row and scrollPosition from the price row.
     */
    public interface AdapterListen {
        void ShowAvater();

        void jumpForContent();

        void jumpCourse();

        void scrollPosition();
    }
}

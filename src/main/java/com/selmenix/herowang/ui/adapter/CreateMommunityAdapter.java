/*
 * Builds the create-community form as a list of reusable RecyclerView row items and turns the
 * entered values into a MycommunityBean. init creates and configures each row, fillItemMap fixes
 * their order, and getUIdata reads the rows back, validates them and assembles the bean with its
 * media and promotion parts. Cover taps, details-row taps and price-row scroll requests go to the
 * host through OnAdapterListen. The host can push results back through setImgPath, setImg,
 * setDetails and setCountNum, each of which writes into the matching row.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.bean.net.MycommunityBean;
import com.selmenix.herowang.bean.net.PromotionBean;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemAudioPrice;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemNameText;
import com.selmenix.herowang.widget.rv_item.ItemPWCovers;
import com.selmenix.herowang.widget.rv_item.ItemPWdetails;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;

import java.util.HashMap;
import java.util.Map;

public class CreateMommunityAdapter extends AbsRecycleViewAdapter {
    private ItemNameText itemNameText;
    private ItemDivider itemDivider;
    private ItemPWdetails itemAudioInfo;
    private   ItemAudioPrice itemPrice;
    private Context mContext;
    /**
     * Title-to-value pairs checked by MyUtils.isFillAll. It is cleared at the start of every
     * getUIdata call so entries from an earlier attempt cannot linger.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();
    private ItemPWCovers itemCovers;
    private ItemShelfSetting itemShelfSetting;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Detail text supplied by the caller through setDetails; getUIdata copies it into the bean
     * without any validation.
     */
    private String details;

    public CreateMommunityAdapter(Context context) {
        this.mContext = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // One divider instance is reused for all three separator rows in fillItemMap; its height
        // is the spacing_smaller dimension, truncated to whole pixels by the int cast.
        itemDivider = new ItemDivider( (int)mContext.getResources().getDimension(R.dimen.spacing_smaller));
        itemNameText=new ItemNameText(mContext){

            @Override
            public boolean isVisibleIcon() {
                return true;
            }

            @Override
            public String getTitle() {
                return mContext.getString(R.string.community_name);
            }

            @Override
            public boolean getInputType() {
                return false;
            }

        };
        itemPrice=new ItemAudioPrice(mContext) {
            @Override
            public int trylookType() {
                return 1;
            }

            @Override
            public String getTitle() {
                return mContext.getString(R.string.community_price);
            }

        };
        // The scroll request here and the cover and details taps below all call mListen, so
        // setOnListen must be called before the user interacts with these rows.
        itemPrice.setOnAudioPrice(new ItemAudioPrice.audioPrice() {
            @Override
            public void scrollBy() {
                mListen.scroll();
            }

            @Override
            public void onTryLook() {

            }
        });
        itemCovers=new ItemPWCovers(mContext) {
            @Override
            public String getCoverTitle() {
                return mContext.getString(R.string.community_cover);
            }

            @Override
            public int getdefaultCover() {
                return 0;
            }
        };
        itemCovers.setShowIcon(true);
        itemCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.showGetPhotoChoose();
            }
        });
        itemAudioInfo = new ItemPWdetails() {
            @Override
            public String getTitle() {
                return mContext.getString(R.string.community_detail);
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

        itemAudioInfo.setOnDetailsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.jumpAddContent();
            }
        });
        itemShelfSetting = new ItemShelfSetting(mContext);

    }

    /**
     * Rows are added in order, so the cover ends up at index 5 and the details row at index 7, the
     * positions that setImgPath and setCountNum refresh.
     */
    @Override
    protected void fillItemMap() {
        //社群名称输入
        putItem(itemNameText);
        putItem(itemDivider);
        //社群价格
        putItem(itemPrice);
        putItem(itemShelfSetting);
        putItem(itemDivider);
        //封面
        putItem(itemCovers);
        putItem(itemDivider);
        //详情
        putItem(itemAudioInfo);

    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }


    /**
     * Returns null when a check fails, with a toast for a blank name or a bad ratio. Otherwise it
     * returns a bean with an empty id, the user's media id, the trimmed name, price, details,
     * shelf state, cover URL and promotion.
     */
    public MycommunityBean getUIdata(){
        MycommunityBean mycommunityBean=null;
        judgeFillMap.clear();
        if(TextUtils.isEmpty(itemNameText.getContent())){
            CommonToast.showToast(itemNameText.getTitle()+"不能为空");
            return null;
        }else{
            judgeFillMap.put(itemNameText.getTitle(), itemNameText.getContent().trim());
        }
        //收费时价格不能为空
        if(itemPrice.isPayMoney()){
            judgeFillMap.put(itemPrice.getTitle(), itemPrice.getPrice());
        }
        judgeFillMap.put(itemCovers.getCoverTitle(), itemCovers.getCovertPath());
        // The shelf entry is added only when on-shelf and then holds "true", so it can never count
        // as empty; off-shelf adds nothing to check.
        if(itemShelfSetting.getIsShelf()){
            judgeFillMap.put(mContext.getString(R.string.create_audio_shelf_setting),itemShelfSetting.getIsShelf()+"");
        }
        if (MyUtils.isFillAll(judgeFillMap)) {
                mycommunityBean=new MycommunityBean();
                MediaBean mediaBean=new MediaBean();
                PromotionBean promotion=new PromotionBean();
                // Integer.parseInt throws NumberFormatException if the stored media id is not a
                // whole number.
                mediaBean.setId(Integer.parseInt(UserInforUtils.getMediaId()));
                mycommunityBean.setId("");
                mycommunityBean.setMedia(mediaBean);
                mycommunityBean.setTitle(itemNameText.getContent().trim());

                // An empty price, possible for free communities, becomes 0: "" gives 0.0 and
                // "19.9" gives 19.9.
                mycommunityBean.setPrice(Double.parseDouble(TextUtils.isEmpty(itemPrice.getPrice())?"0":itemPrice.getPrice()));
                mycommunityBean.setDetail(getDetails());
                // State 2 means on-shelf and 1 means off-shelf.
                mycommunityBean.setState(itemShelfSetting.getIsShelf()?2:1);
                // Only the uploaded URL goes into the bean, and only when a local cover path has
                // been set.
                if( itemCovers.getCovertPath()!=null){
                    mycommunityBean.setImg(itemCovers.getUrl());
                }
                // Promotion is enabled (0) only when isAggreeSale is true and the community is
                // paid; a free community is forced to disabled (1) just below.
                promotion.setDisabled(itemPrice.isAggreeSale()?0:1);
                if(!itemPrice.isPayMoney()){
                    promotion.setDisabled(1);
                }
                //   如果有占比  就验证占比， 不是免费的情况下最低1  最高60 分润
                if(itemPrice.isProportion()&&initPromotion(promotion)){
                    return null;
                }else{
                    mycommunityBean.setPromotion(promotion);
                }
        }
        return mycommunityBean;
    }

    /**
     * 校验分润比例
     * @return 比例未填写或不合法时返回true
     */
    private boolean initPromotion(PromotionBean promotion){
        boolean accePromotion=false;
        // A blank ratio is rejected even for free communities, because this test runs before the
        // paid check.
        if (TextUtils.isEmpty(itemPrice.getProportion())) {
            CommonToast.showToast(mContext.getString(R.string.input_proportion));
            accePromotion=true;
        } else {
            if (itemPrice.isPayMoney()) {
                // From getUIdata this is reached only with isProportion true, so the ratio text
                // itself is parsed; text such as "1.5" throws NumberFormatException.
                int proportion = Integer.parseInt(itemPrice.isProportion()?itemPrice.getProportion():"0");
                // Accepts 1 to 60 inclusive: "60" passes, while "0" or "61" shows the range toast
                // and returns true.
                if (!itemPrice.isProportion() ||  (proportion >= 1 && proportion<= 60)) {
                } else {
                    CommonToast.showToast(mContext.getString(R.string.create_clumn_customer_scale));
                    accePromotion=true;
                }

            }
        }
        return  accePromotion;
}
    private   OnAdapterListen mListen;
    /**
     * Host callbacks: showGetPhotoChoose for a cover tap, jumpAddContent for a details-row tap,
     * and scroll when the price row requests it.
     */
    public interface  OnAdapterListen{
        void showGetPhotoChoose();
        void jumpAddContent();
        void scroll();
    }

    public void setOnListen(OnAdapterListen listen){
          mListen=listen;
    }
    public  void setImgPath(String path){
        itemCovers.setCovertPath(path);
        // Index 5 is the cover row in fillItemMap order, so only that row is rebound with the new
        // picture.
        notifyItemChanged(5);
    }
    /**
     * Unlike setImgPath, this triggers no refresh. The URL set here is what getUIdata sends as the
     * image.
     */
    public void setImg(String url, String path) {
        itemCovers.setUrl(url);
        itemCovers.setCovertPath(path);
    }
    //文章字数
    public void setCountNum(int countNum){
        itemAudioInfo.setDetaiCountNum(countNum);
        // Index 7 is the details row, which shows the new count after rebinding.
        notifyItemChanged(7);
    }
    public String getImgPath(){
        return itemCovers.getCovertPath();
    }

}

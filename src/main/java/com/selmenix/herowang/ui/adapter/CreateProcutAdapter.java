/*
 * Builds the create/edit product form as RecyclerView rows (cover, name, price, stock and details)
 * and converts the input into a CoursesBean. init creates the rows and wires cover and details
 * taps to IOnItemClick. When the adapter's data is an EditProductRes, init also pre-fills the rows
 * from its result. fillItemMap places the rows at fixed keys, and setImgPath and setCountNum use
 * those keys to refresh single rows. getUiFillData requires every field to be filled and the stock
 * to be a whole number before it builds the bean.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemCoversVtical;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemNameText;
import com.selmenix.herowang.widget.rv_item.ItemPWdetails;
import com.selmenix.herowang.widget.rv_item.ItemSettingScale;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CreateProcutAdapter extends AbsRecycleViewAdapter{

    private ItemNameText itemTitle;
    private ItemDivider itemAudioDivider;
    private ItemPWdetails itemPWdetails;
    private ItemSettingScale itemRest;
    private   ItemSettingScale itemPrice;
    private Context context;
    private   ItemCoversVtical itemPWCovers;
    /**
     * Title-to-value pairs passed to MyUtils.isFillAll; cleared on each getUiFillData call so
     * stale entries do not affect the check.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();
    /**
     * Product detail text from setDetails or from the edited product; it is both validated and
     * sent by getUiFillData.
     */
    private String details;
    private String content;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public CreateProcutAdapter(Context context) {
        this.context = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // A single divider instance fills all four separator keys (2, 4, 6 and 8) in fillItemMap.
        itemAudioDivider = new ItemDivider( (int)context.getResources().getDimension(R.dimen.spacing_smaller));
        itemPrice= new ItemSettingScale() {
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
        itemTitle=new ItemNameText(context) {
            @Override
            public boolean isVisibleIcon() {
                return true;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.product_name);
            }

            @Override
            public boolean getInputType() {
                return false;
            }
        };
        itemTitle.setHintText("输入商品名称");
        itemRest= new ItemSettingScale() {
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
        itemPWdetails=new ItemPWdetails() {
            @Override
            public String getTitle() {
                return context.getString(R.string.product_detais);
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
        // This tap and the cover tap below call mListener, so setIOnItemClick must be called
        // before the user can tap these rows.
        itemPWdetails.setOnDetailsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.showPop();
            }
        });
        itemPWCovers=new ItemCoversVtical(context) {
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
        itemPWCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.IOnChooseAvater();
            }
        });

        // getData() is cast to EditProductRes, so other non-null data would throw
        // ClassCastException; null skips pre-filling and leaves a blank form.
        EditProductRes itemData = (EditProductRes) getData();
        if(itemData!=null){
           itemPrice.setContent(itemData.getResult().getPrice());
           itemTitle.setContent(itemData.getResult().getTitle());
            itemPWCovers.setCovertPath(itemData.getResult().getImg());
            itemPWCovers.setUrl(itemData.getResult().getImg());
            itemPWdetails.setDetaiCountNum(itemData.getResult().getContentNum());
            setDetails(itemData.getResult().getDetail());
            // The price is rewritten through BigDecimal.toPlainString, so exponent form is spelled
            // out: "1E+2" becomes "100" and an empty price becomes "0". Non-numeric text throws
            // NumberFormatException.
            BigDecimal money=new BigDecimal(TextUtils.isEmpty(itemData.getResult().getPrice())?"0":(itemData.getResult().getPrice()));
            itemPrice.setContent(money.toPlainString());
            // The integer quantity becomes row text, e.g. 5 becomes "5".
            itemRest.setContent(""+itemData.getResult().getQuantity());
        }
    }

    /**
     * Explicit keys fix each row's position regardless of call order; key 0 (cover) and key 7
     * (details) are the ones refreshed elsewhere.
     */
    @Override
    protected void fillItemMap() {
        //封面
        putItem(0,itemPWCovers);
        //商品名称
        putItem(1,itemTitle);
        putItem(2,itemAudioDivider);
        //商品价格
        putItem(3,itemPrice);
        putItem(4,itemAudioDivider);
        //库存
        putItem(5,itemRest);
        putItem(6,itemAudioDivider);
     //商品详情
        putItem(7,itemPWdetails);
        putItem(8,itemAudioDivider);

    }
    @Override
    protected void preOnBindViewHolder(int position) {

    }

                /**
                 * Stores the uploaded cover URL, which getUiFillData puts into the bean's img; no
                 * row refresh happens here.
                 */
                public  void setImg(String imgUlr,String path){
                    itemPWCovers.setUrl(imgUlr);

                }
                public  void setImgPath(String path){
                    itemPWCovers.setCovertPath(path);
                    // Key 0 is the cover row, so only that row is rebound with the new local
                    // picture.
                    notifyItemChanged(0);

                }
               /**
                * Returns null when any required value is missing or the stock contains a decimal
                * point; otherwise returns a bean with an empty id, the user's media id and state
                * 1.
                */
               public CoursesBean getUiFillData(){
                    judgeFillMap.clear();
                    CoursesBean coursesBean=null;
                    // Uses literal text as the key for the product name, while the other entries
                    // use the row titles.
                    judgeFillMap.put("商品名称",itemTitle.getContent());
                    judgeFillMap.put(itemPrice.getTitle(),itemPrice.getContent());
                    judgeFillMap.put(itemRest.getTitle(),itemRest.getContent());
                    // Details are checked through getDetails, and the cover through its local path
                    // rather than its uploaded URL.
                    judgeFillMap.put(itemPWdetails.getTitle(),getDetails());
                    judgeFillMap.put(itemPWCovers.getCoverTitle(),itemPWCovers.getCovertPath());
                   if(MyUtils.isFillAll(judgeFillMap)){
                       coursesBean=new CoursesBean();
                       MediaBean mediaBean=new MediaBean();
                       coursesBean.setImg(itemPWCovers.getUrl());
                       coursesBean.setId("");
                       mediaBean.setId(Integer.parseInt(UserInforUtils.getMediaId()));
                       coursesBean.setMedia(mediaBean);
                       coursesBean.setTitle(itemTitle.getContent());
                       coursesBean.setDetail(getContent());
                       // The price is passed on as the entered string, with no numeric conversion
                       // here.
                       coursesBean.setPrice(itemPrice.getContent());
                       coursesBean.setDetail(getDetails());
                      // Any decimal point rejects the stock: "10" passes as 10, while "2.5" shows
                      // a toast and returns null. Other non-digit text would throw in parseInt.
                      if(itemRest.getContent().contains(".")){
                            CommonToast.showToast("库存不可以为小数");
                            return null;
                      }else{
                          String quantity=itemRest.getContent();
                          coursesBean.setQuantity(TextUtils.isEmpty(quantity)?0:Integer.parseInt(quantity));
                          // New products are always created with state 1.
                          coursesBean.setState(1);

                      }
                   }
                   return coursesBean;
    }
     public void  setCountNum(int countNum){
         itemPWdetails.setDetaiCountNum(countNum);
         // If key 7 is not in the item map, the count is only stored and no refresh is issued.
         if(getItemHashMap().containsKey(7)){
             notifyItemChanged(7);
         }

     }


    private IOnItemClick mListener;
    /**
     * Host callbacks: IOnChooseAvater is invoked by a cover tap and showPop by a details-row tap.
     */
    public interface IOnItemClick{
        void IOnChooseAvater();
        void showPop();
        void getFreeContent();
        void scrollPosition(int position);
    }
    public void setIOnItemClick(IOnItemClick listener) {
        this.mListener = listener;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

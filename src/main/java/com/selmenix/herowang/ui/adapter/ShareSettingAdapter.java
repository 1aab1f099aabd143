/*
 * Shows a three-row form for a shared link: a title row, a description editor and an image row.
 * init() creates the rows, copies values into them from a ShareSettingBean in getData() when one
 * is present, and routes the image row's pick request to the ShareAdapterListen callback. Callers
 * change a single row through the setters, which also refresh that row's position. getUIdate()
 * collects the current values back into a new ShareSettingBean.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ShareSettingBean;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemEdit;
import com.selmenix.herowang.widget.rv_item.ItemImage;
import com.selmenix.herowang.widget.rv_item.ItemNameText;

public class ShareSettingAdapter extends AbsRecycleViewAdapter {
    private ItemNameText itemTitle;
    private ItemEdit itemEdit;
    private ItemImage itemImage;
    private Context mContext;
    private ShareAdapterListen mListen;

    public ShareSettingAdapter(Context context) {
        mContext = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // Title row with its icon hidden and its title text taken from R.string.link_title.
        itemTitle = new ItemNameText(mContext) {

            @Override
            public boolean isVisibleIcon() {
                return false;
            }

            @Override
            public String getTitle() {
                return mContext.getString(R.string.link_title);
            }

            @Override
            public boolean getInputType() {
                return false;
            }

        };
        itemEdit = new ItemEdit() {
            @Override
            public int getMaxNum() {
                return 20;
            }

            @Override
            public String getTextHint() {
                return "请填写链接描述";
            }

            @Override
            public boolean isShowTitle() {
                return true;
            }

            @Override
            public String getTitle() {
                return mContext.getString(R.string.link_decri);
            }

        };
        itemImage = new ItemImage(mContext);
        itemImage.setTitle("链接配图");

        // initUI must run after all three rows exist, because it writes into them. When getData()
        // is null it leaves the rows untouched.
        initUI();

        initEvent();
    }

    private void initEvent() {
        itemImage.setOnImageListen(new ItemImage.onImageListen() {
            @Override
            public void selectPic() {
                // mListen is called without a null check, so setOnShareListen must be called
                // before the user taps the image row.
                mListen.selectAlbum();
            }
        });
    }

    private void initUI() {
        if (getData() != null) {
            // The cast assumes getData() holds a ShareSettingBean; any other type throws
            // ClassCastException.
            ShareSettingBean bean = (ShareSettingBean) getData();
            itemImage.setImgUrl(bean.getImg());
            itemEdit.setContent(bean.getDetail());
            itemTitle.setContent(bean.getTitle());
        }
    }

    @Override
    protected void fillItemMap() {
        // This order sets positions 0, 1 and 2, which setTitle, setItemEdit and setImgPath pass to
        // notifyItemChanged.
        putItem(itemTitle);
        putItem(itemEdit);
        putItem(itemImage);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    /**
     * Builds a fresh bean from whatever the rows hold at call time, so the bean read by initUI is
     * never modified.
     */
    public ShareSettingBean getUIdate() {
        ShareSettingBean bean = new ShareSettingBean();
        bean.setTitle(itemTitle.getContent());
        bean.setDetail(itemEdit.getContent());
        bean.setImg(itemImage.getImgUrl());
        return bean;
    }

    public void setOnShareListen(ShareAdapterListen mListen) {
        this.mListen = mListen;
    }

    /**
     * 设置链接标题
     *
     * @param title
     */
    public void setTitle(String title) {
        itemTitle.setContent(title);
        notifyItemChanged(0);
    }

    public String getTitle() {
        return itemTitle.getContent();
    }

    /**
     * 设置链接描述
     *
     * @param edit
     */
    public void setItemEdit(String edit) {
        itemEdit.setContent(edit);
        notifyItemChanged(1);
    }

    public String getItemEdit() {
        return itemEdit.getContent();
    }

    /**
     * 设置配图地址
     *
     * @param path
     */
    public void setImgPath(String path) {
        itemImage.setImgUrl(path);
        notifyItemChanged(2);
    }

    public String getImgPath() {
        return itemImage.getImgUrl();
    }

    /**
     * Single callback for asking the host to open an album; the image row triggers it through
     * initEvent.
     */
    public interface ShareAdapterListen {
        void selectAlbum();
    }

}

/*
 * Shows a member's profile as a fixed stack of rows through AbsRecycleViewAdapter: a heading row,
 * an avatar row, a second heading, then real-name, company, profession and industry rows. init
 * builds every row object, and fillItemMap fixes their display order. When the adapter holds data,
 * initUiData copies the member's nick, avatar, gender icon and profile fields into those row
 * objects. The data is read as a MemberDetailResp.ResultBean cast from getData.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.MemUserDetailBean;
import com.selmenix.herowang.resp.MemberDetailResp;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemIconText;
import com.selmenix.herowang.widget.rv_item.ItemUserAvater;

public class UserManageDetailAdapter extends AbsRecycleViewAdapter {
    private Context context;
    private IOnItemClickListener mListener;
    private ItemUserAvater userAvaterItem;
    private ItemIconText detailItem;
    private ItemIconText realNameItem;
    private ItemIconText addressItem;
    private ItemIconText companyItem;
    private ItemIconText professionItem;
    private ItemIconText industryItem;
    private ItemIconText memberDetailItem;
    private ItemIconText tagsItem;
    private ItemDivider dividerItem;

    /**
     * The interface declares no methods; setIOnItemClickListener only stores the instance in
     * mListener.
     */
    public interface IOnItemClickListener {

    }

    /**
     * Data starts as null, so whenever init sees null data it builds the rows but fills none of
     * them from a member.
     */
    public UserManageDetailAdapter(Context context) {
        super();
        this.context = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // This divider color becomes the background of the two heading rows, memberDetailItem and
        // detailItem.
        int color = this.context.getResources().getColor(R.color.commom_divider);
        dividerItem = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_small));
        // Each text row is an anonymous ItemIconText that turns off the red dot and returns null
        // from getText. Values shown in a row arrive through setCacheText instead.
        memberDetailItem = new ItemIconText(false, R.string.member_detail, 0) {
            @Override
            public boolean showRedPoint() {
                return false;
            }

            @Override
            public String getText() {
                return null;
            }
        };
        memberDetailItem.setBackcolor(color);
        userAvaterItem = new ItemUserAvater(context);
        tagsItem = new ItemIconText(false, R.string.tag, 0) {
            @Override
            public boolean showRedPoint() {
                return false;
            }

            @Override
            public String getText() {
                return null;
            }
        };
        detailItem = new ItemIconText(false, R.string.detail_info, 0) {
            @Override
            public boolean showRedPoint() {
                return false;
            }

            @Override
            public String getText() {
                return null;
            }
        };
        detailItem.setBackcolor(color);
        realNameItem = new ItemIconText(false, R.string.real_name, 0) {
            @Override
            public boolean showRedPoint() {
                return false;
            }

            @Override
            public String getText() {
                return null;
            }
        };
        // Only the value rows get centered text; the heading rows keep the default.
        realNameItem.setCenterTv(true);
        addressItem = new ItemIconText(false, R.string.location, 0) {
            @Override
            public boolean showRedPoint() {
                return false;
            }

            @Override
            public String getText() {
                return null;
            }
        };
        addressItem.setCenterTv(true);
        companyItem = new ItemIconText(false, R.string.company, 0) {
            @Override
            public boolean showRedPoint() {
                return false;
            }

            @Override
            public String getText() {
                return null;
            }
        };
        companyItem.setCenterTv(true);
        professionItem = new ItemIconText(false, R.string.profession, 0) {
            @Override
            public boolean showRedPoint() {
                return false;
            }

            @Override
            public String getText() {
                return null;
            }
        };
        professionItem.setCenterTv(true);
        industryItem = new ItemIconText(false, R.string.industry, 0) {
            @Override
            public boolean showRedPoint() {
                return false;
            }

            @Override
            public String getText() {
                return null;
            }
        };
        industryItem.setCenterTv(true);
        // initUiData casts and dereferences the data, so it runs only when data is present.
        if (getData() != null) {
            initUiData();
        }
    }

    private void initUiData() {
        // The data must be a MemberDetailResp.ResultBean, otherwise this cast throws
        // ClassCastException.
        MemberDetailResp.ResultBean itemData = (MemberDetailResp.ResultBean) getData();

        // If the user is null, the avatar and every value row are left unfilled.
        if (itemData.getUser() != null) {
            userAvaterItem.setAvaterUrl(itemData.getUser().getAvatar());
            userAvaterItem.setName(itemData.getUser().getNick());
            realNameItem.setCacheText(itemData.getUser().getName());
            MemUserDetailBean memUserDetailBean = itemData.getUser().getDetail();
            // A missing detail gives icon 0, gender 1 gives the male icon, and any other value,
            // including 0, gives the female icon.
            userAvaterItem.setTypeIcon(memUserDetailBean == null ? 0 : memUserDetailBean.getGender() == 1 ? R.mipmap.male_icon : R.mipmap.female_icon);
            // Company, profession and industry come only from the detail object, so they stay
            // empty when it is null.
            if (memUserDetailBean != null) {
                companyItem.setCacheText(memUserDetailBean.getCompany());
                professionItem.setCacheText(memUserDetailBean.getOccupation());
                industryItem.setCacheText(memUserDetailBean.getIndustry());
            }
        }
    }

    @Override
    protected void preOnBindViewHolder(int position) {
    }

    @Override
    protected void fillItemMap() {
        // Insertion order here is display order; addressItem, tagsItem and dividerItem are built
        // in init but are not added.
        putItem(memberDetailItem);
        putItem(userAvaterItem);
        putItem(detailItem);
        putItem(realNameItem);
        putItem(companyItem);
        putItem(professionItem);
        putItem(industryItem);

    }

    public void setIOnItemClickListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }
}

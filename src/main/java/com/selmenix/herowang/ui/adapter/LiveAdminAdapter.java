/*
 * Lists live-room admins with a nickname, a fixed role label and an avatar. It also has a delete
 * button whose taps go through the base adapter's child-click mechanism instead of a custom
 * listener.
 */
package com.selmenix.herowang.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.bean.UserBean;

public class LiveAdminAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    public LiveAdminAdapter() {
        super(R.layout.adaper_live_admin_item);
    }

    /**
     * Only delegates to the base getItem.
     */
    @Override
    public UserBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        helper.setText(R.id.tv_name,item.getNick());
        // The label is the same for every row.
        helper.setText(R.id.tv_des,"管理员");
        final ImageView avatar = helper.getView(R.id.iv_avatar);
        // Loads straight into the ImageView, which shows the placeholder until the load finishes.
        Glide.with(mContext).load(item.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .into(avatar);
        // Registering the button lets the base adapter's child-click listener receive its taps
        // together with the row position.
        helper.addOnClickListener(R.id.btn_delete);
    }
}

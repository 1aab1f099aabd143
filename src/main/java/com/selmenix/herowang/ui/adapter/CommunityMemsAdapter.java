/*
 * Binds community member beans into list rows. For a member with a user, the row shows the avatar
 * through Glide, the nickname, the join time reformatted by DateUtil, a role badge, and an edit
 * button. The edit button reports the row position and the member's user id to the listener set
 * with setListener.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.bean.CommunityMemsBean;
import com.selmenix.herowang.utils.DateUtil;

public class CommunityMemsAdapter extends BaseQuickAdapter<CommunityMemsBean, BaseViewHolder> {
    private IOnItemClickListener mListener;

    public CommunityMemsAdapter() {
        super(R.layout.item_community_member_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommunityMemsBean item) {
        // Rows without a user have every bound field cleared, so a recycled view keeps nothing the
        // previous item bound into it.
        if (item.getUser() != null) {
            int role = item.getRole();// 身份0普通用户1群主2管理员
            Glide.with(mContext).load(item.getUser().getAvatar()).into((ImageView) helper.getView(R.id.avater_iv));
            helper.setText(R.id.name_tv, item.getUser().getNick());
            // The stored time is parsed with the ISO-style pattern ending in a literal 'Z' and
            // redisplayed as "yyyy-MM-dd HH:mm", dropping seconds and milliseconds.
            String dateStr = DateUtil.formateGrenLocalData(item.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm");
            helper.setText(R.id.date_tv, dateStr);
            helper.getView(R.id.edit_fl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the layout position and the user id are read at tap time from the bound
                    // item, so a row that has moved since binding still reports its current
                    // position.
                    mListener.editListenr(helper.getLayoutPosition(), item.getUser().getId());
                }
            });
            // Role 1 gets the master icon and role 2 the manager icon; every other value,
            // including 0, gets a transparent background, so ordinary members show no badge.
            helper.setBackgroundRes(R.id.role_icon, role == 1 ? R.mipmap.community_master_icon : (role == 2 ? R.mipmap.community_manager_icon : R.color.transparent));
        } else {
            // Loading a null model through Glide replaces any pending request on this ImageView,
            // so an earlier member's avatar cannot finish loading into the cleared row.
            Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.avater_iv));
            helper.setText(R.id.name_tv, "");
            helper.setText(R.id.date_tv, "");
            helper.getView(R.id.edit_fl).setOnClickListener(null);
            helper.setBackgroundRes(R.id.role_icon, R.color.transparent);
        }
    }


    public void setListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface IOnItemClickListener {
        void editListenr(int position, int userId);
    }
}

/*
 * Fills a ListView-style reward ranking with one avatar and one rank badge per LiveRewardRankBean
 * entry, and reuses rows through a ViewHolder stored in the view's tag. The first inflation finds
 * both child views once, and later calls read the holder back from convertView. Rank badges come
 * only from the list position, so the entry at index 0 gets badge 1 whatever its data.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.LiveRewardRankBean;
import com.selmenix.herowang.resp.bean.UserBean;

public class MemberAdapter extends BaseListAdapter<LiveRewardRankBean.ResultBean.ListBean> {

    public MemberAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root means the XML root's layout_ attributes are not resolved
            // against the ListView parent.
            convertView = inflater.inflate(R.layout.item_menber, null, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.rank = (TextView) convertView.findViewById(R.id.tv_rank);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // datas is inherited from BaseListAdapter and is indexed directly by position.
        LiveRewardRankBean.ResultBean.ListBean listBean = datas.get(position);

        UserBean user = listBean.getUser();
        // The drawable is loaded into the row's avatar view, which replaces any earlier load on
        // that view, and the default avatar shows until then. getUser() must be non-null.
        Glide.with(ctx)
                .load(user.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .into(holder.avatar);
        // Visibility is set on every call, not only for new rows, because a recycled row from the
        // top three would otherwise keep its badge.
        if (position < 3) {
            holder.rank.setVisibility(View.VISIBLE);
        } else {
            holder.rank.setVisibility(View.GONE);
        }
        // Text and background are set only for positions 0, 1 and 2, which get badges 1, 2 and 3
        // with distinct backgrounds. Other positions were hidden above, so stale text on the view
        // is never seen.
        switch (position) {
            case 0:
                holder.rank.setText("1");
                holder.rank.setBackgroundResource(R.drawable.shape_rank_jin_bg);
                break;
            case 1:
                holder.rank.setText("2");
                holder.rank.setBackgroundResource(R.drawable.shape_rank_yin_bg);
                break;
            case 2:
                holder.rank.setText("3");
                holder.rank.setBackgroundResource(R.drawable.shape_rank_tong_bg);
                break;
        }
        return convertView;
    }

    /**
     * Non-static inner holder, filled once for each inflated row.
     */
    public class ViewHolder {	//数据缓存，方式每次都去找id，浪费资源
        ImageView avatar;
        TextView rank;
    }
}

package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.media.MediaUserBean;
import com.selmenix.herowang.resp.LoginResp;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.CircleImageView;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * Header row for the logged-in user: name, avatar, unread count and grade label. Taps are
 * forwarded to IOnHeaderLisener.
 */
public class ItemUserHeader extends AbsRecycleViewItem<ItemUserHeader.ViewHolder> {

    /**
     * -1 means wrap content; any other value is a fixed pixel height. It is read only when the
     * view is created.
     */
    private int height = -1;
    private Context context;

    public ItemUserHeader(int height) {
        this.height = height;
    }

    public ItemUserHeader(Context context) {
        this.context = context;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    private int account;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_user_header, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Replaces the wrap-content params set just above.
        if (-1 != height) {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LoginResp.ResultBean loginResp = UserInforUtils.getCurrentLoginResult();
        // With no login result or no media, the name and avatar are left as they are.
        if (loginResp != null) {
            MediaUserBean mediaUserBean = loginResp.getMedia();
            if (mediaUserBean != null) {
                holder.userNameTv.setText(mediaUserBean.getName());
                // A null or empty image URL falls back to the bundled default avatar.
                Glide.with(context != null ? context : holder.itemView.getContext()).load(TextUtils.isEmpty(mediaUserBean.getImg()) ? R.mipmap.default_avatar : mediaUserBean.getImg()).into(holder.avater);
            }
        }
         holder.itemView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 mListener.OnJumpStoreInfo();
             }
         });
        holder.msgrl.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 mListener.OnMsgClick();
             }
         });
        holder.goShopRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnJoinShopClick();
            }
        });


        // INVISIBLE rather than GONE, so the dot keeps its space when the count drops to 0.
        holder.dotTv.setVisibility(account == 0 ? View.INVISIBLE : View.VISIBLE);
        // The text is set even while hidden, so a count of 0 shows "0".
        holder.dotTv.setText(account + "");
        // Default label. It is also used when there is no media, and for grades other than 2, 3
        // and 4 (for example 1 or 5).
        String version="基础版";
        if(UserInforUtils.getCurrentLoginResult()==null||UserInforUtils.getCurrentLoginResult().getMedia()==null){
            holder.version_tv.setText(version);
            // Returns early once the default label is set, so getGrade is never reached without
            // media.
            return;
        }
        switch (UserInforUtils.getCurrentLoginResult().getMedia().getGrade()){
            case 2 :
                version="基础版";
                break;
            case 3 :
                version="专业版";
                break;
            case 4 :
                version="企业版";
                break;
        }
        holder.version_tv.setText(version);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout msgrl;

        private CircleImageView avater;
        private TextView userNameTv;
        private TextView version_tv;
        private RelativeLayout goShopRl;
        private TextView dotTv;
        public ViewHolder(View itemView) {
            super(itemView);
            dotTv=(TextView) itemView.findViewById(R.id.dot_tv);
            msgrl= (RelativeLayout) itemView.findViewById(R.id.msg_rl);
            avater=(CircleImageView)itemView.findViewById(R.id.avater_civ);
            userNameTv=(TextView)itemView.findViewById(R.id.user_name_tv);
            version_tv=(TextView)itemView.findViewById(R.id.version_tv);
            goShopRl = (RelativeLayout)itemView.findViewById(R.id.go_shop_rl);
        }
    }
    /**
     * Must be set before any of the three tappable views is tapped.
     */
    private IOnHeaderLisener mListener;

    public void setIOnHeaderListener(IOnHeaderLisener mListener) {
        this.mListener = mListener;
    }

   public interface IOnHeaderLisener{
        void OnMsgClick();
        void OnJumpStoreInfo();
        void OnJoinShopClick();
    }
}

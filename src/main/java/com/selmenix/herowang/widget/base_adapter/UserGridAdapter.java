/*
 * Shows a grid of CommonItemBean entries as an icon with a title; touching a row plays a press
 * animation, and lifting the finger opens a linked screen. setJumpList supplies activity classes
 * indexed by the same positions as the data, and a release passes its position to jumpNextFlow,
 * which chooses between a dialog, a no-permission toast and starting an activity. getItemCount
 * limits the rows to maxLine unless setShowAll(true) is in effect, and setData copies new entries
 * into the held list. The context saved in onCreateViewHolder is what the animations, the dialog
 * and the intents use.
 */
package com.selmenix.herowang.widget.base_adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.CommonItemBean;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.widget.dialog.CommomSingleDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserGridAdapter extends RecyclerView.Adapter<UserGridAdapter.ViewHolder> {
    private List<CommonItemBean> mDatas;
    /**
     * Row limit that getItemCount applies while showAll is false.
     */
    private int MIN_VALUE;
    private int textSize;
    private Context context;
    private LinearLayout.LayoutParams layoutParams;
    private boolean showAll;
    private Set<Integer> result = new HashSet<Integer>();
    private List<Class> jumpActivitiesList;
    /**
     * Measured height of the most recent row to pass a pre-draw; it stays 0 until the first row is
     * drawn.
     */
    private int itemHeight;
    private Animation animation;
    private GridAdapterListener mListener;

    public UserGridAdapter(List datas, int maxLine, int textSize) {
        this.mDatas = datas;
        MIN_VALUE = maxLine;
        this.textSize = textSize;
    }

    public UserGridAdapter(List datas, int maxLine, LinearLayout.LayoutParams layoutParams) {
        this.mDatas = datas;
        MIN_VALUE = maxLine;
        this.layoutParams = layoutParams;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public UserGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because the touch handler, the dialog and the activity start all need a
        // context, and it is only known once a holder exists.
        context = parent.getContext();
        return UserGridAdapter.ViewHolder.newInstance(context);
    }
    @Override
    public void onBindViewHolder(final UserGridAdapter.ViewHolder holder, final int position) {
        // One-shot listener: it records the row's measured height, then removes itself, and
        // returning true lets the draw go ahead.
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                itemHeight = holder.itemView.getMeasuredHeight();
                holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // Returning true consumes every touch event, so the row gets the whole gesture and the
        // ACTION_UP branch alone decides the navigation.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Animation animDwon = AnimationUtils.loadAnimation(context, R.anim.click_down);
                Animation animUp = AnimationUtils.loadAnimation(context, R.anim.click_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        animation = AnimationUtils.loadAnimation(context, R.anim.click_down);
                        view.startAnimation(animDwon);
                        break;
                    // Only the action type is checked, so lifting the finger starts navigation
                    // wherever the finger has moved.
                    case MotionEvent.ACTION_UP:
                        animation = AnimationUtils.loadAnimation(context, R.anim.click_down_up);
                        view.startAnimation(animUp);

                        jumpNextFlow(position);
                        break;
                }
                return true;

            }
        });
        holder.innerItem.setText(mDatas.get(position).getTitle());
        // The item's icon value is used as a drawable resource id for the background.
        holder.selectIv.setBackgroundResource(mDatas.get(position).getIcon());
    }

    private void jumpNextFlow(int position) {
        // jumpActivitiesList is read without a check, so setJumpList must be given at least
        // position+1 entries before any row is released. A null class means the row has no screen:
        // users with the promotion permission see a single-button dialog and everyone else gets a
        // toast.
        if (jumpActivitiesList.get(position) == null) {
            if (UserPermission.isHasPermission("promotion")) {
                new CommomSingleDialog(context, R.style.dialog, "请去微信端操作", null).setTitle("提示").show();
            } else {
                toastNoPermission();
            }
        } else {
            // When a class is set, an item permission of -1 blocks the row with the toast, and any
            // other value starts that activity.
            if (mDatas.get(position).getPermission() == -1) {
                toastNoPermission();
            } else {
                context.startActivity(new Intent(context, jumpActivitiesList.get(position)));
            }
        }
    }

    private void toastNoPermission() {
        CommonToast.showToast(R.string.no_perssion);
    }


    @Override
    public int getItemCount() {
        // Limits the rows to MIN_VALUE unless showAll is set. For example, 6 entries with maxLine
        // 8 all show, because the limit only trims and never pads.
        return showAll ? mDatas.size() : mDatas.size() > MIN_VALUE ? MIN_VALUE : mDatas.size();
    }

    public void setData(List<CommonItemBean> datas) {
        // If the held list itself is passed, clearing it would also empty the source, so only the
        // refresh runs.
        if (datas != mDatas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }


    public LinearLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public List<CommonItemBean> getData() {
        return mDatas;
    }

    public int getTextSize() {
        return textSize;
    }

    public Context getContext() {
        return context;
    }

    public Set<Integer> getResult() {
        return result;
    }

    public void setJumpList(List<Class> jumpList) {
        this.jumpActivitiesList = jumpList;
    }

    public void setOnGridAdapterClicklistener(GridAdapterListener gridAdapterClicklistener) {
        mListener = gridAdapterClicklistener;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIv;
        TextView innerItem;
        RelativeLayout inner_layout;

        public static UserGridAdapter.ViewHolder newInstance(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_inner_pic_text_viewholder, null);
            return new UserGridAdapter.ViewHolder(view);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            selectIv = (ImageView) itemView.findViewById(R.id.select_iv);
            innerItem = (TextView) itemView.findViewById(R.id.inner_item);
            inner_layout = (RelativeLayout) itemView.findViewById(R.id.inner_layout);
        }
    }

    public interface GridAdapterListener {
        void pop(int position);
    }
}

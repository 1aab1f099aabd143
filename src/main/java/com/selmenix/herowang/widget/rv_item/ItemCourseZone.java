/*
 * Row with two buttons, one opening a course screen and one opening a community screen, with
 * target classes supplied by the subclass. On each bind a button shows only if the list from
 * UserInforUtils.getShowLists holds its key: "bundle" for the course button, "community" for the
 * other. A null or empty list hides both. A tap checks UserPermission for the same key, then
 * either starts the activity with the constructor's context or shows the no-permission toast.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmenix.herowang.R;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

import java.util.List;

/**
 * Describe : 课程社区按钮
 */
public abstract class ItemCourseZone extends AbsRecycleViewItem<ItemCourseZone.ViewHolder>{
private Context context;
    public abstract Class<?> jumpCourse();
    public abstract Class<?> jumpCommunity();
    public ItemCourseZone(Context context){
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_course_community_button, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.courseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked at tap time, separately from the show list, so a visible
                // button can still give the toast.
                if (UserPermission.isHasPermission("bundle")){
                    context.startActivity(new Intent(context,jumpCourse()));
                }
                else  {
                    toastNoPermission();
                }
            }
        });
        // A single read of the show list serves both buttons in this bind.
        List<String> showItems= UserInforUtils.getShowLists();
        // Visibility is set on every bind, so a recycled row follows the current list.
        holder.courseBtn.setVisibility(showItems==null || showItems.size()==0||!showItems.contains("bundle") ? View.GONE:View.VISIBLE);
        holder.communityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPermission.isHasPermission("community")){
                    context.startActivity(new Intent(context,jumpCommunity()));
                }
                else {
                    toastNoPermission();
                }
            }
        });
        holder.communityBtn.setVisibility(showItems==null || showItems.size()==0||!showItems.contains("community") ? View.GONE:View.VISIBLE);
    }

    /**
     * Shared by both buttons so they show the same no-permission message.
     */
    private void toastNoPermission() {
        CommonToast.showToast(R.string.no_perssion);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder{

        Button courseBtn;
        Button communityBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            courseBtn=(Button)itemView.findViewById(R.id.course_btn);
            communityBtn=(Button)itemView.findViewById(R.id.my_community_btn);
        }
    }
}

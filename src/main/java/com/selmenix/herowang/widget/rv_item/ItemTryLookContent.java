/*
 * Abstract row that shows a subclass-supplied title and a try-listen label, with the label shown
 * or hidden by the isShow flag at bind time. A tap on the title calls audioCutTryListen on the
 * EditTryListen callback, and a tap on the label calls tryListen. The callback is read when a tap
 * happens, so setFreeContent must be called before the row can be clicked.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemTryLookContent extends AbsRecycleViewItem<ItemTryLookContent.ViewHolder> {
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_pw_try_look_content, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(getTitle());
        // The flag is read only here, so calling setShow on a row already on screen has no visible
        // effect until it is bound again.
        holder.try_listen_tv.setVisibility(isShow() ? View.VISIBLE : View.GONE);
        // Both listeners are set again on each bind, replacing whatever a recycled holder carried,
        // so a tap always reaches this item's callback.
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mListene.audioCutTryListen();
            }
        });

        holder.try_listen_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListene.tryListen();
            }
        });
    }

   /**
    * The click handlers call this without a null check, so it must be set before any tap.
    */
   private EditTryListen mListene;
  public void setFreeContent(EditTryListen mListene){
        this.mListene=mListene;
    }

    public abstract String getTitle();

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView audio_icon_iv;
        TextView try_listen_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            try_listen_tv= (TextView) itemView.findViewById(R.id.try_listen_tv);
            audio_icon_iv= (ImageView) itemView.findViewById(R.id.audio_icon_iv);
        }
    }

    /**
     * Tapping the title calls audioCutTryListen and tapping the label calls tryListen; each call
     * carries no argument, so the receiver cannot tell rows apart by them.
     */
    public interface EditTryListen{
        void audioCutTryListen();
        void tryListen();
    }
}

/*
 * Builds a fixed list of two divider entries followed by two ItemOneKeyRecord action rows. The
 * adapter handles neither action itself. It forwards the first row's click to IOnReNewCourse and
 * the second row's click to IOnLocalUpdate on the listener the host sets.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemOneKeyRecord;

public class OneKeyRecordAdapter extends AbsRecycleViewAdapter {

    private Context context;
    private ItemOneKeyRecord itemNewVedio, itemLocalUpdate;
    private ItemDivider dividerItem;

    public OneKeyRecordAdapter(Context context) {
        this.context = context;

        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // The divider height comes from the spacing_larger dimension, truncated to whole pixels,
        // and is drawn with the white color resource.
        dividerItem = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_larger), R.color.white);
        itemNewVedio = new ItemOneKeyRecord(context.getString(R.string.take_new_vedio_course),
                R.mipmap.camara_vedio_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mListener is read only when the click happens, so setIOnItemClickListener must
                // have been called before a row is tapped.
                mListener.IOnReNewCourse();
            }
        });
        itemLocalUpdate = new ItemOneKeyRecord(context.getString(R.string.local_vedio_update),
                R.mipmap.upload_local_file, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.IOnLocalUpdate();
            }
        });
    }

    @Override
    protected void fillItemMap() {
        // The same divider object is passed to putItem twice, ahead of both action rows.
        putItem(dividerItem);
        putItem(dividerItem);
        putItem(itemNewVedio);
        putItem(itemLocalUpdate);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    private IOnItemClickListener mListener;

    public void setIOnItemClickListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Host callbacks, one for each action row.
     */
    public interface IOnItemClickListener {
        void IOnReNewCourse();

        void IOnLocalUpdate();
    }


}

/*
 * Lists the courier company names from a string-array resource in a RecyclerView and marks every
 * entry equal to the preset name as selected. Both setters are read only when initView builds the
 * list, so call them before the dialog is shown. A tapped row's name goes to the listener, and the
 * cancel button only closes the dialog.
 */
package com.selmenix.herowang.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.DialogCourierBean;
import com.selmenix.herowang.ui.adapter.PopCourierDialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Courier company picker shown at the bottom when an order is shipped. The company passed to
 * setSelectName is shown checked; a tap hands the chosen name to IOnSelect, which closes the dialog.
 */
public class PopCourierDialog extends AbsDialogFragment {
    private IOnSelect mListener;
    private String selectName;

    public static PopCourierDialog instance() {
        return new PopCourierDialog();
    }

    public void setIOnSelect(IOnSelect listener) {
        this.mListener = listener;
    }

    /**
     * This value is compared with equals against each resource name: a null or unmatched name
     * leaves no row selected, and every duplicate match is selected.
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflateOnClearWindow(inflater, R.layout.dialog_pop_courier);
        initBodyView(v);
        return v;
    }

    private void initBodyView(View v) {
        RecyclerView courierRv = (RecyclerView) v.findViewById(R.id.courier_rv);
        Button cancelBtn = (Button) v.findViewById(R.id.courier_cancel_btn);

        List<DialogCourierBean> couriers = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.courier_companies)) {
            DialogCourierBean bean = new DialogCourierBean();
            bean.setCourierCompany(name);
            // name is the receiver, so a null selectName gives false rather than an exception.
            bean.setSelected(name.equals(selectName));
            couriers.add(bean);
        }
        PopCourierDialogAdapter adapter = new PopCourierDialogAdapter();
        adapter.setOnPopListen(new PopCourierDialogAdapter.PopAdapterListner() {
            @Override
            public void ioOnclick(String courier) {
                // With a listener set, the dialog stays open here; without one, the tap only
                // closes it.
                if (mListener != null) {
                    mListener.courierMethod(courier);
                } else {
                    dismiss();
                }
            }
        });
        courierRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        courierRv.setAdapter(adapter);
        adapter.setNewData(couriers);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
    }

    /**
     * Receives the chosen courier company name.
     */
    public interface IOnSelect {
        void courierMethod(String method);
    }
}

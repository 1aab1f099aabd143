package com.selmenix.herowang.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
public class PopCourierDialog extends DialogFragment {
    private IOnSelect mListener;
    private String selectName;

    public static PopCourierDialog instance() {
        return new PopCourierDialog();
    }

    public void setIOnSelect(IOnSelect listener) {
        this.mListener = listener;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View v = inflater.inflate(R.layout.dialog_pop_courier, container, false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
            bean.setSelected(name.equals(selectName));
            couriers.add(bean);
        }
        PopCourierDialogAdapter adapter = new PopCourierDialogAdapter();
        adapter.setOnPopListen(new PopCourierDialogAdapter.PopAdapterListner() {
            @Override
            public void ioOnclick(String courier) {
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
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the chosen courier company name.
     */
    public interface IOnSelect {
        void courierMethod(String method);
    }
}

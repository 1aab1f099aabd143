/*
 * Shows a bottom action sheet for managing an item, whose buttons appear or hide according to
 * flags the caller sets before showing it. onCreateView inflates the layout and calls
 * initBodyView, which reads every flag and the state text once. Setter calls made after the view
 * is created therefore do not change what is shown. Edit, manage, shelf, delete, see-detail and
 * share clicks go to the IOnSelect listener; the manage-member button uses its own
 * View.OnClickListener, and close only dismisses. onStart then sets the final window width and
 * bottom gravity.
 */
package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.selmenix.herowang.R;

public class ManageMoreProFragment extends DialogFragment {
    /**
     * By default edit and see-detail are shown, while manage/share, delete and manage-member stay
     * hidden until enabled.
     */
    private boolean isShowEdit = true;
    private boolean isShowMangePro;
    private IOnSelect mListener;
    private boolean showDelete = false;
    private boolean seeDetail = true;//是否可以查看产品详情，默认显示

    /**
     * Label for the shelf-state button, copied in initBodyView; null leaves that button with empty
     * text.
     */
    private String state;

    private Button stateBtn;

    private boolean showManageMember;//是否显示管理成员
    private View.OnClickListener manageMemListener;

    public boolean isShowManageMember() {
        return showManageMember;
    }

    /**
     * Sets both the flag and the click handler for the manage-member button. With a null listener
     * and a true flag, the button is shown but gets no handler from this class.
     */
    public void setShowManageMember(boolean showManageMember, View.OnClickListener manageMemListener) {
        this.manageMemListener = manageMemListener;
        this.showManageMember = showManageMember;
    }

    public boolean isSeeDetail() {
        return seeDetail;
    }

    public void setSeeDetail(boolean seeDetail) {
        this.seeDetail = seeDetail;
    }

    public boolean isShowEdit() {
        return isShowEdit;
    }

    public void setShowEdit(boolean showEdit) {
        isShowEdit = showEdit;
    }

    //设置上下架字样显示
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static ManageMoreProFragment instance() {
        return new ManageMoreProFragment();
    }

    public boolean isShowMangePro() {
        return isShowMangePro;
    }

    /**
     * One flag controls three views at once: the manage button, the share button and the share
     * icon.
     */
    public void setShowMangePro(boolean showMangePro) {
        isShowMangePro = showMangePro;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getDialog().getWindow();

        // attachToRoot is false; the content frame only supplies layout parameters for the
        // inflated view.
        View v = inflater.inflate(R.layout.fragment_manage_more_pro, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initBodyView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so the screen's pixel width set here replaces the MATCH_PARENT
        // width chosen there.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int w = dm.widthPixels;
        getDialog().getWindow().setLayout(w, LayoutParams.WRAP_CONTENT);
    }

    private void initBodyView(View v) {
        Button editBtn = (Button) v.findViewById(R.id.edit_btn);
        Button manageBtn = (Button) v.findViewById(R.id.manage_btn);
        Button closeBtn = (Button) v.findViewById(R.id.close_btn);
        Button shareBtn = (Button) v.findViewById(R.id.share_btn);
        Button manageMemBtn = (Button) v.findViewById(R.id.manage_member_btn);//管理成员
        ImageView manageMemIv = (ImageView) v.findViewById(R.id.manage_member_iv);
        ImageView shareIv = (ImageView) v.findViewById(R.id.share_iv);
        ImageView seedetailIv = (ImageView) v.findViewById(R.id.see_detail_iv);
        stateBtn = (Button) v.findViewById(R.id.state_btn);
        // Hidden views use GONE rather than INVISIBLE, so they take no space and the sheet shrinks
        // to the visible rows.
        manageBtn.setVisibility(isShowMangePro ? View.VISIBLE : View.GONE);
        shareBtn.setVisibility(isShowMangePro ? View.VISIBLE : View.GONE);
        shareIv.setVisibility(isShowMangePro ? View.VISIBLE : View.GONE);
        editBtn.setVisibility(isShowEdit ? View.VISIBLE : View.GONE);

        Button seeDetailBtn = (Button) v.findViewById(R.id.see_detail_btn);

        seeDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every callback in this method is skipped while no listener is set through
                // setIOnSelect, as after the system recreates the fragment.
                if (mListener != null) mListener.onSeeDetail();
            }
        });

        seeDetailBtn.setVisibility(isSeeDetail() ? View.VISIBLE : View.GONE);
        seedetailIv.setVisibility(isSeeDetail() ? View.VISIBLE : View.GONE);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onEdit();
            }
        });

        manageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onManage();
            }
        });

        stateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.upOrDownShelf();
            }
        });

        // The label reflects state as it was when the view was built; a later setState does not
        // update it.
        stateBtn.setText(getState());

        Button deleteBtn = (Button) v.findViewById(R.id.delete_btn);
        // The delete icon is toggled with the same flag as its button, without keeping a reference
        // to it.
        v.findViewById(R.id.delete_iv).setVisibility(showDelete ? View.VISIBLE : View.GONE);

        deleteBtn.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onDelete();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share is the only action that also closes the sheet, after the listener has run
                // if one is set. The other listener actions leave the sheet open.
                if (mListener != null) mListener.onShareFlow();
                dismiss();
            }
        });
        //管理成员，由showManageMember决定是否显示
        manageMemBtn.setVisibility(isShowManageMember() ? View.VISIBLE : View.GONE);
        manageMemIv.setVisibility(isShowManageMember() ? View.VISIBLE : View.GONE);
        // The handler is attached only when one was supplied; the IOnSelect listener plays no part
        // for this button.
        if (manageMemListener != null) {
            manageMemBtn.setOnClickListener(manageMemListener);
        }
    }

    public void setIOnSelect(IOnSelect mListener) {
        this.mListener = mListener;
    }

    /**
     * Takes effect only when called before the view is created, since showDelete is read only in
     * initBodyView.
     */
    public void setDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * None of these callbacks receives arguments, so the caller must itself know which item the
     * sheet was opened for.
     */
    public interface IOnSelect {
        void onEdit();

        void onManage();

        void upOrDownShelf();

        void onDelete();

        void onSeeDetail();

        void onShareFlow();
    }
}

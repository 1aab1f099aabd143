package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.bean.ui.CmunityMemsManageBean;
import com.selmenix.herowang.ui.adapter.CmunityMemsManageAdapter;

import java.util.ArrayList;
import java.util.List;

public class CmunityMemsManageFragment extends DialogFragment {
    private IOnSelect mListener;
    private RecyclerView reView;
    private CmunityMemsManageAdapter adapter;
    private List<CmunityMemsManageBean> manageBeanList = new ArrayList<CmunityMemsManageBean>();
    private List<CmunityMemsManageBean> membersList = new ArrayList<CmunityMemsManageBean>();
    private List<CmunityMemsManageBean> unMuteList = new ArrayList<CmunityMemsManageBean>();
    private List<CmunityMemsManageBean> muteList = new ArrayList<CmunityMemsManageBean>();
    private List<CmunityMemsManageBean> blackList = new ArrayList<CmunityMemsManageBean>();
    public int roleType;

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public static CmunityMemsManageFragment instance() {
        CmunityMemsManageFragment f = new CmunityMemsManageFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getDialog().getWindow();
        View v = inflater
                .inflate(R.layout.fragment_community_mems, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        initBodyView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int w = dm.widthPixels;
        getDialog().getWindow().setLayout(w, LayoutParams.WRAP_CONTENT);
    }

    private void initBodyView(View v) {
        Button closeBtn = (Button) v.findViewById(R.id.close_btn);

        reView = (RecyclerView) v.findViewById(R.id.re_view);

        if (adapter == null) {
            adapter = new CmunityMemsManageAdapter();
        }

        reView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reView.setAdapter(adapter);
        adapter.setNewData(getRoleDatas());
        adapter.setListener(new CmunityMemsManageAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(int roleType) {
                if (mListener != null) mListener.onfunctionClick(roleType);
            }
        });

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private  List<CmunityMemsManageBean> getRoleDatas(){
        List<CmunityMemsManageBean> list = new ArrayList<CmunityMemsManageBean>();
        switch (roleType){
            case 0:
                list = getUnMuteList();
                break;

            case 1:
                list = getMuteList();
                break;
            case 2:
                list = getManagerList();
                break;

            case 3:
                list = getMemberList();
                break;
            case 4:
                list = getBlackMemberList();
                break;
        }

        return list;
    }

    private List<CmunityMemsManageBean> getMuteList(){
        if (muteList.size()==0){
            String[] contents = getActivity().getResources().getStringArray(R.array.cmmunity_mute_permission);
            String[] contentTypes = getActivity().getResources().getStringArray(R.array.type_mute_permission);
            int typeInt = 0;
            for (int i =0;i<contents.length;i++){
                typeInt = Integer.parseInt(contentTypes[i]);
                muteList.add(new CmunityMemsManageBean(contents[i],typeInt));
            }
        }

        return muteList;
    }

    private List<CmunityMemsManageBean> getBlackMemberList(){
        if (blackList.size()==0){
            String[] contents = getActivity().getResources().getStringArray(R.array.cmmunity_black_permission);
            String[] contentTypes = getActivity().getResources().getStringArray(R.array.type_black_permission);
            int typeInt = 0;
            for (int i =0;i<contents.length;i++){
                typeInt = Integer.parseInt(contentTypes[i]);
                blackList.add(new CmunityMemsManageBean(contents[i],typeInt));
            }
        }

        return blackList;
    }

    private List<CmunityMemsManageBean> getUnMuteList(){
        if (unMuteList.size()==0){
            String[] contents = getActivity().getResources().getStringArray(R.array.cmmunity_unmute_permission);
            String[] contentTypes = getActivity().getResources().getStringArray(R.array.type_unmute_permission);
            int typeInt = 0;
            for (int i =0;i<contents.length;i++){
                typeInt = Integer.parseInt(contentTypes[i]);
                unMuteList.add(new CmunityMemsManageBean(contents[i],typeInt));
            }
        }

        return unMuteList;
    }

    private List<CmunityMemsManageBean> getMemberList(){
        if (membersList.size()==0){
            String[] contents = getActivity().getResources().getStringArray(R.array.cmmunity_members_permission);
            String[] contentTypes = getActivity().getResources().getStringArray(R.array.cmmunity_members_permission_type);
            int typeInt = 0;
            for (int i =0;i<contents.length;i++){
                typeInt = Integer.parseInt(contentTypes[i]);
                membersList.add(new CmunityMemsManageBean(contents[i],typeInt));
            }
        }

        return membersList;
    }

    private List<CmunityMemsManageBean> getManagerList(){
        if (manageBeanList.size()==0){
            String[] contents = getActivity().getResources().getStringArray(R.array.cmmunity_manager_permission);
            String[] contentTypes = getActivity().getResources().getStringArray(R.array.cmmunity_manager_permission_type);
            int typeInt = 0;
            for (int i =0;i<contents.length;i++){
                typeInt = Integer.parseInt(contentTypes[i]);
                manageBeanList.add(new CmunityMemsManageBean(contents[i],typeInt));
            }
        }

        return manageBeanList;
    }


    public interface IOnSelect {
        void onfunctionClick(int type);
    }

    public void setIOnSelect(IOnSelect l) {
        this.mListener = l;
    }
}

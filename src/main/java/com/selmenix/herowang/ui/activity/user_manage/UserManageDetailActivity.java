/*
 * Shows one member's details in a list. The member id is read from the launching intent's userId
 * extra and handed to the presenter. The result the presenter returns to onSuccess is given to the
 * adapter for display.
 */
package com.selmenix.herowang.ui.activity.user_manage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.presenter.mem_list.MemberDetailPresenter;
import com.selmenix.herowang.presenter.mem_list.MemberDetailView;
import com.selmenix.herowang.resp.MemberDetailResp;
import com.selmenix.herowang.ui.adapter.UserManageDetailAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;

/**
 * Description: 会员详情
 */

public class UserManageDetailActivity extends BaseActivity<MemberDetailPresenter> implements MemberDetailView {
    /**
     * Intent extra key for the member id. If the extra is missing, getStringExtra returns null and
     * that null goes to the presenter.
     */
    public static final String USERID = "userId";
    @Bind(R.id.rv)
    RecyclerView reView;
    private UserManageDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_rv);
        setTitle(getString(R.string.user_detail_info));
    }

    @Override
    protected void setupViews() {
        initView();
    }

    @Override
    protected MemberDetailPresenter createPresenter() {
        return new MemberDetailPresenter(this);
    }

    private void initView() {
        reView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserManageDetailAdapter(this);
        reView.setAdapter(mAdapter);
        // The request is made only after mAdapter is set and attached, because onSuccess writes
        // into mAdapter.
        mPresenter.postUserDetail(getIntent().getStringExtra(USERID));
    }

    @Override
    public void onSuccess(MemberDetailResp model) {
        mAdapter.setData(model.getResult());
    }
}

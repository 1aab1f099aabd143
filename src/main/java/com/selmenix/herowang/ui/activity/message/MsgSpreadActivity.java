/*
 * Screen listing promotion applications for approval: it clears stored spread-type messages, loads
 * the list through MsgApprovePresenter, and lets the user agree to or decline each row. The
 * presenter answers through the MsgApproveView callbacks: onApllyListSuccess replaces the whole
 * list and onSuccess removes a handled row. Paging state lives in marker, limit and isHasMore,
 * which refresh and load-more change before each request.
 */
package com.selmenix.herowang.ui.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.InputDialogBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.db.entity.MsgEntity;
import com.selmenix.herowang.local_map.MessageAlertType;
import com.selmenix.herowang.presenter.message.MsgApprovePresenter;
import com.selmenix.herowang.presenter.message.MsgApproveView;
import com.selmenix.herowang.resp.PromotionListResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.type.MsgListType;
import com.selmenix.herowang.ui.adapter.MessageSpreadAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.widget.dialog.PromotionDeclineDialog;

import java.util.ArrayList;
import java.util.List;

public class MsgSpreadActivity extends BaseActivity<MsgApprovePresenter>  implements MsgApproveView,BaseQuickAdapter.RequestLoadMoreListener {
    private MessageSpreadAdapter mAdapter;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.noda_iv)
    ImageView nodataIv;
    /**
     * Paging cursor sent with every request; refresh resets it to empty, and nothing here sets it
     * from a response.
     */
    private String marker = "";
    /**
     * Page size. Load-more grows it by 10, so successive requests ask for 10, 20, then 30 items,
     * and each reply replaces the list. Refresh leaves it unchanged.
     */
    private int limit = 10;
    /**
     * Copied from the last list reply; it gates load-more.
     */
    private boolean isHasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_spreed);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.approve_title);
        initReview();
        // Runs after the first request has already been sent from initReview.
        deleteDbSpread();
    }

    /**
     * 删除数据库中推广类型的消息
     */
    private void deleteDbSpread() {
        DBUploadHelper.getInstance().deleteMsgItem(MsgListType.SPREADTYPE.getType());
    }

    @Override
    protected MsgApprovePresenter createPresenter() {
        return new MsgApprovePresenter(this);
    }

    /**
     * 初始化列表
     */
    private void initReview() {
        // Uses the bound recyclerView and swipeRefreshLayout, so this must run after view binding.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageSpreadAdapter();
        recyclerView.setAdapter(mAdapter);

        mAdapter.setMessageListListener(new MessageSpreadAdapter.MessageListListener() {
            @Override
            public void onDeclineClick(int position) {
                showDeclineFlow(position);
            }

            @Override
            public void onAgrreClick(int position) {
                // The position is turned into the item's id at click time; the row leaves the list
                // only when onSuccess reports that id.
                mPresenter.postAgrreProve(mAdapter.getItem(position).getId());
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker = "";
                getNetData();
            }
        });

        mAdapter.setOnLoadMoreListener(this, recyclerView);

        getNetData();
    }

    /**
     * 拒绝流程 只拒绝
     */
    private void showDeclineFlow(int position) {
        PromotionDeclineDialog promotionDeclineDialog = PromotionDeclineDialog.instance();
        InputDialogBean inputDialogBean = new InputDialogBean(getString(R.string.decline_promotion), getString(R.string.please_input_decline_reason), getString(R.string.comfirm), 100, false);
        promotionDeclineDialog.setData(inputDialogBean);
        promotionDeclineDialog.setIOnSelect(new PromotionDeclineDialog.IOnSelect() {
            @Override
            public void declineListener(String declineMessage) {
                // Once the reason is confirmed, the id is looked up using the position captured
                // when the dialog opened.
                mPresenter.postDisagrreProve(mAdapter.getItem(position).getId(), declineMessage);
                promotionDeclineDialog.dismiss();
            }
        });
        promotionDeclineDialog.show(getSupportFragmentManager(), "declinePromotion");
    }

    private void getNetData() {
        mPresenter.postPromotionApplies(marker, limit);
    }

    /**
     * 获得本地数据
     */
    private List<MessageItemBean> getDbData() {
        // Maps each stored broadcast-checker entity to a MessageItemBean, copying id, user id,
        // name, avatar, time and content; an empty table gives an empty list.
        List<MsgEntity> mList = DBUploadHelper.getInstance().getBroadChecker(MessageAlertType.BROADCHECKER.getType());
        List<MessageItemBean> list = new ArrayList<MessageItemBean>();
        for (int i = 0; i < mList.size(); i++) {
            String date = mList.get(i).getTime();
            MessageItemBean messageItemBean = new MessageItemBean();
            messageItemBean.setCreatId(mList.get(i).getId());
            messageItemBean.setApplayId(mList.get(i).getUserid());
            messageItemBean.setName(mList.get(i).getUserName());
            messageItemBean.setAvaterUrl(mList.get(i).getAvater());
            messageItemBean.setDate(date);
            messageItemBean.setContent(mList.get(i).getContent());
            list.add(messageItemBean);
        }
        return list;
    }


    /**
     * 请求后返回正确结果
     */
    @Override
    public void onSuccess(SuccessResp successResp, String id) {
        // Removes the row the presenter reports as handled, matched by its id.
        mAdapter.deleteItem(id);
    }

    /**
     * 请求成功返回列表
     */
    @Override
    public void onApllyListSuccess(PromotionListResp successResp) {
        // Stops any pull-to-refresh spinner before showing the reply.
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.setNewData(successResp.getResult().getList());
        isHasMore = successResp.getResult().isHasMore();
        // loadMoreComplete keeps the adapter ready for another load-more; loadMoreEnd stops
        // further requests.
        if (isHasMore) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        // The empty-state image shows only when the adapter holds no items.
        nodataIv.setVisibility(mAdapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onLoadMoreRequested() {
        // With isHasMore false nothing is requested. Otherwise limit goes from 10 to 20, and the
        // whole larger page is fetched again with the same marker.
        if (isHasMore) {
            limit = limit + 10;
            getNetData();
        }
    }

}

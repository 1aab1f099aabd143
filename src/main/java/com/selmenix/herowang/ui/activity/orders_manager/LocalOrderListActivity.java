/*
 * Lists order messages stored in the local database. Each time the activity resumes,
 * getLocalDbData reads every order MsgEntity, parses its JSON content into a TradeBean and turns
 * its first product into a MsgOrderLocalBean row, skipping trades with no products. Tapping a row
 * marks an unread message as read in the database and opens OrderManagerActivity. Because the list
 * is rebuilt in onResume, the read state shows up on return.
 */
package com.selmenix.herowang.ui.activity.orders_manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ProductsBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.db.entity.MsgEntity;
import com.selmenix.herowang.ui.activity.message.MsgOrderLocalBean;
import com.selmenix.herowang.ui.activity.message.TradeBean;
import com.selmenix.herowang.ui.adapter.OrderLocalListAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LocalOrderListActivity extends BaseActivity {
    private OrderLocalListAdapter mAdapter;
    @Bind(R.id.rv)
    RecyclerView reView;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    @Bind(R.id.no_data_bg)
    ImageView noDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.message_title);
        iniReview();
        initEvent();

    }

    private void initEvent() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is stopped at once and nothing is reloaded; the data only changes
                // when onResume runs getLocalDbData.
                swip.setRefreshing(false);

            }
        });
    }

    private void iniReview() {
        reView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderLocalListAdapter();
        reView.setAdapter(mAdapter);
        mAdapter.setListener(new OrderLocalListAdapter.IOnItemClickListener() {
            @Override
            public void OnItemOnclick(int position) {
                // The row bean carries the database id copied from MsgEntity.getId, which is what
                // setReadMsg needs.
                MsgOrderLocalBean i =mAdapter.getItem(position);
                if (!i.isRead()){
                    DBUploadHelper.getInstance().setReadMsg(i.getCreatId());
                }
                // The order manager opens whether or not the message was already read.
                startActivity(new Intent(LocalOrderListActivity.this, OrderManagerActivity.class));
            }
        });
    }
    /**
     * Runs on every resume and replaces the adapter's whole list.
     */
    private void getLocalDbData() {

        List<MsgEntity> domeinList = DBUploadHelper.getInstance().getOrderMsgList();
            List<MsgOrderLocalBean> source = new ArrayList<>();
            Gson gson = new Gson();
            for (int j = 0; j < domeinList.size(); j++) {
                MsgOrderLocalBean entity = new MsgOrderLocalBean();
                MsgEntity i = domeinList.get(j);
                TradeBean tradeBean = gson.fromJson(i.getContent(), TradeBean.class);
                // A trade with a null or empty product list yields no row, so the shown count can
                // be lower than the number of stored messages.
                if (tradeBean.getProducts() == null || tradeBean.getProducts().size() == 0) {
                    continue;
                }
                // Only the first product is shown even when a trade lists several.
                ProductsBean bean = tradeBean.getProducts().get(0);
                if (bean.getProduct()!=null &&bean.getProduct().getResource()!=null){
                    entity.setTitle(bean.getProduct().getResource().getTitle());
                    entity.setPicUrl(bean.getProduct().getResource().getImg());
                    // The amount is the resource price times the quantity, turned into a string by
                    // concatenating with an empty string; without product or resource data, title,
                    // picture and amount are left unset.
                    entity.setAccountMoney(bean.getProduct().getResource().getPrice() * bean.getQuantity() + "");

                }
                entity.setCreatId(i.getId());
                entity.setCreatTime(i.getTime());
                // Only the exact string "1" counts as read; anything else shows as unread.
                entity.setRead(i.getReaded().equals("1"));
                entity.setAccountNum(bean.getQuantity());
                source.add(entity);
            }

            mAdapter.setNewData(source);
          // The empty-state image is shown only when no row survived the filter above.
          noDataIv.setVisibility(source.size()==0?View.VISIBLE:View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        getLocalDbData();
    }

}

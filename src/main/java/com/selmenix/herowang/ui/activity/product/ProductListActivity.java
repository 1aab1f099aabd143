/*
 * Lets the user pick products across six tabbed lists and save the choice. Picks are held in the
 * ProductListIns singleton, which initData resets in onCreate. Saving needs a non-empty temp list
 * and a confirmation. saveData is then called, and comfirmFlow either finishes or, in a LIVEADDPRO
 * flow, sends the picks as JSON to link them to that flow's course. The back key and the left
 * title button drop the temp list and finish. onSuccess posts an "add" event and sets the flow to
 * COMPLICATE.
 */
package com.selmenix.herowang.ui.activity.product;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ProductLinkBean;
import com.selmenix.herowang.bean.net.ProductResourBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.presenter.product.ProductActivityPresenter;
import com.selmenix.herowang.presenter.product.ProductActivityView;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.type.SingleCourseType;
import com.selmenix.herowang.ui.adapter.BaseFragmentPagerAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.fragment.ProductListFragment;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.ConvertListStrArray;
import com.selmenix.herowang.utils.CustomTablayout;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductListActivity extends BaseActivity<ProductActivityPresenter> implements ProductActivityView {
    /**
     * Tab indexes read from the KEY_PAGER extra. They follow the order in which singleCourseTypes
     * is filled, so VALUE_AUDIO (2) opens the audio tab.
     */
    public static final int VALUE_PW = 0;
    public static final int VALUE_VIDEO = 1;
    public static final int VALUE_AUDIO = 2;
    public static final int VALUE_LIVE = 3;
    public static final int VALUE_SPECIAL = 4;
    public static final int VALUE_PRODUCT = 5;
    public static final String KEY_PAGER = "key_pager";

    @Bind(R.id.tablayout)
    CustomTablayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private List<SingleCourseType> singleCourseTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_single);
        ProductListIns.getInstance().initData();
    }

    @Override
    protected void setupViews() {
        initTitle();
        setCousTabLayoutView();
    }

    @Override
    protected ProductActivityPresenter createPresenter() {
        return new ProductActivityPresenter(this);
    }

    private void initTitle() {
        setTitle(R.string.product_list);
        setTitleRightText(getString(R.string.audio_save), -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看临时缓存列表里是否有数据
                List<SingleManageBean> list = ProductListIns.getInstance().getTempList();
                // A null or empty temp list means nothing is picked, so only a toast is shown and
                // no dialog appears.
                if (list == null || list.size() == 0) {
                    CommonToast.showToast(R.string.please_select_pro_first);
                    return;
                }
                DialogBean dialogBean = new DialogBean();
                dialogBean.setContext(ProductListActivity.this);
                dialogBean.setTilte(getString(R.string.remind_title));
                dialogBean.setMsg(getString(R.string.is_upload_pro));
                dialogBean.setPositiveText(getString(R.string.comfirm));
                dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // saveData is called first, and comfirmFlow then reads getList to
                            // build its request.
                            ProductListIns.getInstance().saveData();
                            comfirmFlow();
                            dialog.dismiss();
                        }
                    }
                });
                DialogUtils.showAlterDialog(dialogBean);
            }
        });
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancleFlow();
            }
        });
    }

    private void comfirmFlow() {
        FlowStatusType typeStatus = FlowMachinStatus.getInstance().getFlowType();
        // Outside a LIVEADDPRO flow, no request is sent and the screen just closes after saving.
        if (typeStatus == null || typeStatus != FlowStatusType.LIVEADDPRO) {
            finish();
            return;
        }
        List<ProductLinkBean> list = new ArrayList<>();
        List<SingleManageBean> singleManageBeanList = ProductListIns.getInstance().getList();
        // Each pick becomes a ProductLinkBean carrying its type and a resource with the same type
        // plus the item's id. Gson turns the list into a JSON array string, so two picks give a
        // two-element array.
        for (int i = 0; i < singleManageBeanList.size(); i++) {
            ProductLinkBean bean = new ProductLinkBean();
            SingleManageBean proBean = singleManageBeanList.get(i);
            bean.setType(proBean.getSingleProMaListBean().getType());
            ProductResourBean resourBean = new ProductResourBean();
            resourBean.setType(proBean.getSingleProMaListBean().getType());
            resourBean.setId(proBean.getSingleProMaListBean().getId());
            bean.setResource(resourBean);
            list.add(bean);
        }
        Gson gson = new Gson();
        String products = gson.toJson(list);
        // The course id comes from the flow status object. In this branch the screen is finished
        // only by onSuccess.
        mPresenter.postCourseLinkProduct(typeStatus.getCourseId(), products);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancleFlow();
    }

    //撤销操作
    private void cancleFlow() {
        ProductListIns.getInstance().removeTempList();
        finish();
    }

    private void setCousTabLayoutView() {
        // The starting tab comes from the extra and defaults to the first one (VALUE_PW).
        int position = getIntent().getIntExtra(KEY_PAGER, VALUE_PW);
        // The size check keeps the six types from being added twice if this setup runs again.
        if (singleCourseTypes.size() == 0) {
            //文章
            singleCourseTypes.add(SingleCourseType.COURSEPICTEXT);
            //视频
            singleCourseTypes.add(SingleCourseType.COURSEVIDEO);
            //音频
            singleCourseTypes.add(SingleCourseType.COURSEAUDIO);
            //直播
            singleCourseTypes.add(SingleCourseType.COURSEVEDIOLIVE);
            //专栏
            singleCourseTypes.add(SingleCourseType.SPECAILCLUMN);
            //运营工具
            singleCourseTypes.add(SingleCourseType.PRODUCT);

        }
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                // Each page's fragment gets its index and the matching course type, so the index
                // must stay within the six entries.
                return ProductListFragment.newInstance(position, singleCourseTypes.get(position), false);
            }

            @Override
            protected String[] getMTitles() {
                // Tab titles come from a string array resource, and its entries are shown in page
                // order alongside singleCourseTypes.
                return ConvertListStrArray.getArrayTitle(Arrays.asList(getResources().getStringArray(R.array.add_product)));
            }
        };
        viewpager.setAdapter(pagerAdapter);
        tablayout.setTitles(pagerAdapter.getTitles());
        tablayout.setViewPager(viewpager, position);
        // A limit of 6 covers all five neighbours of any page, so none of the six fragments is
        // destroyed when switching tabs.
        viewpager.setOffscreenPageLimit(6);
    }

    @Override
    public void onSuccess(SuccessResp bean) {
        CommonToast.showToast(getString(R.string.add_product_success));
        // The plain "add" string is posted to EventBus subscribers of String events before the
        // screen closes and the flow becomes COMPLICATE.
        EventBus.getDefault().post("add");
        finish();
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.COMPLICATE);

    }
}

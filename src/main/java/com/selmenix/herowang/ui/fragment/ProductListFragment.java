/*
 * Shows one paged list of course or product rows inside a swipe-refresh container, choosing the
 * presenter request from the type argument given to newInstance. initView reads the arguments,
 * sets up the adapter and makes the first request; pull-to-refresh clears the adapter's marker and
 * requests again, and load-more requests with the marker the last response stored. Each of the
 * three success callbacks maps its result into SingleManageBean rows, replaces or appends them,
 * saves the next marker and shows or hides the empty-state image. Checking a row's shelf switch
 * records it in the shared ProductListIns selection, which is capped at three items.
 */
package com.selmenix.herowang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.net.ManagerSpeProBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.local_map.DefaultBgMap;
import com.selmenix.herowang.presenter.product.ProductFragmentPresenter;
import com.selmenix.herowang.presenter.product.ProductFragmentView;
import com.selmenix.herowang.resp.FecthAticleRes;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.type.SingleCourseType;
import com.selmenix.herowang.ui.activity.article.EditArticleActivity;
import com.selmenix.herowang.ui.activity.audio.AudioCreateActivity;
import com.selmenix.herowang.ui.activity.vedio.CreateVedioActivity;
import com.selmenix.herowang.ui.adapter.AddProductAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;
import com.selmenix.herowang.utils.CommonToast;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment<ProductFragmentPresenter> implements ProductFragmentView ,BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.rv)
    RecyclerView rv;

    @Bind(R.id.swip_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.no_data_bg)
    ImageView noDataBg;

    private AddProductAdapter mAdapter;

    private int mPos;  //位置
    /**
     * Set to 1 in initView and only passed to postSingleProData.
     */
    private int state;
    /**
     * Integer value of the SingleCourseType given to newInstance; it picks the request in
     * getNetData, the empty-state image, and the type stamped on every item.
     */
    private int type;
    /**
     * Copied from the adapter before each request and replaced from each response; "" asks for the
     * first page.
     */
    private String marker="";  //分页标志位
    private int limit = 10;  //每页条数
    /**
     * Copied onto every row the success callbacks build.
     */
    private boolean addOrManage = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private List<String> courseIdList = new ArrayList<>();
    /**
     * Arguments travel in the Bundle so they survive the fragment being re-created; initView reads
     * them back under these same keys.
     */
    public static ProductListFragment newInstance(int pos, SingleCourseType type, boolean addOrManage){
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("type", type.getTypeValue());
        args.putBoolean("addOrManage", addOrManage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater,R.layout.fragment_new_single);
    }

    @Override
    protected void initView() {
        // The refresh listener only touches mAdapter when the user pulls, by which time the
        // adapter below has been created.
        initRefresh();
        setNoTitle();
        Bundle args = getArguments();
        mPos = args.getInt("pos");
        type = args.getInt("type");
        // Must follow reading type, since the image is chosen from it.
        initDefaultBg();
        addOrManage = args.getBoolean("addOrManage");
        state = 1;
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AddProductAdapter();
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this,rv);
        // getNetData reads the adapter's marker, so the adapter has to be created and attached
        // first.
        getNetData();
        mAdapter.setOnclickDelInsertUp(new AddProductAdapter.OnSingleManageListen() {
            @Override
            public void onUpOrDownShelfListener(CompoundButton buttonView, boolean checked, int position, int state) {
                // Checking adds the row's item to the shared selection unless three are already
                // held; then a toast is shown and the switch is flipped back, so with three
                // selected a fourth check is undone. Unchecking removes the item.
                if(checked){
                    if(ProductListIns.getInstance().getTempList().size()>=3){
                        CommonToast.showToast("一次最多出售三个商品");
                        buttonView.setChecked(!checked);
                    }else {
                        ProductListIns.getInstance().addSingleBean(mAdapter.getItem(position));
                    }
                }else{
                    ProductListIns.getInstance().removeSingleBean(mAdapter.getItem(position));
                }
            }
        });
    }

    private void initDefaultBg(){
        Glide.with(getActivity()).load(DefaultBgMap.getNoMap(type)).into(noDataBg);
    }

    private void initRefresh(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty marker makes the next request fetch the first page, and because
                // refreshing is still true, adapterBindData replaces the list rather than
                // appending.
                mAdapter.setMarker("");
                getNetData();
            }
        });
    }

    private void editSpecialPro(){

    }

    private void editProduct(){

    }
    private void editLive(String courseId){

    }
    private void editPicText(String courseId){
        Intent intent = new Intent(getActivity(), EditArticleActivity.class);
        intent.putExtra("key_course_id", courseId);
        startActivity(intent);
    }

    private void editVedio(String courseId){
        // Sets the shared flow state to EDITEVEDIO before the activity starts; the course id goes
        // under "courseId", unlike the "key_course_id" used by the article and audio editors.
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.EDITEVEDIO);
        Intent it = new Intent(getActivity(), CreateVedioActivity.class);
        it.putExtra("courseId", courseId);
        startActivity(it);
    }
    private void editAudio(String courseId){
        Intent intent = new Intent(getActivity(), AudioCreateActivity.class);
        intent.putExtra("key_course_id", courseId);
        startActivity(intent);
    }

    /**
     * Types 1 to 6 share postSingleProData with state; 21 and 23 have their own requests. Any
     * other type sends nothing, so no callback runs and the list stays empty.
     */
    private void getNetData(){
        marker = mAdapter.getMarker();
        switch (type){
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
                mPresenter.postSingleProData(type,state,marker,limit);
                break;
            case 21:
                mPresenter.postDdCourseSBundles(marker,limit);
                break;
            case 23:
                mPresenter.postProductListData(marker,limit);
                break;
        }
    }

    @Override
    protected ProductFragmentPresenter createPresenter() {
        return new ProductFragmentPresenter(this);
    }

    /**
     * With no more pages, loadMoreEnd stops further load-more calls; otherwise the current load is
     * marked done and load-more is re-enabled for the next scroll.
     */
    private void judgeMore(BaseQuickAdapter mAdapter, boolean isHasMore){
        if(!isHasMore){
            mAdapter.loadMoreEnd();
        }else{
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * A running pull-to-refresh means the response is a fresh first page, so it replaces the data
     * and stops the spinner; the initial load and load-more pages are appended.
     */
    private void adapterBindData(List<SingleManageBean> uiList, String marker){
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
            mAdapter.setNewData(uiList);
        }else{
            mAdapter.addData(uiList);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData();
    }

    @Override
    public void onGetListSuccess(com.selmenix.herowang.resp.ProductListManagerRes listRes) {

        List<SingleManageBean> uiList = new ArrayList<>();
        // Rows from this response get isUpload 0 and row type 2, and each item is stamped with the
        // fragment's type.
        for(int i=0;i<listRes.getResult().getList().size();i++){
            SingleManageBean uiData = new SingleManageBean();
            uiData.setIsUpload(0);
            uiData.setType(2);
            uiData.setAddOrManage(addOrManage);
            listRes.getResult().getList().get(i).setType(type);
            uiData.setSingleProMaListBean(listRes.getResult().getList().get(i));
            uiList.add(uiData);
        }
        adapterBindData(uiList,marker);
        // A null marker is stored as "", the same value a refresh uses.
        marker = listRes.getResult().getMarker()==null?"":listRes.getResult().getMarker();
        mAdapter.setMarker(marker);
        judgeMore(mAdapter,listRes.getResult().isHasMore());
        // Based on the adapter's whole data, not this page, so an empty later page leaves the
        // image hidden.
        noDataBg.setVisibility(mAdapter.getData().size()==0?View.VISIBLE:View.GONE);
    }

    // TODO: 重复代码太多 需要整合
    @Override
    public void onSuccess(SingleProManagerRes model) {
        // Same flow as onGetListSuccess, but rows get isUpload 3 and row type 0.
        List<SingleManageBean> uiList = new ArrayList<>();
        for(int i=0;i<model.getResult().getList().size();i++){
            CoursesBean bean = model.getResult().getList().get(i);
            SingleManageBean uiData = new SingleManageBean();
            uiData.setIsUpload(3);
            uiData.setAddOrManage(addOrManage);
            uiData.setType(0);
            // Type 6 items are stamped as 5, other types keep their own value: type 6 gives 5,
            // type 3 gives 3.
            model.getResult().getList().get(i).setType(type==6?5:type);
            uiData.setSingleProMaListBean(model.getResult().getList().get(i));
            uiList.add(uiData);
        }
        adapterBindData(uiList,marker);
        marker = model.getResult().getMarker()==null?"":model.getResult().getMarker();
        mAdapter.setMarker(marker);
        judgeMore(mAdapter,model.getResult().isHasMore());
        noDataBg.setVisibility(mAdapter.getData().size()==0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onSCSuccess(ManagerSpeProRes successResp) {
        // Each ManagerSpeProBean is copied field by field into a new CoursesBean so the adapter
        // gets the same item class as the other lists; rows get isUpload 3 and row type 1.
        List<SingleManageBean> uiList = new ArrayList<>();
        for(int i=0;i<successResp.getResult().getList().size();i++){
            SingleManageBean uiData = new SingleManageBean();
            CoursesBean coursesBean = new CoursesBean();
            ManagerSpeProBean netItem = successResp.getResult().getList().get(i);
            coursesBean.setImg(netItem.getImg());
            coursesBean.setTitle(netItem.getTitle());
            // Appending "" turns the price into its string form, the type CoursesBean's setter
            // takes.
            coursesBean.setPrice(netItem.getPrice()+"");
            coursesBean.setCreatedAt(netItem.getCreatedAt());
            coursesBean.setId(netItem.getId());
            coursesBean.setType(type);
            uiData.setIsUpload(3);
            uiData.setType(1);
            uiData.setAddOrManage(addOrManage);
            uiData.setSingleProMaListBean(coursesBean);
            uiList.add(uiData);
        }
        adapterBindData(uiList,marker);
        marker = successResp.getResult().getMarker()==null?"":successResp.getResult().getMarker();
        mAdapter.setMarker(marker);
        judgeMore(mAdapter,successResp.getResult().isHasMore());
        noDataBg.setVisibility(mAdapter.getData().size()==0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onCourseEnable(int position) {

    }

    @Override
    public void onCourseDisabel(int position) {

    }

    @Override
    public void onRemoveCourse(SuccessResp successResp) {

    }

    @Override
    public void onFecthArticle(FecthAticleRes fecthAticleRes) {

    }

    /**
     * Marks as checked every row whose id equals the id of any item in ProductListIns.getList(),
     * comparing each row against each item. Null or empty ids become "", so a row with an empty id
     * matches a stored item with an empty id. The list passed in is changed in place and returned.
     */
    private List<SingleManageBean> comparison(List<SingleManageBean> uiList){
        for(int i=0;i<uiList.size();i++){
            for(int j=0;j<ProductListIns.getInstance().getList().size();j++){
                String insId = ProductListIns.getInstance().getList().get(j).getSingleProMaListBean().getId();
                insId = TextUtils.isEmpty(insId)?"":insId;
                String uiId = uiList.get(i).getSingleProMaListBean().getId();
                uiId = TextUtils.isEmpty(uiId)?"":uiId;
                if(uiId.equals(insId)){
                    uiList.get(i).setCheked(true);
                }
            }
        }
        return uiList;
    }
}

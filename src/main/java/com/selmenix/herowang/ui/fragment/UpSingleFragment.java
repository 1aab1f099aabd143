/*
 * Shows the single courses bundled into one course as a list that can be reordered, loaded through
 * the presenter and kept in step with selections broadcast by BundleObserverService. Each change
 * to the adapter's rows (load, move, delete, add, remove) is mirrored at the same index in
 * upSingleListBind, which holds each course's id, free flag and state. After each load that list
 * is handed to the host activity through UpSingleFragmentListen. newInstance stores pos, type and
 * courseId as arguments, initView reads them and starts the first request, and onGetDetailSuccess
 * fills both lists. Deletions are also published through RemoveObserverService.
 */
package com.selmenix.herowang.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.BindCourseBean;
import com.selmenix.herowang.bean.net.BundleCourseBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.flow_ins.BundleSingleIns;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.bundle_observe.BundleObserverService;
import com.selmenix.herowang.observe.remove_observe.RemoveObserverService;
import com.selmenix.herowang.presenter.UpSingleFragment.UpSingleFragmentPresenter;
import com.selmenix.herowang.presenter.UpSingleFragment.UpSingleFragmentView;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SpeProDetailRes;
import com.selmenix.herowang.type.CreateSingleCourse;
import com.selmenix.herowang.ui.activity.specail_clumn.LookSingleCourseActivity;
import com.selmenix.herowang.ui.adapter.UpSingleAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.widget.dialog.CommomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpSingleFragment extends BaseFragment<UpSingleFragmentPresenter> implements UpSingleFragmentView,IObserver{

    /**
     * Created in initView and null before that, which getShouldUpList checks.
     */
    UpSingleAdapter mAdapter;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.swip_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private int mPos;
    /**
     * The host activity, set in onAttach; it receives the bind list after each successful load.
     */
    private UpSingleFragmentListen mListen;
    private int type;
    private String courseId;

    /**
     * Page size: in judgeMore, a load with fewer than this many courses marks the list as fully
     * loaded.
     */
    private int limit=10;
    /**
     * Paging cursor; an empty value means the next result replaces the list instead of being
     * appended, and pull-to-refresh resets it to empty.
     */
    private String marker="";

    /**
     * 绑定 上架单课的id,是否可以试看，状态
     */
    private List<BindCourseBean> upSingleListBind=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     *  上架单课的监听，传值
     */
    public interface  UpSingleFragmentListen{
        void upSingleIdList(List<BindCourseBean> list);
    }


    /**
     * Only the enum's getValue() is stored as type; courseId may be null or empty, in which case
     * requestData sends nothing.
     */
    public static UpSingleFragment newInstance(int pos, CreateSingleCourse createSingleCourse, String courseId){
        UpSingleFragment fragment=new UpSingleFragment();
        Bundle args=new Bundle();
        args.putInt("pos",pos);
        args.putInt("type",createSingleCourse.getValue());
        args.putString("courseId",courseId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clearing the cursor makes the response count as a first page, so it replaces both the
     * adapter rows and the bind list.
     */
    private void initReFreshView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker="";
                requestData();
            }
        });
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_new_single);
        // After this registration, onChange receives the course selections sent through
        // BundleObserverService, until onDestroy unregisters it.
        BundleObserverService.getInstance().registerObserver(this);
    }

    @Override
    protected void initView() {

        setNoTitle();
        initReFreshView();

        // The arguments are read before requestData runs because the request needs courseId.
        Bundle args=getArguments();
        mPos=args.getInt("pos");
        type=args.getInt("type");
        courseId=args.getString("courseId");

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter=new UpSingleAdapter();
        // Each callback edits the adapter list and upSingleListBind at the same indexes, so the
        // two stay aligned.
        mAdapter.setOnclickDelInsertUp(new UpSingleAdapter.OnContentListen() {
            @Override
            public void deletListener(int posion) {
                removeDialog(posion);
            }

            @Override
            public void downListenr(int posion) {
                List<BundleCourseBean> list=mAdapter.getData();
                // The last row cannot move down; in a list of 5, row 2 swaps with row 3, while row
                // 4 is left alone.
                if(posion!=(list.size()-1)){
                    Collections.swap(list,posion+1,posion);
                    Collections.swap(upSingleListBind,posion+1,posion);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void upMoveListenr(int posion) {
                List<BundleCourseBean> list=mAdapter.getData();
                // Row 0 cannot move up; any other row swaps with the row above it, in both lists.
                if(posion!=0){
                    Collections.swap(list,posion-1,posion);
                    Collections.swap(upSingleListBind,posion-1,posion);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTry(int position) {
                // Flips the try-look flag of the adapter item at this position, then redraws the
                // list.
                mAdapter.getData().get(position).setTryLook(!mAdapter.getData().get(position).isTryLook());
                mAdapter.notifyDataSetChanged();
            }

        });

        rv.setAdapter(mAdapter);
        requestData();
    }

    /**
     * The row is deleted only when the dialog reports confirm, and the dialog is dismissed after
     * deleteAction has run.
     */
    private void removeDialog(final int posion) {
        DialogBean dialogBean=new DialogBean();
        dialogBean.setContext(getActivity());
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg(getString(R.string.is_delete));
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if(confirm){
                    deleteAction(posion);
                    dialog.dismiss();

                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    private void deleteAction(int posion) {
        // The item is read and published to RemoveObserverService before it leaves the adapter,
        // because after remove the same index points to the next row.
        RemoveObserverService.getInstance().setData(mAdapter.getItem(posion));
        RemoveObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_REMOVE);
        mAdapter.remove(posion);
        // The same index is removed from the bind list to keep it aligned with the adapter.
        upSingleListBind.remove(posion);
        CommonToast.showToast(getActivity().getString(R.string.remove));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LookSingleCourseActivity; any other context makes this cast throw
        // ClassCastException.
        mListen= (LookSingleCourseActivity) context;
    }


    @Override
    public void onCourseListSuccess(SingleProManagerRes uploadResp) {

    }

    @Override
    public void onCourseDisabel(int position) {

        dismissLoading();
        mAdapter.remove(position);
    }



    @Override
    public void onCourseBundleListSuccess(ManagerSpeProRes managerSpeProRes) {

    }

    @Override
    public void onGetDetailSuccess(SpeProDetailRes model) {

        refreshLayout.setRefreshing(false);
        // A null course list leaves both lists untouched; the refresh spinner has already been
        // stopped above.
        if(model.getResult().getCourses()!=null){
            // a fresh load replaces the list, so drop the old bindings
            if(marker.equals("")){
                upSingleListBind.clear();
            }
            initBindData(model.getResult().getCourses());
            // The listener gets this fragment's own list object, not a copy made here.
            mListen.upSingleIdList(upSingleListBind);
            convertData(model);
            judgeMore(mAdapter,model.getResult().getCourses().size());
        }

    }

    /**
     * Appends one entry per course, built from its course id, free flag and course state, in the
     * order of the response.
     */
    private void initBindData(List<BundleCourseBean> list) {

        for(int i=0;i<list.size();i++){
            BindCourseBean bindCourseBean=new BindCourseBean(list.get(i).getCourse().getId(),list.get(i).getFree(),list.get(i).getCourse().getState());
            upSingleListBind.add(bindCourseBean);
        }
    }

    /**
     * Fewer than limit items means there is no further page. With limit 10, a size of 7 ends
     * loading, while a size of 10 only completes this round.
     */
    private void judgeMore(UpSingleAdapter mAdapter, int size) {

        if(size<limit){
            mAdapter.loadMoreEnd();
        }else{
            mAdapter.loadMoreComplete();
        }
    }


    /**
     * Marks each course as try-look when its free flag is 1. It then replaces the adapter data on
     * a first page or appends it otherwise, in the same order initBindData used.
     */
    private void convertData(SpeProDetailRes model) {

        List<BundleCourseBean> list=new ArrayList<>();

        for (int i=0;i<model.getResult().getCourses().size();i++){
            BundleCourseBean bundleCourseBean=model.getResult().getCourses().get(i);
            bundleCourseBean.setTryLook((bundleCourseBean.getFree()==1)?true:false);
            list.add(bundleCourseBean);
        }

        if(marker.equals("")){
            mAdapter.setNewData(list);
        }else{

            mAdapter.addData(list);
        }
    }

    @Override
    protected UpSingleFragmentPresenter createPresenter() {
        return new UpSingleFragmentPresenter(this);
    }

    /**
     * Nothing is sent when courseId is null or empty.
     */
    private void requestData() {
        if(!TextUtils.isEmpty(courseId)){
            mPresenter.postDdCourseSBundles(courseId);
        }

    }

    /**
     * Fills both lists from the list held by BundleSingleIns instead of from the network.
     */
    private void setLocalData(){

        initUpSingListBind();
        mAdapter.setNewData(BundleSingleIns.getInstance().getList());
        judgeMore(mAdapter,BundleSingleIns.getInstance().getList().size());
    }

    private void initUpSingListBind() {

        for(int i=0;i<BundleSingleIns.getInstance().getList().size();i++){
            BindCourseBean bindCourseBean=new BindCourseBean();
            bindCourseBean.setIsFree(BundleSingleIns.getInstance().getList().get(i).getFree());
            bindCourseBean.setState(BundleSingleIns.getInstance().getList().get(i).getCourse().getState());
            bindCourseBean.setCourseId(BundleSingleIns.getInstance().getList().get(i).getCourse().getId());
            upSingleListBind.add(bindCourseBean);
        }
    }

    @Override
    public void onChange(Object o, int actionCode, int requestCode) {
        // Only OBSERVER_BUNDLE events are handled, and their payload must be a BundleCourseBean; a
        // checked course is added at the top and an unchecked one is removed.
        if(requestCode==ConstObserver.OBSERVER_BUNDLE){
            if(((BundleCourseBean)o).isChecked()){
                addUpSingle(o);
            }else{
                removeSingle(o);
            }
        }
    }

    /**
     * Removes every row whose course id equals the payload's. The i-- steps back after each
     * removal so that the row which slid into index i is checked too.
     */
    private void removeSingle(Object o) {
        for(int i=0;i<mAdapter.getData().size();i++){
            if(mAdapter.getItem(i).getCourse().getId().equals(((BundleCourseBean)o).getCourse().getId())){
                mAdapter.remove(i);
                upSingleListBind.remove(i);
                i--;
            }
        }
    }

    /**
     * Builds a new list with the new course first, followed by the current rows, then replaces the
     * adapter data; rows A, B plus C become C, A, B.
     */
    private void addUpSingle(Object o) {

        List<BundleCourseBean> list=new ArrayList<>();
        list.add((BundleCourseBean)o);
        list.addAll(mAdapter.getData());
        mAdapter.getData().clear();
        mAdapter.setNewData(list);
        judgeMore(mAdapter,list.size());

        upDataBindList((BundleCourseBean)o);
    }

    /**
     * Prepends the matching bind entry so that index 0 of upSingleListBind again matches the new
     * first row.
     */
    private void upDataBindList(BundleCourseBean o) {

        List<BindCourseBean> list=new ArrayList<>();
        BindCourseBean bindCourseBean=new BindCourseBean();
        bindCourseBean.setCourseId(o.getCourse().getId());
        bindCourseBean.setState(o.getCourse().getState());
        bindCourseBean.setIsFree(o.getFree());
        list.add(bindCourseBean);
        list.addAll(upSingleListBind);
        upSingleListBind.clear();
        upSingleListBind.addAll(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from BundleObserverService so that no selection events reach this fragment
        // after it is destroyed.
        BundleObserverService.getInstance().unRegisterObserver(this);
    }

    /**
     * Returns the adapter's current rows in the order they are shown, or null if initView has not
     * yet created the adapter.
     */
    public  List<BundleCourseBean>  getShouldUpList(){
        return mAdapter!=null?mAdapter.getData():null;
    }
}

/*
 * Shows a creator's courses of one type as a list loaded in pages through the presenter, which
 * sends back a marker for the next page. For positions 1 and 2, rows for unsaved local uploads,
 * read from a database, go before the server rows. Upload progress, finish and network-failure
 * events arrive through the upload observer. Each event is matched to a row by its creation id and
 * relayed through mHandler, which updates the row, queues a database write on a single-thread
 * executor and, when the upload finishes, saves the course to the server. Row actions such as
 * shelf on or off, edit, delete, share, detail and bundle selection go through the adapter's
 * listener and a menu fragment, with confirm dialogs before shelf changes and deletes. Loading
 * starts in initView, or on every onResume when shouldResumFresh is set.
 */
package com.selmenix.herowang.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.WebViewActivity;
import com.selmenix.herowang.bean.net.BundleCourseBean;
import com.selmenix.herowang.bean.net.ContentBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.bean.net.PromotionBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.bean.ui.UploadingBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.db.entity.CreateVedioEntity;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.flow_ins.BundleSingleIns;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.local_map.DefaultBgMap;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.bundle_observe.BundleObserverService;
import com.selmenix.herowang.observe.remove_observe.RemoveObserverService;
import com.selmenix.herowang.observe.upload_observe.UploadObserverService;
import com.selmenix.herowang.presenter.SingleProManager.SingleProManagerPresenter;
import com.selmenix.herowang.presenter.SingleProManager.SingleProManagerView;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.type.SingleCourseType;
import com.selmenix.herowang.ui.activity.article.EditArticleActivity;
import com.selmenix.herowang.ui.activity.audio.AudioCreateActivity;
import com.selmenix.herowang.ui.activity.edit.EditCreateVedioActivity;
import com.selmenix.herowang.ui.activity.live.CreateLiveActivity;
import com.selmenix.herowang.ui.activity.livevideo.LiveCameraActivity;
import com.selmenix.herowang.ui.activity.livevideo.LivePlaybackActivity;
import com.selmenix.herowang.ui.activity.product.ProductListActivity;
import com.selmenix.herowang.ui.adapter.SingleManageAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;
import com.selmenix.herowang.ui.module.ChanelsUtils;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.SyLinearLayoutManager;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.dialog.ManageMoreProFragment;
import com.selmenix.herowang.widget.dialog.ShareDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewSingleManageFragment extends BaseFragment<SingleProManagerPresenter> implements SingleProManagerView, IObserver, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.swip_refresh_layout)
    SwipeRefreshLayout freshLayout;
    /**
     * Course type value from SingleCourseType, sent with every list request. onChange compares it
     * with an upload's status type, so only uploads of this type reach this list.
     */
    private int type;
    /**
     * Set to 1 in initView and sent unchanged with every list request.
     */
    private int state;
    /**
     * Page size sent with every list request.
     */
    private int limit = 10;
    SingleManageAdapter mAdapter;
    private PopupWindow popupWindowColor;
    private List<String> courseIdList = new ArrayList<>();
    /**
     * When true, rows are built in add mode, and server rows whose course is already in
     * BundleSingleIns arrive checked.
     */
    private boolean addOrManage = false;
    private OncourseIdListListent oncourseIdListListent;
    /**
     * Tab position from the arguments. Positions 1 and 2 also load pending local uploads, and the
     * position picks the storage namespace in nameSpacePos.
     */
    private int mPos;
    /**
     * Menu for the row last opened through showPopWindow; the confirm dialogs and the row actions
     * dismiss it.
     */
    private ManageMoreProFragment manageMoreProFragment;
    /**
     * Row state captured when the menu opened. alertDialogTips enables the course when it is 1 and
     * disables it otherwise.
     */
    private int fragmentState;
    private ShareDialog shareDialog;
    /**
     * Row index of the last opened menu. onRemoveCourse removes this row, so it must still point
     * at the deleted course when the server replies.
     */
    private int currentPosition;
    @Bind(R.id.no_data_bg)
    ImageView noDataBg;
    /**
     * When true, initView skips its own load and every onResume reloads from scratch instead.
     */
    private boolean shouldResumFresh;
    /**
     * Static single thread shared by all instances. Upload-table writes run one at a time in the
     * order they were queued, so a progress write cannot overtake a later 100 write.
     */
    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Packs position, type value and mode into the arguments that initView reads. shouldResumFresh
     * is not stored here, so it reads back as false and the fragment loads once in initView.
     */
    public static NewSingleManageFragment newInstance(int pos, SingleCourseType singleCourseType, boolean addOrManage) {
        NewSingleManageFragment sampleFragment = new NewSingleManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putInt("type", singleCourseType.getTypeValue());
        bundle.putBoolean("addOrManage", addOrManage);
        sampleFragment.setArguments(bundle);
        return sampleFragment;
    }

    /**
     * Same as the other factory, but also stores shouldResumFresh; true moves the loading into
     * onResume.
     */
    public static NewSingleManageFragment newInstance(int pos, SingleCourseType singleCourseType, boolean addOrManage, boolean shouldResumFresh) {
        NewSingleManageFragment sampleFragment = new NewSingleManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putInt("type", singleCourseType.getTypeValue());
        bundle.putBoolean("addOrManage", addOrManage);
        bundle.putBoolean("shouldResumFresh", shouldResumFresh);
        sampleFragment.setArguments(bundle);
        return sampleFragment;
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_new_single);
        // Remove events uncheck bundle rows in updateUI; this and the upload registration in
        // initView are both undone only in onDestroy.
        RemoveObserverService.getInstance().registerObserver(this);
    }

    @Override
    protected void initView() {
        initRefresh();
        setNoTitle();
        Bundle b = getArguments();
        mPos = b.getInt("pos");
        type = b.getInt("type");
        // Needs type, so it must stay after type is read from the arguments.
        initDefaultBg();
        addOrManage = b.getBoolean("addOrManage");
        shouldResumFresh = b.getBoolean("shouldResumFresh");
        state = 1;
        rv.setLayoutManager(new SyLinearLayoutManager(getActivity()));
        mAdapter = new SingleManageAdapter(new ArrayList<>());
        mAdapter.setOnLoadMoreListener(this,rv);
        rv.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(2);
        UploadObserverService.getInstance().registerObserver(this);
        // Row callbacks from the adapter. The positions passed in are adapter indices at the time
        // of the click.
        mAdapter.setOnclickDelInsertUp(new SingleManageAdapter.OnSingleManageListen() {
            @Override
            public void uploadShelfListener(boolean isSelfPro, int posion, String courseId) {
                if (isSelfPro) {
                    // The presenter replies through onCourseEnable or onCourseDisabel, and both
                    // flip the row's state in changeSelfPro.
                    mPresenter.postDashboardCourseEnable(courseId, posion);
                } else {
                    mPresenter.postDashboardCourseDisable(courseId, posion);
                }

            }

            @Override
            public void editListenr(int posion, String courseId) {
                currentPosition = posion;
                showPopWindow(courseId);
            }

            @Override
            public void onReloadResListener(String resourcePath, int position) {
                // 重新上传资源
                CreateVedioEntity createVedioEntity = DBUploadHelper.getInstance().queryIsUploaded(resourcePath);
                // Retry for a local upload row. With no database record for the path, nothing is
                // left to upload, so the row is dropped.
                if (createVedioEntity == null) {
                    mAdapter.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    String creatId = mAdapter.getItem(position).getSingleProMaListBean().getId();
                    // Without stored upload credentials, new ones are requested; onCreatPicSuccess
                    // then stores them and starts the upload.
                    if (TextUtils.isEmpty(createVedioEntity.getUploadResp())) {
                        getUploadData(resourcePath, creatId);
                    } else {
                        // 已有上传凭证，询问是否继续上传
                        DialogBean dialogBean = new DialogBean();
                        dialogBean.setContext(getActivity());
                        dialogBean.setTilte(getString(R.string.remind_title));
                        dialogBean.setMsg("\n媒体资源未上传完，是否继续上传？\n");
                        dialogBean.setPositiveText(getString(R.string.comfirm));
                        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // Resumes with the stored credentials instead of asking the
                                    // server again.
                                    uploadDbData(createVedioEntity, resourcePath, creatId);
                                    dialog.dismiss();
                                }
                            }
                        });
                        DialogUtils.showAlterDialog(dialogBean);
                    }
                }
            }

            @Override
            public void onUpOrDownShelfListener(CompoundButton buttonView, boolean checked, int position, int state) {
                SingleManageBean singleManageBean = mAdapter.getItem(position);
                CoursesBean coursesBean = singleManageBean.getSingleProMaListBean();
                // For live type 1, only a toast is shown and nothing is selected or published.
                if (coursesBean.getLiveType() == 1) {
                    CommonToast.showToast("使用公众号实现此功能");
                } else {
                    String price = mAdapter.getItem(position).getSingleProMaListBean().getPrice();
                    // Reports the id (empty if none), the checked state, the state argument and
                    // whether the price is zero. The price must be a number string for parseFloat,
                    // e.g. "0.00" gives isFree true.
                    oncourseIdListListent.getCourseIdList(TextUtils.isEmpty(mAdapter.getItem(position).getSingleProMaListBean().getId()) ? "" : mAdapter.getItem(position).getSingleProMaListBean().getId(), checked, state, Float.parseFloat(price) == 0);
                    BundleCourseBean bundleCourseBean = new BundleCourseBean();
                    bundleCourseBean.setCourse(mAdapter.getItem(position).getSingleProMaListBean());
                    // setFree gets 1 when the price is non-zero, which is the opposite of the
                    // isFree argument above: price "9.9" gives 1 here and false there.
                    bundleCourseBean.setFree(Float.parseFloat(price) != 0 ? 1 : 0);
                    bundleCourseBean.setChecked(checked);
                    BundleObserverService.getInstance().setData(bundleCourseBean);
                    // Publishes the selection change to the bundle observers.
                    BundleObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_BUNDLE);
                }


            }

            @Override
            public void onItemDetailListener(int position) {
                jumpDetail(position);
                if (manageMoreProFragment != null) {
                    manageMoreProFragment.dismiss();
                }
            }
        });
        mAdapter.setOnLoadMoreListener(this, rv);
        if (!shouldResumFresh) {
            // Clears any UPDATEFRAGMENT left by another screen, so the activity's onResume does
            // not repeat the load started below.
            FlowMachinStatus.getInstance().setFlowType(null);
            mAdapter.setMarker("");
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            getNewNetData();
        }
    }

    /**
     * Full reload with a loading indicator. Clearing the marker makes the next request start from
     * the first page, and the list is emptied before local and server rows are fetched again.
     */
    private void getNewNetData() {
        showLoading();
        mAdapter.setMarker("");
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        getNetData();
    }

    public boolean isShouldResumFresh() {
        return shouldResumFresh;
    }

    public void setShouldResumFresh(boolean shouldResumFresh) {
        this.shouldResumFresh = shouldResumFresh;
    }

    private void initDefaultBg() {

        // Placeholder image for an empty list, chosen by type.
        Glide.with(getActivity()).load(DefaultBgMap.getNoMap(type)).into(noDataBg);
    }

    /**
     * Resumes an upload on a new thread from the stored credentials JSON. isAgain is true when the
     * record already holds an uploading state and is passed on to the upload.
     */
    private void uploadDbData(CreateVedioEntity createVedioEntity, String resourcePath, String creatId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                UploadResp uploadResp = gson.fromJson(createVedioEntity.getUploadResp(), UploadResp.class);
                boolean isAgain = !TextUtils.isEmpty(createVedioEntity.getUploadingBean());
                setOssUpload(uploadResp, resourcePath, isAgain, creatId);
            }
        }).start();
    }

    /**
     * Requests upload credentials for a local file, using the file name from BitmapUtil, the size
     * truncated to int and the namespace from the tab position. The reply arrives in
     * onCreatPicSuccess with the same path and creatId.
     */
    private void getUploadData(String resourcePath, String creatId) {
        String fileName = BitmapUtil.putFilePath(resourcePath);
        int size = (int) FileSizeUtil.getFileOrFilesSize(resourcePath, 1);
        mPresenter.postUploadPic(nameSpacePos(), fileName, size, resourcePath, creatId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldResumFresh) {
            getNewNetData();
        }
    }

    /**
     * Type 6 courses open the live camera when liveState is 1, 2 or 4, or playback when it is 6;
     * any other live state does nothing. All other types open the web view with this list's type
     * and the course id.
     */
    private void jumpDetail(int position) {
        //详情
        SingleManageBean singleManageBean = mAdapter.getItem(position);
        CoursesBean coursesBean = singleManageBean.getSingleProMaListBean();
        if (coursesBean.getType() == 6) {
            //直播和录播
            if (coursesBean.getLiveState() == 1 || coursesBean.getLiveState() == 2 || coursesBean.getLiveState() == 4) {
                // Fixed streaming settings; the course id must parse as an integer.
                LiveCameraActivity.RequestBuilder builder = new LiveCameraActivity.RequestBuilder()
                        .bestBitrate(720)
                        .cameraFacing(0)
                        .videoResolution(4)
                        .portrait(false)
                        .minBitrate(720)
                        .maxBitrate(1080)
                        .frameRate(30)
                        .initBitrate(600)
                        .liveId(Integer.valueOf(coursesBean.getId()));
                LiveCameraActivity.startActivity(getActivity(), builder);
            } else if (coursesBean.getLiveState() == 6) {
                Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                intent.putExtra("liveId", Integer.parseInt(coursesBean.getId()));
                startActivity(intent);
            }
        } else {
            Intent it = new Intent(getActivity(), WebViewActivity.class);
            it.putExtra("TITLE", "哇咖咖");
            it.putExtra("type", type);
            it.putExtra("courseId", coursesBean.getId());
            getActivity().startActivity(it);
        }
    }

    /**
     * fragmentState 1 confirms an enable, and any other value a disable. On confirm the row is
     * redrawn and the menu closed right away, while the state itself flips only when the presenter
     * calls back.
     */
    private void alertDialogTips(String courseId, int posion, int fragmentState) {
        String s = fragmentState == 1 ? "上架?" : "下架?";
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(getActivity());
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否确认" + s);
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (fragmentState == 1) {
                        mPresenter.postDashboardCourseEnable(courseId, posion);
                    } else {
                        mPresenter.postDashboardCourseDisable(courseId, posion);
                    }
                    mAdapter.notifyItemChanged(posion);
                    // Only the menu's upOrDownShelf calls this method, so manageMoreProFragment is
                    // set by then.
                    manageMoreProFragment.dismiss();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    /**
     * Builds the action menu for the row at currentPosition, which editListenr sets just before
     * calling this method.
     */
    private void showPopWindow(String courseId) {
        final CoursesBean coursesBean = mAdapter.getItem(currentPosition).getSingleProMaListBean();
        manageMoreProFragment = ManageMoreProFragment.instance();
        // Captured now so the shelf dialog acts on the state that was shown when the menu opened.
        fragmentState = mAdapter.getItem(currentPosition).getSingleProMaListBean().getState();
        manageMoreProFragment.setState(mAdapter.getItem(currentPosition).getSingleProMaListBean().getState() == 1 ? "上架" : "下架");
        // Edit is hidden only for type 6 courses whose liveState is 6.
        manageMoreProFragment.setShowEdit(coursesBean.getType() != 6 || coursesBean.getLiveState() != 6);
        manageMoreProFragment.setDelete(true);
        manageMoreProFragment.setIOnSelect(new ManageMoreProFragment.IOnSelect() {
            @Override
            public void onEdit() {
                int type = mAdapter.getItem(currentPosition).getSingleProMaListBean().getType();
                jumpTypeActivity(courseId, type);
                manageMoreProFragment.dismiss();
            }

            @Override
            public void onManage() {
                // Empties the shared product list and sets the add-products flow with this course
                // id before the product list opens.
                ProductListIns.getInstance().removeAll();
                FlowStatusType flowStatusType = FlowStatusType.LIVEADDPRO;
                flowStatusType.setCourseId(courseId);
                FlowMachinStatus.getInstance().setFlowType(flowStatusType);
                startActivity(new Intent(getActivity(), ProductListActivity.class));
                manageMoreProFragment.dismiss();
            }

            @Override
            public void upOrDownShelf() {
                alertDialogTips(courseId, currentPosition, fragmentState);
            }

            @Override
            public void onDelete() {
                alertDialogDeleteTips(courseId, currentPosition, fragmentState);
            }

            @Override
            public void onSeeDetail() {
                jumpDetail(currentPosition);
                manageMoreProFragment.dismiss();
            }

            @Override
            public void onShareFlow() {
                // The share dialog is built once and reused, with only the id and start time
                // changed for each course; courseId must parse as an integer.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity());
                    shareDialog.title("分享").layout(1).orientation(1).presenter().inflateMenu(R.menu.menu_share, null);
                }
                shareDialog.setId(Integer.parseInt(courseId));
                shareDialog.setStartAtTime(coursesBean.getStartAt());
                shareDialog.show();
            }
        });
        // Product management is offered only in the type 6 list.
        manageMoreProFragment.setShowMangePro(type == 6);
        manageMoreProFragment.show(getActivity().getSupportFragmentManager(), "managerPro");
    }

    /**
     * Asks for confirmation and then requests the delete; the row is removed later in
     * onRemoveCourse using currentPosition.
     */
    private void alertDialogDeleteTips(String courseId, int posion, int fragmentState) {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(getActivity());
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否删除?");
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    mPresenter.postRemoveCourse(courseId);
                    manageMoreProFragment.dismiss();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    private void initRefresh() {
        freshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });
    }

    /**
     * Resets the marker and the list like getNewNetData, without a loading indicator. After a
     * swipe, adapterBindData sees isRefreshing and rebuilds the list.
     */
    private void onRefreshData() {
        mAdapter.setMarker("");
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        getNetData();
    }

    /**
     * Opens the editor for the course type: 1 opens AudioCreateActivity, 2
     * EditCreateVedioActivity, 3 EditArticleActivity, and 4 to 6 CreateLiveActivity with the type
     * passed on. Other values do nothing.
     */
    private void jumpTypeActivity(String courseId, int type) {
        switch (type) {
            case 1:
                //音频
                editAudio(courseId);
                break;
            case 2:
                editVedio(courseId);
                break;
            case 3:
                //图文
                editPicText(courseId);
                break;
            case 4:
                editLive(courseId, type);
                break;
            case 5:
                editLive(courseId, type);
                break;
            case 6:
                editLive(courseId, type);
                break;
            default:
                break;
        }
    }

    private void editLive(String courseId, int type) {
        Intent it = new Intent(getActivity(), CreateLiveActivity.class);
        it.putExtra("liveType", type);
        it.putExtra("creatType", "creatType");
        it.putExtra("key_course_id", courseId);
        startActivity(it);
    }

    private void editPicText(String courseId) {
        Intent intent = new Intent(getActivity(), EditArticleActivity.class);
        intent.putExtra("key_course_id", courseId);
        startActivity(intent);
    }

    private void editVedio(String courseId) {
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.EDITEVEDIO);
        Intent it = new Intent(getActivity(), EditCreateVedioActivity.class);
        it.putExtra("courseId", courseId);
        startActivity(it);
    }

    private void editAudio(String courseId) {
        Intent intent = new Intent(getActivity(), AudioCreateActivity.class);
        intent.putExtra("key_course_id", courseId);
        startActivity(intent);
    }

    /**
     * For positions 1 and 2, local pending uploads are added first. Then the next server page is
     * requested with the current marker, which is reset to empty before each fresh load.
     */
    private void getNetData() {
        if (mPos == 2 || mPos == 1) {
            List<CreateVedioEntity> dbList = DBUploadHelper.getInstance().getShouldUpLoadData(type);
            if (dbList != null) {
                setLocalData(dbList);
            }
        }
        mPresenter.postSingleProData(type, state, mAdapter.getMarker(), limit);
    }


    // 仓库名
    private String nameSpacePos() {
        // Position 0 and any unlisted position give an empty name; 1 and 3 share the same
        // namespace.
        String nameSpacePos = "";
        switch (mPos) {
            case 0:
                nameSpacePos = "";
                break;
            case 1:
                nameSpacePos = "course-video";
                break;
            case 2:
                nameSpacePos = "course-audio";
                break;
            case 3:
                nameSpacePos = "course-video";
                break;
        }
        return nameSpacePos;
    }

    /**
     * Turns each pending upload record into a row. The row id is the creatId as text, an empty
     * price becomes "0" and the upload state comes from the record's failure flag.
     */
    private void setLocalData(List<CreateVedioEntity> dbList) {
        for (int i = 0; i < dbList.size(); i++) {
            CoursesBean uiData = new CoursesBean();
            CreateVedioEntity dbItem = dbList.get(i);
            uiData.setTitle(dbItem.getTitle());
            uiData.setId("" + dbItem.getCreatId());
            uiData.setBuyNum(0);
            uiData.setCreatedAt(dbItem.getCreateTime());
            uiData.setImg(dbItem.getConverPath());
            uiData.setVisitNum(dbItem.getCliAcount());
            uiData.setState(dbItem.isShelf());
            uiData.setPrice(TextUtils.isEmpty(dbItem.getPrice()) ? "0" : dbItem.getPrice());
            uiData.setContent(dbItem.getResourcePath());
            SingleManageBean singleManageBean = new SingleManageBean();
            singleManageBean.setSingleProMaListBean(uiData);
            singleManageBean.setAddOrManage(addOrManage);
            singleManageBean.setIsUpload(dbItem.getIsFailedUpload());
            // The stored progress goes through text to an int, e.g. 42 stays 42 and null becomes
            // 0.
            singleManageBean.setCurrentProgress(Integer.parseInt(dbItem.getCurrentProgress() == null ? "0" : "" + dbItem.getCurrentProgress()));
            // Only the first record, and only if it has no stored credentials, triggers a
            // credentials request during this load.
            if (i == 0) {
                if (TextUtils.isEmpty(dbItem.getUploadResp())) {
                    getUploadData(dbItem.getResourcePath(), uiData.getId());
                }
            }
            mAdapter.addData(singleManageBean);
            mAdapter.loadMoreEnd(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected SingleProManagerPresenter createPresenter() {
        return new SingleProManagerPresenter(this);
    }


    /**
     * Handler built on the looper of the thread that creates the fragment; it relays upload events
     * to the list. what 4 is progress, 5 is finished, 6 refreshes a row once credentials are
     * stored, and 7 is failure.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    UploadingBean uploadingBean = (UploadingBean) msg.obj;
                    updateProgress(uploadingBean);
                    break;
                case 5:
                    UploadingBean complicateBean = (UploadingBean) msg.obj;
                    updateComplicate(complicateBean);
                    break;
                case 6:
                    updateItem((String) msg.obj);
                    break;
                case 7:
                    UploadingBean failedBean = (UploadingBean) msg.obj;
                    updateFailedItem(failedBean);
                    break;
            }

        }
    };

    /**
     * The checks confirm that the row at updatePosition is the uploading row with this creatId,
     * since getSelectItem leaves the position unset when none matches. isUpload 1 marks the row as failed.
     */
    private void updateFailedItem(UploadingBean failedBean) {
        // Example: a stale position 5 in a 3-row list fails the first check and nothing changes.
        if (failedBean.getUpdatePosition() < mAdapter.getData().size()
                && mAdapter.getItem(failedBean.getUpdatePosition()).getIsUpload() != 0
                && mAdapter.getItem(failedBean.getUpdatePosition()).getSingleProMaListBean().getId().equals(failedBean.getCreatId())) {
            mAdapter.getItem(failedBean.getUpdatePosition()).setIsUpload(1);
            mAdapter.notifyItemChanged(failedBean.getUpdatePosition());
            String creatId = mAdapter.getItem(failedBean.getUpdatePosition()).getSingleProMaListBean().getId();
            // Passes the network error to the database record for this creatId.
            DBUploadHelper.getInstance().setVedioBroken(creatId, failedBean.getNetError());
        }
    }

    /**
     * Lets the adapter refresh the row for creatId once its credentials are stored and the upload
     * has started.
     */
    private void updateItem(String creatId) {
        mAdapter.updateItemResouce(creatId);
    }

    /**
     * Marks 100%, stores the uploaded URL in the background, then saves the course to the server
     * from its DB record. Only the list that holds the upload's row saves it.
     */
    private void updateComplicate(UploadingBean complicateBean) {
        String creatId = complicateBean.getCreatId();
        SingleManageBean itemData = mAdapter.getUploadItem(creatId);
        if (itemData == null) {
            return;
        }
        itemData.setCurrentProgress(100);
        updateDbData(creatId, 100L, complicateBean.getUploadUrl());
        // The uploaded URL is passed directly, because the queued write to the record may not have
        // run yet.
        CreateVedioEntity dbItem = DBUploadHelper.getInstance().queryUploadItem(creatId);
        if (dbItem != null) {
            uploadVedioPro(dbItem, complicateBean.getUploadUrl());
        }
    }

    /**
     * Builds the course JSON from the database record. Content is parsed from the stored JSON with
     * its url replaced by the uploaded one, the media id comes from the user info and the type is
     * this list's type. The presenter replies in onCourseSaveSingle with the creatId.
     */
    public void uploadVedioPro(CreateVedioEntity dbItem, String uploadUrl) {
        CoursesBean coursesBean = new CoursesBean();
        coursesBean.setPrice(dbItem.getPrice());
        coursesBean.setTitle(dbItem.getTitle());
        Gson gson = new Gson();
        ContentBean resourceBean = gson.fromJson(dbItem.getContent(), ContentBean.class);
        resourceBean.setUrl(uploadUrl);
        coursesBean.setContent(resourceBean);
        coursesBean.setVisitNum(dbItem.getCliAcount());
        coursesBean.setImg(dbItem.getConverPath());
        coursesBean.setCreatedAt(dbItem.getCreateTime());
        coursesBean.setDetail(dbItem.getDetail());
        MediaBean mediaBean = new MediaBean();
        // The stored media id must be an integer string.
        mediaBean.setId(Integer.parseInt(UserInforUtils.getMediaId()));
        coursesBean.setMedia(mediaBean);
        coursesBean.setState(dbItem.isShelf());
        coursesBean.setType(type);
        coursesBean.setFreeDuration(dbItem.getFreeDuration());
        coursesBean.setChannels(ChanelsUtils.getConvertChannels(dbItem.getFreeContent()));
        coursesBean.setIntro(dbItem.getProductId());
        PromotionBean promotion = new PromotionBean();
        promotion.setDisabled(dbItem.isAggreeSale());
        coursesBean.setPromotion(promotion);
        String courseJsonStr = gson.toJson(coursesBean);
        Log.i("courseJsonStr", courseJsonStr);
        // Creates a presenter when none exists, so the save can still be sent.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        mPresenter.postDashboardCourseSave(courseJsonStr, "" + dbItem.getCreatId());
    }

    /**
     * Overall percent across all parts: the finished parts add (part - 1) * 100 / total, plus the
     * current part's share. Example: part 3 of 4 with 512 of 1024 bytes gives 2*100/4 = 50, then
     * 512*100/1024/4 = 12, so 62.
     */
    private void updateProgress(UploadingBean uploadingBean) {
        Long currentSize = uploadingBean.getCurrentSize();
        int currenPartNum = uploadingBean.getCurrentPartNum();
        Long totalPageNum = uploadingBean.getTotalPartNum();
        uploadingBean.getFullFileSize();
        Long partSize = uploadingBean.getPartNumSize();
        Long progress = ((currenPartNum - 1) * 100) / totalPageNum;
        progress = progress + (currentSize * 100) / partSize / totalPageNum;
        if (progress == null) {
            progress = 0L;
        }
        SingleManageBean itemData = mAdapter.getUploadItem(uploadingBean.getCreatId());
        if (itemData != null) {
            itemData.setCurrentProgress(Integer.parseInt("" + progress));
            // isUpload 4 is set on each progress event, replacing the failed value 1 after a
            // resumed upload.
            itemData.setIsUpload(4);
            mAdapter.notifyDataSetChanged();
            // Each event queues a database write, so the stored progress follows the row.
            updateDbData(uploadingBean.getCreatId(), progress, "");
        }
    }

    /**
     * Runs in the background, one write at a time in call order. At 100 the failure flag is cleared
     * and the resource path is replaced by the uploaded URL. Errors are only logged.
     */
    private void updateDbData(String creatId, Long progress, String complicateUrl) {
        DB_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CreateVedioEntity createVedioEntity = DBUploadHelper.getInstance().queryUploadItem(creatId);
                    if (createVedioEntity != null) {
                        createVedioEntity.setCurrentProgress(progress);
                        if (progress == 100) {
                            createVedioEntity.setIsFailedUpload(0);
                            createVedioEntity.setResourcePath(complicateUrl);
                        }
                        DBUploadHelper.getInstance().updateUploadData(createVedioEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onSuccess(SingleProManagerRes singleProManagerRes) {
        // Wraps each server course as a plain row (isUpload 0) in the current mode and merges the
        // rows into the list. It then updates the load-more state and stores the next marker, with
        // null becoming empty.
        dismissLoading();
        List<SingleManageBean> uiList = new ArrayList<>();
        for (int i = 0; i < singleProManagerRes.getResult().getList().size(); i++) {
            SingleManageBean uiData = new SingleManageBean();
            uiData.setIsUpload(0);
            uiData.setAddOrManage(addOrManage);
            uiData.setSingleProMaListBean(singleProManagerRes.getResult().getList().get(i));
            uiList.add(uiData);
        }
        adapterBindData(uiList);
        judgeMore(mAdapter, singleProManagerRes);
        String marker;
        if (singleProManagerRes.getResult().getMarker() == null) {
            marker = "";
        } else {
            marker = singleProManagerRes.getResult().getMarker();
        }
        mAdapter.setMarker(marker);
        // Visibility depends on all rows now in the list.
        noDataBg.setVisibility(mAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * With no more pages, load-more is ended; otherwise it is marked complete, so
     * onLoadMoreRequested can fire again.
     */
    private void judgeMore(SingleManageAdapter mAdapter, SingleProManagerRes singleProManagerRes) {
        if (!singleProManagerRes.getResult().isHasMore()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * During a swipe refresh, the list is rebuilt as the adapter's local upload rows followed by
     * the new page; otherwise the page is appended. In add mode, rows already chosen for the
     * bundle arrive checked.
     */
    private void adapterBindData(List<SingleManageBean> uiList) {
        List<SingleManageBean> localList = new ArrayList<>();
        // isRefreshing is true only after a swipe. Loads from getNewNetData, from a save or from
        // load-more append to the list instead.
        if (freshLayout.isRefreshing()) {
            freshLayout.setRefreshing(false);
            if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                localList.addAll(mAdapter.getLoacalData());
            }
            if (addOrManage) {
                localList.addAll(changeSelectState(uiList));
            } else {
                localList.addAll(uiList);
            }
            mAdapter.setNewData(localList);
        } else {
            if (addOrManage) {
                localList.addAll(changeSelectState(uiList));
            } else {
                localList.addAll(uiList);
            }
            mAdapter.addData(localList);
        }
    }

    /**
     * Checks each row whose course id matches any course in BundleSingleIns, changing the rows in
     * place and returning the same list. Nothing is unchecked: with ids 7 and 9 and only 9 in the
     * bundle, only row 9 changes.
     */
    private List<SingleManageBean> changeSelectState(List<SingleManageBean> uiList) {
        List<BundleCourseBean> insList = BundleSingleIns.getInstance().getList();
        if (insList != null && insList.size() != 0) {
            for (int i = 0; i < uiList.size(); i++) {
                for (int j = 0; j < insList.size(); j++) {
                    BundleCourseBean insItem = BundleSingleIns.getInstance().getList().get(j);
                    String id = uiList.get(i).getSingleProMaListBean().getId();
                    if (id.equals(insItem.getCourse().getId())) {
                        uiList.get(i).setCheked(true);
                    }
                }
            }
        }
        return uiList;
    }

    /**
     * On a new thread, stores the credentials JSON against the file path, so a later retry can
     * resume with them. It then starts the upload and posts what 6 so the row is refreshed on the
     * handler's thread.
     */
    @Override
    public void onCreatPicSuccess(UploadResp uploadResp, String path, String creatId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                DBUploadHelper.getInstance().upUploadResData(path, gson.toJson(uploadResp));
                setOssUpload(uploadResp, path, false, creatId);
                Message message = new Message();
                message.what = 6;
                message.obj = creatId;
                mHandler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Starts the upload with this list's type, the value that onChange compares event status types
     * against.
     */
    private void setOssUpload(UploadResp uploadResp, String path, boolean isAgain, String creatId) {
        OSSClientUtil ossClientUtil = new OSSClientUtil();
        ossClientUtil.postMutiFile(uploadResp, path, getActivity(), type, isAgain, creatId);
    }

    @Override
    public void onCourseEnable(int position) {
        changeSelfPro(position);
    }

    @Override
    public void onCourseDisabel(int position) {
        changeSelfPro(position);
    }

    /**
     * Once the server has saved the course, the local row and its database record are dropped and
     * the list reloads, so the course comes back as a server row.
     */
    @Override
    public void onCourseSaveSingle(String creatId) {
        List<SingleManageBean> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSingleProMaListBean().getId().equals(creatId)) {
                list.get(i).setIsUpload(0);
                list.remove(i);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
        DBUploadHelper.getInstance().deleteUploadItem(creatId);
        onRefreshData();
    }

    @Override
    public void onRemoveCourse(SuccessResp successResp) {
        // Removes the row the delete menu was opened on, then shows the empty image if no rows
        // remain.
        mAdapter.remove(currentPosition);
        mAdapter.notifyDataSetChanged();
        CommonToast.showToast(getString(R.string.delete_success));
        noDataBg.setVisibility(mAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips the state after the server has confirmed: 1 becomes 2, and 2 or any other value
     * becomes 1.
     */
    private void changeSelfPro(int position) {
        CoursesBean itemData = mAdapter.getItem(position).getSingleProMaListBean();
        itemData.setState(itemData.getState() == 1 ? 2 : 1);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Remove events uncheck a bundle row. Other events are treated as uploads and handled only
     * when the action is an upload and the status type equals this list's type. Each upload case
     * first finds the row index and then posts to mHandler.
     */
    @Override
    public void onChange(Object o, int actionCode, int requestCode) {
        if (requestCode == ConstObserver.OBSERVER_REMOVE) {
            updateUI((BundleCourseBean) o);
        } else {
            UploadingBean uploadingBean = (UploadingBean) o;
            if (actionCode == ConstObserver.OBSERVER_UPLOAD) {
                if (type == uploadingBean.getUploadStatusType()) {
                    switch (requestCode) {
                        case ConstObserver.OBSERVER_UPLOADING:
                            updateUiProgress(uploadingBean);
                            break;
                        case ConstObserver.OBSERVER_UPLOAD_FINISH:
                            uploadComplicated(uploadingBean);
                            break;
                        case ConstObserver.OBSERVER_UPLOADING_NET_BROKEN:
                            uploadNetBroken(uploadingBean);
                            break;
                    }
                }
            }
        }

    }

    private void uploadNetBroken(UploadingBean uploadingBean) {
        getSelectItem(uploadingBean);
        setUpdateFialedUi(uploadingBean);
    }

    private void setUpdateFialedUi(UploadingBean uploadingBean) {
        Message message = new Message();
        message.what = 7;
        message.obj = uploadingBean;
        mHandler.sendMessage(message);
    }

    /**
     * Unchecks the first row whose course id matches the course removed from the bundle.
     */
    private void updateUI(BundleCourseBean o) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (o.getCourse().getId().equals(mAdapter.getItem(i).getSingleProMaListBean().getId())) {
                mAdapter.getItem(i).setCheked(false);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void uploadComplicated(UploadingBean uploadingBean) {
        getSelectItem(uploadingBean);
        sendCompLoading(uploadingBean);
    }

    private void sendCompLoading(UploadingBean uploadingBean) {
        Message message = new Message();
        message.what = 5;
        message.obj = uploadingBean;
        mHandler.sendMessage(message);
    }

    private void updateUiProgress(UploadingBean uploadingBean) {
        getSelectItem(uploadingBean);
        sendUPDLoading(uploadingBean);
    }

    private void sendUPDLoading(UploadingBean uploadingBean) {
        //更新progress
        Message message = new Message();
        message.what = 4;
        message.obj = uploadingBean;
        mHandler.sendMessage(message);
    }

    /**
     * Searches only rows with isUpload not 0, so a server row with the same id is never chosen.
     */
    private void getSelectItem(UploadingBean uploadingBean) {
        new Gson();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getIsUpload() != 0) {
                String creatId = mAdapter.getItem(i).getSingleProMaListBean().getId();
                if (creatId.equals(uploadingBean.getCreatId())) {
                    uploadingBean.setUpdatePosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.postSingleProData(type, state, mAdapter.getMarker(), limit);
    }

    public List<String> getCourseIdList() {
        return courseIdList;
    }

    /**
     * Must be set before a non-live row's selection is toggled, because onUpOrDownShelfListener
     * calls this listener directly.
     */
    public void setOnCourseIdList(OncourseIdListListent oncourseIdListListent) {
        this.oncourseIdListListent = oncourseIdListListent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Both observers stay registered until here, past onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadObserverService.getInstance().unRegisterObserver(this);
        RemoveObserverService.getInstance().unRegisterObserver(this);
    }

    /**
     * Callback for a row's bundle switch, given the course id, the checked state, the row's state
     * argument and whether the price is zero.
     */
    public interface OncourseIdListListent {
        void getCourseIdList(String courseId, boolean checked, int state, boolean isFree);
    }
}

/*
 * Shows a grid of photo templates split into tabs and loaded page by page, and builds the layers
 * of a picked template before the editing screen opens. Tab clicks, pull-to-refresh and load-more
 * all go through getNetData, which asks the presenter for a page that starts at marker; onSuccess
 * then replaces or extends the list and stores the next marker. A template click walks its layers
 * through convertPicData: each type-1 layer is fetched as a bitmap by Glide, and its callback
 * resumes the walk at the next index, while other layers are added directly and their font names
 * are collected. When fonts are needed, onTextSucess checks which are stored locally and may offer
 * a download whose progress and end arrive through onChange; jumpMakePhoto finally opens
 * MakeTagPhotoActivity.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.LayerBean;
import com.selmenix.herowang.bean.net.TextFamilyBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.PicFunctionBean;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.download_text.DownObserverService;
import com.selmenix.herowang.presenter.photo.PhotoListPresenter;
import com.selmenix.herowang.presenter.photo.PhotoListView;
import com.selmenix.herowang.resp.PhotoListResp;
import com.selmenix.herowang.resp.TextFamilyResp;
import com.selmenix.herowang.ui.adapter.ModulePicSelectAdapter;
import com.selmenix.herowang.ui.adapter.PicModuleFunAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.MyDownloadAnsy;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.RoundProgressbarWithProgress;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.dialog.DLTextFamilyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with DownObserverService from onCreate until onDestroy, so font download events
 * reach onChange.
 */
public class SelectPicModuleActivity extends BaseActivity<PhotoListPresenter> implements PhotoListView, BaseQuickAdapter.RequestLoadMoreListener, IObserver {

    @Bind(R.id.function_rv)
    RecyclerView functionRv;
    @Bind(R.id.pic_rv)
    RecyclerView picRv;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private PicModuleFunAdapter functionAdapter;
    private ModulePicSelectAdapter picSelectAdapter;
    /**
     * Paging cursor from the last reply; an empty value asks for the first page, and both refresh
     * and tab clicks reset it to empty.
     */
    private String marker = "";
    private int limit = 10;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;


    private PopupWindow popupWindow;
    private RoundProgressbarWithProgress roundProgressbarWithProgress;
    private TextView canDownLoad, progressTv;
    /**
     * Index of the template being built; jumpMakePhoto reads that item's preview, so the index
     * must still point at it in picSelectAdapter.
     */
    private int clickPosition = 0;
    /**
     * Comma-separated font names of the current template; it is built with a trailing comma, which
     * convertPicData strips before the request.
     */
    private String names = "";
    /**
     * True from the moment a font download is confirmed until it finishes, fails or is cancelled,
     * or until jumpMakePhoto runs; while it is set, tab clicks are ignored.
     */
    private boolean isDowload;
    /**
     * Set in onPause and cleared in onResume and onRestart.
     */
    private boolean isPuase = false;
    /**
     * Number of font files still expected; downLoadUrl sets it and each success event counts it
     * down.
     */
    private int fontsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_module_list);
        DownObserverService.getInstance().registerObserver(this);
        overridePendingTransition(R.anim.fragment_slide_up, R.anim.fragment_slide_down);
    }

    @Override
    protected void setupViews() {
        setTitle("选择模板");
        initRefresh();
        initFunctionRv();
        initPicSelectRv();
        // An empty type makes getNetData use the selected tab, which is the first one after
        // initFunctionRv; initFunctionRv must run first because getNetData reads functionAdapter.
        getNetData("");
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting marker requests the first page; because the layout is refreshing,
                // onSuccess replaces the list instead of appending to it.
                marker = "";
                getNetData("");
            }
        });
    }

    //初始化图片模板RV
    private void initPicSelectRv() {
        picSelectAdapter = new ModulePicSelectAdapter();
        picRv.setLayoutManager(new GridLayoutManager(this, 2));
        picRv.setAdapter(picSelectAdapter);
        picSelectAdapter.setOnLoadMoreListener(this, picRv);
        picSelectAdapter.setIOnItemListener(new ModulePicSelectAdapter.IOnItemListener() {
            @Override
            public void onItemClick(int position) {
                showLoadingDialog("");
                // Layers left over from an earlier pick are cleared before the rebuild, and names
                // is reset for the same reason.
                PicDataModuleIns.clearLayers();
                clickPosition = position;
                names = "";
                convertPicData(picSelectAdapter.getItem(position).getLayers(), 0);
            }
        });
    }

    /**
     * Walks layers from index j and adds each one to PicDataModuleIns. A type-1 layer ends the
     * loop and hands off to addPicFow, whose load callback calls back here with i + 1, so layers
     * are added strictly in list order even though the loading is asynchronous. Only the pass that
     * reaches the end of the list requests fonts or opens the editor. Example: for types [1, 2,
     * 1], layer 0 is loaded, layer 1 is added, layer 2 is loaded, and then the walk finishes.
     */
    private void convertPicData(List<LayerBean> layers, int j) {
        //处理图片数据,如果图片类型为1,则需要转成bitmap..否则只需要展示
        for (int i = j; i < layers.size(); i++) {
            LayerBean layerBean = layers.get(i);
            if (layerBean.getType() == 1) {
                //如果为图片
                addPicFow(layerBean, i, layers);
                return;
            } else {
                // The tag records the layer's index in the template.
                layerBean.setTag(i);
                String textFamily = layerBean.getFontFamily();
                // Wrapping both sides in commas matches whole names only: with names "A,B,", the
                // check for "A" looks for ",A," in ",A,B," and finds it, so the name is skipped. A
                // new name is added at the front.
                if (!TextUtils.isEmpty(textFamily)) {
                    //如果图层为字体改为统计需要下载的字体
                    if (!("," + names).contains("," + textFamily + ","))
                        names = layerBean.getFontFamily() + "," + names;
                }
                //如果图层为文字则,直接添加到总图层内
                PicDataModuleIns.addLayerData(layerBean);
            }
        }
        if (!TextUtils.isEmpty(names)) {
            // Drops the trailing comma, so "B,A," becomes "B,A".
            names = names.substring(0, names.length() - 1);
            downLoadTextFamily();
        } else
            jumpMakePhoto();
    }

    private void jumpMakePhoto() {
        // Reads the preview of the item at clickPosition, which the template click set.
        PicDataModuleIns.setPreviewBean(picSelectAdapter.getItem(clickPosition).getPreview());
        startActivity(new Intent(this, MakeTagPhotoActivity.class));
        // Clearing isDowload lets tab clicks work again, and dismissLoading closes the dialog that
        // the template click opened.
        isDowload = false;
        dismissLoading();
    }


    private void downLoadTextFamily() {
        PicDataModuleIns.addName(names);
        // The reply arrives in onTextSucess.
        mPresenter.postMediaProfile(names);
    }


    private void addPicFow(final LayerBean layerBean, final int i, final List<LayerBean> layers) {
        Glide.with(this)
                .load(layerBean.getUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Only the first layer is given a size: its width is set to the screen
                        // width divided by 1.1, and its height is scaled by the same factor.
                        // Example: on a 1080-pixel-wide screen, w = 981; a 800×600 bitmap gives a
                        // scale of 1.22625 and a height of 735.
                        if (i == 0) {
                            layerBean.setOriginalWidth(resource.getWidth());
                            layerBean.setOriginalHeight(resource.getHeight());
                            //对首层进行特殊处理
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            int w = (int) (dm.widthPixels / 1.1);
                            int bimapWidth = resource.getWidth(), bitmapHeight = resource.getHeight();
                            // Both values are divided as doubles, so the fraction is kept; integer
                            // division would give 1 for the example above.
                            double scale = Double.parseDouble("" + w) / Double.parseDouble("" + bimapWidth);
                            bitmapHeight = (int) (bitmapHeight * scale);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, bitmapHeight);
                            layoutParams.gravity = Gravity.CENTER;//调整至水平垂直居中
                            layerBean.setScanle(scale);
                            layerBean.setLayoutParams(layoutParams);
                        }
                        layerBean.setBitmap(resource);
                        layerBean.setTag(i);
                        PicDataModuleIns.addLayerData(layerBean);
                        // Continues the walk after this layer, once it has been added.
                        convertPicData(layers, i + 1);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure only the loading dialog is closed; no later layer is added
                        // and the editor is not opened.
                        dismissLoading();
                    }
                });

    }

    //请求数据
    private void getNetData(String typeStr) {
        String type = typeStr;
        //获取类型
        if (TextUtils.isEmpty(typeStr)) {
            // Uses the type of the first selected tab.
            for (int i = 0; i < functionAdapter.getData().size(); i++) {
                if (functionAdapter.getData().get(i).isSelect()) {
                    type = functionAdapter.getItem(i).getType();
                    break;
                }
            }
        }
        // The type must be a numeric string, as getTypeDatas supplies, or parseInt throws.
        mPresenter.postCompoundFind(marker == null ? "" : marker, limit, Integer.parseInt(type), 0);
    }

    @Override
    protected PhotoListPresenter createPresenter() {
        return new PhotoListPresenter(this);
    }

    //初始化功能RV
    private void initFunctionRv() {
        functionAdapter = new PicModuleFunAdapter();
        // Five columns, which hold the five tabs in one row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 5);
        functionRv.setLayoutManager(linearLayoutManager);
        functionRv.setAdapter(functionAdapter);
        functionAdapter.setNewData(getFunctionData());
        functionAdapter.setIOnItemListener(new PicModuleFunAdapter.IOnItemListener() {
            @Override
            public void onItemClick(int position) {
                // While fonts are downloading, a tab click is ignored, so the highlight, list and
                // marker stay as they are.
                if (isDowload) {
                    return;
                }
                //点击刷新列表
                for (int i = 0; i < functionAdapter.getData().size(); i++) {
                    functionAdapter.getItem(i).setSelect(false);
                }
                functionAdapter.getItem(position).setSelect(true);
                functionAdapter.notifyDataSetChanged();
                marker = "";
                picSelectAdapter.setType(functionAdapter.getData().get(position).getType());
                // The request is sent before the list is cleared; its reply comes later through
                // onSuccess, which is not refreshing and so appends to the now-empty list.
                getNetData(functionAdapter.getData().get(position).getType());
                picSelectAdapter.getData().clear();
                picSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    //构建功能
    private List<PicFunctionBean> getFunctionData() {
        List<PicFunctionBean> functionList = new ArrayList<>();
        String[] funtionNames = getResources().getStringArray(R.array.home_funtion_names);
        String[] funtionTypes = getTypeDatas();
        Integer[] gridDatas = getGridDatas();
        for (int i = 0; i < funtionNames.length; i++) {
            // Pairs each name with the type and grid value at the same index, and only the first
            // tab starts selected. Both arrays have five entries, so the name resource must not be
            // longer or the lookup throws.
            PicFunctionBean picFunctionBean = new PicFunctionBean(funtionNames[i], funtionTypes[i], i == 0 ? true : false, gridDatas[i]);
            functionList.add(picFunctionBean);
        }
        return functionList;
    }

    private Integer[] getGridDatas() {
        Integer[] types = new Integer[]{1, 2, 2, 1, 2};
        return types;
    }

    private String[] getTypeDatas() {
        // Kept as strings and parsed in getNetData; the first tab asks for type 4.
        String[] types = new String[]{"4", "1", "3", "2", "5"};
        return types;
    }

    @Override
    public void onSuccess(final PhotoListResp successResp, int category, int itemPosition) {
        // A refresh replaces the list, and any other reply appends its page.
        if (swipeRefreshLayout.isRefreshing()) {
            picSelectAdapter.setNewData(successResp.getResult().getList());
            swipeRefreshLayout.setRefreshing(false);
        } else {
            //如果是加载更多
            picSelectAdapter.addData(successResp.getResult().getList());
        }
        //判断是否还有更多数据
        if (!successResp.getResult().isHasMore()) {
            // Stops further load-more calls for this list.
            picSelectAdapter.loadMoreEnd();
        } else {
            picSelectAdapter.loadMoreComplete();
            picSelectAdapter.setEnableLoadMore(true);
        }
        // Stored so the next load-more continues from this page.
        marker = successResp.getResult().getMarker();
        // Shows the empty-state image when no templates are present.
        noDataIv.setVisibility(picSelectAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTextSucess(final TextFamilyResp successResp, int position) {
        // A null or empty result opens the editor straight away.
        if (successResp.getResult() != null && successResp.getResult().size() != 0) {
            List<TextFamilyBean> familyBeans = successResp.getResult();
            boolean isHaveAllText = true;
            //检查是否全部存在
            for (int i = 0; i < familyBeans.size(); i++) {
                // An empty path means the font is not stored locally; one missing font is enough
                // to offer the download of every listed font.
                String localPath = UserInforUtils.getTextFamilyPath(familyBeans.get(i).getName());
                if (TextUtils.isEmpty(localPath)) {
                    isHaveAllText = false;
                    break;
                }
            }
            if (isHaveAllText) {
                jumpMakePhoto();
            } else {
                int downLoadSize = 0;
                for (int i = 0; i < successResp.getResult().size(); i++) {
                    // Adds up the file sizes in bytes, and formatFileSize turns the total into
                    // readable text.
                    downLoadSize += successResp.getResult().get(i).getTtf().getSize();
                }
                DLTextFamilyFragment dlTextFamilyFragment = DLTextFamilyFragment.instance();
                dlTextFamilyFragment.setDownloadSize(android.text.format.Formatter.formatFileSize(this, downLoadSize));
                dlTextFamilyFragment.setIOnSelect(new DLTextFamilyFragment.IOnSelect() {
                    @Override
                    public void onComfirm() {
                        //设置下载
                        showpopupWindows(successResp);
                        // Set once the popup is shown and the downloads have started.
                        isDowload = true;
                    }

                    @Override
                    public void onCancle() {
                        // Opens the editor without downloading the fonts.
                        jumpMakePhoto();
                        isDowload = false;
                    }
                });
                dlTextFamilyFragment.show(getSupportFragmentManager(), "downText");
            }

        } else {
            jumpMakePhoto();
        }
    }

    private void downLoadUrl(List<TextFamilyBean> result) {
        // The count is set before any task starts, so every success event has something to count
        // down.
        fontsLeft = result.size();
        for (int i = 0; i < result.size(); i++) {
            MyDownloadAnsy myDownloadAnsy = new MyDownloadAnsy(result.get(i));
            // Starts one asynchronous task per font, each given its file URL.
            myDownloadAnsy.execute(result.get(i).getTtf().getUrl());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData("");
    }

    public void showpopupWindows(final TextFamilyResp successResp) {
        // Dims the window to half opacity; the dismiss listener restores it.
        setBackgroundAlpha(0.5f);
        View view = LayoutInflater.from(this).inflate(R.layout.item_down_pop_progress, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initPop(view);
        //设置popwindow不获取焦点
        popupWindow.setFocusable(false);
        //设置popupWindow可点击
        popupWindow.setTouchable(true);
        //设置空白背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow点击外部不收起
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        int[] location = new int[2];
        picRv.getLocationOnScreen(location);
        // Places the popup with gravity 0 at the bottom-right corner of picRv on screen.
        popupWindow.showAtLocation(picRv, 0, location[0] + picRv.getWidth(), location[1] + picRv.getHeight());
        // The downloads start after initPop has stored the progress views, so the first progress
        // events can update them.
        downLoadUrl(successResp.getResult());

    }

    private void initPop(View view) {
        // These views are kept so that updateProgress can reach them later.
        progressTv = view.findViewById(R.id.progress_tv);
        canDownLoad = view.findViewById(R.id.cancle_tv);
        roundProgressbarWithProgress = view.findViewById(R.id.round_progress_bar);
        canDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBean dialogBean = new DialogBean();
                dialogBean.setContext(SelectPicModuleActivity.this);
                dialogBean.setTilte(getString(R.string.remind_title));
                dialogBean.setMsg("是否要取消当前下载?");
                dialogBean.setPositiveText(getString(R.string.comfirm));
                dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Sets the cancel flag on DownObserverService, then closes the dialog,
                            // the popup and the loading dialog, and allows tab clicks again.
                            DownObserverService.getInstance().setCancelTask(true);
                            CommonToast.showToast("已取消字体下载");
                            dialog.dismiss();
                            popupWindow.dismiss();
                            isDowload = false;
                            dismissLoading();
                        }
                    }
                });
                DialogUtils.showAlterDialog(dialogBean);
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onChange(final Object data, int actionCode, int requestCode) {
        // Progress events that arrive while this screen is paused are dropped; a download's end,
        // done or failed, is still handled. The editor is not opened from the background.
        if (!isPuase || requestCode != ConstObserver.OBSERVER_TEXT_PROGRESS) {
            if (actionCode == ConstObserver.OBSERVER_DOWN_TEXT) {
                //下载监听
                switch (requestCode) {
                    // The count is decremented before the pause check, so it still reaches 0 while
                    // paused and onResume can see that.
                    case ConstObserver.OBSERVER_TEXT_SUCCESS:
                        //下载成功..
                        CommonToast.showToast("下载完成");
                        // The editor opens once, when the popup's last font is done. If that
                        // happens while paused, onResume opens it.
                        if (popupWindow != null && --fontsLeft == 0 && !isPuase) {
                            popupWindow.dismiss();
                            jumpMakePhoto();
                        }
                        break;
                    case ConstObserver.OBSERVER_TEXT_PROGRESS:
                        //更新进度
                        updateProgress((Integer) data);
                        break;
                    case ConstObserver.OBSERVER_TEXT_FAILED:
                        //下载异常
                        CommonToast.showToast("下载异常,请重新下载");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            // Nulling the popup makes later success events and onResume skip the
                            // jump.
                            popupWindow = null;
                        }
                        isDowload = false;
                        dismissLoading();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isPuase = false;
        // Covers the case where the last font finished while the screen was paused: the count
        // reached 0 but the jump was skipped.
        if (isDowload && popupWindow != null && fontsLeft == 0) {
            popupWindow.dismiss();
            jumpMakePhoto();
        }
        PicDataModuleIns.getLayers();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isPuase = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPuase = true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no further download events reach this activity.
        DownObserverService.getInstance().unRegisterObserver(this);
        super.onDestroy();
    }

    private void updateProgress(Integer progress) {
        // The progress bar is null until the popup is first shown, so progress events that come
        // earlier are ignored.
        if (roundProgressbarWithProgress != null) {
            roundProgressbarWithProgress.setProgress(progress);
            progressTv.setText(progress + "%");
        }
    }
}

/*
 * Lists picture templates by category, pages them from the server, and prepares a chosen
 * template's layers before handing back to the editor. setupViews builds the category list and the
 * template grid, then asks the presenter for the first page; onSuccess appends or replaces rows
 * and keeps the marker for the next page. Clicking a template walks its layers in order, loading
 * image layers with Glide one at a time and collecting font family names from the rest. Named
 * fonts lead, through the presenter's reply, to a confirm dialog and a progress popup fed by
 * DownObserverService through onChange. The successful routes end in jumpMakePhoto, which returns
 * RESULT_OK and finishes.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.LinearLayout;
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
import com.selmenix.herowang.ui.adapter.PicFunctionAdapter;
import com.selmenix.herowang.ui.adapter.PicSelectAdapter;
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
 * 选择模板界面
 */
public class PicListActivity extends BaseActivity<PhotoListPresenter> implements PhotoListView, BaseQuickAdapter.RequestLoadMoreListener, IObserver {

    @Bind(R.id.function_rv)
    RecyclerView functionRv;
    @Bind(R.id.pic_rv)
    RecyclerView picRv;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.fold_off_tv)
    TextView foldOffTv;
    @Bind(R.id.fold_off_ll)
    LinearLayout foldOffLl;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    private PicFunctionAdapter functionAdapter;
    private PicSelectAdapter picSelectAdapter;
    /**
     * Paging cursor from the last server reply; empty asks for the first page, and it is reset on
     * refresh and on a category change.
     */
    private String marker = "";
    /**
     * Page size sent with every list request.
     */
    private int limit = 10;
    /**
     * Adapter position of the template being prepared; jumpMakePhoto reads its preview from here.
     */
    private int clickPosition = 0;
    /**
     * Comma-separated font family names of the template being prepared, newest first, without
     * duplicates; reset on each template click.
     */
    private String names = "";
    /**
     * True from onPause until onResume or onRestart; onChange then drops progress events.
     */
    private boolean isPuase = false;
    /**
     * Fonts still to report success or failure; set to the font count when downloads start and
     * counted down in onChange.
     */
    private int fontsLeft;
    private TextView progressTv, canDownLoad;
    private RoundProgressbarWithProgress roundProgressbarWithProgress;
    private PopupWindow popupWindow;
    /**
     * True from confirming the font download until the jump or a cancel; while set, category
     * clicks are ignored.
     */
    private boolean isDowload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_list);
        // Unregistered in onDestroy, so download events reach onChange for the activity's whole
        // life.
        DownObserverService.getInstance().registerObserver(this);
        overridePendingTransition(R.anim.fragment_slide_up, R.anim.fragment_slide_down);
    }

    @Override
    protected void setupViews() {
        initRefresh();
        initFunctionRv();
        initPicSelectRv();
        // An empty type makes getNetData use the selected category, which getFunctionData sets to
        // the first one.
        getNetData("");
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the marker fetches the first page; onSuccess sees the refreshing state
                // and replaces the list instead of appending.
                marker = "";
                getNetData("");
            }
        });
    }

    private void initPicSelectRv() {
        picSelectAdapter = new PicSelectAdapter();
        // Starts as one column; a category click swaps in a grid with that category's column
        // count.
        picRv.setLayoutManager(new GridLayoutManager(this, 1));
        picRv.setAdapter(picSelectAdapter);
        picSelectAdapter.setOnLoadMoreListener(this, picRv);
        picSelectAdapter.setIOnItemListener(new PicSelectAdapter.IOnItemListener() {
            @Override
            public void onItemClick(int position) {
                showLoading("");
                // Layers of any earlier template are dropped so convertPicData starts from an
                // empty store.
                PicDataModuleIns.clearLayers();
                clickPosition = position;
                names = "";
                // Starts at layer 0; image layers continue the walk from the Glide callback.
                convertPicData(picSelectAdapter.getItem(position).getLayers(), 0);
            }
        });

        foldOffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor without finishing, so the list stays on the back stack.
                startActivity(new Intent(PicListActivity.this, MakeTagPhotoActivity.class));
            }
        });
    }


    /**
     * Walks layers from index i. A non-image layer is tagged with its index, stored, and its font
     * family added to names; an image layer (type 1) hands over to addPicFow and returns, and the
     * Glide callback resumes at i + 1, so layers are stored in list order even though images load
     * asynchronously. Only on reaching the end does it request fonts or jump.
     */
    private void convertPicData(final List<LayerBean> layers, int i) {
        for (; i < layers.size(); i++) {
            LayerBean layerBean = layers.get(i);
            if (layerBean.getType() == 1) {
                addPicFow(layerBean, i, layers);
                return;
            }
            layerBean.setTag(i);
            String textFamily = layerBean.getFontFamily();
            // Prefixing a comma makes the check match whole names: with names "A," the test ",A,"
            // contains ",A," skips a second A, while family "AB" is still added, giving "AB,A,".
            if (!TextUtils.isEmpty(textFamily) && !("," + names).contains("," + textFamily + ",")) {
                names = layerBean.getFontFamily() + "," + names;
            }
            PicDataModuleIns.addLayerData(layerBean);
        }
        /** 用到字体时先获取字体信息，否则直接跳转  */
        if (!TextUtils.isEmpty(names)) {
            // Drops the trailing comma, so "AB,A," becomes "AB,A" before it is sent.
            names = names.substring(0, names.length() - 1);
            downLoadTextFamily();
        } else {
            jumpMakePhoto();
        }
    }

    /**
     * The intent carries no extras; the layers and the preview reach the editor through
     * PicDataModuleIns. Also clears the download lock and the loading state.
     */
    private void jumpMakePhoto() {
        PicDataModuleIns.setPreviewBean(picSelectAdapter.getItem(clickPosition).getPreview());
        Intent it = new Intent(PicListActivity.this, MakeTagPhotoActivity.class);
        setResult(Activity.RESULT_OK, it);
        finish();
        isDowload = false;
        dismissLoading();
    }

    private void downLoadTextFamily() {   // 将此添加到数据模型中  调用接口获取字体信息
        // All names go in one request; the reply arrives in onTextSucess.
        PicDataModuleIns.addName(names);
        mPresenter.postMediaProfile(names);
    }

    /**
     * Loads one image layer's bitmap, stores it with its index tag, and continues convertPicData
     * from the next layer.
     */
    private void addPicFow(final LayerBean layerBean, final int i, final List<LayerBean> layers) {
        Glide.with(PicListActivity.this).load(layerBean.getUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Only the first layer sets the display size: width is screen width divided by 1.1
                // and height keeps the aspect ratio. A 1080 px screen gives w 981; a 1962 x 1000
                // bitmap then gets scale 0.5 and height 500.
                if (i == 0) {
                    layerBean.setOriginalWidth(resource.getWidth());
                    layerBean.setOriginalHeight(resource.getHeight());
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int w = (int) (dm.widthPixels / 1.1);
                    int bimapWidth = resource.getWidth();
                    int bitmapHeight = resource.getHeight();
                    double scale = Double.parseDouble(w + "") / Double.parseDouble(bimapWidth + "");
                    bitmapHeight = (int) (bitmapHeight * scale);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, bitmapHeight);
                    layoutParams.gravity = Gravity.CENTER;
                    layerBean.setScanle(scale);
                    layerBean.setLayoutParams(layoutParams);
                }
                layerBean.setBitmap(resource);
                layerBean.setTag(i);
                PicDataModuleIns.addLayerData(layerBean);
                convertPicData(layers, i + 1);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The walk stops here: later layers are not processed and no jump happens; layers
                // already added stay in the store until the next template click clears them.
                dismissLoading();
            }
        });
    }

    private void getNetData(String selectType) {
        // Category clicks pass their own type; refresh, load-more and the first load pass an empty
        // string and take the type of the selected category.
        if (TextUtils.isEmpty(selectType)) {
            for (int i = 0; i < functionAdapter.getData().size(); i++) {
                if (functionAdapter.getData().get(i).isSelect()) {
                    selectType = functionAdapter.getItem(i).getType();
                    break;
                }
            }
        }
        // The type string is parsed as an int, so category types must be numeric strings.
        mPresenter.postCompoundFind(marker == null ? "" : marker, limit, Integer.parseInt(selectType), 0);
    }

    @Override
    protected PhotoListPresenter createPresenter() {
        return new PhotoListPresenter(this);
    }

    private void initFunctionRv() {
        functionAdapter = new PicFunctionAdapter();
        functionRv.setLayoutManager(new LinearLayoutManager(this));
        functionRv.setAdapter(functionAdapter);
        functionAdapter.setNewData(getFunctionData());
        functionAdapter.setIOnItemListener(new PicFunctionAdapter.IOnItemListener() {
            @Override
            public void onItemClick(int position) {
                // While fonts are downloading, a click is ignored, so the highlight, the list and
                // the paging marker stay as they are.
                if (isDowload) {
                    return;
                }
                // Exactly one category stays selected, which getNetData relies on when it is given
                // an empty type.
                for (int i = 0; i < functionAdapter.getData().size(); i++) {
                    functionAdapter.getItem(i).setSelect(false);
                }
                functionAdapter.getItem(position).setSelect(true);
                functionAdapter.notifyDataSetChanged();
                // Each category carries its own column count from getGridDatas.
                picRv.setLayoutManager(new GridLayoutManager(PicListActivity.this, functionAdapter.getItem(position).getGridNum()));
                // Reset before the request so the new category is fetched from its first page.
                marker = "";
                picSelectAdapter.setType(functionAdapter.getData().get(position).getType());
                getNetData(functionAdapter.getData().get(position).getType());
                picSelectAdapter.getData().clear();
                picSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds one category per entry of the funtion_names array, pairing it by index with a type
     * and a column count; only index 0 starts selected.
     */
    private List<PicFunctionBean> getFunctionData() {
        List<PicFunctionBean> functionList = new ArrayList<>();
        String[] funtionNames = getResources().getStringArray(R.array.funtion_names);
        String[] functionTypes = getTypeDatas();
        Integer[] functionGrids = getGridDatas();
        for (int i = 0; i < funtionNames.length; i++) {
            PicFunctionBean picFunctionBean = new PicFunctionBean(funtionNames[i], functionTypes[i], i == 0, functionGrids[i]);
            functionList.add(picFunctionBean);
        }
        return functionList;
    }

    private Integer[] getGridDatas() {
        Integer[] types = new Integer[]{1, 2, 2, 2, 2};
        return types;
    }

    private String[] getTypeDatas() {
        String[] types = new String[]{"1", "3", "2", "5"};
        return types;
    }

    @Override
    public void onSuccess(PhotoListResp successResp, int category, int itemPosition) {
        // A pull-to-refresh reply replaces the list and stops the spinner; any other reply,
        // including the first load and load-more, is appended.
        if (swipeRefreshLayout.isRefreshing()) {
            picSelectAdapter.setNewData(successResp.getResult().getList());
            swipeRefreshLayout.setRefreshing(false);
        } else {
            picSelectAdapter.addData(successResp.getResult().getList());
        }
        // loadMoreEnd stops further load-more requests when the server has no more; otherwise
        // loading is marked done and re-enabled for the next page.
        if (!successResp.getResult().isHasMore()) {
            picSelectAdapter.loadMoreEnd();
        } else {
            picSelectAdapter.loadMoreComplete();
            picSelectAdapter.setEnableLoadMore(true);
        }
        // Saved as the cursor for the next request.
        marker = successResp.getResult().getMarker();
        // The empty-state image shows only when the adapter holds no rows after this reply.
        noDataIv.setVisibility(picSelectAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTextSucess(final TextFamilyResp successResp, int posttion) {  // 拿到下载数据包。。。进行本地查询
        // No font info means nothing to download, so it jumps directly.
        if (successResp.getResult() == null || successResp.getResult().size() == 0) {
            jumpMakePhoto();
        } else {  // 有网络文字数据则进行本地检查是否存在
            List<TextFamilyBean> familyBeans = successResp.getResult();
            boolean shouldDown = true;
            int i;
            // Stops at the first font with no local path; any such font sends the flow to the
            // download dialog.
            for ( i = 0; i < familyBeans.size(); i++) {
                String localPath = UserInforUtils.getTextFamilyPath(familyBeans.get(i).getName());
                if (TextUtils.isEmpty(localPath)) {
                    shouldDown = false;
                    break;
                }
            }
            if (shouldDown) {  // 不需要下载
                jumpMakePhoto();
            } else {   // 去下载在使用
                int  totalSize = 0;
                // Sums the ttf sizes of every font in the reply, including ones already stored
                // locally, and shows the total in readable form.
                for ( i = 0; i < successResp.getResult().size(); i++) {
                    totalSize=totalSize+successResp.getResult().get(i).getTtf().getSize();
                }
                final DLTextFamilyFragment dlTextFamilyFragment = DLTextFamilyFragment.instance();
                dlTextFamilyFragment.setDownloadSize(Formatter.formatFileSize(this, totalSize));
                dlTextFamilyFragment.setIOnSelect(new DLTextFamilyFragment.IOnSelect() {
                    // Confirm shows the progress popup, which starts the downloads; cancel jumps
                    // on without the missing fonts.
                    @Override
                    public void onComfirm() {
                        showpopupWindows(successResp);
                        isDowload=true;
                    }

                    @Override
                    public void onCancle() {
                        jumpMakePhoto();
                        isDowload=false;
                    }
                });
                dlTextFamilyFragment.show(getSupportFragmentManager(), "downText");
            }
        }
    }


    private void downLoadUrl(List<TextFamilyBean> result) {
        // Set before any task starts, so each success or failure event in onChange counts down
        // from the font count; one download task runs per font.
        fontsLeft = result.size();
        for (int i = 0; i < result.size(); i++) {
            MyDownloadAnsy myDownloadAnsy = new MyDownloadAnsy(result.get(i));
            myDownloadAnsy.execute(result.get(i).getTtf().getUrl());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData("");
    }

    public void showpopupWindows(final TextFamilyResp successResp) {
        // Dims the activity window while the popup shows; the dismiss listener restores full
        // alpha.
        setBackgroundAlpha(0.5f);
        View view = LayoutInflater.from(this).inflate(R.layout.item_down_pop_progress, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initPop(view);
        // Not focusable and not outside-touchable, so touches outside do not dismiss it; the
        // cancel confirmation or the events in onChange close it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        int[] location = new int[2];
        picRv.getLocationOnScreen(location);
        // Anchored at the bottom-right corner of the template grid on screen.
        popupWindow.showAtLocation(picRv, Gravity.NO_GRAVITY, location[0] + picRv.getWidth(), location[1] + picRv.getHeight());
        // Downloads start only after popupWindow is assigned, since onChange checks it before
        // counting.
        downLoadUrl(successResp.getResult());
    }

    private void initPop(View view) {
        progressTv = (TextView) view.findViewById(R.id.progress_tv);
        canDownLoad = (TextView) view.findViewById(R.id.cancle_tv);
        roundProgressbarWithProgress = (RoundProgressbarWithProgress) view.findViewById(R.id.round_progress_bar);
        canDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 取消下载 **/
                DialogBean dialogBean = new DialogBean();
                dialogBean.setContext(PicListActivity.this);
                dialogBean.setTilte(getString(R.string.remind_title));
                dialogBean.setMsg("是否要取消当前下载?");
                dialogBean.setPositiveText(getString(R.string.comfirm));
                dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Flags the running downloads to stop and releases the category lock;
                            // no jump happens, so the user stays on the list.
                            DownObserverService.getInstance().setCancelTask(true);
                            isDowload = false;
                            dismissLoading();
                            CommonToast.showToast("已取消字体下载");
                            dialog.dismiss();
                            popupWindow.dismiss();
                        }
                    }
                });
                DialogUtils.showAlterDialog(dialogBean);
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onChange(Object data, int actionCode, int requestCode) {
        // Progress events that arrive while paused are dropped, not queued.
        if (isPuase && requestCode == ConstObserver.OBSERVER_TEXT_PROGRESS) {
            return;
        }
        // Only download-text events are handled; other action codes are ignored.
        if (actionCode == ConstObserver.OBSERVER_DOWN_TEXT) {
            switch (requestCode) {
                case ConstObserver.OBSERVER_TEXT_PROGRESS://跟新进度条
                    Integer updateMeterialProgress = (Integer) data;
                    updateProgress(updateMeterialProgress);
                    break;
                case ConstObserver.OBSERVER_TEXT_FAILED:// 异常,重新下载
                    CommonToast.showToast("下载异常,请重新下载");
                    // A cancelled download also fails its tasks; those are not counted.
                    if (popupWindow != null && popupWindow.isShowing() && --fontsLeft == 0) {
                        popupWindow.dismiss();
                        jumpMakePhoto();
                    }
                    break;
                case ConstObserver.OBSERVER_TEXT_SUCCESS:  // 下载完 成
                    CommonToast.showToast("下载完成");
                    // Only jumps when the progress popup was shown, that is, when the user
                    // confirmed the download, and only once, when its last font is done.
                    if (popupWindow != null && --fontsLeft == 0) {
                        popupWindow.dismiss();
                        jumpMakePhoto();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPuase = false;
        // Layers left in PicDataModuleIns mean a template is already in use: the title is hidden
        // and the bar whose text opens the editor is shown.
        List<LayerBean> listLayers = PicDataModuleIns.getLayers();
        if (listLayers == null || listLayers.size() == 0) {
            setTitle("添加模板");
            foldOffLl.setVisibility(View.GONE);
        } else {
            setNoTitle();
            foldOffLl.setVisibility(View.VISIBLE);
        }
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
        DownObserverService.getInstance().unRegisterObserver(this);
        super.onDestroy();
    }

    private void updateProgress(final Integer progress) {
        // The progress views exist only once the popup is built, so earlier progress events change
        // nothing.
        if (roundProgressbarWithProgress != null) {
            roundProgressbarWithProgress.setProgress(progress);
            progressTv.setText(progress + "%");
        }
    }
}

/*
 * Drives a photo composer in which an image is built from layers: a background bitmap plus movable
 * picture and text layers held in pictureTagLayout. getNetData rebuilds the layers from
 * PicDataModuleIns. A tap on a layer arrives through onChange from PicSelObserverService and sets
 * currentPicTagView, which the size, rotation, mirror, layer order, delete, font, color, style and
 * alignment controls then act on. The bottom tabs open template choice, background replacement
 * from the album, the color filter strip or the picture editor, whose results come back through
 * onActivityResult or onGetPhoto. Saving copies the layout's drawing cache into a JPEG under DCIM
 * and adds it to the media store.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ab.umphotolib.UMPhotoUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selmenix.herowang.NewMainActivity;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.filter.FilterBean;
import com.selmenix.herowang.bean.net.LayerBean;
import com.selmenix.herowang.bean.net.TextFamilyBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.PicMakeBean;
import com.selmenix.herowang.bean.ui.PicMakeIconBean;
import com.selmenix.herowang.bean.ui.TabEntity;
import com.selmenix.herowang.camera.adapter.FilterAdapter;
import com.selmenix.herowang.flow_ins.ActivityListIns;
import com.selmenix.herowang.local_map.MakePhotoMap;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.pic_observe.PicSelObserverService;
import com.selmenix.herowang.presenter.photo.PhotoListPresenter;
import com.selmenix.herowang.presenter.photo.PhotoListView;
import com.selmenix.herowang.resp.PhotoListResp;
import com.selmenix.herowang.resp.TextFamilyResp;
import com.selmenix.herowang.ui.adapter.NewCircleColorAdapter;
import com.selmenix.herowang.ui.adapter.PicMakeIconAdapter;
import com.selmenix.herowang.ui.adapter.TextFamilyAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.module.BitmapFilterUtils;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.ConvertDipPx;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.InputMethodUtils;
import com.selmenix.herowang.utils.LogUtil;
import com.selmenix.herowang.utils.MyDownloadAnsy;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.photo_view.PictureTagLayout;
import com.selmenix.herowang.widget.photo_view.PictureTagView;
import com.selmenix.herowang.widget.seek_bar.MediaSeekBar;
import com.selmenix.herowang.widget.show_tips.ShowTipsBuilder;
import com.selmenix.herowang.widget.show_tips.ShowTipsView;
import com.selmenix.herowang.widget.show_tips.ShowTipsViewInterface;
import com.selmenix.herowang.widget.view_group.MyRelativeLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * This is create img
 * 部分说明：
 * 这里第一层，即背景层，不可移动，图片和文字都可以添加
 */
public class MakeTagPhotoActivity extends BaseActivity<PhotoListPresenter> implements MyRelativeLayout.MyRelativeTouchCallBack, IObserver, PhotoListView {
    private static final String TAG = "MakePhotoActivity";
    /**
     * Extra key read from the EDITPHOTO_REQUESTCODE result intent. Its value is the path of the
     * cut picture that addPicCutLayer turns into a new layer.
     */
    public static final String KEYMAKEPHOTO = "picPAth";
    /**
     * When this request returns RESULT_OK, getNetData rebuilds every layer from the stored
     * template data, and the font panel lists the new template's fonts.
     */
    private static final int GETMODULECODE = 3031;//模版请求码
    @Bind(R.id.function_ctl)
    CommonTabLayout functionCTL;
    @Bind(R.id.pic_tag)
    PictureTagLayout pictureTagLayout;
    @Bind(R.id.create_iamge_rl)
    FrameLayout creatIvRl;
    @Bind(R.id.show_iv)
    ImageView showIv;
    @Bind(R.id.filter_listview)
    HListView hListView;
    @Bind(R.id.show_tf_fl)
    FrameLayout showTFFl;
    @Bind(R.id.show_pic_fun_ll)
    LinearLayout showPFll;
    @Bind(R.id.text_rv)
    RecyclerView textRv;
    @Bind(R.id.pic_slelect_rv)
    RecyclerView picSelectRv;
    @Bind(R.id.reduce_iv)
    ImageView textSizeReIv;
    @Bind(R.id.seek_bar)
    MediaSeekBar textSizeBar;
    @Bind(R.id.add_iv)
    ImageView textSizeAddIv;
    @Bind(R.id.text_color_tv)
    TextView textColorTv;
    @Bind(R.id.text_color_rv)
    RecyclerView textColorRv;
    @Bind(R.id.text_function_rl)
    RelativeLayout textfunctionRl;
    @Bind(R.id.key_board_iv)
    ImageView keyBoardIv;
    @Bind(R.id.bold_cb)
    CheckBox boldCb;
    @Bind(R.id.lic_cb)
    CheckBox licCb;
    @Bind(R.id.pic_size_seek_bar)
    SeekBar picSizeSeekBar;
    @Bind(R.id.pic_ro_seek_bar)
    SeekBar picRoSeekBar;
    @Bind(R.id.text_front_rv)
    RecyclerView textFrontRv;
    @Bind(R.id.text_size_tv)
    TextView textSizeTv;
    @Bind(R.id.text_fomate_tv)
    TextView textFomateTv;
    @Bind(R.id.text_aligned_tv)
    TextView textAlignedTv;
    @Bind(R.id.left_rb)
    RadioButton leftRb;
    @Bind(R.id.center_rb)
    RadioButton centerRb;
    @Bind(R.id.right_rb)
    RadioButton rightRb;
    @Bind(R.id.module_tip_btn)
    Button moTipBtn;
    @Bind(R.id.module_bk_btn)
    Button bkTipBtn;
    @Bind(R.id.module_filter_btn)
    Button filterTipBtn;
    @Bind(R.id.module_per_btn)
    Button perTipBtn;
    @Bind(R.id.tips_ll)
    LinearLayout tipsLl;
    /**
     * The layer the user last tapped, set by initPicFlow or initTextFlow from the observer bean,
     * and reset to null only by textDelete. Most handlers check it for null first, but
     * setTextALign, mirror, setCurrentFront, setLayerBk and the default-font branch use it
     * directly.
     */
    private PictureTagView currentPicTagView;
    private NewCircleColorAdapter circleColorAdapter;
    private TextFamilyAdapter textFamilyAdapter;
    private PicMakeIconAdapter picAdapter;
    /**
     * Tells onGetPhoto what an album photo replaces. changeLayer sets it to true, so the photo
     * becomes the selected layer's image. The background tab sets it to false, so the photo
     * replaces the whole background.
     */
    private boolean isChangeLayer;
    /**
     * Display size captured in onCreate. mHeight feeds the bottom margin math in initPicFlow and
     * initTextFlow, which keeps a tapped layer clear of the editing panels.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Loaded lazily from R.array.tips_module and indexed by tipsPosition. The array needs at least
     * as many entries as tipButtons.
     */
    private String[] tipDes;
    /**
     * Index of the tip now shown. It advances on each gotItClicked and ends the sequence once it
     * reaches tipButtons.size().
     */
    private int tipsPosition = 0;
    private List<Button> tipButtons = new ArrayList<Button>();


    private PicMakeIconAdapter textAdapter;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Parallel to mIconSelectIds and to the make_photo_function_title strings by tab index.
     * initTypeTabLayout reads one entry per title, so that array may not hold more than four
     * titles.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.un_selected_module_icon, R.mipmap.un_selected_bk_icon,
            R.mipmap.un_selected_fliter_icon, R.mipmap.un_selected_person_icon};
    private int[] mIconSelectIds = {
            R.mipmap.selecte_module_icon, R.mipmap.selected_bk_icon,
            R.mipmap.selected_fliter_icon, R.mipmap.selected_person_icon};
    /**
     * Records the current tab whenever a tab other than index 3 (the person-picture tab) is
     * selected.
     */
    private int tabSelect = 0;
    /**
     * Request code for EditPhotoActivity, started by personPicFlow. A RESULT_OK reply carries the
     * cut picture path under KEYMAKEPHOTO.
     */
    private int EDITPHOTO_REQUESTCODE = 3030;//编辑图片请求码
    private int KEY_CROPVIEW = 520;
    /**
     * Scale of the background layer, taken from the first layer in addBkLayer. addTexts and
     * addLayerBk multiply later layers' positions by it, so the background must be added before
     * them.
     */
    private Double currentScale = 1.0;
    /**
     * Filled once by setFilters with one FilterBean per filter_names entry. A list position is
     * also the index passed to BitmapFilterUtils.getBitArray.
     */
    private List<FilterBean> filterList = new ArrayList<>();
    private FilterAdapter filterAdapter;
    private int size[] = new int[2];
    /**
     * Always holds the unfiltered background, and each filter is applied to it, so choosing one
     * filter after another does not stack their effects.
     */
    private Bitmap bkBitmap;//拿到滤镜时候需要的bitmap
    /**
     * One flag for the whole activity rather than one per layer. mirror flips it on each call,
     * whatever layer is current.
     */
    private boolean isMirror = false;//false不是镜像,true是镜像；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_photo_tag);
        ActivityListIns.getInstance().removeAll();
        // Subscribes to layer tap events delivered to onChange. onDestroy unregisters, so the pair
        // must stay balanced.
        PicSelObserverService.getInstance().registerObserver(this);
        initKeyboard();
        WindowManager wm = this.getWindowManager();

        // Screen width and height in pixels at creation. Later layout math reuses them without
        // re-reading the display.
        mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();
    }

    @Override
    protected void setupViews() {
        // The guided tips run only on the first entry. hasFirstIned then records that they were
        // shown. On later entries the tip buttons' container is hidden at once.
        if (UserInforUtils.isFirstIn()) {
            showTipsView();
            UserInforUtils.hasFirstIned();
        } else {
            tipsLl.setVisibility(View.GONE);
        }
        setTitle(R.string.make_photo);
        initGallary();
        // Save runs in a fixed order. Panels and layer function views are hidden first, so
        // saveData snapshots the layout without them. Then the app returns to NewMainActivity and
        // this screen finishes.
        setTitleRightText(getString(R.string.save), getResources().getColor(R.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideHandlingView();
                saveData();
                startActivity(new Intent(MakeTagPhotoActivity.this, NewMainActivity.class));
                finish();
            }
        });
        initTypeTabLayout();
        // Tapping the layout outside any layer closes every editing panel and every layer's
        // function view.
        pictureTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideHandlingView();
            }
        });
        initSelectAdapter();
        initTextEvent();
        showEdit(false);
        getNetData();
        initHorizontalRv();
        initOnRecover();
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFlow();
            }
        });
    }

    /**
     * 点击图时候需要隐藏所有的操作界面
     */
    private void hideHandlingView() {
        // recoveryView restores the tab bar. The loop then casts every child of pictureTagLayout
        // to PictureTagView, so the layout may only contain such views.
        recoveryView();
        for (int i = 0; i < pictureTagLayout.getChildCount(); i++) {
            PictureTagView pictureTagView = (PictureTagView) pictureTagLayout.getChildAt(i);
            pictureTagLayout.hideFunctionView(pictureTagView);
        }
    }

    private void showTipsView() {
        tipButtons.add(moTipBtn);
        tipButtons.add(bkTipBtn);
        tipButtons.add(filterTipBtn);
        tipButtons.add(perTipBtn);
        showTipsPostion();
    }

    private void showTipsPostion() {
        if (tipDes == null) {
            tipDes = getResources().getStringArray(R.array.tips_module);
        }
        // Tip anchor offset is one ninth of the screen width per tab. Example with width 1080:
        // unit 120. Tip 0 sits at 0. Tip 1 at 120 - 120 = 0. Tip 2 at 240 - 0 = 240. Tip 3 at 360
        // + 60 = 420, because width becomes -60.
        int width = CommonUtils.getScreenWidth(MakeTagPhotoActivity.this) / 9;
        ShowTipsBuilder builder = new ShowTipsBuilder(this)
                .setTarget(tipButtons.get(tipsPosition))
                .setTitle("")
                .setDesBk(tipsPosition == 0 ? R.mipmap.tips_one_bk : R.mipmap.tips_two_bk)
                .setDescription(tipDes[tipsPosition])
                .setDelay(100);
        // Must be computed before width is rewritten below, since it uses the full unit width.
        int offset = tipsPosition * width;
        if (tipsPosition == 3) {
            width = -width / 2;
        } else if (tipsPosition != 1) {
            width = 0;
        }
        ShowTipsView showtips = builder
                .setPosition(offset - width)
                .setCircleColor(getResources().getColor(R.color.light_blue))
                .setBackgroundAlpha(128)
                .setCloseButtonColor(Color.RED)
                .setCloseButtonTextColor(Color.GREEN)
                .build();

        // Each confirm shows the next tip by calling this method again. After the last button the
        // tip container is hidden, so the tips play as a chain.
        showtips.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {
                tipsPosition++;
                if (tipsPosition >= tipButtons.size()) {
                    tipsLl.setVisibility(View.GONE);
                } else {
                    showTipsPostion();
                }
            }
        });
        showtips.show(MakeTagPhotoActivity.this);
    }

    @Override
    public void onSizeChange(boolean shown, int h, int keyh) {
        super.onSizeChange(shown, h, keyh);
        // Only logs the list and keyboard heights after the base class handles the size change.
        LogUtil.e("photo_dev", "listHeight = " + h + " inputViewHeight = " + keyh);
    }

    private void backFlow() {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("图片未保存，是否退出?");
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Nothing happens on cancel. On confirm, the user goes to the template picker and
                // the stored layers are cleared, so the next template starts empty.
                if (confirm) {
                    startActivity(new Intent(MakeTagPhotoActivity.this, SelectPicModuleActivity.class));
                    PicDataModuleIns.clearLayers();
                    finish();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    private void initOnRecover() {
        creatIvRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoveryView();
            }
        });
    }

    /**
     * 隐藏编辑面板，恢复底部功能栏
     */
    private void recoveryView() {
        // Hides the filter strip and the text and picture panels and shows the tab bar again. This
        // is the common way back to the neutral state.
        hListView.setVisibility(View.GONE);
        showTFFl.setVisibility(View.GONE);
        showPFll.setVisibility(View.GONE);
        functionCTL.setVisibility(View.VISIBLE);
    }

    /**
     * Only the tab bar is toggled. The panels are shown separately by showPicTextFucFlow, which
     * calls this with true.
     */
    private void showEdit(boolean isHide) {
        functionCTL.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    private void initTextEvent() {
        textSizeReIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the text size down by 2 only while the progress is above 2. From 3 it goes
                // to 1; at 2 or below nothing changes.
                int currentSize = textSizeBar.getCurrentProgress();
                if (currentSize > 2) {
                    currentSize -= 2;
                    textSizeBar.setCurrentProgress(currentSize);
                    updateTextPro(currentSize);
                }
            }
        });
        textSizeAddIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the size up by 2 only if the result stays under 50. For example 46 becomes
                // 48, but 48 stays, because 50 is not below 50.
                int currentSize = textSizeBar.getCurrentProgress();
                if (currentSize + 2 < 50) {
                    currentSize += 2;
                    textSizeBar.setCurrentProgress(currentSize);
                    updateTextPro(currentSize);
                }
            }
        });
        // The bar tops out at 50. Its progress value is passed straight to setTextSize, which
        // takes it as sp.
        textSizeBar.setMaxProgress(50);
        // Dragging, stopping and any progress change all resize the text, so buttons and dragging
        // both end in updateTextPro.
        textSizeBar.setMediaSeekBarListener(new MediaSeekBar.MediaSeekBarListener() {
            @Override
            public void onStartDragThumb(int currentProgress) {

            }

            @Override
            public void onDraggingThumb(int currentProgress) {
                updateTextPro(currentProgress);
            }

            @Override
            public void onStopDragThumb(int currentProgress) {
                updateTextPro(currentProgress);
            }

            @Override
            public void onProgressChange(int currentProgress) {
                updateTextPro(currentProgress);
            }
        });
        initTextColorRv();
        initTextFrontRv();
        textColorRv.setVisibility(View.GONE);
        // Switches the text panel to the color list. The layer leaves Edit status, and the other
        // two sub-panels are hidden so only one shows at a time.
        textColorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPicTagView != null) {
                    recoveryTextAdapter();
                    currentPicTagView.setStatus(PictureTagView.Status.Normal);
                    textColorRv.setVisibility(View.VISIBLE);
                    textfunctionRl.setVisibility(View.GONE);
                    textFrontRv.setVisibility(View.GONE);
                }
            }
        });
        // Returns the text layer to Edit status and closes every text sub-panel. The selection
        // marks in textAdapter are cleared even when no layer is current.
        keyBoardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoveryTextAdapter();
                LogUtil.e("photo_dev", "keyBoardIv onClick");
                if (currentPicTagView != null) {
                    currentPicTagView.setStatus(PictureTagView.Status.Edit);
                    currentPicTagView.postInvalidate();
                    textColorRv.setVisibility(View.GONE);
                    textFrontRv.setVisibility(View.GONE);
                    textfunctionRl.setVisibility(View.GONE);
                }
            }
        });
        // Bold and italic are re-applied together, each box passing its own new state and reading
        // the other box, so one toggle keeps the other style.
        boldCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (currentPicTagView != null) {
                    textIlicFlow(isChecked, licCb.isChecked());
                }
            }
        });
        licCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (currentPicTagView != null) {
                    textIlicFlow(boldCb.isChecked(), isChecked);
                }
            }
        });
        // Scale mapping, traced: progress below 80 loses 20, then scale = (progress - 20) / 100 +
        // 1. Start 50 gives 30, then 1.1. Progress 0 gives -20, then 0.6. Progress 79 gives 59,
        // then 1.39. Progress 80 gives 1.6, and 100 gives 1.8.
        picSizeSeekBar.setMax(100);
        picSizeSeekBar.setProgress(50);
        picSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.e("photo_dev progress = " + progress);
                if (progress < 80){
                    progress -= 20;
                }
                // Only picture layers scale here. A layer without an image view is left untouched.
                if (currentPicTagView != null && currentPicTagView.getImageView() != null) {
                    currentPicTagView.setScaleX((progress - 20) / 100f + 1);
                    currentPicTagView.setScaleY((progress - 20) / 100f + 1);
                    currentPicTagView.postInvalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Progress is used directly as degrees from 0 to 360 for the layer's rotation.
        picRoSeekBar.setMax(360);
        picRoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.e("photo_dev progress = " + progress);
                if (currentPicTagView != null && currentPicTagView.getImageView() != null) {
                    currentPicTagView.setRotation(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Clears every selection mark in the text action grid and redraws it. It reads textAdapter, so
     * initSelectAdapter must have run first.
     */
    private void recoveryTextAdapter() {
        for (int i = 0; i < textAdapter.getData().size(); i++) {
            textAdapter.getItem(i).setSelected(false);
        }
        textAdapter.notifyDataSetChanged();
    }

    /**
     * 设置字体的大小
     *
     * @param currentProgress
     */
    private void updateTextPro(int currentProgress) {
        // Resizes both the shown TextView and the EditView of the layer, so the two stay the same
        // size when the layer switches between display and edit.
        if (currentPicTagView != null) {
            currentPicTagView.getTextView().setTextSize(currentProgress);
            currentPicTagView.getEditView().setTextSize(currentProgress);
            currentPicTagView.postInvalidate();
        }
    }

    private void initTextFrontRv() {
        textFrontRv.setLayoutManager(new LinearLayoutManager(this));
        textFamilyAdapter = new TextFamilyAdapter();
        textFrontRv.setAdapter(textFamilyAdapter);
        textFamilyAdapter.setNewData(getTextFamilyData());
        textFamilyAdapter.setOnItemClick(new TextFamilyAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // Position 0 is the default entry that getTextFamilyData puts first. It resets the
                // typeface and stores an empty font name, which textIlicFlow and recovetTextFront
                // treat as "default".
                if (position == 0) {
                    currentPicTagView.getTextView().setTypeface(Typeface.DEFAULT);
                    currentPicTagView.getEditView().setTypeface(Typeface.DEFAULT);
                    currentPicTagView.setFrontName("");
                    removeTvFamilySelect();
                    textFamilyAdapter.getData().get(position).setSelected(true);
                    textFamilyAdapter.notifyDataSetChanged();
                } else {
                    String frontName = textFamilyAdapter.getItem(position).getName();
                    String localPath = UserInforUtils.getTextFamilyPath(frontName);
                    // With no stored path, the font is requested from the presenter together with
                    // this position. onTextSucess later downloads it and marks that position
                    // selected.
                    if (TextUtils.isEmpty(localPath)) {
                        mPresenter.postMediaProfile(frontName, position);
                    } else {
                        File oldfile = new File(localPath);
                        // If a stored path no longer points to a file, the click does nothing and
                        // the earlier selection stays.
                        if (oldfile.exists()) {
                            setCurrentFront(localPath, frontName);
                            removeTvFamilySelect();
                            textFamilyAdapter.getData().get(position).setSelected(true);
                            textFamilyAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void removeTvFamilySelect() {
        for (int i = 0; i < textFamilyAdapter.getData().size(); i++) {
            textFamilyAdapter.getData().get(i).setSelected(false);
        }
    }

    /**
     * The list always starts with the default font entry, so template font names sit one position
     * later than in the comma-separated string. For example, "A,B" yields the default, A and B at
     * positions 0, 1 and 2.
     */
    private List<TextFamilyBean> getTextFamilyData() {
        List<TextFamilyBean> list = new ArrayList<>();
        TextFamilyBean defualt = new TextFamilyBean();
        defualt.setName("系统默认字体");
        defualt.setSelected(true);
        list.add(defualt);
        // Font names come from the current template data. onActivityResult rebuilds this list
        // after a template change.
        String name = PicDataModuleIns.getNames();
        if (!TextUtils.isEmpty(name)) {
            String names[] = name.split(",");
            for (int i = 0; i < names.length; i++) {
                TextFamilyBean itemData = new TextFamilyBean();
                itemData.setName(names[i]);
                itemData.setSelected(false);
                list.add(itemData);
            }
        }
        return list;
    }


    /**
     * Rebuilds the layer's text as HTML and sets it on both views. The text is HTML-escaped first,
     * so characters such as < in user text stay literal.
     */
    private void textIlicFlow(boolean isBold, boolean isIlic) {
        if (currentPicTagView != null) {
            String textStr = TextUtils.htmlEncode(currentPicTagView.getTextView().getText().toString());
            // Opening tags are b then i. For example, bold plus italic with a font name set gives
            // "<b><i>" + text + "</b></i>".
            String htmlFront = (isBold ? "<b>" + (isIlic ? "<i>" : "") : "" + (isIlic ? "<i>" : ""));
            // With an empty font name the opening tags and text are wrapped in tt, which
            // Html.fromHtml renders in a monospace face.
            htmlFront = TextUtils.isEmpty(currentPicTagView.getFrontName()) ? "<tt>" + htmlFront + textStr + "</tt>" : htmlFront + textStr;
            String allHtml = htmlFront + (isBold ? "</b>" + (isIlic ? "</i>" : "") : "" + (isIlic ? "</i>" : ""));
            currentPicTagView.getEditView().setText(Html.fromHtml(allHtml));
            currentPicTagView.getTextView().setText(Html.fromHtml(allHtml));
            currentPicTagView.postInvalidate();
        }
    }

    private void initTextColorRv() {
        textColorRv.setLayoutManager(new LinearLayoutManager(this));
        circleColorAdapter = new NewCircleColorAdapter(this);
        textColorRv.setAdapter(circleColorAdapter);
        // The chosen color goes to both the display view and the edit view, like text size does.
        circleColorAdapter.setOnItemListener(new NewCircleColorAdapter.IOnItemListener() {
            @Override
            public void onItemClick(int textColor) {
                if (currentPicTagView != null) {
                    currentPicTagView.getTextView().setTextColor(textColor);
                    currentPicTagView.getEditView().setTextColor(textColor);
                }
            }
        });
    }


    private void initSelectAdapter() {
        textAdapter = new PicMakeIconAdapter(getResources().getStringArray(R.array.pic_make_title_text));
        picAdapter = new PicMakeIconAdapter(getResources().getStringArray(R.array.pic_make_title_pic));
        // Five columns for the five text actions and four for the four picture actions, one row
        // each.
        textRv.setLayoutManager(new GridLayoutManager(this, 5));
        picSelectRv.setLayoutManager(new GridLayoutManager(this, 4));
        textRv.setAdapter(textAdapter);
        picSelectRv.setAdapter(picAdapter);
        textAdapter.setNewData(getTextSelectData());
        picAdapter.setNewData(getPicSelectData());
        textAdapter.setOnItemClick(new PicMakeIconAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // Clicks are ignored until a layer is selected. The tapped item becomes the only
                // selected one. The position order 0 to 4 must match the icons built in
                // getTextSelectData.
                if (currentPicTagView != null) {
                    for (int i = 0; i < textAdapter.getData().size(); i++) {
                        textAdapter.getItem(i).setSelected(false);
                    }
                    textAdapter.getItem(position).setSelected(true);
                    textAdapter.notifyDataSetChanged();
                    switch (position) {
                        case 0:
                            downFlow();
                            break;
                        case 1:
                            upFlow();
                            break;
                        case 2:
                            textFront();
                            break;
                        case 3:
                            textFamily();
                            break;
                        case 4:
                            textDelete();
                            break;
                    }
                }
            }
        });
        picAdapter.setOnItemClick(new PicMakeIconAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // Same single-selection rule as the text grid. Here position 2 is mirror and 3 is
                // delete.
                if (currentPicTagView != null) {
                    for (int i = 0; i < picAdapter.getData().size(); i++) {
                        picAdapter.getItem(i).setSelected(false);
                    }
                    picAdapter.getItem(position).setSelected(true);
                    picAdapter.notifyDataSetChanged();
                    switch (position) {
                        case 0:
                            downFlow();
                            break;
                        case 1:
                            upFlow();
                            break;
                        case 2:
                            mirror();
                            break;
                        case 3:
                            textDelete();
                            break;
                    }
                }
            }
        });
    }

    /**
     * 镜像
     */
    private void mirror() {
        // Sets scaleX to exactly 1 or -1, which replaces any horizontal scale set from
        // picSizeSeekBar.
        if (isMirror) {
            currentPicTagView.setScaleX(1);
            isMirror = false;
        } else {
            currentPicTagView.setScaleX(-1);
            isMirror = true;
        }
    }

    /**
     * 下移层级
     */
    private void downFlow() {
        // Every view is removed before the layer order changes. addViewLayers then adds the views
        // back in the new order, so the drawing order follows the layer list.
        pictureTagLayout.removeAllViews();
        pictureTagLayout.downLayer(currentPicTagView);
        pictureTagLayout.addViewLayers();
    }

    /**
     * 上移层级
     */
    private void upFlow() {
        pictureTagLayout.removeAllViews();
        pictureTagLayout.upLayer(currentPicTagView);
        pictureTagLayout.addViewLayers();
    }

    /**
     * Shows the format panel. The bold and italic boxes are set from the layer first. Setting them
     * fires their listeners, so textIlicFlow re-applies the layer's current styles.
     */
    private void textFront() {
        if (currentPicTagView != null) {
            currentPicTagView.setStatus(PictureTagView.Status.Normal);
            boldCb.setChecked(currentPicTagView.getBold());
            licCb.setChecked(currentPicTagView.getIlic());
        }
        showPicTextFucFlow(false);
        textColorRv.setVisibility(View.GONE);
        textFrontRv.setVisibility(View.GONE);
        textfunctionRl.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the font list and marks the font the current layer uses.
     */
    private void textFamily() {
        if (currentPicTagView != null) {
            currentPicTagView.setStatus(PictureTagView.Status.Normal);
        }
        showPicTextFucFlow(false);
        textfunctionRl.setVisibility(View.GONE);
        textColorRv.setVisibility(View.GONE);
        textFrontRv.setVisibility(View.VISIBLE);
        recovetTextFront();
    }

    /**
     * 恢复字体的选中状态
     */
    private void recovetTextFront() {
        if (currentPicTagView != null) {
            String frontName = currentPicTagView.getFrontName();
            if (TextUtils.isEmpty(frontName)) {
                for (int i = 0; i < textFamilyAdapter.getData().size(); i++) {
                    textFamilyAdapter.getData().get(i).setSelected(false);
                }
                textFamilyAdapter.getData().get(0).setSelected(true);
                textFamilyAdapter.notifyDataSetChanged();
            } else {
                // If no entry matches the layer's font name, index stays 0, so the default entry
                // is marked.
                int index = 0;
                for (int i = 0; i < textFamilyAdapter.getData().size(); i++) {
                    textFamilyAdapter.getData().get(i).setSelected(false);
                    if (textFamilyAdapter.getData().get(i).getName().equals(frontName)) {
                        index = i;
                    }
                }
                textFamilyAdapter.getData().get(index).setSelected(true);
                textFamilyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除层级
     */
    private void textDelete() {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg("是否删除当前图层?");
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // On confirm the layer is removed both as a view and from the layout's layer list,
                // and currentPicTagView becomes null. Later controls then do nothing until another
                // layer is tapped.
                if (confirm) {
                    pictureTagLayout.removeView(currentPicTagView);
                    pictureTagLayout.removeLayer(currentPicTagView);
                    pictureTagLayout.postInvalidate();
                    currentPicTagView = null;
                    recoveryView();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);

    }

    /**
     * One bean per picture action 0 to 3. The index doubles as the type and as the key into
     * MakePhotoMap's icon tables.
     */
    private List<PicMakeIconBean> getPicSelectData() {
        List<PicMakeIconBean> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            PicMakeIconBean picMakeIconBean = new PicMakeIconBean();
            picMakeIconBean.setSelectRes(MakePhotoMap.getSelectPicIcon(i));
            picMakeIconBean.setType(i);
            picMakeIconBean.setUnSelectRes(MakePhotoMap.getUnSelectPicIcon(i));
            list.add(picMakeIconBean);
        }
        return list;
    }

    private List<PicMakeIconBean> getTextSelectData() {
        List<PicMakeIconBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            PicMakeIconBean picMakeIconBean = new PicMakeIconBean();
            picMakeIconBean.setSelectRes(MakePhotoMap.getSelectTextIcon(i));
            picMakeIconBean.setType(i);
            picMakeIconBean.setUnSelectRes(MakePhotoMap.getUnSelectTextIcon(i));
            list.add(picMakeIconBean);
        }
        return list;
    }

    /**
     * 获取本地图层数据
     */
    private void getNetData() {
        // Clears old layers so that reloading, for example after a template change, does not
        // duplicate views.
        pictureTagLayout.removeAllViews();
        List<LayerBean> list = PicDataModuleIns.getLayers();
        for (int i = 0; i < list.size(); i++) {
            LayerBean layerBean = list.get(i);
            // Type 1 at index 0 is the background. Type 1 elsewhere is a picture layer, and any
            // other type is text. Index 0 comes first, so currentScale is set before the other
            // layers use it.
            if (layerBean.getType() == 1) {
                if (i == 0) {
                    addBkLayer(layerBean);
                } else {
                    addPicLayer(layerBean);
                }
            } else {
                addTextLayer(layerBean);
            }
        }
        // A redraw is posted 100 ms later rather than run now, so it happens after the newly added
        // layers have been laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pictureTagLayout.invalidate();
            }
        }, 100L);
    }


    /**
     * 添加文字层
     *
     * @param layerBean
     */
    private void addTextLayer(LayerBean layerBean) {
        addTexts(layerBean);
    }

    /**
     * 添加图片层
     *
     * @param layerBean
     */
    private void addPicLayer(LayerBean layerBean) {
        addLayerBk(layerBean);
    }

    /**
     * 添加背景层
     *
     * @param layerBean
     */
    private void addBkLayer(LayerBean layerBean) {
        // The scale and layout params come from the template's background layer. addTexts and
        // addLayerBk then place every later layer with this scale.
        currentScale = layerBean.getScanle();
        pictureTagLayout.setLayoutParams(layerBean.getLayoutParams());
        // The unfiltered bitmap is kept so that filters can always start from it.
        bkBitmap = layerBean.getBitmap();
        Drawable drawable = new BitmapDrawable(layerBean.getBitmap());
        pictureTagLayout.setBackground(drawable);
        // showIv shows a blurred copy, radius 50, of the same layer image loaded from its URL,
        // separate from the sharp background of pictureTagLayout.
        Glide.with(this).load(layerBean.getUrl()).bitmapTransform(new BlurTransformation(this, 50)).into(showIv);
    }

    private void initFilterData() {
        // Fills the filter list only once. Later calls, for example after each new background in
        // setTagBk, leave it as it is.
        if (filterList.size() == 0) {
            setFilters();
            filterAdapter.setFilterList(filterList);
            filterAdapter.notifyDataSetChanged();
        }
    }

    private void setFilters() {
        String titles[] = getResources().getStringArray(R.array.filter_names);
        for (int i = 0; i < titles.length; i++) {
            filterList.add(new FilterBean(i, titles[i]));
        }
    }

    /**
     * Sets the current text layer's gravity by the clicked radio button's id. Left and right also
     * center the text vertically.
     */
    @OnClick({R.id.left_rb, R.id.center_rb, R.id.right_rb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_rb:
                setTextALign(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case R.id.center_rb:
                setTextALign(Gravity.CENTER);
                break;
            case R.id.right_rb:
                setTextALign(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            default:
                break;
        }
    }

    /**
     * Reads currentPicTagView without a null check, so a layer must already be selected.
     */
    private void setTextALign(int gravity) {
        currentPicTagView.getTextView().setGravity(gravity);
        currentPicTagView.postInvalidate();
    }

    private void addPicCutLayer(String cutPicPath) {
        if (!TextUtils.isEmpty(cutPicPath)) {
            // Loads the cut picture as a bitmap in the background and adds it as a movable layer
            // only once Glide delivers it. An empty path adds nothing.
            Glide.with(this).load(cutPicPath)
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    addLayerBk(getCutPicData(resource));
                }
            });
        }
    }

    private LayerBean getCutPicData(Bitmap resource) {
        LayerBean photoBean = new LayerBean();
        // A new picture layer starts at 25 times the spacing_line dimension on both axes, at a
        // third of the bitmap size. For example, a 900×600 bitmap gives a 300×200 layer.
        int originalPosition = (int) (getResources().getDimension(R.dimen.spacing_line) * 25);
        int retangW = resource.getWidth() / 3;
        int retangH = resource.getHeight() / 3;
        photoBean.setW(retangW);
        photoBean.setH(retangH);
        photoBean.setX(originalPosition);
        photoBean.setY(originalPosition);
        photoBean.setMovable(1);
        photoBean.setBitmap(resource);
        return photoBean;
    }

    private void addLayerBk(LayerBean layerBean) {
        // Movable is passed as a boolean from the layer's int flag, where 1 means movable.
        // getCutPicData always sets 1.
        pictureTagLayout.addItemBk(layerBean, layerBean.getBitmap(), currentScale, layerBean.getMovable() == 1);
    }

    /**
     * 增加文字层
     *
     * @param item
     */
    private void addTexts(LayerBean item) {
        // Template coordinates are scaled by currentScale, and only x also gets the fixed shift of
        // 25 spacing_line units. For example, x 100 at scale 1.5 with a 2 px unit gives 150 + 50 =
        // 200.
        int toWidth = (int) (item.getX() * currentScale);
        int height = (int) (item.getY() * currentScale);
        toWidth += (int) (getResources().getDimension(R.dimen.spacing_line) * 25);
        pictureTagLayout.addItem(toWidth, height, item, currentScale);
    }

    /**
     * 保存图片
     */
    private void saveData() {
        // A null Uri means the snapshot could not be written, and only the failure toast is shown.
        // Otherwise the file is added to the gallery before the success toast.
        Uri uri = getAllBkUri();
        if (uri == null) {
            CommonToast.showToast("保存失败");
            return;
        }
        saveGallery(uri.getPath());
        CommonToast.showToast(getString(R.string.save_pic));
    }

    private Uri getAllBkUri() {
        // Drawing cache must be on before getDrawingCache returns the layout's pixels. The copy
        // below is made because destroyDrawingCache releases the cached bitmap.
        pictureTagLayout.setDrawingCacheEnabled(true);
        Bitmap bm = pictureTagLayout.getDrawingCache();
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight());    // 开启绘制缓存后，getDrawingCache()得到pictureTagLayout缓存的Bitmap，这里复制一份。

        pictureTagLayout.destroyDrawingCache();
        Uri uri = null;
        try {
            // Despite the parameter name, only whether the string contains "png" matters, so
            // ".jpg" gives JPEG. An IOException is printed and leads to a null Uri.
            uri = saveBitmap2File(bm, ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    public Uri saveBitmap2File(Bitmap bmp, String mimeType)
            throws IOException {
        String path = ".jpg";
        Bitmap.CompressFormat f = Bitmap.CompressFormat.JPEG;

        // Any string containing "png" selects PNG. Everything else falls back to JPEG.
        if (mimeType.contains("png")) {
            path = ".png";
            f = Bitmap.CompressFormat.PNG;
        }

        String cameraPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        // Files go into the public DCIM directory, named by the current time in milliseconds plus
        // the extension, for example 1700000000000.jpg.
        path = cameraPath + System.currentTimeMillis() + path;
        OutputStream out = new FileOutputStream(path);
        // The stream is closed in finally, so a failing compress or flush does not leave the file
        // open. The exception still propagates.
        try {
            bmp.compress(f, 100, out);
            out.flush();
        } finally {
            out.close();
        }

        return Uri.fromFile(new File(path));
    }

    private void saveGallery(String fullPath) {
        try {
            // Also inserts the file into MediaStore with a fixed title and description, then asks
            // the media scanner to scan the saved file.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    fullPath, "wakkaapic", "wakkaapic");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + fullPath)));
    }

    private void initHorizontalRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MakeTagPhotoActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterAdapter = new FilterAdapter(MakeTagPhotoActivity.this, new ArrayList<FilterBean>());
        hListView.setAdapter(filterAdapter);
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLoading("");
                // Nothing is filtered until a background bitmap exists and is not recycled.
                // Position 0 restores the original. Any other position applies that filter's color
                // matrix to the original bkBitmap.
                if (bkBitmap != null && !bkBitmap.isRecycled()) {
                    if (position == 0) {
                        Drawable drawable = new BitmapDrawable(bkBitmap);
                        pictureTagLayout.setBackground(drawable);
                    } else {
                        // The float array for this position comes from BitmapFilterUtils and is
                        // used as a color matrix by UMPhotoUtils.
                        float[] floats = BitmapFilterUtils.getBitArray(position);
                        UMPhotoUtils.filterBitmapByColorMatrix(bkBitmap, floats);
                        final Bitmap bitmap1 = UMPhotoUtils.filterBitmapByColorMatrix(bkBitmap, floats);
                        Drawable drawable = new BitmapDrawable(bitmap1);
                        pictureTagLayout.setBackground(drawable);
                    }
                }
                dismissLoading();
            }
        });
        // Runs after filterAdapter is created, since initFilterData writes into it.
        initFilterData();
    }


    private void initTypeTabLayout() {
        String[] functionTitls = getResources().getStringArray(R.array.make_photo_function_title);
        mTabEntities.clear();
        for (int i = 0; i < functionTitls.length; i++) {
            mTabEntities.add(new TabEntity(functionTitls[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        functionCTL.setTabData(mTabEntities);
        functionCTL.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 3 opens the picture editor, so it does not overwrite tabSelect. Both the
                // first selection and a reselection run the tab's action.
                if (3 != position) {
                    tabSelect = functionCTL.getCurrentTab();
                }
                selectFunction(position);
            }

            @Override
            public void onTabReselect(int position) {
                selectFunction(position);
            }
        });
    }

    private void selectFunction(int position) {
        // The filter strip is hidden first, and only tab 2 shows it again, so switching tabs never
        // leaves it open.
        filterFLow(false);
        switch (position) {
            case 0:
                changeModule();
                break;
            case 1:
                isChangeLayer = false;
                changeBkFlow();
                break;
            case 2:
                filterFLow(true);
                break;
            case 3:
                personPicFlow();
                break;
        }
    }

    /**
     * 更换模版
     */
    private void changeModule() {
        Intent it = new Intent(MakeTagPhotoActivity.this, PicListActivity.class);
        startActivityForResult(it, GETMODULECODE);
    }

    private void filterFLow(boolean isShow) {
        if (isShow) {
            filterAdapter.setFilterList(filterList);
            filterAdapter.notifyDataSetChanged();
        }
        hListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A picture editor result adds a cut picture layer. A template result rebuilds every layer
        // and reloads the font list from the new template. Any other code or a cancel is ignored.
        if (requestCode == EDITPHOTO_REQUESTCODE && resultCode == RESULT_OK) {//单点修改照片
            String cutPicPath = intent.getStringExtra(KEYMAKEPHOTO);
            addPicCutLayer(cutPicPath);

        } else if (requestCode == GETMODULECODE && resultCode == RESULT_OK) {//模版选择
            getNetData();
            textFamilyAdapter.setNewData(getTextFamilyData());
        }
    }


    /**
     * 设置图层的背景
     *
     * @param picPath
     */
    private void setLayerBk(String picPath) {
        Glide.with(this).load(picPath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Applied when the bitmap is ready, to whatever layer is current at that moment.
                currentPicTagView.getImageView().setImageBitmap(resource);
                pictureTagLayout.postInvalidate();
            }
        });
    }


    private void setTagBk(String imgPath) {
        // Black shows until the new bitmap loads.
        pictureTagLayout.setBackgroundResource(R.color.black);
        Glide.with(this).load(imgPath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                FrameLayout.LayoutParams layoutParams;
                // Without template layers, the width is the screen width divided by 1.1 and the
                // height keeps the bitmap's aspect ratio. For example, 1080 px gives 981, and a
                // 2000×1500 bitmap then gets height 1500 × 0.4905 = 735.
                if (PicDataModuleIns.getLayers() == null || PicDataModuleIns.getLayers().size() == 0) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    getWindow().setGravity(Gravity.BOTTOM);
                    int w = (int) (dm.widthPixels / 1.1);
                    int bimapWidth = resource.getWidth();
                    int bitmapHeight = resource.getHeight();
                    double scale = new Double(w + "") / new Double(bimapWidth + "");
                    bitmapHeight = (int) (bitmapHeight * scale);
                    layoutParams = new FrameLayout.LayoutParams(w, bitmapHeight);
                } else {
                    // With a template present, the first layer's own params object is reused and
                    // its gravity is set to center below.
                    layoutParams = PicDataModuleIns.getLayers().get(0).getLayoutParams();
                }
                layoutParams.gravity = Gravity.CENTER;
                pictureTagLayout.setLayoutParams(layoutParams);
                Drawable drawable = new BitmapDrawable(resource);
                pictureTagLayout.setBackground(drawable);
                // The new background replaces the filter source, so later filters apply to this
                // image.
                bkBitmap = resource;
                initFilterData();
            }
        });
    }

    private void personPicFlow() {
        Intent intent = new Intent(MakeTagPhotoActivity.this, EditPhotoActivity.class);
        startActivityForResult(intent, EDITPHOTO_REQUESTCODE);
    }

    private void changeBkFlow() {
        // Passes the first layer's original width and height to setSpeX and setSpeY before the
        // album opens, so a template background's original size goes with the request.
        if (PicDataModuleIns.getLayers() != null && PicDataModuleIns.getLayers().size() != 0) {
            setSpeX(PicDataModuleIns.getLayers().get(0).getOriginalWidth());
            setSpeY(PicDataModuleIns.getLayers().get(0).getOriginalHeight());
        }
        getPhotoFromAlbum();
    }


    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        if (!TextUtils.isEmpty(path)) {
            // An empty path does nothing. Otherwise isChangeLayer decides between the selected
            // layer's image and the whole background.
            if (isChangeLayer) {
                setLayerBk(path);
            } else {
                setTagBk(path);
            }
        }
    }


    @Override
    public void touchMoveCallBack(int direction) {

    }

    @Override
    public void onTextViewMoving(TextView textView) {

    }

    @Override
    public void onTextViewMovingDone() {

    }

    @Override
    public void onChange(Object o, int actionCode, int requestCode) {
        // Only events with the OBSERVER_PIC_MAKE action are handled. The request code picks text
        // tap, picture tap, panel reset or cancel, and text and picture taps expect a PicMakeBean
        // as the object.
        if (actionCode == ConstObserver.OBSERVER_PIC_MAKE) {
            switch (requestCode) {
                case ConstObserver.OBSERVER_TEXT:
                    initTextFlow((PicMakeBean) o);
                    break;
                case ConstObserver.OBSERVER_PIC:
                    initPicFlow((PicMakeBean) o);
                    break;
                case ConstObserver.OBRECORVER_PIC:
                    recoveryView();
                    break;
                case ConstObserver.OBSERVER_CANCLE:
                    CommonToast.showToast("cancle");
                    break;
            }
        }
    }

    /**
     * 点击图片时的处理flow
     *
     * @param picMakeBean
     */
    private void initPicFlow(PicMakeBean picMakeBean) {
        // The tapped layer becomes current and the picture panel opens.
        currentPicTagView = picMakeBean.getPictureTagView();
        showPicTextFucFlow(true);
        Log.d("test", "width--->" + mWidth + "  height--->" + mHeight);
        int[] location = new int[2];
        int x, y;
        currentPicTagView.getLocationOnScreen(location);
        x = location[0];
        y = location[1];
        Log.d("test", "Screenx--->" + x + "  Screeny--->" + y);
        // The window position overwrites the screen position, so y below is the layer's top in
        // window coordinates.
        currentPicTagView.getLocationInWindow(location);
        x = location[0];
        y = location[1];
        Log.d("test", "Window--->" + x + "  Window--->" + y);
        Log.d("test", "left:" + currentPicTagView.getLeft());
        Log.d("test", "right:" + currentPicTagView.getRight());
        Log.d("test", "Top:" + currentPicTagView.getTop());
        Log.d("test", "Bottom:" + currentPicTagView.getBottom());
        Log.d("test", "Width:" + currentPicTagView.getWidth());
        Log.d("test", "Height:" + currentPicTagView.getHeight());
        // Example with mHeight 1920 and 3 px per dp: y 1500 is above 1170, so size = 1920 - 1500 -
        // 300 = 120. y 300 is below 750, so size = 300 - 750 = -450. Between the two, size stays
        // 0. The later check wins if both apply.
        int size = 0;
        if (y > mHeight - ConvertDipPx.dip2px(this, 250)) {
            size = mHeight - y - ConvertDipPx.dip2px(this, 100);
        }
        if (y < ConvertDipPx.dip2px(this, 250)) {
            size = y - ConvertDipPx.dip2px(this, 250);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pictureTagLayout.getLayoutParams();
        layoutParams.bottomMargin = size;
        pictureTagLayout.requestLayout();
    }

    /**
     * 添加软键盘状态监听
     */
    public void initKeyboard() {
        InputMethodUtils.detectKeyboard(this, new InputMethodUtils.OnKeyboardEventListener() {
            @Override
            public void onSoftKeyboardOpened() {
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Closing the keyboard resets the margin only if no text sub-panel is open, so a
                // panel that stays on screen keeps its offset.
                if (textColorRv.getVisibility() != View.VISIBLE && textfunctionRl.getVisibility() != View.VISIBLE && textFrontRv.getVisibility() != View.VISIBLE) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pictureTagLayout.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    pictureTagLayout.requestLayout();
                }
            }
        });
    }

    /**
     * Shows exactly one of the picture and text panels and hides the tab bar, which recoveryView
     * or onBackPressed restore.
     */
    private void showPicTextFucFlow(boolean isShowPic) {
        showPFll.setVisibility(isShowPic ? View.VISIBLE : View.GONE);
        showTFFl.setVisibility(!isShowPic ? View.VISIBLE : View.GONE);
        showEdit(true);
    }

    @Override
    public void onBackPressed() {
        // A hidden tab bar means a panel is open, so back closes it and clears the margin. Only
        // with the tab bar showing does back ask whether to leave.
        if (functionCTL.getVisibility() == View.GONE) {
            showPFll.setVisibility(View.GONE);
            showTFFl.setVisibility(View.GONE);
            functionCTL.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pictureTagLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            pictureTagLayout.requestLayout();
        } else {
            backFlow();
        }
    }

    /**
     * 点击文字flow
     *
     * @param picMakeBean
     */
    private void initTextFlow(PicMakeBean picMakeBean) {
        // Nothing changes for a layer without a TextView, although it still becomes
        // currentPicTagView.
        currentPicTagView = picMakeBean.getPictureTagView();
        TextView textView = currentPicTagView.getTextView();
        if (textView != null) {
            String text = textView.getText().toString();
            showPicTextFucFlow(false);
            float currentSize = textView.getTextSize();
            LogUtil.e("photo_dev", "textSize = " + currentSize);
            // getTextSize returns pixels. The bar works in the units setTextSize expects, so the
            // value is converted back before setting progress.
            textSizeBar.setCurrentProgress(ConvertDipPx.px2dip(this,currentSize));
            showEditText();
            Log.d("test", "width--->" + mWidth + "  height--->" + mHeight);
            int[] location = new int[2];
            int x, y;
            currentPicTagView.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            Log.d("test", "Screenx--->" + x + "  Screeny--->" + y);
            currentPicTagView.getLocationInWindow(location);
            x = location[0];
            y = location[1];
            Log.d("test", "Window--->" + x + "  Window--->" + y);
            Log.d("test", "left:" + currentPicTagView.getLeft());
            Log.d("test", "right:" + currentPicTagView.getRight());
            Log.d("test", "Top:" + currentPicTagView.getTop());
            Log.d("test", "Bottom:" + currentPicTagView.getBottom());
            Log.d("test", "Width:" + currentPicTagView.getWidth());
            Log.d("test", "Height:" + currentPicTagView.getHeight());
            int size = 0;
            if (y > mHeight - ConvertDipPx.dip2px(this, 250)) {
                size = mHeight - y - ConvertDipPx.dip2px(this, 100);
            }
            if (y < ConvertDipPx.dip2px(this, 250)) {
                size = y - ConvertDipPx.dip2px(this, 250);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pictureTagLayout.getLayoutParams();
            layoutParams.bottomMargin = size;
            pictureTagLayout.requestLayout();
        }
    }

    private void showEditText() {
        recoveryTextAdapter();
        currentPicTagView.setStatus(PictureTagView.Status.Edit);
        textColorRv.setVisibility(View.GONE);
        textFrontRv.setVisibility(View.GONE);
        textfunctionRl.setVisibility(View.GONE);
        Editable editable = currentPicTagView.getEditView().getText();
        // The cursor is placed at the end of the existing text, or at 0 when there is none, before
        // the keyboard is toggled.
        currentPicTagView.getEditView().setSelection(editable == null ? 0 : editable.toString().length());
        InputMethodUtils.toggleSoftInput(currentPicTagView.getEditView());
    }

    @OnClick({R.id.pic_size_reduce_iv, R.id.pic_size_add_iv, R.id.pic_ro_reduce_iv, R.id.pic_ro_add_iv, R.id.image_replace_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_size_reduce_iv:
                // Size steps of 10 are clamped to 0..100. For example, 5 minus 10 gives 0. Each
                // change runs the seek bar listener, which rescales the layer.
                if (picSizeSeekBar.getProgress() - 10 > 0) {
                    picSizeSeekBar.setProgress(picSizeSeekBar.getProgress() - 10);
                } else {
                    picSizeSeekBar.setProgress(0);
                }
                break;
            case R.id.pic_size_add_iv:
                if (picSizeSeekBar.getProgress() + 10 < 100) {
                    picSizeSeekBar.setProgress(picSizeSeekBar.getProgress() + 10);
                } else {
                    picSizeSeekBar.setProgress(100);
                }
                break;
            case R.id.pic_ro_reduce_iv:
                // Rotation down snaps to the previous multiple of 90, only from 90 up. 135 drops
                // by 45 to 90, 180 drops to 90, and 45 stays.
                if ((picRoSeekBar.getProgress() - 90) >= 0) {
                    int value = 90;
                    if (picRoSeekBar.getProgress() % 90 > 0) {
                        value = (picRoSeekBar.getProgress() % 90);
                    }
                    picRoSeekBar.setProgress(picRoSeekBar.getProgress() - value);
                }
                break;
            case R.id.pic_ro_add_iv:
                // Rotation up snaps to the next multiple of 90 below the 360 limit. 135 goes to
                // 180, and 270 goes to 360.
                if (picRoSeekBar.getProgress() < 360) {
                    int value = 90;
                    if (picRoSeekBar.getProgress() % 90 > 0) {
                        value = 90 - (picRoSeekBar.getProgress() % 90);
                    }
                    picRoSeekBar.setProgress(picRoSeekBar.getProgress() + value);
                }
                break;
            case R.id.image_replace_iv:
                changeLayer();
                break;
        }
    }

    /**
     * Marks the album result for the selected layer and clears the picture action selection.
     */
    public void changeLayer() {
        isChangeLayer = true;
        changeBkFlow();
        for (int i = 0; i < picAdapter.getData().size(); i++) {
            picAdapter.getItem(i).setSelected(false);
        }
        picAdapter.notifyDataSetChanged();
    }

    @Override
    protected PhotoListPresenter createPresenter() {
        return new PhotoListPresenter(this);
    }

    @Override
    public void onSuccess(PhotoListResp successResp, int category, int itemPosition) {

    }

    @Override
    public void onTextSucess(TextFamilyResp successResp, final int position) {
        // An empty result shows a toast and unmarks the requested font. Otherwise the first
        // result's font file is downloaded.
        if (successResp.getResult() != null && successResp.getResult().size() != 0) {
            showLoadingDialog("");
            // The loading dialog shown above is dismissed in OnSuccess. That callback marks the
            // requested position and applies the downloaded font to the current layer.
            MyDownloadAnsy myDownloadAnsy = new MyDownloadAnsy(successResp.getResult().get(0));
            myDownloadAnsy.execute(successResp.getResult().get(0).getTtf().getUrl());
            myDownloadAnsy.setIOnDownFamily(new MyDownloadAnsy.IOnDownSuccess() {
                @Override
                public void OnSuccess(TextFamilyBean textFamilyBean) {
                    dismissLoading();
                    removeTvFamilySelect();
                    textFamilyAdapter.getData().get(position).setSelected(true);
                    textFamilyAdapter.notifyDataSetChanged();
                    setCurrentFront(textFamilyBean.getLocalPath(), textFamilyBean.getName());
                }
            });
        } else {
            CommonToast.showToast(getString(R.string.cannot_find_textfront));
            textFamilyAdapter.getItem(position).setSelected(false);
            textFamilyAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, which matches the registration in onCreate.
        PicSelObserverService.getInstance().unRegisterObserver(this);
        super.onDestroy();
    }

    private void setCurrentFront(String localPath, String forntName) {
        // Loads the typeface from the local file and applies it to both views. The stored name
        // lets recovetTextFront and textIlicFlow see which font the layer uses.
        Typeface tf = Typeface.createFromFile(localPath);
        currentPicTagView.getTextView().setTypeface(tf);
        currentPicTagView.getEditView().setTypeface(tf);
        currentPicTagView.setFrontName(forntName);
        currentPicTagView.postInvalidate();
    }
}

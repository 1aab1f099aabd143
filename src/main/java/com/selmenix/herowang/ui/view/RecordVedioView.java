/*
 * Drives a camera recording screen inside a given Window: it finds the views, wires their
 * handlers, and moves a GL camera preview through a countdown, recording, pause/resume and
 * re-record cycle. A Handler carries two message kinds: what 0 steps a three-second countdown that
 * ends by starting a recording, and what 1 advances a once-per-second elapsed-time display. Fields
 * such as count, flashTime, isPause, isValid and filterCofig hold the state these steps share. The
 * host activity forwards its lifecycle to OnPuaseView and onResumeView and registers an
 * IOnRecordView for cancel and save events. The filter list and beauty buttons pick the effect
 * config that is applied when recording begins.
 */
package com.selmenix.herowang.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.VedioFilterBean;
import com.selmenix.herowang.type.VedioRecordType;
import com.selmenix.herowang.ui.activity.vedio.CameraRecordActivity;
import com.selmenix.herowang.ui.adapter.GalleryFilterAdapter;
import com.selmenix.herowang.ui.ui_data.VedioPathIns;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.EffectConfigs;
import com.selmenix.herowang.widget.MyButtons;
import com.selmenix.herowang.widget.MyRecyclerView;
import com.selmenix.herowang.widget.dialog.CommomDialog;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class RecordVedioView {

    public static final String LOG_TAG = "wysaid";
    private TextView puaseStateTv;
    private ImageView arrowDownIv;
    private RelativeLayout recordingRl;
    private LinearLayout camaraFunctionLl, camaraTitleLl;
    private RelativeLayout startReRl, headerRightRl;
    private ImageView filterIv, finishReIv;
    private LinearLayout destinyLl;
    private Button startReIv;
    private TextView beautyTv;
    private TextView filterTv;
    private CameraRecordGLSurfaceView mCameraView;
    private TextView timeDesTv;
    private RelativeLayout countTimeRl;
    private ImageView redDotIv;
    private TextView countTimeTv;
    private FrameLayout mPreFl;
    private TextView accountTv;
    private LinearLayout bottomLl;
    private ImageView puaseIv, cancleReIv, comfirmReIv;
    private Animation animation;
    private MyRecyclerView horizontalRv;
    private GalleryFilterAdapter mAdapter;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this object; that must be the UI thread, because both messages touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is one countdown step; countTime either posts the next step or, at zero,
            // starts recording.
            if (msg.what == 0) {
                countTime();
            } else if (msg.what == 1) {
                // Message 1 is the elapsed-time tick: flashTime counts seconds recorded, and the
                // dot alternates each second, e.g. 1 shows the recording icon, 2 shows white.
                flashTime += 1;
                redDotIv.setBackgroundResource(flashTime % 2 == 0 ? R.color.white : R.mipmap.camera_is_recording_icon);
                countTimeTv.setText(DateUtil.seconds2Str(flashTime));
                // Re-arms the next tick only while not paused, so a pause ends the chain.
                flashTimeDelay();
            }
        }
    };
    /**
     * Set when the recording is handed to the save listener, cleared again on resume.
     */
    private boolean isJumpPreview;
    /**
     * Busy flag: false while a start or end recording call is pending; RecordListener ignores taps
     * until a callback sets it back to true.
     */
    private boolean isValid = true;
    private String mCurrentConfig;
    private int flashIndex = 0;
    private boolean isPause;
    /**
     * Remembers that the activity paused during the countdown, so onResumeView can restart it from
     * 3 instead of recording.
     */
    private boolean isCountdownPaused;
    /**
     * Path of the segment started most recently; each resume after a pause overwrites it with a
     * new file name.
     */
    private String recordFilename = "";
    private int customFilterIndex;
    private Context mContext;
    /**
     * Countdown value still to show; big() shows it and then decrements it.
     */
    private int count;
    private int flashTime;
    /**
     * Effect config chosen by the user; countTime reapplies it when the countdown ends, because
     * the countdown overrides the preview filter.
     */
    private String filterCofig;
    private VedioRecordType vedioRecordType;
    /**
     * Shared by every beauty-degree button built in initBeautyLl; it applies the tapped button's
     * config at once and restyles the row.
     */
    private View.OnClickListener mDesityListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final MyButtons btn = (MyButtons) v;
            mCameraView.setFilterWithConfig(btn.filterConfig);
            // Resets every button but index 0, which keeps its own close icon and has no number.
            for (int i = 0; i < destinyLl.getChildCount(); i++) {
                if (i != 0) {
                    Button filterBtn = (Button) destinyLl.getChildAt(i);
                    filterBtn.setBackgroundResource(R.mipmap.select_destiny_icon);
                    filterBtn.setTextColor(0xFF333333);
                }
            }

            // A button whose config is empty still gets white text but no highlight circle.
            if (!TextUtils.isEmpty(btn.filterConfig)) {
                btn.setBackgroundResource(R.drawable.shape_blue_circle);
            }

            btn.setTextColor(0xFFffffff);
            mCurrentConfig = btn.filterConfig;
            showCamaraView(true);
            // Beauty and filter choices both write this field, so whichever was picked last is
            // what countTime applies once recording starts.
            filterCofig = btn.filterConfig;
        }
    };

    /**
     * Wiring happens here, so the window must already have its content view set, or the view
     * lookups return null.
     */
    public RecordVedioView(Window view, Context context) {
        this.mContext = context;
        initView(view, context);
    }

    /**
     * Must be called from the host activity's onResume, paired with OnPuaseView.
     */
    public void onResumeView() {
        mCameraView.onResume();
        isJumpPreview = false;
        // A countdown interrupted by OnPuaseView restarts from 3 after 10 ms rather than resuming
        // partway.
        if (isCountdownPaused) {
            isCountdownPaused = false;
            count = 3;
            handler.sendEmptyMessageDelayed(0, 10);
        }
    }

    /**
     * Looks up the views, wires all listeners, sets recording size and focus handling, then resets
     * state. The context must be a CameraRecordActivity, since it is cast to one to read the
     * display metrics; any other context throws ClassCastException.
     */
    private void initView(final Window view, final Context context) {
        puaseStateTv = (TextView) view.findViewById(R.id.puase_state_tv);
        timeDesTv = (TextView) view.findViewById(R.id.count_description_tv);
        arrowDownIv = (ImageView) view.findViewById(R.id.arrow_down_iv);
        recordingRl = (RelativeLayout) view.findViewById(R.id.is_recording_rl);
        camaraFunctionLl = (LinearLayout) view.findViewById(R.id.camera_function_ll);
        camaraTitleLl = (LinearLayout) view.findViewById(R.id.camera_type_ll);
        startReRl = (RelativeLayout) view.findViewById(R.id.start_flow_rl);
        filterIv = (ImageView) view.findViewById(R.id.camara_filter_iv);
        headerRightRl = (RelativeLayout) view.findViewById(R.id.header_right_rl);
        destinyLl = (LinearLayout) view.findViewById(R.id.destiny_ll);
        beautyTv = (TextView) view.findViewById(R.id.beauty_tv);
        filterTv = (TextView) view.findViewById(R.id.filter_tv);
        mCameraView = (CameraRecordGLSurfaceView) view.findViewById(R.id.myGLSurfaceView);
        // Requests the front-facing camera before the preview is created.
        mCameraView.presetCameraForward(true);
        initSpecialClick();
        animation = AnimationUtils.loadAnimation(context, R.anim.count_down_exit);
        puaseIv = (ImageView) view.findViewById(R.id.pause_iv);
        cancleReIv = (ImageView) view.findViewById(R.id.cancle_record_iv);
        comfirmReIv = (ImageView) view.findViewById(R.id.comfirm_record_iv);
        countTimeRl = (RelativeLayout) view.findViewById(R.id.count_time_rl);
        redDotIv = (ImageView) view.findViewById(R.id.record_iv);
        countTimeTv = (TextView) view.findViewById(R.id.count_time_tv);
        mPreFl = (FrameLayout) view.findViewById(R.id.glviewFrameLayout);
        // Re-record asks for confirmation first; only a confirming answer resets anything.
        cancleReIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBean dialogBean = new DialogBean();
                dialogBean.setContext(context);
                dialogBean.setTilte(context.getString(R.string.remind_title));
                dialogBean.setMsg("重新录制,之前录好的视频将不被保存,\n是否重录?");
                dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Runs before the visibility changes below because repeatRecord pauses
                            // the camera through onPuaseFlow, which shows the cancel and confirm
                            // icons; the following lines hide them again.
                            repeatRecord();
                            cancleReIv.setVisibility(View.GONE);
                            comfirmReIv.setVisibility(View.GONE);
                            startReRl.setVisibility(View.VISIBLE);
                            puaseStateTv.setVisibility(View.GONE);
                            recordingRl.setVisibility(View.GONE);
                            bottomLl.setVisibility(View.VISIBLE);
                            puaseIv.setBackgroundResource(R.mipmap.camera_puase_icon);
                            isPause = false;
                            // Restores the countdown-starting handler, since the old one was
                            // replaced by RecordListener when the previous countdown finished.
                            startReIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showCamaraView(true);
                                    startReIv.setOnClickListener(null);
                                    count = 3;
                                    accountTv.setVisibility(View.VISIBLE);
                                    timeDesTv.setVisibility(View.VISIBLE);
                                    bottomLl.setVisibility(View.GONE);
                                    handler.sendEmptyMessageDelayed(0, 10);
                                }
                            });
                            dialog.dismiss();
                        }
                    }
                });
                DialogUtils.showAlterDialog(dialogBean);
            }
        });

        // Confirm hands the last segment path to the listener; setIOnRecordView must have been
        // called first, or this throws NullPointerException.
        comfirmReIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpPreview();
            }
        });

        horizontalRv = (MyRecyclerView) view.findViewById(R.id.horizontal_rv);
        initHorizontal();
        bottomLl = (LinearLayout) view.findViewById(R.id.buttom_ll);
        finishReIv = (ImageView) view.findViewById(R.id.finish_record_iv);
        startReIv = (Button) view.findViewById(R.id.start_record_iv);
        accountTv = (TextView) view.findViewById(R.id.account_tv);
        // Leaving the screen is delegated to the registered listener.
        finishReIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnCancle();
            }
        });
        initNewFlowEvent();
        CheckBox cameraCb = (CheckBox) view.findViewById(R.id.camera_swith_cb);
        CheckBox flashCb = (CheckBox) view.findViewById(R.id.flash_cb);
        cameraCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Unchecking first fires the flash listener while the old camera is still open,
                // turning its torch off before the switch.
                flashCb.setChecked(false);
                mCameraView.switchCamera();
            }
        });

        flashCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Torch mode is used so the light stays on for video; if the camera rejects the
                // mode, the checkbox image stays unchanged and a toast is shown instead.
                if (mCameraView.setFlashLightMode(isChecked ? "torch" : "off")) {
                    flashCb.setBackgroundResource(isChecked ? R.mipmap.open_camara_flash_icon : R.mipmap.close_camara_flash_icon);
                } else {
                    CommonToast.showToast("暂无闪光灯");
                }
            }
        });
        // Large screens record at their full size, others at a fixed size
        DisplayMetrics dm = new DisplayMetrics();
        ((CameraRecordActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // E.g. a 1080x1920 display records at 1080x1920, while a 720x1280 display falls back to
        // 720x1080.
        if (dm.heightPixels > 1800) {
            mCameraView.presetRecordingSize(dm.widthPixels, dm.heightPixels);
        } else {
            mCameraView.presetRecordingSize(720, 1080);
        }
        // As a media overlay the GL surface sits above other surfaces but below the window, so the
        // buttons laid over the preview stay visible.
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);

        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                if (success) {
                    Log.i(LOG_TAG, "view create OK");
                } else {
                    Log.e(LOG_TAG, "view create failed!");
                }

            }
        });
        // Makes the preview fill the whole view rather than keep letterbox bars.
        mCameraView.setFitFullView(true);

        // Only ACTION_DOWN triggers focusing; returning true claims the whole gesture, so the view
        // keeps receiving its later events.
        mCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        Log.i(LOG_TAG, String.format("Tap to focus: %g, %g", event.getX(), event.getY()));

                        // Focus points are normalised to 0..1, e.g. a tap at (540, 960) on a
                        // 1080x1920 view gives (0.5, 0.5).
                        final float focusX = event.getX() / mCameraView.getWidth();
                        final float focusY = event.getY() / mCameraView.getHeight();

                        mCameraView.focusAtPoint(focusX, focusY, new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (!success) {
                                    Log.e(LOG_TAG, String.format("Focus failed, pos: %g, %g", focusX, focusY));
                                    // When tap-focus fails, the camera falls back to continuous
                                    // video focus so the picture does not stay blurred.
                                    mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                } else {
                                    Log.e(LOG_TAG, String.format("Focus OK, pos: %g, %g", focusX, focusY));
                                }
                            }
                        });
                    }
                    break;
                }
                return true;
            }
        });

        // initFirstViewData hides the preview frame; the next line shows it again, so the frame
        // ends up visible.
        initFirstViewData();
        showCamaraView(true);
    }

    /**
     * The filter icon opens the effects panel, and the down arrow closes it.
     */
    private void initNewFlowEvent() {
        filterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionFlow(true);
                recordingRl.setVisibility(View.GONE);
            }
        });

        arrowDownIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionFlow(false);
                destinyLl.setVisibility(View.GONE);
                horizontalRv.setVisibility(View.GONE);
                // Resets the tabs to highlight the filter tab, matching functionFlow(true), which
                // reopens on the filter list rather than the beauty row.
                setTextColorBk(filterTv, R.mipmap.record_select_icon, mContext.getResources().getColor(R.color.blue));
                setTextColorBk(beautyTv, R.color.transparent, mContext.getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * Showing the panel hides the start-record controls and the reverse; the beauty row is hidden
     * either way until its tab is chosen.
     */
    private void functionFlow(boolean isShowFunction) {
        camaraFunctionLl.setBackgroundResource(isShowFunction ? R.mipmap.camera_rectangle_bk : R.color.transparent);
        horizontalRv.setVisibility(isShowFunction ? View.VISIBLE : View.GONE);
        camaraTitleLl.setVisibility(isShowFunction ? View.VISIBLE : View.GONE);
        startReRl.setVisibility(isShowFunction ? View.GONE : View.VISIBLE);
        destinyLl.setVisibility(View.GONE);
    }

    /**
     * Ends the current segment; its callback marks the recording complete and clears the busy
     * flag.
     */
    private void endRecordData() {
        mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
            @Override
            public void endRecordingOK() {
                dealwithRecordData();
            }
        });
    }

    /**
     * The filter list scrolls horizontally, with one item per entry from getFliterData.
     */
    private void initHorizontal() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRv.setLayoutManager(linearLayoutManager);
        mAdapter = new GalleryFilterAdapter();
        horizontalRv.setAdapter(mAdapter);
        mAdapter.setNewData(getFliterData());
        mAdapter.setOnItemClickLitener(new GalleryFilterAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                // Clears every selection so that only one item is marked, then redraws the whole
                // list.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getItem(i).setSelect(false);
                }
                mAdapter.getItem(position).setSelect(true);
                final String config = mAdapter.getItem(position).getFilterResource();
                mCameraView.setFilterWithConfig(config);
                mCurrentConfig = config;
                showCamaraView(true);
                filterCofig = config;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows or hides the frame that holds the GL preview.
     */
    private void showCamaraView(boolean isShowPreCamara) {
        mPreFl.setVisibility(isShowPreCamara ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one item per entry of effectNameConfigs, pairing it with effectNames at the same
     * index; effectNames must be at least as long, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<VedioFilterBean> getFliterData() {

        List<VedioFilterBean> list = new ArrayList<>();
        for (int i = 0; i < EffectConfigs.effectNameConfigs.length; i++) {
            VedioFilterBean vedioFilterBean = new VedioFilterBean();
            vedioFilterBean.setFilterResource(EffectConfigs.effectNameConfigs[i]);
            vedioFilterBean.setFilterName(EffectConfigs.effectNames[i]);
            list.add(vedioFilterBean);
        }
        return list;
    }

    /**
     * Puts the screen in its first state: counters reset, start button showing, re-record and
     * confirm hidden.
     */
    private void initFirstViewData() {
        initFirstData();
        bottomLl.setVisibility(View.VISIBLE);
        showCamaraView(false);
        cancleReIv.setVisibility(View.GONE);
        comfirmReIv.setVisibility(View.GONE);
        // The first tap starts a 3-second countdown and detaches itself, so repeated taps cannot
        // queue extra countdowns.
        startReIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCamaraView(true);
                startReIv.setOnClickListener(null);
                count = 3;
                accountTv.setVisibility(View.VISIBLE);
                timeDesTv.setVisibility(View.VISIBLE);
                bottomLl.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(0, 10);
            }
        });
    }

    /**
     * Resets the counters and flags to their starting values and clears the shared temporary path.
     */
    private void initFirstData() {
        VedioPathIns.getInstance().setTempPath("");
        customFilterIndex = 0;
        flashIndex = 0;
        count = 3;
        flashTime = 0;
        isPause = false;
        filterCofig = "";
        vedioRecordType = VedioRecordType.STARTRECORD;
    }

    /**
     * Clears the timer and its state, then cycles the camera through pause and resume so the old
     * recording ends and the preview is rebuilt.
     */
    private void repeatRecord() {
        countTimeTv.setText(mContext.getString(R.string.defualt_time));
        VedioPathIns.getInstance().setTempPath("");
        countTimeRl.setVisibility(View.GONE);
        redDotIv.setBackgroundResource(R.color.transparent);
        finishReIv.setVisibility(View.VISIBLE);
        VedioPathIns.getInstance().setTempPath("");
        flashTime = 0;
        isValid = true;
        // With isPause forced to false inside OnPuaseView, this ends the current segment before
        // the camera is released.
        OnPuaseView();
        onResumeView();
    }

    /**
     * Each call flips isPause: pausing ends the current segment, and resuming starts a new segment
     * file and restarts the timer.
     */
    private void onPuaseFlow() {
        finishReIv.setVisibility(View.VISIBLE);
        isPause = !isPause;
        if (isPause) {
            puaseStateTv.setVisibility(View.VISIBLE);
            vedioRecordType = VedioRecordType.PUASEVEDIO;
            puaseIv.setBackgroundResource(R.mipmap.vedio_puase_icon);
            cancleReIv.setVisibility(View.VISIBLE);
            comfirmReIv.setVisibility(View.VISIBLE);
            // Ending rather than pausing means each resume writes a separate file; recordFilename
            // keeps only the latest one.
            endRecordData();
        } else {
            puaseStateTv.setVisibility(View.GONE);
            comfirmReIv.setVisibility(View.VISIBLE);
            vedioRecordType = VedioRecordType.CONTINUERECORD;
            puaseIv.setBackgroundResource(R.mipmap.camera_puase_icon);
            cancleReIv.setVisibility(View.GONE);
            comfirmReIv.setVisibility(View.GONE);
            countTimeRl.setVisibility(View.VISIBLE);
            // isPause is already false here, so the tick chain is re-armed before the new segment
            // starts.
            flashTimeDelay();
            startRecord();
        }
    }

    /**
     * Runs from the end-recording callback; it marks the recording complete and clears the busy
     * flag.
     */
    private void dealwithRecordData() {
        vedioRecordType = VedioRecordType.RECORDCOMPLICATE;
        isValid = true;
    }

    /**
     * Passes only the latest segment path to the listener.
     */
    private void jumpPreview() {
        isJumpPreview = true;
        mListener.OnSaveData(recordFilename);
    }

    /**
     * Builds the beauty buttons, then wires the two tabs, each of which highlights itself and
     * greys out the other.
     */
    private void initSpecialClick() {
        initBeautyLl();
        beautyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter(true);
                setTextColorBk(beautyTv, R.mipmap.record_select_icon, mContext.getResources().getColor(R.color.blue));
                setTextColorBk(filterTv, R.color.transparent, mContext.getResources().getColor(R.color.white));
            }
        });

        filterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter(false);
                setTextColorBk(filterTv, R.mipmap.record_select_icon, mContext.getResources().getColor(R.color.blue));
                setTextColorBk(beautyTv, R.color.transparent, mContext.getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * 美颜
     */
    private void initBeautyLl() {
        // Index 0 is the "off" button with an icon only; indices from 1 up are labelled with their
        // number.
        for (int i = 0; i < EffectConfigs.beautyDegreeConfigs.length; i++) {
            MyButtons button = new MyButtons(mContext, EffectConfigs.beautyDegreeConfigs[i]);
            button.setAllCaps(false);
            // Each button is a square whose side comes from publish_btn_width.
            int width = (int) mContext.getResources().getDimension(R.dimen.publish_btn_width);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, width);
            button.setLayoutParams(layoutParams);
            if (i == 0) {
                button.setBackgroundResource(R.mipmap.close_destiny_icon);
            } else {
                button.setBackgroundResource(R.mipmap.select_destiny_icon);
                button.setText(i + "");
                button.setTextColor(0xFF333333);
            }
            button.setOnClickListener(mDesityListener);
            destinyLl.addView(button);
        }
    }

    /**
     * The beauty row and the filter list are mutually exclusive; exactly one is visible.
     */
    private void showFilter(boolean isShowFilter) {
        destinyLl.setVisibility(isShowFilter ? View.VISIBLE : View.GONE);
        horizontalRv.setVisibility(!isShowFilter ? View.VISIBLE : View.GONE);
    }

    private void setTextColorBk(TextView tv, int bk, int color) {
        tv.setBackgroundResource(bk);
        tv.setTextColor(color);
    }

    /**
     * removeMessages first guarantees a single pending tick, so calling this twice cannot double
     * the clock speed.
     */
    private void flashTimeDelay() {
        if (!isPause) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Called once per countdown message. With count starting at 3, it shows 3, 2 and 1 at about
     * 10, 1010 and 2010 ms, and starts recording at about 3010 ms.
     */
    private void countTime() {
        // Count reaches zero after three shows; it is reset to 3 so that a later countdown starts
        // fresh.
        if (count == 0) {
            count = 3;
            finishReIv.setVisibility(View.VISIBLE);
            accountTv.setVisibility(View.GONE);
            timeDesTv.setVisibility(View.GONE);
            // Replaces the countdown effect set by big() with the user's chosen config.
            mCameraView.setFilterWithConfig(filterCofig);
            countTimeTv.setText(DateUtil.seconds2Str(flashTime));
            countTimeRl.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1, 1000);
            // From now on the start button toggles recording through RecordListener instead of
            // starting another countdown.
            startReIv.setOnClickListener(new RecordListener());
            startRecord();
            recordingRl.setVisibility(View.VISIBLE);
            puaseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPuaseFlow();
                }
            });
        } else {
            // Posts the next step before showing the current number, so the one-second spacing
            // does not depend on how long big() takes.
            handler.sendEmptyMessageDelayed(0, 1000);
            big();
        }
    }

    /**
     * Ignores taps while a start or end call is pending, so recording cannot be started or ended
     * twice at once.
     */
    class RecordListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Button btn = (Button) v;
            if (!isValid) {
                Log.e(LOG_TAG, "Please wait for the call...");
            } else {
                isValid = false;
                startRecordFlow(btn);
            }
        }
    }

    /**
     * Starts a new segment file; the callback clears the busy flag whether or not recording
     * started.
     */
    private void startRecord() {
        vedioRecordType = VedioRecordType.STARTRECORD;
        Log.i(LOG_TAG, "Start recording...");
        // Tints the clear colour translucent red while recording; startRecordFlow sets it back to
        // fully transparent when ending.
        mCameraView.setClearColor(1.0f, 0.0f, 0.0f, 0.3f);
        // The millisecond timestamp in the name gives each segment its own file, so a resume does
        // not overwrite the previous one.
        recordFilename = CommonUtils.getAppDirPath() + "herowang" + System.currentTimeMillis() + ".mp4";
        mCameraView.startRecording(recordFilename, new CameraRecordGLSurfaceView.StartRecordingCallback() {
            @Override
            public void startRecordingOver(boolean success) {
                isValid = true;
            }
        });
    }

    /**
     * Applies effect config 9 for the countdown and shows the current number; the post-decrement
     * displays the number before lowering it.
     */
    public void big() {
        mCameraView.setFilterWithConfig(EffectConfigs.effectConfigs[9]);
        accountTv.setText(count-- + "");
    }

    /**
     * Not recording: starts a new 3-second countdown. Recording: ends it and clears the red tint.
     */
    private void startRecordFlow(Button btn) {

        if (!mCameraView.isRecording()) {
            count = 3;
            accountTv.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(0, 10);
        } else {
            Log.i(LOG_TAG, "Recorded as: " + recordFilename);
            Log.i(LOG_TAG, "End recording...");
            mCameraView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
                @Override
                public void endRecordingOK() {
                    Log.i(LOG_TAG, "End recording OK");
                    isValid = true;
                }
            });
        }
    }

    /**
     * Posting to the view runs the toast on the UI thread, so this can be called from non-UI
     * threads.
     */
    private void showText(final String s) {
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                MsgUtil.toastMsg(mContext, s);
            }
        });
    }

    /**
     * Must be called from the host activity's onPause. It cancels any countdown, ends an active
     * segment, and releases the camera and the GL view.
     */
    public void OnPuaseView() {
        // A pending message 0 means a countdown is running; it is saved before removal so
        // onResumeView knows to restart it.
        isCountdownPaused = handler.hasMessages(0);
        handler.removeMessages(0);
        // Forcing false makes onPuaseFlow's toggle land in its pausing branch, so the segment is
        // ended rather than a new one started.
        isPause = false;
        // During the countdown nothing records yet, so there is nothing to pause or end.
        if (!isCountdownPaused) {
            onPuaseFlow();
        }
        // Stops the shared camera before releasing the view; the next onResumeView reopens the
        // preview.
        CameraInstance.getInstance().stopCamera();
        Log.i(LOG_TAG, "activity onPause...");
        mCameraView.release(null);
        mCameraView.onPause();
    }

    /**
     * Receives cancel and save events; it stays null until setIOnRecordView is called.
     */
    private IOnRecordView mListener;

    /**
     * OnCancle fires from the finish icon, and OnSaveData fires from the confirm icon with the
     * latest segment path.
     */
    public interface IOnRecordView {
        void OnCancle();

        void OnSaveData(String recordPath);
    }

    public void setIOnRecordView(IOnRecordView mListener) {
        this.mListener = mListener;
    }
}

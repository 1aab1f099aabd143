/*
 * Records voice into MP3 files in segments while drawing a live waveform, and lets the user
 * preview, re-record, cut or hand off the recording. Each tap on the record control alternates
 * between starting and pausing. A continuation is written to a second file and merged into the
 * first on pause, so resList settles back to one path. A Handler runnable advances timeCount while
 * addTime is true. During preview, one MediaPlayer plays newFileName and the other controls lose
 * their listeners until pause or completion. The cut screen returns an updated file, amplitudes
 * and duration through onActivityResult.
 */
package com.selmenix.herowang.ui.activity.audio;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.audio_helper.audio.recorder.AudioPCMView;
import com.selmenix.herowang.audio_helper.util.TimeUtils;
import com.selmenix.herowang.audio_helper.view.WaveSurfaceView;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.flow_ins.ActivityListIns;
import com.selmenix.herowang.flow_ins.AudioIns;
import com.selmenix.herowang.ui.activity.edit.EditCreateVedioActivity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.Mp3Merge;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.czt.mp3recorder.MP3Recorder;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is itself the click listener for the five controls; controls are locked by setting
 * their listener to null and unlocked by setting it back to this.
 */
public class AudioActivity extends BaseActivity implements View.OnClickListener {
	private MediaPlayer mPlayer = null;
	// 声音的振幅
	private LinkedList<Double> mValumws;
	private WaveSurfaceView surfaceView;
	private TextView txtREcoderTime;
	private TextView shiting_up_tv;
	private ImageView imgCutPlay;
	private ImageView imgPlaystate;
	private ImageView try_listen_iv;
	private ImageView re_record_iv;
	private ImageView cut_iv;
	/**
	 * True after a preview is paused, so the next preview tap resumes instead of reloading the
	 * file; handleRecord clears it.
	 */
	private boolean isTryListen;
	/**
	 * Gates timeRunable: while false, the next tick unschedules itself instead of counting.
	 */
	private boolean addTime;
	private ImageView save_iv;
	private Timer timer;
	/**
	 * Elapsed recording time in seconds; zero blocks saving in jumpAudioCreate.
	 */
	private Double timeCount = 0d;
	private ImageView tishi_iv;
	private AudioPCMView audioPCMView;
	private MP3Recorder mRecorder;
	private static final int REQUEST_CODE_PERMISSION = 1001;
	/**
	 * Request code for the cut screen; onActivityResult only reacts to this code.
	 */
	private int REQUSET = 1001;
	private boolean isPlaying = true;
	/**
	 * Paths of the segments being recorded: empty before the first start, [newFileName] after it,
	 * and [first, newestFileName] while a continuation records.
	 */
	private List<String> resList = new ArrayList<String>();
	private String newFileName = null;
	private String newestFileName = null;
	Handler timeHandler = new Handler();
	/**
	 * Each tick adds 0.355 s and reposts itself 355 ms later, so the count tracks wall time; for
	 * example, 20 ticks give 7.1 s.
	 */
	Runnable timeRunable = new Runnable() {
		public void run() {
			if (addTime) {
				timeCount += 0.355;
				txtREcoderTime.setText(TimeUtils.convertSecondToMinute(timeCount));
				timeHandler.postDelayed(this, 355);
			} else {
				timeHandler.removeCallbacks(this);
			}
		};
	};
	/**
	 * Message 1 reveals the hint text and hides the tip image; it arrives from the 3-second timer
	 * or from touching the tip image.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				shiting_up_tv.setVisibility(View.VISIBLE);
				tishi_iv.setVisibility(View.INVISIBLE);
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio);
	}
	
	@Override
	protected void onDestroy() {
		// Stops an active recording and frees the player so neither outlives the screen.
		if (mRecorder != null && mRecorder.isRecording()) {
			mRecorder.stop();
		}
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}
	
	private void initDate() {
		if (surfaceView != null) {
			// Putting the surface on top with a translucent format lets the waveform draw over the
			// layout behind it.
			surfaceView.setZOrderOnTop(true);
			surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
	}
	
	/**
	 * 初始化播放的MediaPlayer
	 */
	private void initMediaPlayer() {
		mPlayer = new MediaPlayer();
	}
	
	private void initVariable() {
	}
	
	private void initFileName() {
		// Both names sit at the external storage root with a millisecond timestamp; the suffixes
		// keep the first segment and the continuation file apart even when the two timestamps
		// match.
		newFileName = Environment.getExternalStorageDirectory() + "/0"
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA)
				.format(System.currentTimeMillis()) + "11aa.mp3";
		newestFileName = Environment.getExternalStorageDirectory() + "/0"
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA)
				.format(System.currentTimeMillis()) + "22bb.mp3";
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		try_listen_iv = (ImageView) findViewById(R.id.try_listen_iv);
		re_record_iv = (ImageView) findViewById(R.id.re_record_iv);
		cut_iv = (ImageView) findViewById(R.id.cut_iv);
		save_iv = (ImageView) findViewById(R.id.save_iv);
		surfaceView = (WaveSurfaceView) findViewById(R.id.act_animalePlayWave_sf);
		imgPlaystate = (ImageView) findViewById(R.id.act_playstate_img);
		shiting_up_tv = (TextView) findViewById(R.id.shiting_up_tv);
		tishi_iv = (ImageView) findViewById(R.id.tishi_iv);
		// The touch listener lets the user dismiss the tip before the timer does.
		tishi_iv.setOnTouchListener(imgOnTunchListen);
		txtREcoderTime = (TextView) findViewById(R.id.act_animateRecorderTime_txt);
		imgPlaystate.setOnClickListener(this);
		try_listen_iv.setOnClickListener(this);
		re_record_iv.setOnClickListener(this);
		cut_iv.setOnClickListener(this);
		save_iv.setOnClickListener(this);
		// The permission request starts before the recorder view is built; nothing here waits for
		// its outcome.
		checkPermission();
		timer = new Timer();
		// The timer thread cannot touch views, so it only posts message 1 to handler on the main
		// thread.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Message mesg = Message.obtain();
				mesg.what = 1;
				handler.sendMessage(mesg);
			}
		}, 3000);
		
		// This needs surfaceView already looked up, because AudioPCMView is built on it.
		initRecorderView();
		// Registers an empty listener for the title's left button.
		setTitleLeftButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			}
		});
	}
	
	private void initRecorderView() {
		initFileName();
		initMediaPlayer();
		initPlayerFinish();
		audioPCMView = new AudioPCMView(surfaceView, this);
		audioPCMView.setDensity(CommonUtils.getWidthPixelsProportion(this));
		audioPCMView.setXdipDecimal(CommonUtils.getXdip(this));
	}
	@Override
	public void onClick(View view) {
		// Preview, save and cut all require a non-empty newFileName and show the same toast
		// otherwise.
		switch (view.getId()) {
			case R.id.try_listen_iv:
				if (!TextUtils.isEmpty(newFileName)) {
					tryListen();
				} else {
					CommonToast.showToast(getString(R.string.record_resource_is_null));
				}
				
				break;
			case R.id.save_iv:
				if (!TextUtils.isEmpty(newFileName)) {
					jumpAudioCreate();
				} else {
					CommonToast.showToast(getString(R.string.record_resource_is_null));
				}
				break;
			case R.id.re_record_iv:
				alertDialogTips();
				break;
			case R.id.act_playstate_img: // 操作录音，半圆点。可以开始，终止，继续，录音线程
				handleRecord();
				break;
			case R.id.cut_iv:// 剪切
				if (!TextUtils.isEmpty(newFileName)) {
					jumpCutMedia();
				} else {
					CommonToast.showToast(getString(R.string.record_resource_is_null));
				}
				break;
		}
	}
	
	private void jumpCutMedia() {
		// Cutting is ignored while recording; the bundle carries the current file, amplitudes and
		// time, and the result comes back under REQUSET.
		if (mRecorder == null || !mRecorder.isRecording()) {
			Intent intent = new Intent(this, AnimalCutAudioActivity.class);
			Bundle bundle = initBundle();
			intent.putExtra("AudioBundle", bundle);
			startActivityForResult(intent, REQUSET);
		}
	}
	
	private void initPlayerFinish() {
		// When playback ends, the preview state is not kept, so the next preview reloads the file.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				isPlaying = false;
				onPlayFinishView();
				imgPlaystate.setImageResource(R.mipmap.voice_deep_puase);
			}
		});
	}
	
	// 暂停
	private void onPuaseView() {
		// Marking isTryListen lets tryListen resume the paused player rather than reset it.
		isTryListen = true;
		setState(try_listen_iv, true, R.mipmap.shiting);
		setState(imgPlaystate, true, R.mipmap.record_filter_pause);
		imgPlaystate.setOnClickListener(this);
		re_record_iv.setOnClickListener(this);
		cut_iv.setOnClickListener(this);
		save_iv.setOnClickListener(this);
	}
	
	/**
	 * Restores the listeners that playFlowView removed.
	 */
	private void onPlayFinishView() {
		imgPlaystate.setOnClickListener(this);
		re_record_iv.setOnClickListener(this);
		cut_iv.setOnClickListener(this);
		save_iv.setOnClickListener(this);
		if (isPlaying) {
			setState(try_listen_iv, true, R.mipmap.shiting);
			setState(imgPlaystate, true, R.mipmap.record_filter_pause);
		} else {
			setState(try_listen_iv, true, R.mipmap.shiting);
			setState(imgPlaystate, true, R.mipmap.record_filter_pause);
		}
		
		shiting_up_tv.setText(getString(R.string.click_continue_record));
	}
	
	private void tryListen() {
		// Three cases: pause a running preview, resume a paused one, or load newFileName from
		// scratch.
		if (mRecorder == null || !mRecorder.isRecording()) {
			if (mPlayer != null && mPlayer.isPlaying()) {
				onPuaseView();
				shiting_up_tv.setText(getString(R.string.click_continue_record));
				mPlayer.pause();
			} else if (isTryListen) {
				mPlayer.start();
				playFlowView();
			}
			else {
				try {
					// Reset returns the player to its idle state; setDataSource on a player that
					// already holds a source throws IllegalStateException, which the catch turns
					// into a toast.
					mPlayer.reset();// 重置
					mPlayer.setDataSource(newFileName);
					mPlayer.prepare();// 装载
					mPlayer.start();
					playFlowView();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					CommonToast.showToast(getString(R.string.record_resource_is_null));
				} catch (IOException e) {
					Log.e("MediaPlayer", "播放失败");
					CommonToast.showToast(getString(R.string.record_resource_is_null));
				}
			}
		}
	}
	
	private void playFlowView() {
		setState(try_listen_iv, true, R.mipmap.shiting_zanting);
		setState(imgPlaystate, true, R.mipmap.record_filter_pause);
		// try_listen_iv keeps its listener so the same button can pause the preview.
		imgPlaystate.setOnClickListener(null);
		re_record_iv.setOnClickListener(null);
		cut_iv.setOnClickListener(null);
		save_iv.setOnClickListener(null);
		shiting_up_tv.setText("试听中");
	}
	
	private void reRecord() {
		// Discards all segments, deletes the first segment's file, zeroes the time, stops recorder
		// and player, then picks fresh file names for the next take.
		resList.clear();
		if (!TextUtils.isEmpty(newFileName)) {
			deleteCurrentFile(newFileName);
			newFileName = "";
			timeCount = 0d;
		}
		updateDiaplay();
		initFileName();
	}
	
	private void alertDialogTips() {
		// Re-recording is offered only when not recording; the dialog acts only on confirm.
		if (mRecorder == null || !mRecorder.isRecording()) {
			DialogBean dialogBean = new DialogBean();
			dialogBean.setContext(this);
			dialogBean.setTilte(getString(R.string.remind_title));
			dialogBean.setMsg(getString(R.string.ok_re_record));
			dialogBean.setPositiveText(getString(R.string.comfirm));
			dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					if (confirm) {
						reRecord();
						dialog.dismiss();
					}
				}
			});
			
			DialogUtils.showAlterDialog(dialogBean);
		}
	}
	
	private void updateDiaplay() {
		handleRecorderStateToReset();
		if (mRecorder != null) {
			mRecorder.stop();
		}
		if (mPlayer != null && mPlayer.isPlaying()) mPlayer.stop();
		// Forces the waveform view to redraw after its amplitude list was cleared.
		audioPCMView.reDrawCanvas();
	}
	
	private void deleteCurrentFile(String currentAudioFilePath) {
		File file = new File(currentAudioFilePath);
		if (file.exists()) {
			file.delete();
		}
	}
	
	private void jumpAudioCreate() {
		if (mRecorder == null || !mRecorder.isRecording()) {
			// With timeCount at zero nothing has been recorded, so saving is refused.
			if (timeCount == 0) {
				CommonToast.showToast(getString(R.string.please_record_first));
			} else {
				boolean isEdit = false;
				// A "keySelectVedio" extra on the incoming intent means this screen was opened for
				// editing, so the file is returned as a result instead of starting a new screen.
				if (!TextUtils.isEmpty(getIntent().getStringExtra("keySelectVedio"))) {
					isEdit = true;
				}
				if (isEdit) {
					Intent it = new Intent(this, EditCreateVedioActivity.class);
					it.putExtra("keySelectVedio", newFileName);
					// "keyDuration" carries whole seconds, truncated: 7.1 s becomes 7.
					it.putExtra("keyDuration", timeCount.intValue());
					it.putExtra("keySize", timeCount);
					setResult(RESULT_OK, it);
					finish();
				} else {
					Intent intent = new Intent(this, AudioCreateActivity.class);
					Bundle bundle = initBundle();
					// The bundle travels through the AudioIns holder, while the path and duration
					// travel as intent extras.
					AudioIns.getInstance().putInfo("AudioBundle", bundle);
					intent.putExtra("key_audio", newFileName);
					intent.putExtra("key_audio_duration", timeCount);
					startActivity(intent);
					ActivityListIns.getInstance().addActivity(this);
					finish();
				}
			}
		}
	}
	
	private Bundle initBundle() {
		// 声音数据 文件路径，和时间
		Bundle bundle = new Bundle();
		// These keys are the ones onActivityResult reads back from the cut screen.
		bundle.putSerializable("VoiceValums", audioPCMView.getValumws());
		
		bundle.putString("FilePath", newFileName);
		bundle.putDouble("CurrentTime", timeCount);
		return bundle;
	}
	
	@Override
	protected void setupViews() {
		// The title is set first, then views, then surface styling, which needs surfaceView from
		// initView.
		initVariable();
		initTitle();
		initView();
		initDate();
	}
	
	private void initTitle() {
		setTitle(getString(R.string.record_audio));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUSET) {
				// On success the cut file replaces the current one: path, amplitudes and time are
				// reloaded, and resList is reset to that single path so the next recording becomes
				// a continuation merged into it.
				Bundle bundle = data.getBundleExtra("AudioBundle");
				newFileName = bundle.getString("FilePath");
				mValumws = new LinkedList<>((ArrayList) bundle.getSerializable("VoiceValums"));
				surfaceView.postInvalidate();
				int accountTime = bundle.getInt("keyDuration", 0);
				// Duration is read as whole seconds, defaulting to 0 when absent.
				timeCount = (double) (accountTime / 1);
				txtREcoderTime.setText(TimeUtils.convertSecondToMinute(timeCount));
				audioPCMView.setValumws(mValumws, surfaceView);
				resList.clear();
				resList.add(newFileName);
			}
		} else {
			if (requestCode == REQUSET) {
				surfaceView.postInvalidate();
				// On cancel the existing amplitudes are redrawn unchanged.
				audioPCMView.setValumws(audioPCMView.getValumws(), surfaceView);
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Redraws the stored amplitudes whenever focus changes, which covers returning from the
		// cut screen.
		if (mValumws != null && surfaceView != null) {
			audioPCMView.setValumws(mValumws, surfaceView);
		}
	}
	
	private void handleRecorderStateToReset() {
		imgPlaystate.setImageResource(R.mipmap.luyin);
		txtREcoderTime.setText("00:00.00");
		shiting_up_tv.setText(getString(R.string.click_start_record));
		// Clears the amplitude list shared with AudioPCMView so the next take starts an empty
		// waveform.
		audioPCMView.getValumws().clear();
		if (surfaceView.isLayoutRequested()) {
			surfaceView.requestLayout();
		}
		// Hiding and then reshowing the surface view refreshes it.
		surfaceView.setVisibility(View.INVISIBLE);
		surfaceView.setVisibility(View.VISIBLE);
	}
	
	private void handleRecord() {
		// Any record tap ends preview-resume mode, so a later preview reloads the file.
		isTryListen = false;
		if (mRecorder != null && mRecorder.isRecording()) { // 已经开始就是暂停，构成接力。
			addTime = false; // 毫秒数停止计算。
			timeHandler.removeCallbacks(timeRunable);// 停止计算毫秒数
			imgPlaystate.setImageResource(R.mipmap.voice_deep_puase);
			mRecorder.stop(); // 停止录音
			// For example, [A, B] merges to a new path M and the list becomes [M]; if merging
			// fails, B is dropped and A is kept.
			if (resList.size() == 2) {
				try {
					newFileName = Mp3Merge.mergeMp3(resList.get(0), resList.get(1), "newmergefile");
					resList.clear();
					resList.add(newFileName);
				} catch (IOException e) {
					e.printStackTrace();
					resList.remove(1);
				}
			}
			audioPCMView.startOrPauseView(false);// 背景绘制线程停止
			shiting_up_tv.setText(getString(R.string.click_continue_record));
		} else {// 从停止到开始启动录音
			shiting_up_tv.setText(getString(R.string.click_puase_record));
			// By the flow above, resList holds 0 or 1 entries here, so a recorder is always
			// created; newestFileName is reused for each continuation because every pause folds it
			// into the first file.
			initReCorderFlow();
			try {
				mRecorder.start();
				// Starting the runnable only when stopped avoids two tick chains that would double
				// the count rate.
				if (!addTime) { // 如果停止了毫秒计算
					addTime = true;
					timeRunable.run();// 启动
				}
			} catch (IOException e) {
				e.printStackTrace();
				// The failed segment's path is removed, and the icon and hint go back to "start"
				// or "continue" depending on whether earlier segments remain.
				resList.remove(resList.size() - 1);
				imgPlaystate.setImageResource(resList.isEmpty() ? R.mipmap.luyin : R.mipmap.voice_deep_puase);
				shiting_up_tv.setText(getString(resList.isEmpty() ? R.string.click_start_record : R.string.click_continue_record));
				return;
			}
			audioPCMView.startOrPauseView(true);// 开始绘制
			
		}
	}
	
	/**
	 * 开始 1-继续录音
	 */
	private void initReCorderFlow() {
		if (resList.size() == 0) {
			resList.add(newFileName);
			mRecorder = new MP3Recorder(new File(newFileName));
		} else if (resList.size() == 1) {
			resList.add(newestFileName);
			mRecorder = new MP3Recorder(new File(newestFileName));
		}
		imgPlaystate.setImageResource(R.mipmap.voice_recording);
		// Hands the new recorder to the waveform view.
		audioPCMView.setmRecorder(mRecorder);
	}
	
	private void setState(ImageView imgView, boolean flag, int drawable) {
		imgView.setImageResource(drawable);
		imgView.setEnabled(flag);
	}
	
	/**
	 * Returning false lets the touch still reach other handlers.
	 */
	View.OnTouchListener imgOnTunchListen = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				handler.sendEmptyMessage(1);
			}
			return false;
		}
	};
	
	
	/**
	 * 检查权限
	 */
	public void checkPermission() {
		String[] permission = new String[]{
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.RECORD_AUDIO,
				Manifest.permission.RECEIVE_SMS,
				Manifest.permission.READ_SMS,
				Manifest.permission.READ_CONTACTS,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA,
		};
		// The request is sent whenever any of the seven checked permissions is missing, and it
		// asks for four of them; cancelling the rationale dialog closes the screen.
		if (!AndPermission.hasPermission(this, permission)) {
			AndPermission.with(this)
					.requestCode(REQUEST_CODE_PERMISSION)
					.permission(
							Manifest.permission.READ_PHONE_STATE,
							Manifest.permission.RECORD_AUDIO,
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.CAMERA)
					.rationale(new RationaleListener() {
						@Override
						public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
							AndPermission.rationaleDialog(AudioActivity.this, rationale)
									.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											finish();
										}
									})
									.show();
							
						}
					})
					.send();
		}
	}
	
}

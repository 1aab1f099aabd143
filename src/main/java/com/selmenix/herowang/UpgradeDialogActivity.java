/*
 * Dialog-styled activity that offers an app upgrade described by the AppVersionBean in the
 * "AppVersion" extra. initView fills in the release notes and title, hides cancel for a forced
 * upgrade and sizes the window to part of the screen. Confirming starts AppUpgradeService with the
 * download URL. A non-forced upgrade then closes at once, while a forced one swaps the buttons for
 * a progress view. That view is fed by local broadcasts, which the receiver registered in onCreate
 * and removed in onDestroy passes to updateProgress. Cancel can record the offered version as
 * ignored, and the back key is swallowed.
 */
package com.selmenix.herowang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmenix.herowang.app.App;
import com.selmenix.herowang.bean.net.AppVersionBean;
import com.selmenix.herowang.service.AppUpgradeService;
import com.selmenix.herowang.utils.CommonUtils;

public class UpgradeDialogActivity extends Activity implements View.OnClickListener {

    private AppVersionBean appVersion;

    /**
     * Set by the ignore checkbox and read only when cancel is pressed.
     */
    private boolean isIgnore = false;

    private ProgressBar mProgressBar;
    private TextView mProgressTextView;

    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra must be present, because initView dereferences appVersion straight away.
        appVersion = (AppVersionBean) getIntent().getSerializableExtra("AppVersion");

        setContentView(R.layout.activity_upgrade);

        // Touching outside the window does not dismiss it, so only the buttons and close icon can
        // end the dialog.
        setFinishOnTouchOutside(false);

        initView();

        registerBoradcastReceiver();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.upgrade_cancel: //取消
                if (isIgnore){
                    // Only when the checkbox is ticked, the offered version string is saved under
                    // the ignore key through CommonUtils.addSysMap.
                    CommonUtils.addSysMap(this, "com.selmenix.herowang.SHARED_UPGRADE_IGNORE_VERSION", appVersion.getResult().getVersion());
                }
                finish();
                break;
            case R.id.upgrade_ok: //确定
                Intent it = new Intent(this,AppUpgradeService.class);
                it.putExtra("downloadUrl",appVersion.getResult().getFile().getUrl());
                startService(it);

                // A force value of 1 keeps the dialog open to show download progress. Any other
                // value closes it and leaves the download to the service.
                if (appVersion.getResult().getForce() == 1){
                    findViewById(R.id.upgrade_action_view).setVisibility(View.INVISIBLE);
                    findViewById(R.id.upgrade_progress_view).setVisibility(View.VISIBLE);

                    // 初始化进度
                    updateProgress(0);
                }else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide animation is applied on every finish, including cancel, close and non-forced
        // confirm.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterBroadcastReceiver();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // A back key-down returns true without reaching super, so back never closes the dialog.
        // Back key-up and all other keys go to the default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){

        }else{
            return super.dispatchKeyEvent(event);
        }

        return true;
    }

    private void initView(){
        TextView content = (TextView) findViewById(R.id.upgrade_content);
        content.setText(appVersion.getResult().getReleaseNotes());

        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(String.format(getString(R.string.app_updatee_version),appVersion.getResult().getVersion()));

        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a forced upgrade the close icon does nothing, which matches the hidden
                // cancel button.
                if (appVersion.getResult().getForce() == 1){

                }else{
                    finish();
                }
            }
        });
        ((CheckBox) findViewById(R.id.upgrade_ignore)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isIgnore = isChecked;
            }
        });
        findViewById(R.id.upgrade_ok).setOnClickListener(this);
        findViewById(R.id.upgrade_cancel).setOnClickListener(this);

        mProgressBar = (ProgressBar) findViewById(R.id.upgrade_progress);
        mProgressTextView = (TextView) findViewById(R.id.upgrade_progress_text);

        if (appVersion.getResult().getForce() == 1){
            findViewById(R.id.upgrade_cancel).setVisibility(View.GONE);
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        int width = App.getDisplayMetrics(this).widthPixels;
        // Example: on a 1080 by 1920 pixel screen the dialog is 864 wide and 1344 high, since each
        // product is cast to int.
        lp.width = (int) (width * 0.8);
        lp.height = (int) (App.getDisplayMetrics(this).heightPixels * 0.7);
        dialogWindow.setAttributes(lp);
    }

    private void updateProgress(int progress){
        // At 100 the buttons come back and the progress view is hidden, so "100%" is never written
        // to the text. Other values update the text and the bar.
        if (progress == 100){
            findViewById(R.id.upgrade_action_view).setVisibility(View.VISIBLE);
            findViewById(R.id.upgrade_progress_view).setVisibility(View.GONE);
        }else {
            mProgressTextView.setText(progress + "%");
            mProgressBar.setProgress(progress);
        }
    }

    private void registerBoradcastReceiver(){
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.selmenix.herowang.BROADCAST_MSG_UPGRADE_PROGRESS")){
                    int p = intent.getIntExtra("com.selmenix.herowang.EXTRA_UPGRADE_PROGRESS",0);
                    // A missing extra defaults to 0 and counts as progress. Any negative value
                    // restores the action buttons and hides progress without touching the bar.
                    if (p >= 0){
                        updateProgress(p);
                    }else {
                        findViewById(R.id.upgrade_action_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.upgrade_progress_view).setVisibility(View.GONE);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selmenix.herowang.BROADCAST_MSG_UPGRADE_PROGRESS");
        // LocalBroadcastManager only delivers broadcasts sent within this app's process, so
        // progress must be sent through it as well.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,filter);
    }

    private void unregisterBroadcastReceiver(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }
}

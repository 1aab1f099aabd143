/*
 * Hosts a JavaScript-bridge web page and turns the page's requests into native actions. setupViews
 * either loads the URL from the intent directly or asks the presenter for one, which arrives in
 * onSuccess and gets an app marker added to its query. Pages call back through named bridge
 * handlers for audio recording and upload, and through a default handler that dispatches JSON
 * messages by their type to share, pay, image, save and video flows. File-chooser callbacks, the
 * recorder, the pending upload callback and the video player live in fields shared by those entry
 * points, the activity-result code and the teardown methods.
 */
package com.selmenix.herowang;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.selmenix.herowang.bean.ui.JsAudioResBean;
import com.selmenix.herowang.bean.ui.JsPhotoBrowBean;
import com.selmenix.herowang.bean.ui.JsSaveImgBean;
import com.selmenix.herowang.bean.ui.JsShareInfo;
import com.selmenix.herowang.bean.ui.JsVedioResBean;
import com.selmenix.herowang.bean.ui.PayInfoResult;
import com.selmenix.herowang.bean.ui.ShareInfo;
import com.selmenix.herowang.bean.ui.WebJsBean;
import com.selmenix.herowang.presenter.WebViewIView;
import com.selmenix.herowang.presenter.WebViewPresenter;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.utils.ShareHelper;
import com.selmenix.herowang.widget.dialog.PicBrowerDialog;
import com.selmenix.herowang.widget.dialog.ShareChoseFragment;
import com.czt.mp3recorder.MP3Recorder;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WebViewActivity extends BaseActivity<WebViewPresenter> implements WebViewIView {
    private final String TAG = "WebViewActivity";

    private BridgeWebView webview;
    public static final String EXTRA_LOAD_URL = "LOAD_URL";
    public static final String EXTRA_LOAD_TITLE = "TITLE";
    /**
     * Query fragment added to every loaded URL; it ends in '&' so the URL's own parameters can
     * follow it.
     */
    private static final String DEFUALTENDSTR = "isApp=andriod&";
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.close_tv)
    TextView closeTv;
    @Bind(R.id.back_tv)
    TextView backTv;

    private String loadUrl;
    private String title;
    private ProgressBar loadingProgressBar;
    private int type;
    public static final String TYPE = "type";
    public static final String COURSEID = "courseId";
    public static final String BUNDLECOMID = "bundleComId";
    /**
     * Values of the TYPE extra; they choose which presenter request setupViews makes when no
     * course id is given.
     */
    public static final int TYPESHOP = 0;
    public static final int TYPESPREED = 1;
    public static final int TYPECOURSES = 2;
    public static final int TYPECOMMUNITE = 3;
    /**
     * True only when a TYPE extra was given, meaning the URL comes from the presenter rather than
     * from EXTRA_LOAD_URL.
     */
    private boolean isGetPortUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(EXTRA_LOAD_TITLE);
        loadUrl = getIntent().getStringExtra(EXTRA_LOAD_URL);
        setContentView(R.layout.activity_webview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    protected void setupViews() {
        // -1 marks a missing TYPE extra, since getIntExtra returns the default when the key is
        // absent.
        type = getIntent().getIntExtra(TYPE, -1);
        isGetPortUrl = type != -1;
        setNoTitle();
        // Placeholder title; onReceivedTitle replaces it once the page reports a non-empty title.
        titleTv.setText(getString(R.string.app_shop));
        initTitle();
        loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            // Must run before initJSWebView and setDownloadListener, because it assigns the
            // webview field they use.
            initWebView();
        initJSWebView();
        webview.setDownloadListener(new MyWebViewDownLoadListener());
        if (isGetPortUrl) {
            String courseId = getIntent().getStringExtra(COURSEID);
            // A course id takes priority: with one, postCourseUrl gets the type as is; without it,
            // TYPESHOP, TYPECOURSES and TYPECOMMUNITE pick their own request and any other value,
            // including TYPESPREED, falls to postAdminUrl.
            if (!TextUtils.isEmpty(courseId)) {
                mPresenter.postCourseUrl(type, courseId);
            } else {
                String comBundId = getIntent().getStringExtra(BUNDLECOMID);
                if (type == TYPESHOP) {
                    mPresenter.postShopUrl();
                } else if (type == TYPECOURSES) {
                    mPresenter.postbundleUrl(comBundId);
                } else if (type == TYPECOMMUNITE) {
                    mPresenter.postCommunityUrl(comBundId);
                } else {
                    mPresenter.postAdminUrl();
                }
            }
        } else {
            // Plain concatenation, so loadUrl has to end in '?' or '&' already; for example
            // "page?" becomes "page?isApp=andriod&".
            webview.loadUrl(loadUrl + DEFUALTENDSTR);
        }
    }

    /**
     * Finds the inline player and selects its IJK player type before playVideoData sets it up.
     */
    private void initVedioView() {
        niceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_vedio);
        niceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
    }

    private void initJSWebView() {
        //set default function
        webview.setDefaultHandler(new JsBridgeHandler());
        webview.setWebChromeClient(new WebChromeClient() {

            // These openFileChooser overloads are not overrides; older WebView versions call them
            // as hidden methods, and each stores the single-Uri callback that onActivityResult
            // later answers.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebViewActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        WebViewActivity.FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebViewActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        WebViewActivity.FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebViewActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        WebViewActivity.FILECHOOSER_RESULTCODE);
            }

            // Used from Lollipop on; returning true tells the WebView this activity will answer
            // filePathCallback, which onActivityResultAboveL does, with null on cancel.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebViewActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        WebViewActivity.FILECHOOSER_RESULTCODE);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again if hidden, so a new
                // navigation brings the bar back.
                if (newProgress == 100) {
                    loadingProgressBar.setVisibility(View.GONE);
                } else {
                    if (loadingProgressBar.getVisibility() == View.GONE) {
                        loadingProgressBar.setVisibility(View.VISIBLE);
                    }
                    loadingProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    titleTv.setText(title);
                }
            }

        });
        // Stops any recording still running and starts a new one over the same file before
        // answering the page.
        webview.registerHandler("startAudio", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                initRecorder();
                startRecord();
                function.onCallBack("startAudio");
            }

        });
        // The callback is kept in uploadFunction so that onAudioSuccess can later send the
        // uploaded URL and duration back to the page.
        webview.registerHandler("uploadAudio", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                uploadFunction = function;
                uploadReFlow();
            }

        });

        // Only halts the recorder; the file stays at FileName for a later uploadAudio call.
        webview.registerHandler("stopAudio", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                initRecorder();
                function.onCallBack("stopAudio");
            }

        });

    }

    /**
     * Downloads are handed to whatever app handles ACTION_VIEW for the URL; this activity saves
     * nothing itself.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void uploadReFlow() {
        // FileName is set by startRecord, so this uploads the most recent recording; its path and
        // size are passed to the presenter together with the fixed "audiolive-audio" label.
        String filePath = BitmapUtil.putFilePath(FileName);
        int size = (int) FileSizeUtil.getFileOrFilesSize(FileName, 1);
        mPresenter.postUploadPic("audiolive-audio", filePath, size, FileName, "");
    }

    private void startRecord() {
        // Fixed name in the app directory, so each new recording overwrites the previous one.
        FileName = CommonUtils.getAppDirPath() + "/audiorecordtest.mp3";
        mRecorder = new MP3Recorder(new File(FileName));
        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initRecorder() {
        // Stops only an active recorder, so calling it when nothing was started, or after
        // recording already stopped, does nothing; it runs before a new recording, on stopAudio
        // and on finish.
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
        }
    }


    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter(this);
    }

    private void initTitle() {
        // Close steps back through web history first via atyGoBack, while the back label leaves
        // the activity at once.
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atyGoBack();
            }
        });
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        initRecorder();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        webview = (BridgeWebView) findViewById(R.id.webview);
        webview.setVerticalScrollBarEnabled(false);
        WebSettings settings = webview.getSettings();
        // JavaScript must be on for the bridge handlers and the page scripts to run.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setBlockNetworkImage(false);
        // Compatibility mode lets an https page load some http content; the setting exists only
        // from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Web databases are stored in the app-private "database" directory.
        String dbPath = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dbPath);
    }

    private void setLoadingIndictorState(boolean bLoading) {

        loadingProgressBar.setVisibility(bLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LinearLayout) findViewById(R.id.view)).removeView(webview);
        webview.removeAllViews();
        webview.destroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }


    @Override
    public void onSuccess(SuccessResp model) {
        // Inserts the marker right after the first '?', so "page?id=5" becomes
        // "page?isApp=andriod&id=5"; a URL without '?' is loaded unchanged.
        String reponseUrl = model.getResult();
        Log.i("webUrl", reponseUrl);
        reponseUrl = reponseUrl.replaceFirst("\\?", "?" + DEFUALTENDSTR);
        webview.loadUrl(reponseUrl);
    }

    @Override
    public void onAudioSuccess(UploadResp model, String path, String id) {
        // A non-empty result from postAvater counts as a successful upload; only then, and only
        // while a page callback is waiting, is the page answered, otherwise a toast is shown.
        String result = OSSClientUtil.postAvater(model, path, WebViewActivity.this);
        if (uploadFunction != null && !TextUtils.isEmpty(result)) {
            JsAudioResBean jsAudioResBean = new JsAudioResBean();
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                // Duration comes from preparing the local file: milliseconds divided by 1000 with
                // truncation, so 65400 ms gives 65; if preparing throws, the duration is left
                // unset and the URL is still sent, and the player is released in every case.
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                jsAudioResBean.setDuration(mediaPlayer.getDuration() / 1000);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
            }
            // The URL sent to the page comes from the upload response, not from the postAvater
            // result.
            jsAudioResBean.setUrl(model.getResult().getUrl());
            Gson gson = new Gson();
            String jsResult = gson.toJson(jsAudioResBean);
            uploadFunction.onCallBack(jsResult);
        } else {
            CommonToast.showToast("资源上传失败");
        }
    }

    /**
     * Callback for the pre-Lollipop chooser path; cleared after it is answered so the next chooser
     * can set it again.
     */
    private ValueCallback<Uri> mUploadMessage;// 表单的数据信息
    /**
     * Callback for the Lollipop-and-later chooser path, answered and cleared in
     * onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private final static int FILECHOOSER_RESULTCODE = 256;// 表单的结果回调

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Results for this request code are ignored when no chooser callback is pending.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A cancelled pick or a missing intent gives null, which tells the WebView that no
            // file was chosen.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();//the uri of result
            // The multi-URI callback is answered first when it is set; the single-Uri callback
            // only otherwise.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {

            if (data != null) {

                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // Several picks arrive as ClipData, one URI per item; when the intent also has a
                // data string, the single parsed URI replaces that list.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Answered on every path past the guard, with null on cancel or missing data, and then
        // cleared.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
        return;
    }

    @Override
    public void onBackPressed() {
        // The back key behaves like the close label: web history first, then finish.
        atyGoBack();
    }

    private void atyGoBack() {
        // Any playing inline video is paused, released and hidden before the page navigates or the
        // activity finishes.
        releasePlayer();
        if (niceVideoPlayer != null) {
            niceVideoPlayer.setVisibility(View.GONE);
        }
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    private void releasePlayer() {
        // Releases only while playing; a paused or idle player is left as it is.
        if (niceVideoPlayer != null && niceVideoPlayer.isPlaying()) {
            niceVideoPlayer.pause();
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
    }

    private class JsBridgeHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // TYPE equals "type", so this substring check skips messages that cannot carry the
            // field before Gson parses them.
            if (!TextUtils.isEmpty(data) && data.contains(TYPE)) {
                Gson gson = new Gson();
                WebJsBean webJsBean = gson.fromJson(data, WebJsBean.class);
                if (webJsBean.getType() != null) {
                    // Only the data part is re-serialized to JSON, so each flow can parse it into
                    // its own bean class.
                    String content = gson.toJson(webJsBean.getData());
                    // Types that match no case are ignored; only the audioRecorder case receives
                    // the page callback.
                    switch (webJsBean.getType()) {
                        case "share":
                            shareFlow(content);
                            break;
                        case "pay":
                            payFlow(content);
                            break;
                        case "photoBrowser"://点击图片放大
                            photoBrow(content);
                            break;
                        case "audioRecorder"://点击进行录音
                            recorderFlow(function);
                            break;
                        case "savePicture"://图片保存到本地
                            saveImgFLow(content);
                            break;
                        case "sentFriends"://发送图片到微信好友
                            sentPicWX(content, 0);
                            break;
                        case "sentTimeLine"://发送图片到微信朋友圈
                            sentPicWX(content, 1);
                            break;
                        case "playVideo"://播放视频
                            playVideoFlow(content);
                            break;
                    }
                }
            }
        }
    }


    private void playVideoFlow(String content) {
        Gson gson = new Gson();
        JsVedioResBean jsPhotoBrowBean = gson.fromJson(content, JsVedioResBean.class);
        // An empty source shows a toast; otherwise VedioPlayerActivity plays it with an empty
        // title.
        if (TextUtils.isEmpty(jsPhotoBrowBean.getSrc())) {
            CommonToast.showToast("暂无视频播放资源");
        } else {
            Intent it = new Intent(WebViewActivity.this, VedioPlayerActivity.class);
            it.putExtra("preVedioPath", jsPhotoBrowBean.getSrc());
            it.putExtra("titleStr", "");
            startActivity(it);
        }
    }

    private int audioDuration;
    private NiceVideoPlayer niceVideoPlayer;
    private MP3Recorder mRecorder;
    private CallBackFunction uploadFunction;
    private String FileName = null;

    private void playVideoData(int freeDuration, String localPath) {
        initVedioView();
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        controller.setLenght(niceVideoPlayer.getDuration());
        controller.getLengthTv().setVisibility(View.GONE);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        if (!TextUtils.isEmpty(localPath)) {
            niceVideoPlayer.setUp(localPath, null);
        }
        Bitmap bitmap = media.getFrameAtTime();
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        controller.imageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        controller.imageView().setImageBitmap(bitmap);
        // Full screen and play finish both do the same steps: show the page again, rewind, release
        // and hide the player.
        controller.setIOnVedioPlayer(new TxVideoPlayerController.IOnVedioPlay() {
            @Override
            public void OnFullScreen() {
                webview.setVisibility(View.VISIBLE);
                niceVideoPlayer.seekTo(0);
                releasePlayer();
                niceVideoPlayer.setVisibility(View.GONE);
            }

            @Override
            public void OnPlayFinish() {
                webview.setVisibility(View.VISIBLE);
                niceVideoPlayer.seekTo(0);
                releasePlayer();
                niceVideoPlayer.setVisibility(View.GONE);
            }
        });
        niceVideoPlayer.setController(controller);
        niceVideoPlayer.start();
        niceVideoPlayer.setVisibility(View.VISIBLE);
    }

    private void sentPicWX(String content, int type) {
        showLoading(getString(R.string.is_dealing));
        Gson gson = new Gson();
        JsSaveImgBean jsPhotoBrowBean = gson.fromJson(content, JsSaveImgBean.class);
        // Removes a jpg or png data-URL prefix so that only the Base64 payload is decoded into a
        // bitmap.
        String changeBase64 = jsPhotoBrowBean.getImg().replace("data:image/jpg;base64,", "");
        byte[] bitmapArray;
        bitmapArray = Base64.decode(changeBase64.replace("data:image/png;base64,", ""), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        // Type 0 comes from the sentFriends case and 1 from sentTimeLine.
        ShareHelper.getInstance(this).sharePicToWX(bitmap, type);
        dismissLoading();
    }

    private void saveImgFLow(String content) {
        showLoading(getString(R.string.is_dealing));
        Gson gson = new Gson();
        JsSaveImgBean jsPhotoBrowBean = gson.fromJson(content, JsSaveImgBean.class);
        // Same prefix stripping and Base64 decoding as sentPicWX.
        String changeBase64 = jsPhotoBrowBean.getImg().replace("data:image/jpg;base64,", "");
        byte[] bitmapArray;
        bitmapArray = Base64.decode(changeBase64.replace("data:image/png;base64,", ""), Base64.DEFAULT);
        // getAllBkUri returns null when the bytes do not decode to a bitmap or writing the file
        // fails, which leads to the failure toast.
        Uri uri = getAllBkUri(BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length));
        if (uri == null) {
            dismissLoading();
            CommonToast.showToast("保存失败");
            return;
        }
        saveGallery(uri.getPath());
        dismissLoading();
        CommonToast.showToast(getString(R.string.save_pic));
    }

    private void saveGallery(String savePath) {

        try {
            // The DCIM copy is deleted once MediaStore returns a URI for its own copy; the scan
            // broadcast is still sent for the original path.
            String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), savePath,
                    "wakkaapic", "wakkaapic");
            if (inserted != null) {
                new File(savePath).delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        sendBroadcast(new
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savePath))));

    }

    private Uri getAllBkUri(Bitmap bitmap) {
        Uri uri;
        if (bitmap == null) {
            return null;
        }
        Bitmap bm = bitmap;
        // A copy of the whole bitmap is compressed; ".jpg" selects JPEG in saveBitmap2File.
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight());
        try {
            uri = saveBitmap2File(bm, ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
            uri = null;
        }
        return uri;
    }

    public Uri saveBitmap2File(Bitmap bmp, String mimeType) throws IOException {
        String ext;
        Bitmap.CompressFormat format;
        // Any mimeType containing "png" writes PNG; anything else, such as ".jpg", writes JPEG at
        // quality 100.
        if (mimeType.contains("png")) {
            format = Bitmap.CompressFormat.PNG;
            ext = ".png";
        } else {
            format = Bitmap.CompressFormat.JPEG;
            ext = ".jpg";
        }
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        // The file goes into the public DCIM directory, named by the current time in milliseconds
        // plus the chosen extension.
        String fileName = dirPath + System.currentTimeMillis() + ext;
        OutputStream outputStream = new FileOutputStream(fileName);
        try {
            bmp.compress(format, 100, outputStream);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
        return Uri.fromFile(new File(fileName));
    }

    private void recorderFlow(CallBackFunction function) {
    }

    private void photoBrow(String content) {
        Gson gson = new Gson();
        JsPhotoBrowBean jsPhotoBrowBean = gson.fromJson(content, JsPhotoBrowBean.class);
        PicBrowerDialog picBrowerDialog = PicBrowerDialog.instance();
        // The page supplies the starting index and the image URL list for the browser dialog.
        picBrowerDialog.setCurrentPos(jsPhotoBrowBean.getIndex());
        picBrowerDialog.setUrls(jsPhotoBrowBean.getImgs());
        picBrowerDialog.show(getSupportFragmentManager(), "phtoBrower");
    }

    private void shareFlow(String content) {
        Gson gson = new Gson();
        JsShareInfo jsShareInfo = gson.fromJson(content, JsShareInfo.class);
        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(jsShareInfo.getTitle());
        shareInfo.setDes(jsShareInfo.getDesc());
        shareInfo.setImg(jsShareInfo.getImgUrl());
        shareInfo.setUrl(jsShareInfo.getLink());
        // With no type the user picks a target in ShareChoseFragment; with one, the share goes
        // straight to that target and unknown types do nothing.
        if (TextUtils.isEmpty(jsShareInfo.getType())) {
            final ShareChoseFragment shareFragment = ShareChoseFragment.instance();
            shareFragment.setIShareListener(new ShareChoseFragment.IShareListener() {
                @Override
                public void ITalkListener() {
                    ShareHelper.getInstance(WebViewActivity.this).shareToWX(shareInfo, 0);
                    shareFragment.dismiss();
                }

                @Override
                public void IFriendListener() {
                    ShareHelper.getInstance(WebViewActivity.this).shareToWX(shareInfo, 1);
                    shareFragment.dismiss();
                }

                @Override
                public void ICancelListener() {

                }

                @Override
                public void IOnCopyLink() {
                    // Copies the shared link to the clipboard, confirms with a toast and closes
                    // the chooser.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(shareInfo.getUrl());
                    CommonToast.showToast("已经复制到剪切板");
                    shareFragment.dismiss();
                }
            });
            shareFragment.show(getSupportFragmentManager(), "shareFragment");
        } else {
            switch (jsShareInfo.getType()) {
                case "appMessage":
                    ShareHelper.getInstance(WebViewActivity.this).shareToWX(shareInfo, 0);
                    break;
                case "timeline":
                    ShareHelper.getInstance(WebViewActivity.this).shareToWX(shareInfo, 1);
                    break;
                case "copyUrl":
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(shareInfo.getUrl());
                    CommonToast.showToast("已经复制到剪切板");
                    break;
                case "favorite":
                    // Target 2 is only reachable through an explicit "favorite" type, not through
                    // the chooser.
                    ShareHelper.getInstance(WebViewActivity.this).shareToWX(shareInfo, 2);
                    break;
            }
        }

    }

    private void payFlow(String content) {
        Gson gson = new Gson();
        PayInfoResult payInfoResult = gson.fromJson(content, PayInfoResult.class);
        // The page's pay info is passed unchanged to ShareHelper.payToWX.
        ShareHelper.getInstance(WebViewActivity.this).payToWX(payInfoResult.getPayInfo());
    }

}

/*
 * Lets the user write or edit an article as a title plus a rich-text body of paragraphs and
 * images, then passes the result to EditArticleActivity. Saving walks the editor blocks in
 * judgeList, queuing local images and fetching remote ones into shouldUpList. uploadLocal then
 * uploads them one at a time through the presenter, and each onSuccess starts the next until
 * saveData rebuilds the HTML with the returned URLs. shouldUpList and picPostion are shared across
 * these callbacks, so upload order must match editor order. Incoming HTML is parsed off the main
 * thread by showDataSync, and picked photos are compressed and inserted by insertImagesSync.
 */
package com.selmenix.herowang.ui.activity.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selmenix.herowang.R;
import com.selmenix.herowang.audio_helper.util.FileOperation;
import com.selmenix.herowang.presenter.PW.PWContentPresenter;
import com.selmenix.herowang.presenter.PW.PWContentView;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.resp.bean.ui.TypeContentBean;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DownloadPicUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.utils.ReplaceHtmlTag;
import com.selmenix.herowang.utils.ScreenUtils;
import com.selmenix.herowang.utils.ShowBackDialog;
import com.selmenix.herowang.utils.StringUtils;
import com.brinoria.xrichtext.RichTextEditor;
import com.brinoria.xrichtext.SDCardUtil;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreatEditContentActivity extends BaseActivity<PWContentPresenter> implements PWContentView {

    /**
     * Intent extra key; any non-empty value selects edit mode, which returns the article through
     * setResult instead of starting a new screen.
     */
    public static final String EDITARTICLE = "editArticle";
    private InputMethodManager imm;
    private EditText titleEt;
    private RichTextEditor richTextEditor;
    private boolean isFree;
    private boolean isEdit;
    /**
     * Index into shouldUpList of the image now uploading; reset to 0 by uploadLocal and advanced
     * by onSuccess.
     */
    private int picPostion = 0;
    /**
     * Images to upload, in editor order; each entry holds a local file path as content and, after
     * upload, the returned URL.
     */
    private List<TypeContentBean> shouldUpList = new ArrayList<>();
    @Bind(R.id.id_pic)
    ImageView mPic;
    @Bind(R.id.keyboard_iv)
    ImageView keyBoardIv;
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_article);
    }

    @Override
    protected void setupViews() {
        // A non-empty articleFreeContent extra selects free-content mode, where the title field is
        // hidden and only the body is checked on back.
        isFree = !TextUtils.isEmpty(getIntent().getStringExtra("articleFreeContent"));
        isEdit = !TextUtils.isEmpty(getIntent().getStringExtra(EDITARTICLE));
        initTitle();
        initView();
        mPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callGallery();
            }
        });
        keyBoardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // The right button reads 保存 when editing and 继续 when creating; only in create mode must
        // both title and body be non-empty before the upload starts.
        setTitleRightText(isEdit ? "保存" : "继续", getResources().getColor(R.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEt.getText().toString();
                String content = getEditData();
                if (!isEdit && (TextUtils.isEmpty(title) || TextUtils.isEmpty(content))) {
                    CommonToast.showToast(R.string.please_complicate_article);
                } else {
                    judgeUploadPic(title, content);
                }
            }
        });

        // Runs after initView so that titleEt and richTextEditor exist when the incoming content
        // is shown.
        iniEditContent();
        titleEt.setVisibility(isFree ? View.GONE : View.VISIBLE);
        // Registers a left-button listener that goes through onBackFlow instead of finishing at
        // once.
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackFlow();
            }
        });
    }

    /**
     * With an empty title (in free-content mode, where the title is hidden, an empty body) the
     * screen closes without asking. Otherwise a confirmation dialog is shown.
     */
    private void onBackFlow() {
        String title = titleEt.getText().toString();
        if (TextUtils.isEmpty(isFree ? getEditData() : title))
            finish();
        else
            ShowBackDialog.alertDialogTips(this);
    }

    /**
     * Shows the loading indicator, empties shouldUpList, snapshots the editor blocks and starts
     * the walk at block 0 after a 500 ms delay on the main thread.
     */
    private void judgeUploadPic(final String title, final String conten) {
        showLoading();
        // Clearing matters on a retry: leftover entries would be uploaded again and shift the
        // order that saveData maps URLs by.
        shouldUpList.clear();
        final List<RichTextEditor.EditData> editList = richTextEditor.buildEditData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                judgeList(0, editList, title, conten);
            }
        }, 500);

    }

    /**
     * Resumes the walk at block i. Each remote image is fetched asynchronously, and the callback
     * re-enters here at the following block, so uploadLocal runs once, after the last block. A
     * failed fetch ends the walk: the loading indicator closes and a toast says why.
     */
    private void judgeList(int i, final List<RichTextEditor.EditData> editList, final String title, final String content) {
        // i is advanced together with j, so when a remote fetch begins, finalI already points at
        // the next block. Example: called with i=0 and a remote image at block 2, i is 3 when
        // finalI is taken, so the callback resumes at block 3.
        for (int j = i; j < editList.size(); j++) {
            //判断有图片
            String imagePath = editList.get(j).imagePath;
            final String downUrl = editList.get(j).imagePath;
            String html = editList.get(j).html;
            i++;
            // Paths containing static.example/ are kept as they are and never uploaded; saveData
            // applies the same test when it rebuilds the HTML.
            if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("static.example/")) {
                // A path that does not match WEB_URL is taken as a local file and queued directly
                // without a fetch.
                if (!Patterns.WEB_URL.matcher(imagePath).matches()) {//本地的
                    shouldUpList.add(getTypePic(imagePath));
                } else {
                    final int finalI = i;
                    // When the block's html mentions gif, the file is downloaded by
                    // DownloadPicUtils on a new thread; otherwise Glide decodes it to a bitmap and
                    // BitmapUtil turns that into a file path.
                    if (html != null && html.contains("gif")) {
                        new Thread() {
                            @Override
                            public void run() {
                                DownloadPicUtils.downLoadUrl(downUrl, FileOperation.getGif(), new DownloadPicUtils.IOnDownload() {
                                    @Override
                                    public void onSuccess(String result) {
                                        shouldUpList.add(getTypePic(result));
                                        judgeList(finalI, editList, title, content);
                                    }

                                    @Override
                                    public void onFailed(String reason) {
                                        dismissLoading();
                                        CommonToast.showToast(reason);
                                    }
                                });
                            }
                        }.start();
                    } else {//图片 网络的
                        Glide.with(this).load(imagePath).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                shouldUpList.add(getTypePic(BitmapUtil.getBtpFilePath(resource)));
                                judgeList(finalI, editList, title, content);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                dismissLoading();
                                showToast("图片加载失败");
                            }
                        });
                    }
                    // Ends this pass; the fetch callback continues the walk, so uploadLocal runs
                    // only once.
                    return;
                }
            }
        }
        // Reached only in the pass that meets no pending remote fetch, i.e. after the last block.
        uploadLocal(title, content);
    }

    private void uploadLocal(final String title, final String content) {
        // With nothing to upload, the body HTML built before the walk is passed on unchanged.
        if (shouldUpList.size() == 0) {
            jumpCreatArticle(title, content);
        } else {
            // Starts the chain with the first queued image; onSuccess uploads the rest one by one.
            picPostion = 0;
            upLoadPic(shouldUpList.get(picPostion).getContent());
        }
    }

    private TypeContentBean getTypePic(String imagePath) {
        TypeContentBean typeContentBean = new TypeContentBean();
        typeContentBean.setContent(imagePath);
        return typeContentBean;
    }

    /**
     * The body goes under articleFreeContent in free mode and articleContent otherwise. In edit
     * mode the intent becomes the result; in create mode the next screen is started. Both paths
     * then close this screen.
     */
    private void jumpCreatArticle(String title, String content) {
        Intent it = new Intent(CreatEditContentActivity.this, EditArticleActivity.class);
        it.putExtra("articleTitle", title);
        if (isFree)
            it.putExtra("articleFreeContent", content);
        else
            it.putExtra("articleContent", content);
        if (isEdit) {
            this.setResult(RESULT_OK, it);
        } else
            startActivity(it);
        it.putExtra("onkey_input", "");
        finish();
    }

    /**
     * Also closes the loading indicator, so every path that finishes the screen, including an
     * upload failure, clears it.
     */
    @Override
    public void finish() {
        super.finish();
        dismissLoading();
    }

    private void upLoadPic(String path) {
        String fName = BitmapUtil.putFilePath("file://" + path);
        int size = (int) (FileSizeUtil.getFileOrFilesSize(path, 1));
        mPresenter.postUploadPic("course-article-img", fName, size, path);
    }

    /**
     * Rebuilds the HTML with uploaded URLs. Each image not under static.example/ takes the next
     * entry of shouldUpList in order, so that list must follow editor order.
     */
    private void saveData() {
        // Reads the editor again instead of the snapshot judgeList used, so the count of
        // non-static images here must match the size of shouldUpList.
        List<RichTextEditor.EditData> editList = richTextEditor.buildEditData();
        StringBuffer content = new StringBuffer();
        int uploadPostion = 0;
        for (int i = 0; i < editList.size(); i++) {
            RichTextEditor.EditData itemData = editList.get(i);
            if (itemData.inputStr != null) {
                // Newlines become <br /> inside one paragraph per text block; for example a\nb
                // gives <p>a<br />b</p>.
                String contentData = itemData.inputStr.replaceAll("\n", "<br />");
                content.append("<p>" + contentData + "</p>");
            } else if (itemData.imagePath != null) {
                if (itemData.imagePath.contains("static.example/")) {
                    content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
                } else {
                    //上传了
                    content.append("<img src=\"").append(shouldUpList.get(uploadPostion).getUrl()).append("\"/>");
                    uploadPostion++;
                }
            }
        }
        String html = content.toString();
        jumpCreatArticle(titleEt.getText().toString(), html);
    }

    private void oldFormate() {
    }

    /**
     * Only when articleContent is non-empty are the body and title filled in; otherwise the editor
     * starts empty.
     */
    private void iniEditContent() {
        String htmlContent = getIntent().getStringExtra("articleContent");
        String title = getIntent().getStringExtra("articleTitle");
        if (!TextUtils.isEmpty(htmlContent)) {
            //数据带进来显示
            showDataSync(htmlContent);
            titleEt.setText(title);
        }
    }


    private void initView() {

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        titleEt = (EditText) findViewById(R.id.et_new_title);
        titleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The picture button is hidden while the title has focus, so images can only be
                // added while the body is being edited.
                mPic.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
        });
        richTextEditor = (RichTextEditor) findViewById(R.id.et_new_content);
    }

    private Subscription subsLoading;

    /**
     * 显示编辑界面数据
     */
    private void showDataSync(final String html) {
        // Splits the HTML on an io thread and adds the blocks on the main thread; the subscription
        // is kept so onDestroy can cancel it.
        showLoading("");
        subsLoading = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                showEditData(subscriber, html);
            }
        }).onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                        // After every block is added, the editor is told whether any content
                        // exists.
                        richTextEditor.shouldShowFirsetEt(!TextUtils.isEmpty(getEditData()), CreatEditContentActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToast("解析错误：图片不存在或已损坏");

                    }

                    @Override
                    public void onNext(String text) {
                        if (text != null) {
                            String oriText = text;
                            // An img fragment is reduced to its src. It becomes an image block
                            // when the original fragment contains SDCardUtil's picture directory
                            // or the src is a web URL; anything else has its tags stripped and is
                            // added as text.
                            if (text.contains("<img")) {
                                text = StringUtils.getImgSrc(text);
                            }
                            if (oriText.contains(SDCardUtil.getPictureDir())
                                    || Patterns.WEB_URL.matcher(text).matches()) {
                                richTextEditor.addImageViewAtIndex(richTextEditor.getLastIndex(), text, oriText);
                            } else {
                                String newString = ReplaceHtmlTag.replaceHtml(oriText);
                                richTextEditor.addEditTextAtIndex(richTextEditor.getLastIndex(), newString);
                            }
                        }

                    }
                });

    }

    private String replaceHtml(String text) {
        return null;
    }

    /**
     * 异步方式显示数据
     *
     * @param subscriber
     * @param html
     */
    protected void showEditData(Subscriber<? super String> subscriber, String html) {
        // Emits the fragments from cutStringByImgTag in order and then completes; any exception
        // goes to onError, whose observer closes the loading indicator and shows a toast.
        try {
            List<String> textList = StringUtils.cutStringByImgTag(html);

            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                subscriber.onNext(text);
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    private String getEditData() {
        List<RichTextEditor.EditData> editList = richTextEditor.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                String contentData = itemData.inputStr.replaceAll("\n", "<br />");
                content.append("<p>" + contentData + "</p>");
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
            }
        }
        return content.toString();
    }


    @Override
    protected PWContentPresenter createPresenter() {
        return new PWContentPresenter(this);
    }

    private void callGallery() {
        // Up to 5 photos, with camera, GIFs and preview; the picks come back in onActivityResult
        // under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(5)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and missing data are ignored; request code 1 is accepted but does
        // nothing.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case 1:

                break;
            case PhotoPicker.REQUEST_CODE:
                insertImagesSync(data);
                break;
        }
    }

    private Subscription subsInsert;

    /**
     * 异步方式插入图片
     *
     * @param data
     */
    private void insertImagesSync(final Intent data) {
        showLoading("");
        subsInsert = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Measured with unspecified specs so that getMeasuredWidth has a value when
                    // the images are inserted.
                    richTextEditor.measure(0, 0);
                    int width = ScreenUtils.getScreenWidth(CreatEditContentActivity.this);
                    int height = ScreenUtils.getScreenHeight(CreatEditContentActivity.this);
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String imagePath : photos) {
                        // Each photo is scaled against the screen size and saved again by
                        // SDCardUtil, and the editor receives the saved path rather than the
                        // picked one.
                        Bitmap bitmap = BitmapUtil.getSmallBitmap(imagePath, width, height);//压缩图片
                        imagePath = SDCardUtil.saveToSdCard(bitmap);
                        subscriber.onNext(imagePath);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                        // Appends a text block holding one space after the inserted images.
                        richTextEditor.addEditTextAtIndex(richTextEditor.getLastIndex(), " ");
                        showToast("图片插入成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToast("图片插入失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(String imagePath) {
                        // Each image is inserted at the editor's measured width.
                        richTextEditor.insertImage(imagePath, richTextEditor.getMeasuredWidth());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Cancels pending parse and insert work so that no callback reaches the editor after the
        // screen is destroyed.
        if (subsLoading != null) {
            subsLoading.unsubscribe();
        }
        if (subsInsert != null) {
            subsInsert.unsubscribe();
        }
        super.onDestroy();
    }

    private void dealwithExit() {
        onBackFlow();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same empty-or-confirm check as the back arrow.
        dealwithExit();
    }

    private void initTitle() {
        setTitle("文章");
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without any check; setupViews registers another left-button listener
                // afterwards.
                finish();
            }
        });
    }

    @Override
    public void onSuccess(UploadResp uploadResp, String path) {
        // A non-empty result from OSSClientUtil.postAvater counts as success. Then the local file
        // is removed, the URL is stored on the current entry, and either the next image is
        // uploaded or, after the last one, saveData builds the final HTML. With 3 images
        // picPostion goes 0, 1, 2, 3, and saveData runs at 3.
        String result = OSSClientUtil.postAvater(uploadResp, path, this);
        if (!TextUtils.isEmpty(result)) {
            CommonUtils.deleteFolderFile(path, true);
            shouldUpList.get(picPostion).setUrl(uploadResp.getResult().getUrl());
            picPostion++;
            if (picPostion == shouldUpList.size()) {
                //全上传好了
                saveData();
            } else
                upLoadPic(shouldUpList.get(picPostion).getContent());
        } else {
            // On failure the screen closes, which also dismisses the loading indicator, and the
            // remaining images are not uploaded.
            finish();
            CommonToast.showToast("上传失败");
        }
    }
}

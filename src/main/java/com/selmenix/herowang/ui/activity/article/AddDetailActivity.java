/*
 * Edits an article body as a sequence of text blocks and images in a rich text editor and returns
 * it as HTML through the activity result. On setup, incoming HTML is split into text and image
 * pieces on a background thread, and the pieces are appended to the editor on the main thread.
 * Gallery picks follow the same path: they are compressed, saved and inserted. Saving queues every
 * local image path in shouldUpList and uploads the images one at a time through the presenter.
 * Each onSuccess records the returned URL and starts the next upload; after the last one, saveData
 * rebuilds the HTML with remote URLs and finishes. isFree, read from the starting intent, decides
 * which extra key is read and written.
 */
package com.selmenix.herowang.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.presenter.PW.PWContentPresenter;
import com.selmenix.herowang.presenter.PW.PWContentView;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.resp.bean.ui.TypeContentBean;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.utils.ReplaceHtmlTag;
import com.selmenix.herowang.utils.ScreenUtils;
import com.selmenix.herowang.utils.StringUtils;
import com.selmenix.herowang.utils.UrlUtil;
import com.google.gson.Gson;
import com.brinoria.xrichtext.ArticleStatus;
import com.brinoria.xrichtext.ArticleStatusType;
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

public class AddDetailActivity extends BaseActivity<PWContentPresenter> implements PWContentView{

    /**
     * Button that opens the gallery; setupViews hides it when the intent carries articleNoPic.
     */
    @Bind(R.id.id_pic)
    ImageView mPic;

    @Bind(R.id.keyboard_iv)
    ImageView keyBoardIv;

    //文章标题
    private EditText titleEt;
    //文章正文
    private RichTextEditor richTextEditor;
    //上传图片所在列表的位置
    private int picPostion = 0;
    //需要上传的图片列表
    private List<TypeContentBean> shouldUpList = new ArrayList<>();
    //是否免费
    private boolean isFree;


    /**
     * Kept so onDestroy can unsubscribe the HTML parsing stream.
     */
    private Subscription subsLoading;
    /**
     * Kept so onDestroy can unsubscribe the image insertion stream.
     */
    private Subscription subsInsert;

    /**
     * Obtained in initView; used by the keyboard button and by finish().
     */
    private InputMethodManager imm;
    private int flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True only when the articleFreeContent extra is non-empty; iniEditContent reads and
        // jumpCreatArticle writes the matching key.
        isFree = !TextUtils.isEmpty(getIntent().getStringExtra("articleFreeContent"));
        String htmlContent = getIntent().getStringExtra("articleContent");
        if (!TextUtils.isEmpty(htmlContent)){
            ArticleStatus.getInstance().setFlowType(ArticleStatusType.ADDARDETAIL);
        }
        setContentView(R.layout.activity_add_article);
    }

    @Override
    protected void setupViews() {
        initTitle();
        initView();
        // 如果页面已经存在图片，则不显示设置对应分享图片
        mPic.setVisibility(TextUtils.isEmpty(getIntent().getStringExtra("articleNoPic")) ? View.VISIBLE : View.GONE);
        mPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callGallery();
            }
        });
        keyBoardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the soft keyboard, showing it if hidden and hiding it if shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        setTitleRightText(getString(R.string.save), getResources().getColor(R.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mTitle = titleEt.getText().toString();
                // This HTML still holds local paths; judgeUploadPic uses it only when no upload is
                // needed, otherwise saveData rebuilds it.
                String mContent = getEditData();
                judgeUploadPic(mTitle, mContent);
            }
        });
        // Must run after initView, because it uses titleEt and richTextEditor.
        iniEditContent();
        titleEt.setVisibility(View.GONE);
        // 隐藏编辑内容首行输入框
        richTextEditor.shouldShowFirsetEt(!TextUtils.isEmpty(getEditData()), this);
    }

    /**
     * 判断是否需要上传图片
     * @param title
     * @param content
     */
    private void judgeUploadPic(String title, String content) {
        // Cleared so a repeated save does not carry entries from an earlier attempt.
        shouldUpList.clear();
        List<RichTextEditor.EditData> editList = richTextEditor.buildEditData();
        for (int i = 0; i < editList.size(); i++ ) {
            String imagePath = editList.get(i).imagePath;
            // Only non-empty, non-URL paths are queued; for blocks [text, local a.jpg, https
            // image] one entry is queued.
            if (!TextUtils.isEmpty(imagePath) && !UrlUtil.isUrl(imagePath)) {
                TypeContentBean typeContentBean = new TypeContentBean();
                typeContentBean.setContent(editList.get(i).imagePath);
                shouldUpList.add(typeContentBean);
            }
        }
        if (shouldUpList.size() == 0) {
            // Nothing to upload, so the result is returned at once with the HTML from getEditData.
            jumpCreatArticle(title, content);
        } else {
            showLoading("正在上传中");
            // Restarts the chain at the first entry; onSuccess advances picPostion and uploads the
            // rest.
            picPostion = 0;
            upLoadPic(shouldUpList.get(picPostion).getContent());
        }
    }

    /**
     * 跳转至创建文章页面
     * @param title
     * @param content
     */
    private void jumpCreatArticle(String title, String content) {
        Intent it = new Intent();
        it.putExtra("articleTitle", title);
        // Content goes back under the same key it arrived with, chosen by isFree.
        if (isFree) {
            it.putExtra("articleFreeContent", content);
        } else {
            it.putExtra("articleContent", content);
        }
        setResult(RESULT_OK,it);
        finish();
    }

    /**
     * 上传图片
     * @param path
     */
    private void upLoadPic(String path) {
        String fileName = BitmapUtil.putFilePath("file://" + path);
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);
        // The presenter receives the derived file name, the size and the local path; its response
        // comes back through onSuccess.
        mPresenter.postUploadPic("course-article-img", fileName, size, path);
    }

    /**
     * Runs after every queued image is uploaded. It walks the blocks in the same order as
     * judgeUploadPic, so the n-th local image maps to the n-th shouldUpList entry. Unlike
     * getEditData, it keeps empty text blocks as empty paragraphs.
     */
    private void saveData() {
        List<RichTextEditor.EditData> editList = richTextEditor.buildEditData();
        StringBuffer content = new StringBuffer();
        int uploadPostion = 0;
        for (int i = 0; i < editList.size(); i++) {
            RichTextEditor.EditData itemData = editList.get(i);
            if (itemData.inputStr != null) {
                String contentData = itemData.inputStr.replaceAll("\n", "<br />");
                content.append("<p>" + contentData + "</p>");
            } else if (itemData.imagePath != null) {
                // 只有本地图片被上传过，网络图片保留原地址
                if (!TextUtils.isEmpty(itemData.imagePath) && !UrlUtil.isUrl(itemData.imagePath)) {
                    // The editor blocks must not change between judgeUploadPic and this walk, or
                    // local images and uploaded URLs stop lining up.
                    content.append("<img src=\"").append(shouldUpList.get(uploadPostion).getUrl()).append("\"/>");
                    uploadPostion++;
                } else {
                    content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
                }
            }
        }
        String html = content.toString();
        jumpCreatArticle(titleEt.getText().toString(),html);
    }

    /**
     * 初始化文本和图片内容
     */
    private void iniEditContent() {
        // Reads the content from the same key that isFree selects for the result.
        String htmlContent = getIntent().getStringExtra(isFree ? "articleFreeContent" : "articleContent");
        String title = getIntent().getStringExtra("articleTitle");
        if (!TextUtils.isEmpty(htmlContent)) {
            // Paragraph tags are stripped before splitting, so text pieces reach ReplaceHtmlTag
            // without them.
            htmlContent = htmlContent.replaceAll("<p>","").replaceAll("</p>","");
            showDataSync(htmlContent);
            // The title is set only when there is content to load.
            titleEt.setText(title);
        }
    }


    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleEt = (EditText) findViewById(R.id.et_new_title);
        richTextEditor = (RichTextEditor) findViewById(R.id.et_new_content);
    }


    /**
     * 异步方式在编辑器中显示拼接的内容
     *
     * @param html
     */
    private void showDataSync(final String html) {
        // The loading dialog is dismissed in onCompleted or onError below.
        showLoading("");
        // showEditData runs on the io scheduler, and editor updates are delivered on the main
        // thread.
        subsLoading = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                showEditData(subscriber, html);
            }
        })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToast("解析错误：图片不存在或已损坏");
                    }

                    @Override
                    public void onNext(String text) {
                        // A piece counts as an image when it contains the picture directory or an
                        // http/https prefix; anything else is added as text.
                        if (text.contains(SDCardUtil.getPictureDir()) || text.contains("http://") || text.contains("https://")) {
                            // Appending at getLastIndex keeps the pieces in their original order.
                            richTextEditor.addImageViewAtIndex(richTextEditor.getLastIndex(), text,"");
                        } else {
                            String s = ReplaceHtmlTag.replaceHtml(text);
                            richTextEditor.addEditTextAtIndex(richTextEditor.getLastIndex(), s);
                        }
                    }
                });
    }

    /**
     * Emits each piece in order, with image pieces reduced to their src value. Any exception goes
     * to onError, so the loading dialog is still dismissed and the user sees a toast.
     */
    protected void showEditData(Subscriber<? super String> subscriber, String html) {
        try {
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                if (text.contains("<img")) {
                    String imagePath = StringUtils.getImgSrc(text);
                    subscriber.onNext(imagePath);
                } else {
                    subscriber.onNext(text);
                }
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }


    /**
     * 生成可编辑的HTML内容
     */
    private String getEditData() {
        // Unlike saveData, this skips empty text blocks and writes images with their current path,
        // local or remote.
        List<RichTextEditor.EditData> editList = richTextEditor.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                if (!TextUtils.isEmpty(itemData.inputStr)) {
                    // Newlines become br tags so line breaks survive inside the paragraph.
                    String contentData = itemData.inputStr.replaceAll("\n", "<br />");
                    content.append("<p>" + contentData + "</p>");
                }
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
            }
        }
        return content.toString();
    }

    /**
     * 生成可编辑的Json内容
     */
    private String getEditJsonStr() {
        List<RichTextEditor.EditData> editList = richTextEditor.buildEditData();
        Gson gson = new Gson();
        return gson.toJson(editList);
    }

    @Override
    protected PWContentPresenter createPresenter() {
        // The presenter is bound to this view and reports uploads through onSuccess.
        return new PWContentPresenter(this);
    }

    private void callGallery() {
        // 一次可选取多张照片
        PhotoPicker.builder()
                .setPhotoCount(5)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    /**
     * 获取intent返回图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and picks with no data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                break;
            case PhotoPicker.REQUEST_CODE:
                insertImagesSync(data);
                break;
        }
    }

    /**
     * 异步插入图片
     *
     * @param data
     */
    private void insertImagesSync(final Intent data) {
        showLoading("");
        subsInsert = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Measured so that getMeasuredWidth in onNext has a width to scale inserted
                    // images to.
                    richTextEditor.measure(0, 0);
                    int width = ScreenUtils.getScreenWidth(AddDetailActivity.this);
                    int height = ScreenUtils.getScreenHeight(AddDetailActivity.this);
                    ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    for (String imagePath : photos) {
                        // Each photo is scaled down against the screen size, saved to the SD card,
                        // and the saved path is emitted.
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
        })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                        // Adds a text block holding one space after the inserted images.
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
                        // Images are inserted one by one as each path arrives, sized to the
                        // editor's measured width.
                        richTextEditor.insertImage(imagePath, richTextEditor.getMeasuredWidth());
                    }
                });
    }

    @Override
    protected void onStop() {

        super.onStop();
        if (!CommonUtils.isAppOnBackground(getApplicationContext()) && CommonUtils.isLockScreeen(getApplicationContext())) {
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops stream callbacks from reaching the editor after the activity is
        // destroyed.
        if (subsLoading != null) {
            subsLoading.unsubscribe();
        }
        if (subsInsert != null) {
            subsInsert.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 统一处理退出
     */
    private void dealwithExit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes without setResult, so the caller gets RESULT_CANCELED and the edits
        // are not returned.
        dealwithExit();
    }

    private void initTitle() {
        String title = getIntent().getStringExtra("articleTitle");
        if (TextUtils.isEmpty(title)) {
            // Default title used when the intent has no articleTitle.
            title = "编辑详情";
        }
        setTitle(title);
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSuccess(UploadResp uploadResp, String path) {
        // A non-empty result from postAvater counts as a successful upload.
        String result = OSSClientUtil.postAvater(uploadResp, path, this);
        if (!TextUtils.isEmpty(result)) {
            // Stores the URL from the response at the current index; with three queued images, the
            // third success makes picPostion equal to 3 and calls saveData.
            shouldUpList.get(picPostion).setUrl(uploadResp.getResult().getUrl());
            picPostion++;
            if (picPostion == shouldUpList.size()) {
                saveData();
            } else {
                upLoadPic(shouldUpList.get(picPostion).getContent());
            }
        } else {
            // On failure the activity closes without a result, so the remaining images are not
            // uploaded.
            finish();
            CommonToast.showToast("上传失败");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard if it is active and closes any loading dialog still shown, such as
        // the upload one.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        dismissLoading();

    }
}

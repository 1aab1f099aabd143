/*
 * Screen for creating a new picture-and-text course or editing an existing one, chosen by whether
 * a course id arrives in the launching intent. setupViews builds the adapter that holds the form,
 * the bottom buttons and the channel popup. The adapter calls back here for the cover photo, for
 * content editing in CreatEditContentActivity and for channel selection, and edited content comes
 * back through onActivityResult into setArticleData. Publishing requires the agreement box and a
 * confirmation; a picked cover is uploaded first and the course JSON is posted from
 * onCoverSuccess, otherwise it is posted at once. The presenter reports through the EditPwView
 * callbacks, which navigate away on success.
 */
package com.selmenix.herowang.ui.activity.article;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.bean.ui.VedioCreateBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.presenter.edit.EditPwPresenter;
import com.selmenix.herowang.presenter.edit.EditPwView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.MediaModulesResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.activity.course_make_list.MyArticleActivity;
import com.selmenix.herowang.ui.activity.procontrol.ProcontrolActivity;
import com.selmenix.herowang.ui.adapter.EditArticleAdapter;
import com.selmenix.herowang.ui.adapter.PopChanelSelectAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.module.PopChannelsViw;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.utils.ShowBackDialog;
import com.selmenix.herowang.utils.StringUtils;
import com.selmenix.herowang.widget.MyRecyclerView;
import com.selmenix.herowang.widget.RecyclerScrollview;
import com.selmenix.herowang.widget.dialog.AvatarChoseFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 图文编辑页
 */

public class EditArticleActivity extends BaseActivity<EditPwPresenter> implements EditPwView {


    @Bind(R.id.rv)
    MyRecyclerView recyclerView;

    @Bind(R.id.scroll_view)
    RecyclerScrollview scrollView;

    @Bind(R.id.delelte_course_btn)
    Button deleteBtn;

    @Bind(R.id.see_single_course)
    Button updateBtn;

    @Bind(R.id.edit_ll)
    LinearLayout editLl;

    @Bind(R.id.publish_btn)
    Button publishBtn;

    @Bind(R.id.is_readed_cb)
    CheckBox isReadedCb;


    /**
     * Holds the form state (title, content, free content, channels, cover) and is created in
     * initReview.
     */
    private EditArticleAdapter mAdapter;
    /**
     * Request codes that tell the two returns from CreatEditContentActivity apart:
     * onActivityResult routes EDITFREEPICWORD to the free content and EDITPICWORD to the title and
     * main content.
     */
    private static final int EDITFREEPICWORD = 1008;
    private static final int EDITPICWORD = 10003;

    private InputMethodManager imm;

    /**
     * The last values read by setArticleData, taken from the launching intent or from a returned
     * result.
     */
    private String articleTitle;
    private String articleContent;
    private String freeContent;
    /**
     * Empty means no cover photo was picked. saveDataFlow tests this to choose between uploading
     * first and posting directly, and onGetPhoto sets it.
     */
    private String imgPath = "";

    public static final String KEY_INPUT_ARTICLE = "onkey_input";
    /**
     * Extra read by editPicTextCreate; its presence switches the screen into edit mode.
     */
    public static final String KEY_COURSE_ID = "key_course_id";
    private String courseId;//课程id
    /**
     * The default is overwritten by editPicTextCreate, which setupViews calls before anything
     * reads this flag.
     */
    private boolean isEditArticle = true;//true 编辑已有图文, false 新建图文
    private PopChanelSelectAdapter popChanleAdapter;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_edit);
    }

    @Override
    protected void setupViews() {
        // Must run first, because it sets isEditArticle, which the title, adapter mode, bottom
        // buttons and click handlers all read.
        editPicTextCreate();
        setTitle(isEditArticle ? R.string.edit_pic_word : R.string.creat_article);
        initGallary();
        initReview();
        showBottomView();
        initEvent();
        initSoftKeyBoard();
        initPopWindow();
        // Set after initEvent, so in both modes the left title button ends up opening the
        // leave-confirmation dialog.
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogTips();
            }
        });
    }

    private void initPopWindow() {
        // The null check makes this safe to call repeatedly; it runs in setupViews and again
        // before each show.
        if (popChanleAdapter == null) {
            popChanleAdapter = PopChannelsViw.getPopChanelSelectAdapter(popChanleAdapter, new PopChannelsViw.IOnSelect() {

                @Override
                public void onComfirm(List<ChannelBean> selectList) {
                    // Confirm passes the chosen channels to the adapter; onNotSet clears them with
                    // null.
                    popupWindow.dismiss();
                    mAdapter.setChannels(selectList);
                }

                @Override
                public void onNotSet() {
                    popupWindow.dismiss();
                    mAdapter.setChannels(null);
                }
            });
            popupWindow = PopChannelsViw.initPopWindow(popupWindow, this, popChanleAdapter);
        }
    }

    public void toPro(View view) {
        Intent intent = new Intent(this, ProcontrolActivity.class);
        startActivity(intent);
    }


    private void popSelectChanels() {
        // The first open requests channels from the server, and the popup is shown later by
        // getChannelsFlow through onGetChanelsSuccess. Once that has filled the adapter, later
        // opens reuse the loaded list without a request.
        if (popChanleAdapter.getData().size() == 0) {
            // below method have invoked   setBackgroundAlpha

            mPresenter.postChannelChannels();
        } else {
            showChanelSelect();
        }
    }

    private void showChanelSelect() {
        PopChannelsViw.setBackgroundAlpha(0.5f, this);
        initPopWindow();
        // The rv view only supplies the window to attach to; the popup sits at the bottom with no
        // offset.
        popupWindow.showAtLocation((View) findViewById(R.id.rv), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the channel list for the popup. A "暂不设置" entry with id "-1" is inserted at index 0,
     * so every server channel moves one place down. Any channel whose id is one of the ids in the
     * adapter's channel string is marked selected, and the last such match becomes the default
     * index. If nothing matches, the adapter's own selected position is used, so it must be a
     * valid index into the list including the added entry.
     */
    private void getChannelsFlow(MediaModulesResp result) {
        PopChannelsViw.setBackgroundAlpha(0.5f, this);
        initPopWindow();
        ChannelBean defualtItem = new ChannelBean();
        defualtItem.setName("暂不设置");
        defualtItem.setId("-1");
        result.getResult().add(0, defualtItem);

        String channelStr = mAdapter.getChannelStr();
        int defualtIndex = mAdapter.getSelectChanelPosition();
        if (!TextUtils.isEmpty(channelStr)) {
            for (int i = 0; i < result.getResult().size(); i++) {
                // The leading comma plus the id wrapped in commas make only whole ids match. For
                // example, with channelStr "3,7," the test string is ",3,7,": id 7 matches because
                // it contains ",7,", while id 37 would not. For the last id in the string to
                // match, channelStr must end with a comma.
                if (("," + channelStr).contains("," + result.getResult().get(i).getId() + ",")) {
                    defualtIndex = i;
                    result.getResult().get(i).setSelect(true);
                }
            }
        }
        result.getResult().get(defualtIndex).setSelect(true);

        // Once filled, the popup data is non-empty, so popSelectChanels shows it directly from
        // then on.
        popChanleAdapter.setNewData(result.getResult());
        popupWindow.showAtLocation((View) findViewById(R.id.rv), Gravity.BOTTOM, 0, 0);
    }

    private void showBottomView() {
        // Edit mode shows the update/delete row and create mode shows the publish button, so
        // exactly one of them is visible.
        editLl.setVisibility(isEditArticle ? View.VISIBLE : View.GONE);
        publishBtn.setVisibility(isEditArticle ? View.GONE : View.VISIBLE);
    }

    private void initSoftKeyBoard() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //实例化输入法控制类
        CommonUtils.observeSoftKeyboard(this, new CommonUtils.OnSoftKeyboardChangeListener() {

            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // The row is hidden while the keyboard is up and is always hidden in create mode,
                // so closing the keyboard does not reveal it for a new article.
                editLl.setVisibility(visible || !isEditArticle ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initEvent() {
        // Edit mode wires update and delete, create mode wires publish; both update and publish go
        // through saveDataFlow.
        if (isEditArticle) {
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDataFlow();
                }
            });
            setTitleLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogTips();
                }
            });
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogBean dialogBean = new DialogBean();
                    dialogBean.setContext(EditArticleActivity.this);
                    dialogBean.setTilte(getString(R.string.remind_title));
                    dialogBean.setMsg("是否删除此单品?");
                    dialogBean.setPositiveText(getString(R.string.comfirm));
                    dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // courseId is non-empty here because edit mode is only entered
                                // when the extra was present. The response arrives in
                                // onRemoveCourse.
                                mPresenter.postRemoveCourse(courseId);
                                dialog.dismiss();
                            }
                        }
                    });
                    DialogUtils.showAlterDialog(dialogBean);
                }
            });

        } else {
            publishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDataFlow();
                }
            });
        }
    }

    private void saveDataFlow() {
        // If the adapter returns null, nothing happens: no toast and no dialog.
        VedioCreateBean vedioCreateBean = mAdapter.getUiFillData();
        if (vedioCreateBean != null) {
            // Publishing is refused until the agreement checkbox is ticked.
            if (!isReadedCb.isChecked()) {
                CommonToast.showToast(getString(R.string.no_procontrol));
                dismissLoading();
            } else {
                DialogBean dialogBean = new DialogBean();
                dialogBean.setContext(EditArticleActivity.this);
                dialogBean.setTilte(getString(R.string.remind_title));
                dialogBean.setMsg("是否发布?");
                dialogBean.setPositiveText(getString(R.string.comfirm));
                dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // With no picked cover, the course is posted directly. Otherwise the
                            // file is uploaded first and posting continues in onCoverSuccess after
                            // a successful upload.
                            if (TextUtils.isEmpty(imgPath)) {
                                pubEntityToJstring();
                            } else {
                                uploadPic(imgPath);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                DialogUtils.showAlterDialog(dialogBean);


            }
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard while the screen closes, so it is not left open over the next
        // screen.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void alertDialogTips() {
        ShowBackDialog.alertDialogTips(this);
    }

    private void goSingleManege() {
        // Sets UPDATEFRAGMENT in the shared FlowMachinStatus singleton before leaving, the same
        // flag onRemoveCourse sets.
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
        Intent intent = new Intent(this, MyArticleActivity.class);
        startActivity(intent);
        finish();
    }

    private void initReview() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the mode chosen by editPicTextCreate.
        mAdapter = new EditArticleAdapter(this, isEditArticle);
        mAdapter.setOnAdapterListener(new EditArticleAdapter.OnAdapterListener() {
            @Override
            public void showGetPhotoChoose() {
                showAvaterChoose();
            }

            @Override
            public void getFreeContent() {
                Intent it = new Intent(EditArticleActivity.this, CreatEditContentActivity.class);
                it.putExtra("articleTitle", mAdapter.getTitle());

                // An empty free content falls back to the main content, so the editor opens
                // prefilled. The same value is sent as both articleFreeContent and articleContent.
                String freeContent = mAdapter.getFreeContent();
                if (TextUtils.isEmpty(freeContent)) {
                    freeContent = mAdapter.getContent();
                }
                it.putExtra("articleFreeContent", freeContent);
                it.putExtra("articleContent", freeContent);
                it.putExtra("editArticle", "editArticle");
                startActivityForResult(it, EDITFREEPICWORD);
            }

            @Override
            public void getContent() {
                jumpEditContent();
            }

            @Override
            public void showPopChanel() {
                popSelectChanels();
            }

            @Override
            public void scrollPosition() {
                scrollEdit();
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Loads the title and content passed in the launching intent into the adapter.
        setArticleData(false, null);

    }

    private void jumpEditContent() {
        Intent it = new Intent(EditArticleActivity.this, CreatEditContentActivity.class);
        it.putExtra("articleTitle", mAdapter.getTitle());
        it.putExtra("articleContent", mAdapter.getContent());
        it.putExtra("editArticle", "editArticle");
        startActivityForResult(it, EDITPICWORD);
    }

    private void setArticleData(boolean isFree, Intent dataIt) {
        // Starts from the launching intent's extras. When a result intent is given, all three
        // values are replaced by its extras, even those that are absent and so null.
        articleTitle = getIntent().getStringExtra("articleTitle");
        articleContent = getIntent().getStringExtra("articleContent");
        freeContent = getIntent().getStringExtra("articleFreeContent");

        if (dataIt != null) {
            articleTitle = dataIt.getStringExtra("articleTitle");
            articleContent = dataIt.getStringExtra("articleContent");
            freeContent = dataIt.getStringExtra("articleFreeContent");
        }

        // Only one group reaches the adapter. For example, a return from free-content editing
        // updates only the free content and leaves the adapter's title and content untouched.
        if (isFree) {
            mAdapter.setFreeContent(freeContent);
        } else {
            mAdapter.setTitle(articleTitle);
            mAdapter.setContent(articleContent);
        }
    }

    public void showAvaterChoose() {
        // Each choice starts the camera or album pick and closes the dialog; the picked file
        // arrives in onGetPhoto.
        final AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        avatarChoseFragment.setIOnSelect(new AvatarChoseFragment.IOnSelect() {
            @Override
            public void openCamara() {
                doNext();
                avatarChoseFragment.dismiss();
            }

            @Override
            public void openGallary() {
                getPhotoFromAlbum();
                avatarChoseFragment.dismiss();
            }
        });
        avatarChoseFragment.show(getSupportFragmentManager(), "avaterDialog");
    }

    private void scrollEdit() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so cancelling the editor leaves the adapter
        // unchanged.
        if (requestCode == EDITPICWORD && resultCode == RESULT_OK) {
            setArticleData(false, data);
        } else if (requestCode == EDITFREEPICWORD && resultCode == RESULT_OK) {
            setArticleData(true, data);
        }

    }

    private void uploadPic(String filePath) {
        String currentTime = BitmapUtil.putFilePath(filePath);
        //文件大小
        int bitmapWidth = (int) FileSizeUtil.getFileOrFilesSize(filePath, 1);

        // Uploads under the "course-img" category; the reply comes to onCoverSuccess, which
        // dismisses this loading indicator.
        mPresenter.postUploadPic("course-img", currentTime, bitmapWidth, filePath);
        showLoading("上传中...");
    }

    /**
     * 跳转到内容编辑页
     */
    private void jumpForConent() {
        Intent intent = new Intent(this, AddDetailActivity.class);
        intent.putExtra("articleContent", mAdapter.getContent());
        intent.putExtra("articleTitle", mAdapter.getTitle());
        startActivityForResult(intent, EDITPICWORD);
    }

    @Override
    protected EditPwPresenter createPresenter() {
        return new EditPwPresenter(this);
    }

    /**
     * 底部弹框拍照
     */
    private void doNext() {
        getPhotoFromCamera();
    }

    @Override
    public void onGetPhoto(String path) {
        // imgPath is overwritten even by an empty path, which makes the next publish skip the
        // upload. The adapter's image changes only for a non-empty path.
        super.onGetPhoto(path);
        imgPath = path;
        if (!TextUtils.isEmpty(path)) {
            mAdapter.setImgPath(path);
        }
    }

    private void pubEntityToJstring() {
        // Serializes the adapter's filled form with Gson and posts it; the server reply arrives in
        // onSuccess.
        CoursesBean pwCourseBean = mAdapter.getUiFillData();
        if (pwCourseBean != null) {
            Gson gson = new Gson();
            String upLoadJString = gson.toJson(pwCourseBean);
            Logger.i(upLoadJString);
            mPresenter.postDashboardCourseSave(upLoadJString);

        }
    }

    @Override
    public void onSuccess(SuccessResp successResp) {
        CommonToast.showToast(getString(R.string.sucess_publish));
        // After a successful save, opens MyArticleActivity and closes this screen.
        goSingleManege();
    }


    @Override
    public void onCoverSuccess(UploadResp o, String path) {
        // An empty url from postAvater counts as a failed upload. On success the adapter receives
        // the returned url and local path before the save, so the posted JSON includes the cover.
        String url = OSSClientUtil.postAvater(o, path, this);
        dismissLoading();
        if (!TextUtils.isEmpty(url)) {
            CommonToast.showToast("上传成功");
            mAdapter.setImg(o.getResult().getUrl(), path);
            pubEntityToJstring();
        } else {
            CommonToast.showToast(getString(R.string.faild));
        }
    }

    @Override
    public void onGetDetailSuccess(EditProductRes editProductRes) {
        StringUtils stringUtils = new StringUtils();
        //统计多少段
        int countNum = stringUtils.countStr((String) editProductRes.getResult().getContent(), "><") + 1;
        editProductRes.getResult().setContentNum(countNum);
        mAdapter.setData(editProductRes);
    }

    @Override
    public void onRemoveCourse(SuccessResp successResp) {
        CommonToast.showToast("删除成功");
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
        // Closes without opening another screen, after setting the same refresh flag that
        // goSingleManege sets.
        finish();
    }

    @Override
    public void onGetChanelsSuccess(MediaModulesResp result) {
        getChannelsFlow(result);
    }

    @Override
    public void onBackPressed() {
        // The back key shows the leave-confirmation dialog instead of closing directly.
        alertDialogTips();
    }

    /**
     * 获取图文编辑课程
     */
    private void editPicTextCreate() {
        // A non-empty course id means edit mode: the course details are requested and arrive in
        // onGetDetailSuccess, which fills the adapter.
        courseId = getIntent().getStringExtra(KEY_COURSE_ID);
        if (!TextUtils.isEmpty(courseId)) {
            mPresenter.postDashboardCourseDetail(courseId);
            isEditArticle = true;
        } else {
            isEditArticle = false;
        }
    }

}

/*
 * Creates or edits a community, depending on whether an EDIT_ID extra is present, with
 * EditMommunityAdapter holding and showing the form. In edit mode it asks EditCommunityPresenter
 * for the existing community and fills the adapter from onGetDetail. Saving runs saveTips (checks,
 * then confirmation), then saveBtn (upload a non-URL cover first, else save at once), then
 * saveData, which sends the adapter's bean as JSON. The presenter callbacks dismiss loading, set
 * the UPDATEFRAGMENT flow flag and finish, while the detail text is edited in AddDetailActivity
 * and comes back through onActivityResult.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.MycommunityBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.presenter.edit.EditCommunityPresenter;
import com.selmenix.herowang.presenter.edit.EditCommunityView;
import com.selmenix.herowang.resp.EditCommunityRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.activity.article.AddDetailActivity;
import com.selmenix.herowang.ui.activity.procontrol.ProcontrolActivity;
import com.selmenix.herowang.ui.adapter.EditMommunityAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.widget.RecyclerScrollview;
import com.selmenix.herowang.widget.dialog.AvatarChoseFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;

/**
 * Desc :创建编辑社群
 */

public class CreateEditComtyActivity extends BaseActivity<EditCommunityPresenter> implements EditCommunityView {


    private EditMommunityAdapter mAdapter;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.scroll_view)
    RecyclerScrollview scrollView;
    @Bind(R.id.edit_ll)
    LinearLayout editLl;
    @Bind(R.id.delelte_btn)
    Button deleteBtn;
    @Bind(R.id.update_btn)
    Button updateBtn;
    @Bind(R.id.publish_btn)
    Button publishBtn;
    @Bind(R.id.is_readed_cb)
    CheckBox isReadedCb;

    /**
     * Intent extra key holding the community id; an absent or empty value means create mode.
     */
    public static final String EDIT_ID = "edit_id";

    private String imgPath;

    /**
     * Set once in setupViews and read by the title, the bottom bar, the listeners and the adapter;
     * an EDIT_ID of "42" gives false, and no extra gives true.
     */
    private boolean isCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_create_edit);
    }

    @Override
    protected void setupViews() {
        isCreate = TextUtils.isEmpty(getIntent().getStringExtra(EDIT_ID));
        setTitle(isCreate ? getString(R.string.create_community) : getString(R.string.edit_community));
        // initReView must run before initEditData, because onGetDetail writes into mAdapter, and
        // it needs isCreate to be set already.
        initReView();
        initGallary();
        initEditData();
        initEvent();
        showEditOrCreatBottom();
    }

    /**
     * Create mode shows only the publish button, while edit mode shows only the edit bar with
     * update and delete.
     */
    private void showEditOrCreatBottom() {
        editLl.setVisibility(isCreate ? View.GONE : View.VISIBLE);
        publishBtn.setVisibility(isCreate ? View.VISIBLE : View.GONE);
    }

    /**
     * 跳转到守则
     */
    public void toPro(View view) {
        startActivity(new Intent(this, ProcontrolActivity.class));
    }

    /**
     * Only the current mode's buttons get listeners, matching what showEditOrCreatBottom makes
     * visible. Publish and update both go through saveTips, since saveData sends the same save
     * request in either mode.
     */
    private void initEvent() {
        if (isCreate) {
            publishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveTips();
                }
            });

            // In create mode the title's left button closes the screen at once, with no save.
            setTitleLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveTips();
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogBean mDialogBean = new DialogBean();
                    mDialogBean.setContext(CreateEditComtyActivity.this);
                    mDialogBean.setTilte(getString(R.string.remind_title));
                    mDialogBean.setMsg("是否删除此社群?");
                    mDialogBean.setPositiveText(getString(R.string.comfirm));
                    mDialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Loading stays shown until onRemoveCommunity dismisses it; the id
                                // is read from the intent again at click time.
                                showLoading();
                                mPresenter.postRemoveCommunities(getIntent().getStringExtra(EDIT_ID));
                                dialog.dismiss();
                            }
                        }
                    });
                    DialogUtils.showAlterDialog(mDialogBean);
                }
            });
        }


    }

    /**
     * Nothing is fetched in create mode; otherwise the result arrives in onGetDetail.
     */
    private void initEditData() {
        String edit_id = getIntent().getStringExtra(EDIT_ID);
        if (!TextUtils.isEmpty(edit_id)) {
            mPresenter.postDetailsCommunities(edit_id);
        }
    }

    private void initReView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EditMommunityAdapter(this, isCreate);
        // The adapter calls back here for cover selection and detail editing, while its scroll
        // callback does nothing.
        mAdapter.setOnListen(new EditMommunityAdapter.OnAdapterListen() {
            @Override
            public void showGetPhotoChoose() {
                showAvaterChoose();
            }

            @Override
            public void jumpAddContent() {
                jumpForConent();
            }

            @Override
            public void scroll() {
            }
        });
        rv.setAdapter(mAdapter);
    }

    /**
     * An empty result from OSSClientUtil.postAvater is treated as failure: loading is hidden, a
     * toast is shown and nothing is saved.
     */
    @Override
    public void onCoverSuccess(UploadResp uploadResp,String localUri) {
        String result = OSSClientUtil.postAvater(
                uploadResp,
                localUri, this);
        if (!TextUtils.isEmpty(result)) {
            // The uploaded URL goes into the adapter before saveData reads the adapter's bean, so
            // the save follows the upload.
            mAdapter.setImg(uploadResp.getResult().getUrl(), localUri);
            saveData();
        } else {
            dismissLoading();
            CommonToast.showToast(getString(R.string.faild));
        }
    }

    private void jumpForConent() {
        courryDataJump();
    }

    /**
     * Passes the current detail text under articleContent and expects the edited text back under
     * the same key, with request code EDITCOMMUNITYACTIVITY.
     */
    private void courryDataJump() {
        Intent it = new Intent(this, AddDetailActivity.class);
        it.putExtra("articleContent", mAdapter.getDetails());
        it.putExtra("articleTitle", "社群详情");
        it.putExtra("articleNoPic", "articleNoPic");
        startActivityForResult(it, EDITCOMMUNITYACTIVITY);
    }

    @Override
    public void onSaveCommunity(SuccessResp successResp) {
        dismissLoading();
        CommonToast.showToast(isCreate ? "社群创建成功" : "社群修改成功");
        // The flag is stored in the FlowMachinStatus singleton before finishing, so it outlives
        // this screen.
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
        finish();
    }

    @Override
    public void onGetDetail(EditCommunityRes mycommunityBean) {
        mAdapter.setDetails(mycommunityBean.getResult().getDetail());
        mAdapter.setData(mycommunityBean.getResult());
        if (!TextUtils.isEmpty(mycommunityBean.getResult().getDetail())) {

        }
    }

    /**
     * Request code linking the launch in courryDataJump to the check in onActivityResult.
     */
    private int EDITCOMMUNITYACTIVITY = 456;

    @Override
    public void onRemoveCommunity(SuccessResp successResp) {
        CommonToast.showToast("删除成功");
        dismissLoading();
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
        finish();
    }

    /**
     * Checks run in order and stop at the first failure. A null bean from getUIdata does nothing,
     * an unticked rules checkbox shows a toast, and an empty cover path asks for a cover. Only
     * when all pass is the confirmation dialog shown, and loading begins only on confirm.
     */
    public void saveTips() {
        MycommunityBean mycommunityBean = mAdapter.getUIdata();
        if (mycommunityBean != null) {
            if (!isReadedCb.isChecked()) {
                CommonToast.showToast(getString(R.string.no_procontrol));
                dismissLoading();
            } else {
                if (TextUtils.isEmpty(mAdapter.getImgPath())) {
                    CommonToast.showToast("请添加社群封面");
                } else {
                    DialogBean mDialogBean = new DialogBean();
                    mDialogBean.setContext(this);
                    mDialogBean.setTilte(getString(R.string.remind_title));
                    mDialogBean.setMsg("是否发布?");
                    mDialogBean.setPositiveText(getString(R.string.comfirm));
                    mDialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                showLoading();
                                saveBtn();
                                dialog.dismiss();
                            }
                        }
                    });
                    DialogUtils.showAlterDialog(mDialogBean);
                }
            }
        }
    }

    private void saveBtn() {
        if (!TextUtils.isEmpty(mAdapter.getImgPath())) {
            // A cover path that already matches a web URL is saved as it is. Any other path, such
            // as /sdcard/a.jpg, is uploaded first, and the save continues in onCoverSuccess.
            if (!Patterns.WEB_URL.matcher(mAdapter.getImgPath()).matches()) {
                uploadPic(mAdapter.getImgPath());
            } else {
                saveData();
            }
        } else {
            saveData();
        }
    }

    private void uploadPic(String path) {
        String uri = BitmapUtil.putFilePath("file://" + path);
        // The cast to int drops any fractional part of the size returned for unit argument 1.
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);
        mPresenter.postUploadPic("community-img", uri, size, path);
    }

    /**
     * Serializes the adapter's bean with Gson and sends the JSON to be saved; a null bean sends
     * nothing.
     */
    private void saveData() {
        MycommunityBean mycommunityBean = mAdapter.getUIdata();
        if (mycommunityBean != null) {
            Gson gson = new Gson();
            String bean = gson.toJson(mycommunityBean);
            mPresenter.postSaveCommunities(bean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from AddDetailActivity replaces the detail text; a cancel keeps
        // the old text.
        if (requestCode == EDITCOMMUNITYACTIVITY && resultCode == RESULT_OK) {
            mAdapter.setDetails(data.getStringExtra("articleContent"));
        }
    }

    @Override
    protected EditCommunityPresenter createPresenter() {
        return new EditCommunityPresenter(this);
    }

    /**
     * Either choice starts the matching photo request and closes the sheet, and the picked path is
     * handled in onGetPhoto.
     */
    public void showAvaterChoose() {
        AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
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

    private void doNext() {
        getPhotoFromCamera();
    }

    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        // An empty path leaves the adapter's current cover path unchanged.
        if (!TextUtils.isEmpty(path)) {
            mAdapter.setImgPath(path);
        }
    }
}

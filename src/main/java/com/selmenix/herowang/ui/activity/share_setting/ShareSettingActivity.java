/*
 * Shows the user's share settings in a list, lets them pick a cover image from the camera or the
 * gallery, and saves the settings. setupViews sets up the title bar and list, then asks the
 * presenter for the current settings, which arrive in onGetSuccess and fill the adapter. Saving
 * takes one of two paths. If the adapter's image path is local, it is uploaded first, and
 * onCoverSuccess then stores the returned URL and posts the settings as JSON. If the path already
 * holds "http", the settings are posted at once. onSuccess finishes the activity.
 */
package com.selmenix.herowang.ui.activity.share_setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ShareSettingBean;
import com.selmenix.herowang.presenter.share_setting.ShareSettingPresenter;
import com.selmenix.herowang.presenter.share_setting.ShareSettingView;
import com.selmenix.herowang.resp.ShareRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.adapter.ShareSettingAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.widget.dialog.AvatarChoseFragment;
import com.google.gson.Gson;

public class ShareSettingActivity extends BaseActivity<ShareSettingPresenter> implements ShareSettingView {
    @Bind(R.id.rv)
    RecyclerView rv;

    private ShareSettingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_setting);
    }

    @Override
    protected void setupViews() {
        initTitle();
        initGallary();
        initReView();
    }

    private void initTitle() {
        setTitle(getString(R.string.share_settting));
        // The right-hand title text is the save button, and it runs save().
        setTitleRightText("保存", getResources().getColor(R.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void initReView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShareSettingAdapter(this);
        // The album listener is attached before the adapter is set and before data is requested,
        // so taps on the first rendered rows are already handled.
        initAdapterEvent();
        rv.setAdapter(mAdapter);
        // The reply comes back asynchronously through onGetSuccess, which hands the result to the
        // adapter.
        mPresenter.postshareSetting();
    }

    private void initAdapterEvent() {
        mAdapter.setOnShareListen(new ShareSettingAdapter.ShareAdapterListen() {
            @Override
            public void selectAlbum() {
                showAvaterChoose();
            }
        });
    }

    @Override
    protected ShareSettingPresenter createPresenter() {
        return new ShareSettingPresenter(this);
    }

    @Override
    public void onCoverSuccess(UploadResp model, String path) {
        // An empty result from postAvater counts as a failed upload. In that case the adapter
        // keeps its local path and nothing is saved, so a later save tries the upload again.
        String result = OSSClientUtil.postAvater(model, path, this);
        dismissLoading();
        if (!TextUtils.isEmpty(result)) {
            // The adapter now holds the uploaded URL, so a repeated save() skips the upload and
            // posts straight away.
            mAdapter.setImgPath(model.getResult().getUrl());
            saveSetting();
        } else {
            CommonToast.showToast(getString(R.string.faild));
        }
    }

    @Override
    public void onSuccess(SuccessResp successResp) {
        finish();
    }

    @Override
    public void onGetSuccess(ShareRes shareRes) {
        ShareSettingBean item = shareRes.getResult();
        mAdapter.setData(item);
    }

    public void save() {
        if (!mAdapter.getImgPath().contains("http")) {
            uploadPic(mAdapter.getImgPath());
        }else {
            saveSetting();
        }
    }

    private void saveSetting() {
        ShareSettingBean settingBean = mAdapter.getUIdate();
        // A null bean from the adapter means nothing is posted and the screen stays open.
        if (settingBean != null) {
            Gson gson = new Gson();
            String setting = gson.toJson(settingBean);
            mPresenter.postsaveShareSetting(setting);
        }
    }

    private void uploadPic(String path) {
        String fileName = BitmapUtil.putFilePath("file://" + path);
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);
        mPresenter.postUploadPic("media-shareimg", fileName, size, path);
        // This loading indicator is dismissed in onCoverSuccess once the upload reply arrives.
        showLoading("上传中...");
    }

    public void showAvaterChoose() {
        final AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        avatarChoseFragment.setIOnSelect(new AvatarChoseFragment.IOnSelect() {
            @Override
            public void openCamara() {
                // Both choices call setFourThree before taking the photo. The dialog is dismissed
                // after the pick is started.
                setFourThree();
                doNext();
                avatarChoseFragment.dismiss();
            }

            @Override
            public void openGallary() {
                setFourThree();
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
        // Only the local path is stored here. The upload happens later, when save() sees a path
        // without "http".
        mAdapter.setImgPath(path);
    }
}

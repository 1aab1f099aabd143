/*
 * Lets the user edit a store's name and logo and view an image fetched from the server. Setup
 * builds a list adapter, requests the profile, and onBaseInfo fills the adapter with the result.
 * The adapter holds the shared edit state: the logo path and the name text. Saving checks that
 * path: a local file is uploaded first, and once onCoverSuccess has a URL it runs saveInfo.
 * Otherwise saveInfo runs directly and sends the name and path as JSON. onMediaInfo then copies
 * the saved values into the stored login result and closes the screen.
 */
package com.selmenix.herowang.ui.activity.store_info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.media.MediaUserBean;
import com.selmenix.herowang.bean.net.UploadMediaBean;
import com.selmenix.herowang.presenter.store_info.StoreInfoPresenter;
import com.selmenix.herowang.presenter.store_info.StoreInfoView;
import com.selmenix.herowang.resp.LoginResp;
import com.selmenix.herowang.resp.MediaRes;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.activity.share_setting.ShareSettingActivity;
import com.selmenix.herowang.ui.adapter.StoreInfoAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.dialog.AvatarChoseFragment;
import com.selmenix.herowang.widget.dialog.PicDialog;
import com.google.gson.Gson;

/**
 * 店铺信息
 */

public class StoreInfoActivity extends BaseActivity<StoreInfoPresenter> implements StoreInfoView {
    /**
     * The view binder assigns this field and sets it to null again on unbind.
     */
    @Bind(R.id.rv)
    RecyclerView rv;
    /**
     * Holds the logo path, either a local file path or a URL, and the name text. Saving and the
     * picture dialog both read them back from here.
     */
    private StoreInfoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
    }

    @Override
    protected void setupViews() {
        initTitle();
        initGallary();
        initReView();
    }

    private void initTitle() {
        setTitle(getString(R.string.store_info));
        setTitleRightText("保存", getResources().getColor(R.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMediaInfo();
            }
        });
    }

    private void initReView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StoreInfoAdapter(this);
        // The listener is set before the adapter is attached and before the profile request, so
        // the adapter has it from its first bind.
        initAdapterCallBack();
        rv.setAdapter(mAdapter);
        // The reply is handled in onBaseInfo, which fills the adapter.
        mPresenter.postProfile();

    }

    private void initAdapterCallBack() {
        mAdapter.setOnAdaterListen(new StoreInfoAdapter.onAdapterListen() {
            @Override
            public void selectLogo() {
                showAvaterChoose();
            }

            @Override
            public void scondCode() {
                mPresenter.getScondCode(200,200);
            }

            @Override
            public void jumpShare() {
                startActivity(new Intent(StoreInfoActivity.this, ShareSettingActivity.class));
            }
        });
    }

    /**
     * Ends the loading indicator that uploadPic started. Success means OSSClientUtil.postAvater
     * returned a non-empty string. On failure only a toast is shown and nothing is saved.
     */
    @Override
    public void onCoverSuccess(UploadResp model, String path) {
        String result = OSSClientUtil.postAvater(model, path, StoreInfoActivity.this);
        dismissLoading();
        if (!TextUtils.isEmpty(result)) {
            // The local path is replaced by the URL from the response before saving. A URL
            // containing "http" makes a later saveMediaInfo skip the upload.
            mAdapter.setImgPath(model.getResult().getUrl());
            saveInfo();
        } else{
            CommonToast.showToast(getString(R.string.faild));
        }
    }

    public void saveMediaInfo() {
        if (mAdapter.getImgPath() == null) {
            saveInfo();
        } else {
            if (!mAdapter.getImgPath().contains("http")) {
                uploadPic(mAdapter.getImgPath());
            } else {
                saveInfo();
            }
        }
    }

    private void uploadPic(String imgPath) {
        String fileName = BitmapUtil.putFilePath("file://" + imgPath);
        int size = (int) FileSizeUtil.getFileOrFilesSize(imgPath, 1);
        mPresenter.postUploadPic("media-img", fileName, size, imgPath);
        showLoading("上传中...");
    }

    /**
     * Name and image come from the adapter at call time. When the image path is null, Gson leaves
     * the img key out of the JSON by default.
     */
    private void saveInfo() {
        UploadMediaBean mediaUserBean = new UploadMediaBean();
        mediaUserBean.setName(mAdapter.getEditContent());
        mediaUserBean.setImg(mAdapter.getImgPath());
        Gson gson = new Gson();
        String s = gson.toJson(mediaUserBean);
        mPresenter.postUpdateProfilt(s, 0);
    }

    @Override
    protected StoreInfoPresenter createPresenter() {
        return new StoreInfoPresenter(this);
    }

    @Override
    public void onScondCode(final String base64Str) {
            // strip the data URI prefix to get the raw base64 payload
            String base64 = base64Str.replace("data:image/jpg;base64,", "");
            byte[] aBase64 = base64.getBytes();
           //use the Base64 class to decode it to a byte[] and create your Bitmap
            byte[] imageAsBytes = Base64.decode(aBase64, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not a decodable image, and that null
            // is passed on to the dialog. Base64.decode throws IllegalArgumentException on
            // malformed input.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            showPicFragment(bitmap);

    }

    /**
     * Runs after a save succeeds. The stored copy is updated before finish(), so it already holds
     * the new name and image when the screen closes.
     */
    @Override
    public void onMediaInfo(MediaRes mediaBean) {
        CommonToast.showToast("保存成功");
        changeUserInfo(mediaBean);
        finish();
    }

    /**
     * 把新修改的用户信息保存起来
     *
     * @param mediaBean
     */
    private void changeUserInfo(MediaRes mediaBean) {
        // The stored login result must be non-null here. Unlike onBaseInfo, there is no null
        // check on it. A missing media object is taken from the save result.
        LoginResp.ResultBean body = UserInforUtils.getCurrentLoginResult();
        if (body.getMedia() == null) {
            body.setMedia(mediaBean.getResult());
        }
        // If media was just taken from the result, these writes repeat the same values. If media
        // already existed, only img and name are overwritten and its other fields are kept.
        body.getMedia().setImg(mediaBean.getResult().getImg());
        body.getMedia().setName(mediaBean.getResult().getName());
        UserInforUtils.storeChangedUserInformation(body);
    }

    /**
     * The stored media is replaced by the fetched item even when that item is null. The adapter is
     * filled only when the item is non-null.
     */
    @Override
    public void onBaseInfo(MediaRes baseInfo) {
        MediaUserBean item = baseInfo.getResult();
        LoginResp.ResultBean body = UserInforUtils.getCurrentLoginResult();
        if (body != null) {
            body.setMedia(item);
            UserInforUtils.storeChangedUserInformation(body);
        }
        if (item != null) {
            mAdapter.setData(item);
        }
    }

    /**
     * The dialog also shows the adapter's current logo path and name, which may be edits that were
     * never saved.
     */
    private void showPicFragment(Bitmap result) {
        PicDialog picDialog = PicDialog.instance();
        picDialog.setImageBitmap(result);
        picDialog.setLogoIv(mAdapter.getImgPath());
        picDialog.setNameTv(mAdapter.getEditContent());
        picDialog.show(getSupportFragmentManager(), "store");
    }


    /**
     * Either choice starts the camera or album picker and dismisses the chooser. The path of a
     * picked image is stored by onGetPhoto below.
     */
    public void showAvaterChoose() {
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


    private void doNext() {
        getPhotoFromCamera();
    }

    /**
     * Only records the local path; nothing is uploaded here. Because the path lacks "http", the
     * upload happens when the user saves.
     */
    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        mAdapter.setImgPath(path);

    }
}

/*
 * Edits the user's business card. setupViews fills a PublicCodeSettingAdapter list and asks the
 * presenter for the saved card, which comes back through onGetSuccess. The save button reads the
 * card from the adapter. A local image path is uploaded first through the presenter, and
 * onCoverSuccess then stores the remote URL before saving; an http path is saved directly. Saving
 * sends the card as JSON, and onSuccess closes the screen.
 */
package com.selmenix.herowang.ui.activity.share_setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CardBean;
import com.selmenix.herowang.presenter.share_setting.CardCodeView;
import com.selmenix.herowang.presenter.share_setting.CodeCardSettingPresenter;
import com.selmenix.herowang.resp.CardResp;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.adapter.PublicCodeSettingAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.widget.dialog.AvatarChoseFragment;
import com.google.gson.Gson;

/**
 * Description :名片
 */
public class PublicCodeSettingActivity extends BaseActivity<CodeCardSettingPresenter> implements CardCodeView {

    @Bind(R.id.rv)
    RecyclerView rv;

    private PublicCodeSettingAdapter mAdapter;

    @Bind(R.id.save_btn)
    Button saveBtn;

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

        initSaveFlow();

    }


    private void initSaveFlow() {
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeDatas();
            }
        });
    }

    private void judgeDatas() {

        save();


    }

    private void initTitle() {
        setTitle(getString(R.string.shop_share_settting));
    }

    private void initReView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PublicCodeSettingAdapter(this);
        // The listener is attached before the adapter reaches the list.
        initAdapterEvent();
        rv.setAdapter(mAdapter);

        // Fetched after setAdapter, so onGetSuccess finds the adapter ready to receive the card.
        mPresenter.postGetCard();

    }

    private void initAdapterEvent() {
        mAdapter.setOnShareListen(new PublicCodeSettingAdapter.ShareAdapterListen() {
            @Override
            public void selectAlbum() {

                showAvaterChoose();

            }
        });
    }


    @Override
    protected CodeCardSettingPresenter createPresenter() {
        // Built with this activity as its CardCodeView, so the presenter's results come back
        // through the callbacks below.
        return new CodeCardSettingPresenter(this);
    }

    @Override
    public void onCoverSuccess(UploadResp model, String path) {
        // The returned string decides success. On success the adapter path switches to the
        // uploaded URL, so the following saveSetting sends that URL instead of the local file.
        String result = OSSClientUtil.postAvater(model, path, this);

        dismissLoading();

        if (!TextUtils.isEmpty(result)) {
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
    public void onGetSuccess(CardResp cardResp) {
        CardBean item = cardResp.getResult();
        mAdapter.setData(item);

    }

    public void save() {
        CardBean settingBean = mAdapter.getUIdate(true);
        if (settingBean != null) {

            // Paths without "http" are treated as local files: a gallery path is uploaded first,
            // while an https URL from the loaded card is saved as is.
            if (!mAdapter.getImgPath().contains("http")) {
                uploadPic(mAdapter.getImgPath());
            } else {
                saveSetting();
            }


        }
    }

    private void saveSetting() {
        // Reads the adapter again so that a URL set by onCoverSuccess is included.
        CardBean settingBean = mAdapter.getUIdate(true);
        if (settingBean != null) {
            Gson gson = new Gson();
            String setting = gson.toJson(settingBean);

            mPresenter.postSaveCard(setting);
        }
    }


    private void uploadPic(String path) {

        String fileName = BitmapUtil.putFilePath("file://" + path);
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);

        mPresenter.postUploadPic("namecard", fileName, size, path);

        // onCoverSuccess dismisses this loading indicator.
        showLoading("上传中...");

    }


    public void showAvaterChoose() {

        final AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        avatarChoseFragment.setIOnSelect(new AvatarChoseFragment.IOnSelect() {
            @Override
            public void openCamara() {
                // Both choices call setFourThree before starting the photo source.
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

        // Stores only the local path; the upload happens when the user taps save.
        mAdapter.setImgPath(path);
    }
}

/*
 * Screen for creating or editing one navigation channel entry of a shop: an adapter collects a
 * category name and an icon, and the save button sends the whole channel list to the server.
 * Editing is chosen by a non-empty course id extra. A new icon goes through three steps in order.
 * The adapter's rendered FrameLayout is saved to a local file and uploaded through the presenter.
 * onCoverSuccess then resolves the image URL. uploadListData merges it into the list held by the
 * EditShopIconIns singleton and posts it as JSON. In edit mode an icon that already has a URL
 * skips the upload and goes straight to the list save.
 */
package com.selmenix.herowang.ui.activity.beauty_shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.EditChannelBean;
import com.selmenix.herowang.presenter.shop_beauty.ShopSaveIconPresenter;
import com.selmenix.herowang.presenter.shop_beauty.ShopSaveIconView;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.adapter.AddNavigationAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.module.EditShopIconIns;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.utils.SaveLocalBk;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AddNewNavigationActivity extends BaseActivity<ShopSaveIconPresenter> implements ShopSaveIconView {
    /**
     * Fixed in setupViews and read by the save flow, the list merge and the success message.
     */
    private boolean isEdit;
    @Bind(R.id.rv)
    RecyclerView reView;
    private AddNavigationAdapter mAdapter;
    @Bind(R.id.save_btn)
    Button saveBtn;
    /**
     * Intent extra key. Any non-empty value puts the screen into edit mode.
     */
    public static final String COURSEID = "courseId";
    /**
     * Request code for the icon picker, matched in onActivityResult.
     */
    public static final int REQUESTCODE = 1000;
    /**
     * Result extra keys that IconPicSelectActivity fills and onActivityResult reads back.
     */
    public static final String REQICON = "icon";
    public static final String REQCOLOR = "color";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_beauty);
    }

    @Override
    protected void setupViews() {
        // A missing extra and an empty string both mean create mode.
        isEdit = !TextUtils.isEmpty(getIntent().getStringExtra(COURSEID));
        setTitle(getString(R.string.navigation_shop_title));
        // initView must run before initData, since initData hands the edit item to mAdapter, which
        // initView creates.
        initView();
        initData();
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDataFlow();
            }
        });
    }

    /**
     * Loads the item kept by the singleton into the adapter, so the name and icon fields can start
     * out filled.
     */
    private void initData() {
        ChannelBean channelBean = EditShopIconIns.getInstance().getEditItem();
        mAdapter.setData(channelBean);
    }

    /**
     * Checks the category name, then picks between a direct list save (edit mode with an icon URL
     * already present) and the render-and-upload path.
     */
    private void saveDataFlow() {
        String dividerName = mAdapter.getDividerName();
        if (TextUtils.isEmpty(dividerName)) {
            CommonToast.showToast("请先输入分类名称");
            return;
        }
        // String length counts UTF-16 units: four Chinese characters pass, while a five-letter
        // name such as "abcde" is rejected.
        if (dividerName.length() > 4) {
            CommonToast.showToast("分类名称不能超过四个字");
            return;
        }
        if (isEdit) {
            String url = mAdapter.getIconUrl();
            if (!TextUtils.isEmpty(url)) {
                uploadListData(url);
            } else {
                creatData();
            }
        } else {
            creatData();
        }
    }

    /**
     * Renders the icon view to a file and starts the upload. Nothing happens when the adapter has
     * no icon view or the save returns an empty path.
     */
    private void creatData() {
        FrameLayout mFragment = mAdapter.getFillUiData();
        if (mFragment == null) {
            CommonToast.showToast("请先制作图标");
            return;
        }
        String filePath = SaveLocalBk.saveData(mFragment, this, false);
        if (!TextUtils.isEmpty(filePath)) {
            String dividerName = mAdapter.getDividerName();
            if (TextUtils.isEmpty(dividerName)) {
                CommonToast.showToast("请先输入分类名称");
                return;
            }
            if (dividerName.length() > 4) {
                CommonToast.showToast("分类名称不能超过四个字");
                return;
            }
            String filePathNew = "file://" + filePath;
            String md5Token = BitmapUtil.putFilePath(filePathNew);
            // The size comes back as a double and the cast to int drops any fraction.
            int contentLength = (int) FileSizeUtil.getFileOrFilesSize(filePath, 1);
            // Completion arrives asynchronously in onCoverSuccess together with this same path.
            mPresenter.postUploadPic("channel-img", md5Token, contentLength, filePath);
        }
    }

    @Override
    protected ShopSaveIconPresenter createPresenter() {
        return new ShopSaveIconPresenter(this);
    }

    private void initView() {
        reView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddNavigationAdapter(this);
        reView.setAdapter(mAdapter);
        // Tapping the icon row opens the picker, and its choice returns through onActivityResult.
        mAdapter.setIOnItemClick(new AddNavigationAdapter.IOnItemClick() {
            @Override
            public void IOnItemClick() {
                Intent it = new Intent(AddNewNavigationActivity.this, IconPicSelectActivity.class);
                startActivityForResult(it, REQUESTCODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A missing extra becomes -1, yet the pair is still passed to the adapter.
                    int color = data.getIntExtra(REQCOLOR, -1);
                    int icon = data.getIntExtra(REQICON, -1);
                    mAdapter.setIconColor(color, icon);
                }
            }
        }
    }

    @Override
    public void onSaveChanels(SuccessResp model) {
        // The message depends on the mode. The screen closes only after the list save succeeds.
        CommonToast.showToast(isEdit ? "修改成功" : "创建成功");
        finish();
    }

    @Override
    public void onCoverSuccess(UploadResp model, String path) {
        // postAvater's return value only decides success or failure here. The URL stored and sent
        // is the one in the upload response.
        String imgUrl = OSSClientUtil.postAvater(model, path, this);
        if (!TextUtils.isEmpty(imgUrl)) {
            // Keeping the URL on the adapter means a later save in edit mode takes the direct path
            // and does not upload again.
            mAdapter.setIconUrl(model.getResult().getUrl());
            uploadListData(model.getResult().getUrl());
        } else {
            CommonToast.showToast(getString(R.string.faild));
        }
    }

    private void uploadListData(String imgUrl) {
        // The singleton's list is changed in place, so the new image and name stay on those shared
        // beans even if the request fails.
        List<EditChannelBean> list = EditShopIconIns.getInstance().getList();
        String dividerName = mAdapter.getDividerName();
        List<ChannelBean> mTransList = new ArrayList<>();
        // In edit mode every entry flagged as edited gets the new image and name, and no entry is
        // added.
        if (isEdit) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isEdit()) {
                    list.get(i).getChannelBean().setImg(imgUrl);
                    list.get(i).getChannelBean().setName(dividerName);
                }
            }
        }
        for (int i = 0; i < list.size(); i++) {
            mTransList.add(list.get(i).getChannelBean());
        }
        // In create mode a new bean is appended after all existing entries, so the server receives
        // the full list plus one.
        if (!isEdit) {
            ChannelBean bean = new ChannelBean();
            bean.setImg(imgUrl);
            bean.setName(dividerName);
            bean.setIcon("1");
            bean.setStyle("3");
            mTransList.add(bean);
        }
        uploadConvertNet(mTransList);
    }

    private void uploadConvertNet(List<ChannelBean> mTransList) {
        // The whole list goes out as one JSON array. The reply arrives in onSaveChanels.
        Gson gson = new Gson();
        String json = gson.toJson(mTransList);
        mPresenter.postSaveModules(json);
    }
}

/*
 * Runs a screen that either creates a product or edits an existing one, chosen by whether the
 * intent carries a product id. setupViews builds the list adapter, channel popup, buttons and
 * keyboard observer, then requests the product's details. Responses come back through the
 * overridden view callbacks: onProDetail fills the adapter and loads the channel list, and
 * getChannelsFlow marks the current channel in the popup. Saving uploads a newly picked image
 * first when there is one, and onCoverSuccess then continues into pubEntityToJstring; a successful
 * save or delete finishes the activity.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CategoryBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.presenter.product.AddProductPresenter;
import com.selmenix.herowang.presenter.product.AddProductView;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.ProductNavigationRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.activity.article.AddDetailActivity;
import com.selmenix.herowang.ui.activity.divid_navigation.ProductNavigationActivity;
import com.selmenix.herowang.ui.activity.procontrol.ProcontrolActivity;
import com.selmenix.herowang.ui.adapter.EditProcutAdapter;
import com.selmenix.herowang.ui.adapter.PopProductlSelectAdapter;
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
import com.selmenix.herowang.widget.RecyclerScrollview;
import com.selmenix.herowang.widget.dialog.AvatarChoseFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

public class EditCreatProductActivity extends BaseActivity<AddProductPresenter> implements AddProductView {

    /**
     * Request code for the detail editor started in courryDataJump; onActivityResult only applies
     * results carrying this code.
     */
    private static final int ADDPRODUCTACTIVITY = 1;
    /**
     * Intent extra holding the product id; a null or empty value puts the screen in create mode.
     */
    public static final String VALUE_PRO_ID = "productId";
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

    private EditProcutAdapter mAdapter;
    /**
     * Path of the last picked photo, set in onGetPhoto; when non-empty, publish and update upload
     * it before saving.
     */
    private String imgPath;
    private PopupWindow popupWindow;
    private PopProductlSelectAdapter popProductAdapter;

    private boolean isCreate;

    /**
     * Set when the user leaves to manage channels, so the next channel pick refetches the list;
     * getChannelsFlow clears it and reopens the popup.
     */
    private boolean shouldRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_create_edit);
    }

    @Override
    protected void setupViews() {
        isCreate = TextUtils.isEmpty(getIntent().getStringExtra(VALUE_PRO_ID));
        setTitle(isCreate ? R.string.add_product : R.string.edit_product);
        initTitle();
        // initReview must run before any channel callback, since it creates mAdapter and, through
        // initPopWindow, popProductAdapter.
        initGallary();
        initReview();
        initEvent();
        initSoftKeyBoard();
        showEditOrCreatBottom();
        // Runs in create mode as well, passing an empty id (a null map value would make Retrofit
        // throw before sending).
        mPresenter.postCommodityCommodity(isCreate ? "" : getIntent().getStringExtra(VALUE_PRO_ID));
        // Three title-button listeners are set during setup (initTitle, initEvent in create mode,
        // and this one); this is the last.
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackFlow();
            }
        });
    }

    private void onBackFlow() {
        ShowBackDialog.alertDialogTips(this);
    }

    @Override
    public void onBackPressed() {
        ShowBackDialog.alertDialogTips(this);
    }



    private void showEditOrCreatBottom() {
        // Create mode shows only the publish button; edit mode shows only the update/delete bar.
        editLl.setVisibility(isCreate ? View.GONE : View.VISIBLE);
        publishBtn.setVisibility(isCreate? View.VISIBLE : View.GONE);
    }

    public void toPro(View view) {
        startActivity(new Intent(this, ProcontrolActivity.class));
    }

    private void initSoftKeyBoard() {
        CommonUtils.observeSoftKeyboard(this, new CommonUtils.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // While the soft keyboard is visible, the bottom bar for the current mode is
                // hidden and comes back when the keyboard closes.
                if (isCreate) {
                    publishBtn.setVisibility(visible ? View.GONE : View.VISIBLE);
                } else {
                    editLl.setVisibility(visible ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private void initTitle() {
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogTips();
            }
        });
    }

    private void alertDialogTips() {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setContext(this);
        dialogBean.setTilte(getString(R.string.remind_title));
        dialogBean.setMsg(getString(R.string.data_is_miss));
        dialogBean.setPositiveText(getString(R.string.comfirm));
        dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirm finishes the activity; any other close leaves the screen open.
                if (confirm) {
                    finish();
                    dialog.dismiss();
                }
            }
        });
        DialogUtils.showAlterDialog(dialogBean);
    }

    private void initEvent() {
        // Publish and update share one flow: without a new image the data is saved at once,
        // otherwise the image is uploaded and onCoverSuccess performs the save.
        if (isCreate) {
            publishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(imgPath)) {
                        pubEntityToJstring();
                    } else {
                        uploadPic(imgPath);
                    }
                }
            });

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
                    if (TextUtils.isEmpty(imgPath)) {
                        pubEntityToJstring();
                    } else {
                        uploadPic(imgPath);
                    }
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogBean dialogBean = new DialogBean();
                    dialogBean.setContext(EditCreatProductActivity.this);
                    dialogBean.setTilte(getString(R.string.remind_title));
                    dialogBean.setMsg("是否删除此商品?");
                    dialogBean.setPositiveText(getString(R.string.comfirm));
                    dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Deletes using the id from the intent; onRemoveSuccess then shows
                                // a toast and finishes.
                                mPresenter.postDdCDRemove(getIntent().getStringExtra(VALUE_PRO_ID));
                                dialog.dismiss();
                            }
                        }
                    });
                    DialogUtils.showAlterDialog(dialogBean);
                }
            });
        }

    }

    private void jumpForConent() {
        courryDataJump();
    }

    private void courryDataJump() {
        Intent intent = new Intent(this, AddDetailActivity.class);
        intent.putExtra("articleTitle", "商品详情");
        // The detail editor starts from the adapter's current details, and its edited text comes
        // back through onActivityResult.
        intent.putExtra("articleContent", mAdapter.getDetails());
        startActivityForResult(intent, ADDPRODUCTACTIVITY);
    }

    private void initReview() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EditProcutAdapter(this,isCreate);
        rv.setAdapter(mAdapter);
        // Item callbacks route to the photo picker, the detail editor, a delayed scroll and the
        // channel popup.
        mAdapter.setIOnItemClick(new EditProcutAdapter.IOnItemClick() {
            @Override
            public void IOnChooseAvater() {
                showAvaterChoose();
            }

            @Override
            public void getFreeContent() {

            }

            @Override
            public void showPop() {
                jumpForConent();
            }

            @Override
            public void scrollPosition(int posion) {
                scrollEdit();
            }

            @Override
            public void showPopChanel() {
                popSelectChanels();
            }
        });
        // Building the popup here guarantees popProductAdapter is non-null before popSelectChanels
        // reads its data.
        initPopWindow();
    }

    private void getProChannel() {
        mPresenter.postProChannels();
    }

    private void popSelectChanels() {
        // Fetches channels when none are loaded yet or after a visit to channel management;
        // otherwise the cached list is shown at once, e.g. the second tap with five loaded entries
        // and shouldRefresh false opens the popup without a request.
        if (popProductAdapter.getData().size() == 0|| shouldRefresh == true) {
            getProChannel();
        } else {
            showChanelSelect();
        }
    }

    private void initPopWindow() {
        // The null guard makes this a one-time setup, so the later calls from showChanelSelect and
        // getChannelsFlow reuse the same adapter and popup.
        if (popProductAdapter == null) {
            popProductAdapter = PopChannelsViw.getPopProAdapter(popProductAdapter, new PopChannelsViw.IOnProSelect() {
                @Override
                public void onComfirm(CategoryBean categories) {
                    // Choosing a channel closes the popup and hands the chosen category to the
                    // list adapter.
                    popupWindow.dismiss();
                    mAdapter.setCategories(categories);
                }

                @Override
                public void onManagePro() {
                    shouldRefresh = true;
                    startActivity(new Intent(EditCreatProductActivity.this, ProductNavigationActivity.class));
                }

                @Override
                public void onRefresh() {
                    getProChannel();
                }
            });
            popupWindow = PopChannelsViw.initPopProWindow(popupWindow, this, popProductAdapter);
        }
    }

    private void showChanelSelect() {
        // Dims the window to half alpha, then shows the popup along the bottom, anchored to the
        // list.
        PopChannelsViw.setBackgroundAlpha(0.5f, this);
        initPopWindow();
        popupWindow.showAtLocation((View) findViewById(R.id.rv), Gravity.BOTTOM, 0, 0);
    }

    private void scrollEdit() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Always scrolls to item 14 after 200 ms, whatever position the adapter callback
                // passed.
                rv.scrollToPosition(14);
            }
        }, 200);
    }

    public void showAvaterChoose() {
        final AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        // Both choices call setFourThree before launching the camera or album, then dismiss the
        // chooser; the picked image arrives in onGetPhoto.
        avatarChoseFragment.setIOnSelect(new AvatarChoseFragment.IOnSelect() {
            @Override
            public void openCamara() {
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

    @Override
    protected AddProductPresenter createPresenter() {
        return new AddProductPresenter(this);
    }

    private void doNext() {
        getPhotoFromCamera();
    }

    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        // The path is stored even when empty, so an empty result clears imgPath and the next save
        // skips the upload; the adapter is only updated with a real path.
        imgPath = path;
        if (!TextUtils.isEmpty(path)) {
            mAdapter.setImgPath(path);
        }
    }

    private void pubEntityToJstring() {
        // A null result from the adapter ends the save with no loading indicator and no request.
        CoursesBean coursesBean = mAdapter.getUiFillData();
        if (coursesBean != null) {
            showLoading("");
            // The agreement checkbox must be ticked; otherwise the loading indicator just shown is
            // dismissed and nothing is sent.
            if (!isReadedCb.isChecked()) {
                CommonToast.showToast(getString(R.string.no_procontrol));
                dismissLoading();
                return;
            }
            Gson gson = new Gson();
            String upLoadJString = gson.toJson(coursesBean);
            Logger.i(upLoadJString);
            mPresenter.postDdCDSave(upLoadJString);
        }
    }

    @Override
    public void onSaveSuccess(SuccessResp uploadResp) {
        CommonToast.showToast(isCreate ? "商品创建成功" : "商品修改成功");
        dismissLoading();
        // Sets UPDATEFRAGMENT on the shared FlowMachinStatus instance before finishing.
        FlowMachinStatus.getInstance().setFlowType(FlowStatusType.UPDATEFRAGMENT);
        finish();
    }

    @Override
    public void onCoverSuccess(UploadResp uploadResp, String path) {
        // A non-empty result from postAvater counts as success: the returned URL goes into the
        // adapter and the save continues with the loading indicator from uploadPic still shown; on
        // failure that indicator is dismissed.
        String result = OSSClientUtil.postAvater(uploadResp, path, this);
        if (!TextUtils.isEmpty(result)) {
            CommonToast.showToast("上传成功");
            mAdapter.setImg(uploadResp.getResult().getUrl(), path);
            pubEntityToJstring();
        } else {
            CommonToast.showToast(getString(R.string.faild));
            dismissLoading();
        }

    }

    @Override
    public void onProDetail(EditProductRes editProductRes) {
        int countNum = 0;
        StringUtils utils = new StringUtils();
        // contentNum is the count countStr returns for "><" in the detail plus one, e.g. 2 becomes
        // 3; a null or empty detail gives 0.
        if (!TextUtils.isEmpty(editProductRes.getResult().getDetail())) {
            countNum = utils.countStr(editProductRes.getResult().getDetail(),"><");
            countNum = countNum + 1;
        }
        editProductRes.getResult().setContentNum(countNum);
        mAdapter.setData(editProductRes);
        // Channels are requested only after setData, so getChannelsFlow matches categories against
        // the adapter with the loaded product already in it.
        getProChannel();
    }

    @Override
    public void onRemoveSuccess(SuccessResp uploadResp) {
        CommonToast.showToast("删除成功");
        finish();
    }

    @Override
    public void onGetProChannelSuccess(ProductNavigationRes mediaModulesResp) {
        getChannelsFlow(mediaModulesResp);
    }

    private void getChannelsFlow(ProductNavigationRes productLists) {
        initPopWindow();
        // A "not set" entry with an empty id is inserted at index 0, shifting every server entry
        // down by one: server list [A, B] becomes [none, A, B].
        CategoryBean defualtItem = new CategoryBean();
        defualtItem.setName("暂不设置");
        defualtItem.setId("");
        productLists.getResult().add(0, defualtItem);
        // Falls back to the adapter's own position, which must be a valid index in the enlarged
        // list.
        int defualtIndex = mAdapter.getSelectChanelPosition();
        if (mAdapter.getCategories() != null) {
            for (int i = 0; i < productLists.getResult().size(); i++) {
                CategoryBean categoryBean = productLists.getResult().get(i);
                // When ids match, the index and the adapter's category are replaced with the fresh
                // list entry; if several match, the last one wins. With [none, A, B] and a current
                // id of B, the index becomes 2.
                if (mAdapter.getCategories().getId().equals(categoryBean.getId())) {
                    defualtIndex = i;
                    mAdapter.setCategories(categoryBean);
                }
            }
        }
        productLists.getResult().get(defualtIndex).setSelect(true);
        popProductAdapter.setNewData(productLists.getResult());
        // Only after a visit to channel management is the popup reopened automatically with the
        // reloaded list.
        if (shouldRefresh == true) {
            shouldRefresh = false;
            PopChannelsViw.setBackgroundAlpha(0.5f, this);
            popupWindow.showAtLocation((View) findViewById(R.id.rv), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or other request codes leave the adapter's details unchanged.
        if(requestCode == ADDPRODUCTACTIVITY && resultCode == Activity.RESULT_OK) {
            mAdapter.setDetails(data.getStringExtra("articleContent"));
        }
    }

    private void uploadPic(String path) {
        showLoading("");
        // The file name comes from BitmapUtil applied to a file URI of the path; the size is the
        // value FileSizeUtil returns for unit argument 1, truncated to int. The response arrives
        // in onCoverSuccess.
        String fileName = BitmapUtil.putFilePath("file://" + path);
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, 1);
        mPresenter.postUploadPic("commodity-img", fileName, size, path);
    }

}

/*
 * Screen for creating a banner, or for editing one when the shared flow state reports EDITBANNER.
 * setupViews reads that mode first, builds the form adapter, loads the jump-type choices from
 * string arrays and wires the publish button. Picking a jump type in the bottom popup clears
 * popLinkData and asks the presenter for that type's list, and the view callbacks then append
 * filtered entries for the link popup. Publishing uploads a picked image first when imgPath is set
 * and continues from onCoverSuccess; otherwise it serializes the adapter's banner to JSON and
 * saves it directly.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.BanerBean;
import com.selmenix.herowang.bean.net.CommunityBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.net.ManagerSpeProBean;
import com.selmenix.herowang.bean.net.PopBannerBean;
import com.selmenix.herowang.bean.net.PopLinkBean;
import com.selmenix.herowang.bean.ui.DialogBean;
import com.selmenix.herowang.flow.FlowMachinStatus;
import com.selmenix.herowang.flow.FlowStatusType;
import com.selmenix.herowang.local_map.BannerActConvert;
import com.selmenix.herowang.presenter.banner.BanerCreatePresenter;
import com.selmenix.herowang.presenter.banner.BannerCreateView;
import com.selmenix.herowang.resp.BannerDetailRes;
import com.selmenix.herowang.resp.CommunitiesRes;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.resp.SingleProManagerRes;
import com.selmenix.herowang.resp.SpeProDetailRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.adapter.EditBannerAdapter;
import com.selmenix.herowang.ui.adapter.PopBannerAdapter;
import com.selmenix.herowang.ui.adapter.PopBannerLinkAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.ConvertListStrArray;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.FileSizeUtil;
import com.selmenix.herowang.utils.OSSClientUtil;
import com.selmenix.herowang.widget.dialog.AvatarChoseFragment;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditBannerCreateActivity extends BaseActivity<BanerCreatePresenter> implements BannerCreateView {

  @Bind(R.id.rv)
  RecyclerView rv;
  @Bind(R.id.publish_btn)
  Button publishBtn;

  private EditBannerAdapter mAdapter;
  private PopupWindow popupWindowColor;
  private PopBannerAdapter popAdapter;
  private PopBannerLinkAdapter popLinkAdapter;
  /**
   * Passed to postSingleProData; nothing in this class assigns it, so that call always receives 0.
   */
  private int state;
  private int limit = 10;//分页插件每次返回的数据
  /**
   * Reset to an empty string before every list or detail request and not changed anywhere else
   * here, so each request passes an empty string.
   */
  private String maker = "";
  /**
   * Banner id taken from the flow state in edit mode; it is used for the detail request and set on
   * the saved bean.
   */
  private String courseId;
  /**
   * Local path from the last photo pick; when it is non-empty, publishing uploads it first. It is
   * not cleared after an upload, so publishing again uploads again.
   */
  private String imgPath;
  private boolean isEdit;

  private List<PopBannerBean> popData = new ArrayList<>();//创建banner弹出的数据，也是用作跳转类型定义
  private List<PopLinkBean> popLinkData = new ArrayList<>();//根据不同的跳转类型提供的不同数据列表

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_banner_create);
  }

  /**
   * initTitle must run before initReview, because it sets isEdit and the adapter receives that
   * flag once, at construction; swapping them would build a create-mode adapter even when editing.
   */
  @Override protected void setupViews() {
    initTitle();
    initReview();
    getPopData();
    initGallary();
    initPublishEvent();
    initSoftKeyBoard();
  }

  private void initSoftKeyBoard() {
    CommonUtils.observeSoftKeyboard(this, new CommonUtils.OnSoftKeyboardChangeListener() {
      @Override public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        // Hides the publish button while the soft keyboard is open and shows it again once the
        // keyboard closes.
        publishBtn.setVisibility(visible?View.GONE:View.VISIBLE);
      }
    });
  }

  /**
   * Used only in edit mode, when leaving through the title back button; nothing happens unless the
   * user confirms.
   */
  private void alertDialogTips() {
    final DialogBean dialogBean = new DialogBean();
    dialogBean.setContext(EditBannerCreateActivity.this);
    dialogBean.setTilte(getString(R.string.remind_title));
    dialogBean.setMsg(getString(R.string.data_is_miss));
    dialogBean.setPositiveText(getString(R.string.comfirm));

    dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
      @Override public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
          //跳转到上一页，需要注意修改跳转的状态
          FlowMachinStatus.getInstance().setFlowType(FlowStatusType.COMPLICATE);
          finish();

          dialog.dismiss();
        }
      }
    });
    DialogUtils.showAlterDialog(dialogBean);
  }

  private void initTitle() {
    FlowStatusType flowStatusType = FlowMachinStatus.getInstance().getFlowType();
    // Edit mode comes only from the global flow singleton; null or any other type means create
    // mode.
    isEdit = flowStatusType != null && flowStatusType == FlowStatusType.EDITBANNER;
    setTitleLeftButton(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (isEdit) {
          alertDialogTips();
        } else {
          finish();
        }
      }
    });
    setTitle(isEdit ? R.string.eidt_banner : R.string.banner_create);
    publishBtn.setText(isEdit ? "保存" : "发布");
    if (isEdit) {
      // The detail response arrives in onBannerDetailSuccess, which fills the form.
      courseId = flowStatusType.getCourseId();
      //根据id，请求网络获取详细数据,刷新页面
      mPresenter.postBannerDetail(courseId);
    }
  }

  private void initPublishEvent() {
    publishBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //点击发布，执行发布动作
        if(TextUtils.isEmpty(imgPath)){
          // With no new image, the banner is published directly from what the form holds.
          EditBannerCreateActivity.this.publistBanner();
        }else{
          // With an image, the upload runs first, and onCoverSuccess calls publistBanner after the
          // uploaded URL is set on the adapter.
          uploadPic(imgPath);
        }
      }
    });
  }

  private void publistBanner() {
    // If getUiFillData returns null, nothing is posted; otherwise the bean is serialized to JSON
    // for postBannerSave.
    BanerBean banerBean = mAdapter.getUiFillData();
    if (null != banerBean) {
      if(isEdit){
        // Only edit mode sets the id here; create mode adds no id in this method.
        banerBean.setId(courseId);
      }
      Gson gson = new Gson();
      String banner = gson.toJson(banerBean, BanerBean.class);
      Logger.e(banner);
      mPresenter.postBannerSave(banner);
    }
  }

  private void initReview() {
    rv.setLayoutManager(new LinearLayoutManager(this));
    // isEdit is read once here; the adapter is not told if it changes later.
    mAdapter = new EditBannerAdapter(this, isEdit);
    mAdapter.setOnAdapterListener(new EditBannerAdapter.OnAdapterListener() {
      @Override public void showGetPhotoChose() {
        EditBannerCreateActivity.this.showAvaterChoose();
      }

      @Override public void showPop(int type) {
        // Type 0 opens the jump-type list. Type 1 opens the link list, but when popLinkData is
        // empty (no type picked yet, list not loaded, or every entry filtered out) a toast is
        // shown instead.
        if (type == 1 && popLinkData.size() == 0) {
          CommonToast.showToast("/(ㄒoㄒ)/~~暂无相关数据");
        } else {
          showPopupWindowColors(type);
        }
      }
    });
    rv.setAdapter(mAdapter);
  }

  /**
   * 显示选择弹窗
   *
   * @param type
   */
  public void showPopupWindowColors(int type) {
    // Dims the whole window to half alpha while the popup is up; the dismiss listener restores it
    // to 1.
    setBackgroundAlpha(0.5f);
    final View view = LayoutInflater.from(getApplicationContext())
        .inflate(R.layout.pop_add_content, null);
    // A new PopupWindow is built on every call and replaces popupWindowColor, which the item
    // listeners dismiss.
    popupWindowColor = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT, true);

    initPop(view, type);

    popupWindowColor.setAnimationStyle(R.style.pw_animation);
    popupWindowColor.setFocusable(false);
    popupWindowColor.setTouchable(true);
    // A background drawable together with outside-touchable lets a tap outside the popup dismiss
    // it.
    popupWindowColor.setBackgroundDrawable(new BitmapDrawable());
    popupWindowColor.setOutsideTouchable(true);
    popupWindowColor.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        setBackgroundAlpha(1f);
      }
    });
    // Shown at the bottom of the window that holds the publish button.
    popupWindowColor.showAtLocation((View) findViewById(R.id.publish_btn), Gravity.BOTTOM, 0, 0);
  }

  private void initPop(View view, int type) {
    RecyclerView pop_rv = (RecyclerView) view.findViewById(R.id.pop_rv);
    pop_rv.setLayoutManager(new LinearLayoutManager(this));
    // Both adapters are recreated each time the popup opens, but only the one matching type is
    // attached; any type other than 0 or 1 leaves the list without an adapter.
    popAdapter = new PopBannerAdapter();
    popLinkAdapter = new PopBannerLinkAdapter();

    switch (type) {
      case 0:
        pop_rv.setAdapter(popAdapter);
        popAdapter.setNewData(popData);
        break;
      case 1:
        pop_rv.setAdapter(popLinkAdapter);
        popLinkAdapter.setNewData(popLinkData);
        break;
    }
    //pop的各类弹出的监听点击事件
    popAdapter.setIOnMeQuesListener(new PopBannerAdapter.IOnFontSizeListener() {
      @Override public void onItemClick(int position) {
        popLinkData.clear();//每跟新一次类型，就要清空上一类型的所有数据
        mAdapter.setTypeTv(popAdapter.getData().get(position).getTagName());
        // The act string for the chosen tag type comes from BannerActConvert and is stored on the
        // form adapter.
        mAdapter.setAct(getAct(popAdapter.getItem(position).getTagType()));
        Logger.e(mAdapter.getAct());
        isShowLinkTv(popAdapter.getData().get(position).getTagName());
        // The old link text and content are cleared so that a link chosen for the previous type is
        // not kept.
        mAdapter.setLinkTv("");
        mAdapter.setLinkContent("");
        //请求列表数据
        popGetListData(popAdapter.getData().get(position).getTagType());
        popupWindowColor.dismiss();
      }
    });

    popLinkAdapter.setIOnMeQuesListener(new PopBannerLinkAdapter.IOnFontSizeListener() {
      @Override public void onItemClick(int position) {
        mAdapter.setLinkTv(popLinkAdapter.getData().get(position).getLinkName());
        // Link text and content both receive the entry's name, and the adapter id receives its
        // link id.
        mAdapter.setLinkContent(popLinkAdapter.getData().get(position).getLinkName());
        mAdapter.setId(popLinkAdapter.getData().get(position).getLinkId());
        popupWindowColor.dismiss();
      }
    });
  }

  /**
   * Decides by the displayed tag name: '不跳转' and '关闭' hide the link row, '跳转链接' hides it but shows
   * the edit text, and any other name shows the link row and hides the edit text. The first branch
   * leaves the edit-text flag as it was.
   */
  private void isShowLinkTv(String tagName) {
    //根据类型获取数据，传入到选择界面，则不予显示链接选项
    if (tagName.equals("不跳转") || tagName.equals("关闭")) {
      mAdapter.setShowTowText(false);
    } else if (tagName.equals("跳转链接")) {
      mAdapter.setShowTowText(false);
      mAdapter.setIsShowEt(true);
    } else {
      mAdapter.setShowTowText(true);
      mAdapter.setIsShowEt(false);
    }
  }

  private String getAct(int tagType) {
    return BannerActConvert.getAction(tagType);
  }

  /**
   * 区分类型，根据类型选择对应的接口，获取"关联内容"中的链接文字数据
   *
   * @param tagType
   */
  private void popGetListData(int tagType) {
    // maker is reset first. Types 1 to 6 share postSingleProData with state and limit, while 21
    // and 22 use their own calls. Any other type requests nothing, so popLinkData stays empty and
    // the link popup falls back to the toast.
    maker = "";
    switch (tagType) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5://专题套餐列表
      case 6://专题特惠套餐列表
        //专题套餐列表数据 专题特惠套餐列表数据
        mPresenter.postSingleProData(tagType, state, maker, limit);
        break;
      case 21:
        //专订课程列表
        mPresenter.postDdCourseSBundles(maker, limit);
        break;
      case 22:
        //圈子列表
        mPresenter.postListCommunities(maker, limit);
        break;
    }
  }

  /**
   * 获取ui回显详情用到的数据
   * @param id
   * @param tagType
   */
  private void popGetDetailData(String id, int tagType){
    // The id is used for types 1 to 6 and 21. Type 22 has no detail request: its list is already
    // requested by popGetListData, and a second request would add every circle twice.
    maker = "";
    // Responses return through the view's detail callbacks, which set only the link text.
    switch (tagType) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5://专题套餐列表
      case 6://专题特惠套餐列表
        //专题套餐列表数据 专题特惠套餐列表数据
        mPresenter.postDashboardCourseDetail(id);
        break;
      case 21:
        //专订课程详情
        mPresenter.postDdCourseSBundles(id);
        break;
    }
  }

  private void getPopData() {
    // Both resource arrays pass through ConvertListStrArray.getArrayTitle and are paired by index,
    // so name i gets type i.
    String[] popDataArray =
        ConvertListStrArray.getArrayTitle(Arrays.asList(getResources().getStringArray(R.array.add_banner_pop)));
    String[] popType =
        ConvertListStrArray.getArrayTitle(Arrays.asList(getResources().getStringArray(R.array.add_banner_pop_type)));

    for (int i = 0; i < popDataArray.length; i++) {
      PopBannerBean popBean = new PopBannerBean();
      popBean.setTagName(popDataArray[i]);
      // popType must be at least as long as popDataArray and must hold integers; otherwise this
      // loop throws an index error or a NumberFormatException.
      popBean.setTagType(Integer.parseInt(popType[i]));
      popData.add(popBean);
    }
  }

  /**
   * 设置背景透明度
   *
   * @param bgAlpha
   */
  private void setBackgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // Changing the activity window's alpha attribute fades everything behind the popup.
    lp.alpha = bgAlpha;
    getWindow().setAttributes(lp);
  }

  public void showAvaterChoose() {
    final AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
    avatarChoseFragment.setIOnSelect(new AvatarChoseFragment.IOnSelect() {
      // Camera goes through doNext and gallery goes straight to getPhotoFromAlbum; either way the
      // chooser is dismissed after the pick starts.
      @Override public void openCamara() {
        EditBannerCreateActivity.this.doNext();
        avatarChoseFragment.dismiss();
      }

      @Override public void openGallary() {
        EditBannerCreateActivity.this.getPhotoFromAlbum();
        avatarChoseFragment.dismiss();
      }
    });
    avatarChoseFragment.show(getSupportFragmentManager(), "avaterDialog");
  }

  @Override protected BanerCreatePresenter createPresenter() {
    return new BanerCreatePresenter(this);
  }

  private void doNext() {
    getPhotoFromCamera();
  }

  @Override public void onGetPhoto(String path) {

    super.onGetPhoto(path);
    // The path is stored even when it is empty, which sends the next publish down the no-upload
    // branch; the adapter preview updates only for a non-empty path.
    this.imgPath = path;
    if(!TextUtils.isEmpty(path)) mAdapter.setImgPath(path);

  }

  private void uploadPic(String imgPath) {
    String oss_path = "file://" + imgPath;
    String path = BitmapUtil.putFilePath(oss_path);

    int size = (int) FileSizeUtil.getFileOrFilesSize(imgPath, 1);
    mPresenter.postUploadPic("banner-img", path, size, imgPath);
    // The loading dialog is dismissed in onCoverSuccess.
    showLoadingDialog("上传中...");
  }

  @Override
  public void onCoverSuccess(UploadResp model, String path) {
    dismissLoading();
    // A non-empty result from OSSClientUtil.postAvater counts as a finished upload: the returned
    // URL and the local path go to the adapter and publishing continues. Otherwise a failure toast
    // is shown and nothing is saved.
    String restult = OSSClientUtil.postAvater(model, path, this);
    dismissLoading();
    if (!TextUtils.isEmpty(restult)) {
      mAdapter.setImg(model.getResult().getUrl(), path);
      publistBanner();
    } else {
      CommonToast.showToast(getString(R.string.faild));
    }
  }

  @Override public void onSaveSuccess(SuccessResp uploadResp) {
    // The toast text follows the mode, and then the screen closes.
    CommonToast.showToast(isEdit?"修改成功":"创建成功");
    finish();
  }

  @Override public void onSuccess(SingleProManagerRes model) {
    // filterCourseList removes state-1 courses from the response list in place, and the loop
    // appends the id and title of each remaining entry. Nothing is cleared here, so repeated
    // responses accumulate until the next type pick.
    List<CoursesBean> list = filterCourseList(model.getResult().getList());
    for (int i = 0; i < list.size(); i++) {
      PopLinkBean popLinkBean = new PopLinkBean();
      popLinkBean.setLinkId(model.getResult().getList().get(i).getId());
      popLinkBean.setLinkName(model.getResult().getList().get(i).getTitle());
      popLinkData.add(popLinkBean);
    }
  }

  @Override public void onGetListSuccess(ProductListManagerRes model) {
    // Same pattern as onSuccess, applied to the product list response.
    List<CoursesBean> list = filterCourseList(model.getResult().getList());
    for (int i = 0; i < list.size(); i++) {
      PopLinkBean popLinkBean = new PopLinkBean();
      popLinkBean.setLinkId(model.getResult().getList().get(i).getId());
      popLinkBean.setLinkName(model.getResult().getList().get(i).getTitle());
      popLinkData.add(popLinkBean);
    }
  }

  @Override public void onSCSuccess(ManagerSpeProRes successResp) {

    // Same pattern as onSuccess, using filterSPList on the special product list.
    List<ManagerSpeProBean> list = filterSPList(successResp.getResult().getList());
    for (int i = 0; i < list.size(); i++) {
      PopLinkBean popLinkBean = new PopLinkBean();
      popLinkBean.setLinkId(successResp.getResult().getList().get(i).getId());
      popLinkBean.setLinkName(successResp.getResult().getList().get(i).getTitle());
      popLinkData.add(popLinkBean);
    }
  }

  @Override public void onCommunitySuccess(CommunitiesRes communitiesRes) {

    // Same pattern as onSuccess, using filterComList on the community list.
    List<CommunityBean> list = filterComList(communitiesRes.getResult().getList());
    for (int i = 0; i < list.size(); i++) {
      PopLinkBean popLinkBean = new PopLinkBean();
      popLinkBean.setLinkId(communitiesRes.getResult().getList().get(i).getId());
      popLinkBean.setLinkName(communitiesRes.getResult().getList().get(i).getTitle());
      popLinkData.add(popLinkBean);
    }
  }

  /**
   * Echoes a fetched banner into the form in edit mode. Besides filling the fields, it requests
   * the list for the banner's type, so the link popup has entries without the user picking the
   * type again.
   */
  @Override public void onBannerDetailSuccess(BannerDetailRes bannerDetailRes) {
    mAdapter.setImg("",bannerDetailRes.getResult().getImg());
    mAdapter.setTypeTv(bannerDetailRes.getResult().getAct());
    mAdapter.setEditTitle(bannerDetailRes.getResult().getTitle());
    //数据回显，并进行属性判断
    mAdapter.setItemShelfSetting(bannerDetailRes.getResult().getState() == 2);
    //内容和act的回显，以及其中id的解析
    String act = BannerActConvert.getDescrib(BannerActConvert.getType(bannerDetailRes.getResult().getAct()));
    //先请求一次网络
    popGetListData(BannerActConvert.getType(bannerDetailRes.getResult().getAct()));

    // The raw act set above is replaced by its description, found by converting act to a tag type
    // and then describing that type.
    mAdapter.setTypeTv(act);
    mAdapter.setAct(bannerDetailRes.getResult().getAct());
    // With a payload, its id goes to the adapter and a detail request fetches the link title;
    // without one, the link row is hidden.
    if (bannerDetailRes.getResult().getPayload() != null) {
      mAdapter.setId(bannerDetailRes.getResult().getPayload().getId());
      popGetDetailData(bannerDetailRes.getResult().getPayload().getId(),BannerActConvert.getType(bannerDetailRes.getResult().getAct()));
    } else {
      //接口没有返回跳转内容时，不显示关联内容
      mAdapter.setShowTowText(false);
    }
    mAdapter.setData(bannerDetailRes);
  }

  /**
   * Removes every entry with state 1 in place and returns the same list. Stepping i back after a
   * removal rechecks the element that shifted into slot i: states [1,1,0] become [1,0] at i=0,
   * then [0] at i=0 again, and the 0 stays.
   */
  private List<CoursesBean> filterCourseList(List<CoursesBean> list) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getState() == 1) {
        list.remove(i);
        i--;
      }
    }
    return list;
  }

  /**
   * Same in-place removal of state-1 entries as filterCourseList.
   */
  private List<ManagerSpeProBean> filterSPList(List<ManagerSpeProBean> list) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getState() == 1) {
        list.remove(i);
        i--;
      }
    }
    return list;
  }

  /**
   * Same in-place removal of state-1 entries as filterCourseList.
   */
  private List<CommunityBean> filterComList(List<CommunityBean> list) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getState() == 1) {
        list.remove(i);
        i--;
      }
    }
    return list;
  }

  /**
   * Sets only the link text from the fetched title; the adapter id was already set from the
   * payload in onBannerDetailSuccess.
   */
  @Override public void onGetDetailSuccess(EditProductRes model) {
    mAdapter.setLinkTv(model.getResult().getTitle());
  }

  /**
   * Same as onGetDetailSuccess, for the bundle detail response.
   */
  @Override public void onBundleDetailSuccess(SpeProDetailRes model) {
    mAdapter.setLinkTv(model.getResult().getTitle());
  }
}

/*
 * Builds a shareable invite card. The card shows the logged-in user's avatar and names, the course
 * title and start date from a ShareInfo passed in the intent, and a QR code of the share URL drawn
 * with ZXing. A horizontal strip of five icons picks one of five background images by matching
 * index. Long-pressing the background opens a dialog. Each of its choices snapshots the cardRl
 * view into a bitmap, then either hands it to ShareHelper or writes it as a JPEG into the public
 * DCIM folder and registers it with the media store.
 */
package com.selmenix.herowang.ui.activity.share_setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.InvisitCardBean;
import com.selmenix.herowang.bean.ui.ShareInfo;
import com.selmenix.herowang.resp.LoginResp;
import com.selmenix.herowang.ui.adapter.InvisiteCardAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.utils.ShareHelper;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.CircleImageView;
import com.selmenix.herowang.widget.dialog.MakeInvisitCardFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 邀请卡
 */
public class InvisitCardActivity extends BaseActivity {

    /**
     * Intent extra key under which callers put the Serializable ShareInfo that setupViews reads.
     */
    public static final String SHAREDATA = "shareData";

    @Bind(R.id.rv)
    RecyclerView reView;
    @Bind(R.id.bk_iv)
    ImageView bkIv;
    private InvisiteCardAdapter mAdapter;
    @Bind(R.id.card_rl)
    RelativeLayout cardRl;
    @Bind(R.id.avater_iv)
    CircleImageView avaterIv;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.courese_name_tv)
    TextView courseNameTv;
    @Bind(R.id.trainer_name_tv)
    TextView trainerNameTv;
    @Bind(R.id.start_time_tv)
    TextView startTimeTv;
    @Bind(R.id.code_iv)
    ImageView codeIv;

    /**
     * Null when the intent carries no SHAREDATA extra; initData then leaves the course, date and
     * QR views untouched.
     */
    private ShareInfo shareInfo;
    /**
     * Background drawables, index-aligned with the adapter's icon items; initView replaces this
     * list with getLocalBkList before any item click can read it.
     */
    private List<Integer> bkList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invisit_card);

        // bkIv must already be bound at this point for the listener to attach.
        bkIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showPopView();

                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

    }

    @Override
    protected void setupViews() {

        // Read before initView and initData so that initData can fill the card from it.
        shareInfo = (ShareInfo) getIntent().getSerializableExtra(SHAREDATA);

        setTitle("邀请卡");

        initView();

        initData();

    }

    private void initData() {
        // User fields are filled independently: a missing media part skips the avatar and trainer
        // name but the nickname can still be shown, and the reverse.
        LoginResp.ResultBean resultBean = UserInforUtils.getCurrentLoginResult();
        if (resultBean != null && resultBean.getMedia() != null) {
            Glide.with(this).load(resultBean.getMedia().getImg()).into(avaterIv);
            trainerNameTv.setText(resultBean.getMedia().getName());
        }

        if (resultBean != null && resultBean.getWeixin() != null)
            userNameTv.setText(resultBean.getWeixin().getNick());

        if (shareInfo != null){
            courseNameTv.setText(shareInfo.getTitle());
            // Converts the start time between the two given patterns, keeping only the date part
            // for display.
            String time = DateUtil.formateGrenLocalData(shareInfo.getStartAtTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd");
            startTimeTv.setText(time);

            // Encodes the share URL into a 400 by 400 image.
            Bitmap qrBitmap = generateBitmap(shareInfo.getUrl(), 400, 400);
            codeIv.setImageBitmap(qrBitmap);
        }


    }

    /**
     * Returns the QR code as a bitmap, or null when encoding throws WriterException;
     * setImageBitmap(null) then leaves codeIv without an image.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: the module at column j, row i goes to i * width + j, so with width
            // 400 the point (5, 2) lands at index 805.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // Dark modules get colour value zero, which shows as black because RGB_565
                        // has no alpha channel; all other cells are opaque white.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            // The stride equals width because each row in pixels is exactly width entries long.
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    private void showPopView() {

        final MakeInvisitCardFragment invisitCardFragment = MakeInvisitCardFragment.instance();
        invisitCardFragment.setIOnComfirmClickListener(new MakeInvisitCardFragment.IOnClickListener() {
            @Override
            public void OnWxFriend() {
                // The friend and favourite choices differ only in the scene value, 0 or 1, handed
                // on to ShareHelper.
                shareBkWx(0);

                invisitCardFragment.dismiss();

            }

            @Override
            public void OnWxFavor() {
                shareBkWx(1);

                invisitCardFragment.dismiss();
            }

            @Override
            public void OnSaveGallary() {
                saveGallary();

                invisitCardFragment.dismiss();

            }
        });

        invisitCardFragment.show(getSupportFragmentManager(), "visitCard");

    }

    /**
     * Renders cardRl through its drawing cache and copies the result, so the copy stays usable
     * after the cache is destroyed on the following line.
     */
    private void shareBkWx(int wxSceneTimeline) {
        cardRl.setDrawingCacheEnabled(true);
        Bitmap bm = cardRl.getDrawingCache();
        bm = Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight());
        cardRl.destroyDrawingCache();

        ShareHelper.getInstance(this).sharePicToWX(bm, wxSceneTimeline);


    }

    /**
     * A null Uri means the snapshot could not be written; the user gets the failure toast and
     * nothing is inserted.
     */
    private void saveGallary() {

        Uri uri = getAllBkUri();
        if (uri == null){
            dismissLoading();
            CommonToast.showToast("保存失败");
            return;
        }

        saveGallery(uri.getPath());

        // saveGallery only logs FileNotFoundException, so this toast follows any run in which a
        // file was written.
        CommonToast.showToast(getString(R.string.save_pic));
    }


    private void saveGallery(String savePath) {
        try {
            // Copies the image at savePath into the device image store, using the given title and
            // description.
            MediaStore.Images.Media.insertImage(getContentResolver(), savePath, "migupic", "migupic");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to scan the saved file so the gallery picks it up.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile
                (new File(savePath))));
    }

    /**
     * Snapshots cardRl the same way as shareBkWx and writes it to a file; an IOException is logged
     * and yields null.
     */
    private Uri getAllBkUri(){
        cardRl.setDrawingCacheEnabled(true);
        Bitmap bm = cardRl.getDrawingCache();
        bm = Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight());
        cardRl.destroyDrawingCache();

        Uri uri = null;
        try {
            // The ".jpg" argument contains no "png", so saveBitmap2File picks JPEG.
            uri = saveBitmap2File(bm,".jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }
    /**
     * Picks PNG when mimeType contains "png" and JPEG otherwise, then writes the bitmap at quality
     * 100 into DCIM, named by the current time in milliseconds plus the extension, e.g.
     * <millis>.jpg. The finally block closes the stream even if compress or flush throws, and the
     * caller handles the IOException.
     */
    public Uri saveBitmap2File(Bitmap bmp, String mimeType) throws IOException {
        String extension = ".jpg";
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (mimeType.contains("png")) {
            extension = ".png";
            compressFormat = Bitmap.CompressFormat.PNG;
        }

        String name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        String fileName = name + System.currentTimeMillis() + extension;
        OutputStream out = new FileOutputStream(fileName);
        try {
            bmp.compress(compressFormat, 100, out);
            out.flush();
        } finally {
            out.close();
        }

        return Uri.fromFile(new File(fileName));
    }

    private void initView() {
        // Horizontal list of background icons; item i selects bkList entry i.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reView.setLayoutManager(linearLayoutManager);
        mAdapter = new InvisiteCardAdapter();
        reView.setAdapter(mAdapter);

        mAdapter.setNewData(getLocalData());
        mAdapter.setIOnItemClickListener(new InvisiteCardAdapter.IOnItemClick() {
            @Override
            public void IOnItemClick(int position) {


                // Single selection: clear every flag, mark the tapped item, then redraw the whole
                // list.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getData().get(i).setSelect(false);
                }

                mAdapter.getData().get(position).setSelect(true);

                mAdapter.notifyDataSetChanged();

                // Relies on bkList and the adapter data having equal length and order; both hold
                // five entries.
                bkIv.setBackgroundResource(bkList.get(position));

            }
        });


        // The initial background matches item 0, which getLocalData marks as selected.
        bkList = getLocalBkList();
        bkIv.setBackgroundResource(bkList.get(0));
    }

    private List<Integer> getLocalBkList() {
        List<Integer> tmpList = new ArrayList<>();
        tmpList.add(R.mipmap.visite_card_bk_one);
        tmpList.add(R.mipmap.visite_card_bk_two);
        tmpList.add(R.mipmap.visite_card_bk_three);
        tmpList.add(R.mipmap.visite_card_bk_four);
        tmpList.add(R.mipmap.visite_card_bk_five);

        return tmpList;
    }

    /**
     * Builds one item per icon, with only the first preselected, so the list opens matching the
     * first background.
     */
    private List<InvisitCardBean> getLocalData() {

        List<InvisitCardBean> localList = new ArrayList<>();

        List<Integer> iconList = getIconData();
        for (int i = 0; i < iconList.size(); i++) {
            InvisitCardBean item = new InvisitCardBean();
            item.setIconImgRes(iconList.get(i));
            item.setSelect(i == 0);

            localList.add(item);
        }


        return localList;

    }

    /**
     * The order must match getLocalBkList, because the two lists share positions.
     */
    private List<Integer> getIconData() {
        List<Integer> iconRes = new ArrayList<>();
        iconRes.add(R.mipmap.visite_card_one);
        iconRes.add(R.mipmap.visite_card_two);
        iconRes.add(R.mipmap.visite_card_three);
        iconRes.add(R.mipmap.visite_card_four);
        iconRes.add(R.mipmap.visite_card_five);

        return iconRes;

    }


}

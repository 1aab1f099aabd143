/*
 * Lets the user outline part of a photo and saves only that part. setupViews loads the photo
 * passed under PIC_PATH, builds the pen/eraser tabs and shows a three-page guide pager; reaching
 * the last page, or tapping the title's right text, swaps the pager for camera and gallery
 * buttons. A photo delivered through onGetPhoto replaces the shown image. Tapping preview reads
 * the outline from the drawing view, crops the image view's drawing cache to it and masks it,
 * writes the result to a file and opens PreviewPhotoActivity, whose OK result is handed back to
 * this activity's caller.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.TabEntity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.GraphicPath;
import com.selmenix.herowang.utils.LogUtil;
import com.selmenix.herowang.widget.CavasDrawView;
import com.selmenix.herowang.widget.my_view_pager.MyViewPager;
import com.selmenix.herowang.widget.my_view_pager.OutlineContainer;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditPhotoActivity extends BaseActivity {
    @Bind(R.id.show_iv)
    ImageView showIv;
    @Bind(R.id.function_ctl)
    CommonTabLayout functionCTL;
    @Bind(R.id.cavase_draw_view)
    CavasDrawView cavasDrawView;

    @Bind(R.id.pager)
    MyViewPager mPager;
    /**
     * Intent extra key used both for the incoming image path and for the saved file path handed to
     * the preview screen.
     */
    public static final String PIC_PATH = "picPath";
    /**
     * Drawable ids of the guide pages; its size sets the page count and the index of the last
     * page.
     */
    private List<Integer> listPath = new ArrayList<>();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index-aligned with mIconSelectIds and with the photo_crop_title titles: tab i uses entry i
     * of each, so the title array may hold at most three entries.
     */
    private int mIconUnselectIds[] = {
            R.mipmap.unselected_pen_icon, R.mipmap.unselected_brush_icon,
            R.mipmap.unselected_fill_in_icon};
    private int mIconSelectIds[] = {
            R.mipmap.selected_pen_icon, R.mipmap.selected_brush_icon,
            R.mipmap.selected_fill_in_icon};
    @Bind(R.id.camara_gallarry_ll)
    LinearLayout camaraLl;

    @Bind(R.id.camara_tv)
    TextView camaraTv;

    @Bind(R.id.seek_bar)
    SeekBar seekBar;
    @Bind(R.id.gallarry_tv)
    TextView gallarryTv;
    private PagerAdapter pagerAdapter;
    private List<View> views;
    /**
     * Set while the scroll callback reports the last page and cleared on any other page; the
     * delayed check reads it to decide whether to leave the guide.
     */
    private boolean isFinish;
    private Bitmap originalBitmap;
    private GraphicPath mGraphicPath;
    private Bitmap cutBitmap;
    private Rect mRect;
    /**
     * Request code for the preview screen; onActivityResult reacts only to results carrying it.
     */
    public static final int REQUESTCODE = 0x7D1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.make_photo);
        // The right title text skips the guide and shows the camera/gallery choice at once.
        setTitleRightText(getString(R.string.close_guide), getResources().getColor(R.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMakeView();
            }
        });
        initGallary();
        // An empty or absent extra leaves showIv unchanged, because initMakeIv skips loading in
        // that case.
        String picResource = getIntent().getStringExtra(PIC_PATH);
        initMakeIv(picResource);
        initCTLView();
        initCavasView();
        initViewPager();
    }

    private void initCavasView() {

    }

    private void initMakeIv(String picResource) {
        if (!TextUtils.isEmpty(picResource)) {
            // Glide loads the path asynchronously, so showIv may still be blank right after this
            // returns.
            Glide.with(this).load(picResource).asBitmap().into(showIv);
        }
    }

    private void showMakeView() {
        // Replaces the right title text with an empty string and a do-nothing action, so the skip
        // control cannot fire again.
        setTitleRightText("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mPager.setVisibility(View.GONE);
        camaraTv.setVisibility(View.VISIBLE);
        gallarryTv.setVisibility(View.VISIBLE);
    }

    private void initViewPager() {
        setupPagerStyle(MyViewPager.TransitionEffect.Accordion);
        listPath.add(R.mipmap.matting_photo1);
        listPath.add(R.mipmap.matting_photo2);
        listPath.add(R.mipmap.matting_photo3);
        views = new ArrayList<>();
        // One page view is inflated per image up front and reused whenever the pager asks for that
        // position.
        for (int i = 0; i < listPath.size(); i++) {
            View view = View.inflate(this, R.layout.item_make_photo_pager, null);
            views.add(view);
        }
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return listPath.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page may be wrapped in an OutlineContainer, so a wrapper matches when its
                // first child is the page view that instantiateItem returned.
                if (view instanceof OutlineContainer) {
                    return ((OutlineContainer) view).getChildAt(0) == object;
                } else {
                    return view == object;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                iv.setImageResource(listPath.get(position));
                container.addView(view);
                mPager.setObjectForPosition(view, position);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as changed whenever the adapter
                // is notified, so pages are rebuilt rather than kept.
                return POSITION_NONE;
            }
        };
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With three pages this matches position 2, that is, while the last page is the
                // one in view.
                if (position == mPager.getAdapter().getCount() - 1) {
                    isFinish = true;
                    // Every callback on the last page posts its own check two seconds later; each
                    // check leaves the guide only if the user has not scrolled back meanwhile,
                    // because scrolling away clears isFinish.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinish) {
                                showMakeView();
                            }
                        }
                    }, 2000);
                } else {
                    isFinish = false;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPager.setAdapter(pagerAdapter);
    }

    private void setupPagerStyle(MyViewPager.TransitionEffect TransitionEffect) {
        mPager.setTransitionEffect(TransitionEffect);
    }

    private void initMarkView() {

    }


    private void resetFlow() {
    }

    private void comfirmFlow(Bitmap originalBitmap) {
        if (mGraphicPath != null) {
            mRect = new Rect(mGraphicPath.getLeft(), mGraphicPath.getTop(), mGraphicPath.getRight(), mGraphicPath.getBottom());
        }
        if (mRect != null) {
            if (mRect.left < 0) {
                int mleft = 0;
                mRect.left = mleft;
            }
            if (mRect.right < 0) {
                int mRight = 0;
                mRect.right = mRight;
            }
            if (mRect.top < 0) {
                int mTop = 0;
                mRect.top = mTop;
            }
            if (mRect.bottom < 0) {
                int mBottom = 0;
                mRect.bottom = mBottom;
            }
            int cut_width = Math.abs(mRect.left - mRect.right);
            int cut_height = Math.abs(mRect.top - mRect.bottom);
            if (cut_width > 0 && cut_height > 0) {
                cutBitmap = Bitmap.createBitmap(originalBitmap, mRect.left, mRect.top, cut_width, cut_height);
                LogUtil.d("dd", "bitmap cuted second");
                if (mGraphicPath != null) {
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setColor(Color.WHITE);
                    Bitmap temp = Bitmap.createBitmap(cut_width, cut_height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(temp);
                    Path path = new Path();
                    path.setFillType(Path.FillType.WINDING);
                    if (mGraphicPath.size() > 1) {
                        path.moveTo(mGraphicPath.pathX.get(0).intValue() - mRect.left, mGraphicPath.pathY.get(0).intValue() - mRect.top);
                        for (int i = 1; i < mGraphicPath.size(); i++) {
                            path.lineTo(mGraphicPath.pathX.get(i).intValue() - mRect.left, mGraphicPath.pathY.get(i).intValue() - mRect.top);
                        }
                        canvas.drawPath(path, paint);
                        paint.setXfermode(new PorterDuffXfermode(
                                PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(cutBitmap, 0, 0, paint);
                        saveCutBitmap(temp);
                    }
                } else {
                    saveCutBitmap(cutBitmap);
                }
            }
        } else {
            saveCutBitmap(originalBitmap);
        }
    }

    /**
     * Names the file after the current time in milliseconds, so saves made in different
     * milliseconds land in different files.
     */
    private void saveCutBitmap(Bitmap cutBitmap) {
        String fileName = CommonUtils.getFundFilesDirPath() + System.currentTimeMillis() + ".jpg";
        File localFile = new File(fileName);
        String localPath = localFile.getAbsolutePath();
        try {
            if (!localFile.exists()) {
                localFile.createNewFile();
                LogUtil.d("dd", "image file created");
            }
            FileOutputStream fileOutputStream = new FileOutputStream(localFile);
            if (fileOutputStream != null) {
                try {
                    // PNG keeps the transparent area outside the outline; the quality value 100
                    // has no effect on PNG.
                    cutBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            }
        } catch (IOException e) {
            // Any I/O failure returns before the preview is opened, so the user stays on this
            // screen with nothing reported.
            return;
        }
        Intent newIntent = new Intent(EditPhotoActivity.this, PreviewPhotoActivity.class);
        newIntent.putExtra(PIC_PATH, localPath);
        // The preview's result comes back to onActivityResult with this request code.
        startActivityForResult(newIntent,REQUESTCODE);
    }

    @OnClick({R.id.cancle_iv, R.id.camara_tv, R.id.gallarry_tv, R.id.widget_title_bar_left_area, R.id.re_cancle_iv, R.id.preview_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancle_iv:
                cancleFlow();
                break;
            case R.id.camara_tv:
                // Both photo sources set setNotCutPic(true) before asking BaseActivity for a
                // photo.
                setNotCutPic(true);
                getPhotoFromCamera();
                break;
            case R.id.gallarry_tv:
                setNotCutPic(true);
                getPhotoFromAlbum();
                break;
            case R.id.widget_title_bar_left_area:
                // Frees the pixel memory held in the cutBitmap field, if any, before the activity
                // closes.
                if (cutBitmap != null) {
                    cutBitmap.recycle();
                }
                finish();
                break;
            case R.id.re_cancle_iv:
                reCancleFlow();
                break;
            case R.id.preview_tv:
                // Calls the no-argument comfirmFlow, which reads the current outline and the image
                // as shown.
                comfirmFlow();
                break;
        }
    }

    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        // Once a photo arrives, the title bar is hidden and the camera/gallery row removed,
        // leaving the image and the drawing tools.
        setNoTitle();
        camaraLl.setVisibility(View.GONE);
        initMakeIv(path);
    }

    /**
     * Undo and its reverse are kept entirely by CavasDrawView; this activity holds no edit
     * history.
     */
    private void cancleFlow() {
        cavasDrawView.undoView();
    }

    private void reCancleFlow() {
        cavasDrawView.reUndoView();
    }

    private void previewFLow() {
    }

    private void comfirmFlow() {
        // This path decides whether a crop happens and supplies its bounds, while the strokes
        // drawn into the mask come from getListPath.
        mGraphicPath = cavasDrawView.getGrapicPath();
        // Enabling the drawing cache lets getDrawingCache return the image view as rendered, and
        // the path coordinates are used directly as pixel positions in that bitmap.
        showIv.setDrawingCacheEnabled(true);
        originalBitmap = showIv.getDrawingCache();
        comfirmDataFlow(originalBitmap);
    }

    /**
     * Crops to the outline's bounding box and masks out everything outside the drawn shapes. A
     * null outline saves the whole image, while a box of zero width or height saves nothing and
     * opens no preview.
     */
    private void comfirmDataFlow(Bitmap originalBitmap) {
        Rect mRect = null;
        if (mGraphicPath != null) {
            mRect = new Rect(mGraphicPath.getLeft(), mGraphicPath.getTop(), mGraphicPath.getRight(), mGraphicPath.getBottom());
        }
        if (mRect != null) {
            // Negative edges are moved to 0 first, so an outline that starts off the view still
            // crops from the image edge.
            if (mRect.left < 0) {
                int mleft = 0;
                mRect.left = mleft;
            }
            if (mRect.right < 0) {
                int mRight = 0;
                mRect.right = mRight;
            }
            if (mRect.top < 0) {
                int mTop = 0;
                mRect.top = mTop;
            }
            if (mRect.bottom < 0) {
                int mBottom = 0;
                mRect.bottom = mBottom;
            }
            // Clamping in this order keeps 0 <= left <= right <= width, and the same for top and
            // bottom, so createBitmap stays inside the source. Example: bounds (-5, 10, 900, 300)
            // on a 720-wide bitmap become (0, 10, 720, 300), giving a 720 by 290 crop.
            mRect.right = Math.min(mRect.right, originalBitmap.getWidth());
            mRect.bottom = Math.min(mRect.bottom, originalBitmap.getHeight());
            mRect.left = Math.min(mRect.left, mRect.right);
            mRect.top = Math.min(mRect.top, mRect.bottom);
            int cut_width = Math.abs(mRect.left - mRect.right);
            int cut_height = Math.abs(mRect.top - mRect.bottom);
            // 取出裁剪的正方形
            if (cut_width > 0 && cut_height > 0) {
                Bitmap cutBitmap = Bitmap.createBitmap(originalBitmap, mRect.left, mRect.top, cut_width, cut_height);
                LogUtil.d("dd", "bitmap cuted second");
                if (mGraphicPath != null) {
                    // A single-point outline encloses no area, so the plain rectangle is saved
                    // instead of a masked one.
                    if (mGraphicPath.size() > 1) {
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        paint.setColor(Color.WHITE);
                        // temp starts fully transparent; each stroke is filled in white, shifted
                        // by (-left, -top) into crop coordinates, e.g. a point (100, 50) with left
                        // 40 and top 20 lands at (60, 30).
                        Bitmap temp = Bitmap.createBitmap(cut_width, cut_height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(temp);
                        // Every stroke in the drawing view joins the mask, not only the one that
                        // gave the bounds, so parts of strokes outside the box fall off temp's
                        // edges.
                        List<GraphicPath> listGrapPath = cavasDrawView.getListPath();
                        List<Path> picPaths = new ArrayList<Path>();
                        for (int j = 0; j < listGrapPath.size(); j++) {
                            Path path = new Path();
                            path.setFillType(Path.FillType.WINDING);
                            GraphicPath mGraphicPath = listGrapPath.get(j);
                            path.moveTo(mGraphicPath.pathX.get(0).intValue() - mRect.left, mGraphicPath.pathY.get(0).intValue() - mRect.top);
                            for (int i = 1; i < mGraphicPath.size(); i++) {
                                path.lineTo(mGraphicPath.pathX.get(i).intValue() - mRect.left, mGraphicPath.pathY.get(i).intValue() - mRect.top);
                            }
                            picPaths.add(path);
                        }
                        for (int i = 0; i < picPaths.size(); i++) {
                            canvas.drawPath(picPaths.get(i), paint);
                        }
                        // SRC_IN keeps cutBitmap's pixels only where temp is already opaque, so
                        // the result is the photo inside the filled strokes and transparent
                        // everywhere else.
                        paint.setXfermode(new PorterDuffXfermode(
                                PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(cutBitmap, 0, 0, paint);
                        saveCutBitmap(temp);
                    } else {
                        saveCutBitmap(cutBitmap);
                    }
                } else {
                    saveCutBitmap(cutBitmap);
                }
            }
        } else {
            saveCutBitmap(originalBitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview closes this screen; any other result leaves the user
        // here to edit again.
        if(requestCode == REQUESTCODE&&resultCode == RESULT_OK){
            // The path travels under the literal key "picPAth" both from the preview and on to
            // this activity's caller.
            String cutPicPath = data.getStringExtra("picPAth");
            Intent it = new Intent();
            it.putExtra("picPAth", cutPicPath);
            setResult(RESULT_OK, it);
            finish();
        }

    }

    private void initCTLView() {
        // Tabs are built from this title array, picking the selected and unselected icons by the
        // same index.
        String[] typeTitls = getResources().getStringArray(R.array.photo_crop_title);
        for (int i = 0; i < typeTitls.length; i++) {
            mTabEntities.add(new TabEntity(typeTitls[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        functionCTL.setTabData(mTabEntities);
        functionCTL.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTypePic(position);
            }

            @Override
            public void onTabReselect(int position) {
                selectTypePic(position);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        camaraTv.setVisibility(View.GONE);
        gallarryTv.setVisibility(View.GONE);
        // Starts the drawing view in pen mode by passing the Pen constant where a tab position is
        // expected.
        selectTypePic(CavasDrawView.Pen);
    }

    private void selectTypePic(int position) {
        // The tab position is compared with the CavasDrawView.Pen constant; any other position
        // selects Eraser.
        cavasDrawView.setMode(position == CavasDrawView.Pen ? CavasDrawView.Pen : CavasDrawView.Eraser);
    }
}

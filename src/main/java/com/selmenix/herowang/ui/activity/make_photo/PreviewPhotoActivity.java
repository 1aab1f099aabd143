/*
 * Shows a finished picture whose path arrives in the picPath extra and lets the user confirm it.
 * The title-bar finish button saves the file to the system gallery, returns the same path to the
 * caller under the picPAth extra with RESULT_OK, and closes the activity.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.base.BaseActivity;

import java.io.FileNotFoundException;

/**
 * 预览
 */

public class PreviewPhotoActivity extends BaseActivity {

    @Bind(R.id.show_iv)
    ImageView showIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.preview_pic_title);
        final String picResource = getIntent().getStringExtra("picPath");
        setTitleRightText(getString(R.string.finish), getResources().getColor(R.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 保存到相册 **/
                saveGallery(picResource);
                Intent it = new Intent();
                it.putExtra("picPAth", picResource);
                setResult(RESULT_OK, it);
                finish();
            }
        });
        // With no path only the title bar is set up; otherwise the bitmap is loaded and the image
        // view is resized to the bitmap's pixel width and height before it is shown.
        if (!TextUtils.isEmpty(picResource)) {
            Glide.with(this).load(picResource).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showIv.getLayoutParams();
                    layoutParams.width = resource.getWidth();
                    layoutParams.height = resource.getHeight();
                    showIv.setLayoutParams(layoutParams);
                    showIv.setImageBitmap(resource);
                }
            });
        }
    }

    private void saveGallery(String savePath) {
        try {
            // A missing file is only logged; the scanner broadcast below still runs.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    savePath, "哇咖咖图片", "哇咖咖图片");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse("file://" + savePath)));
    }
}

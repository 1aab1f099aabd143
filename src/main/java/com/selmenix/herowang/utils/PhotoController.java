/*
 * Lets the user pick an image from the gallery or take one with the camera, optionally crops it
 * with UCrop, and passes the resulting file path to a PhotoControllerListener. The host Activity
 * starts a flow with getPhotoFromAlbum or getPhotoFromCamera and must forward its onActivityResult
 * here, where results are routed by request code. Gallery and camera results go straight to the
 * listener when noCutPic is set; otherwise they start a UCrop session at the speX:speY ratio (16:9
 * by default), and UCrop's own result then delivers the cropped file path. tempImagefilePath
 * carries the source file from the start call to the result.
 */
package com.selmenix.herowang.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.selmenix.herowang.audio_helper.util.FileOperation;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoController {

    /**
     * When true, results skip UCrop and the listener gets the uncropped source path.
     */
    private boolean noCutPic;
    private PhotoControllerListener photoControllerListener;

    public PhotoController(Activity activity) {
        mActivity = activity;
    }

    public boolean isNoCutPic() {
        return noCutPic;
    }

    public void setNoCutPic(boolean noCutPic) {
        this.noCutPic = noCutPic;
    }

    // 从图库获取图片的请求码
    public final int BY_ALBUM = 10101;
    // 从摄像机获取图片的请求码
    public final int BY_CAMERA = 10102;
    /**
     * Set to a new camera file before capture, or to the picked file's path after a gallery
     * result; read when cropping or when delivering without a crop.
     */
    private String tempImagefilePath = "";
    private String cropImagefilePath = "";

    private Activity mActivity;

    private Uri imageUri;
    private boolean isCrop; // 是否要先裁剪
    private boolean isWithAspect; // 是否以特定比例裁剪

    /**
     * Aspect ratio passed to every UCrop session; the defaults give 16:9.
     */
    private int speX = 16;
    private int speY = 9;

    public int getSpeX() {
        return speX;
    }

    public void setSpeX(int speX) {
        this.speX = speX;
    }

    public int getSpeY() {
        return speY;
    }

    public void setSpeY(int speY) {
        this.speY = speY;
    }

    /**
     * 是否以特定比例裁剪
     */
    public boolean isWithAspect() {
        return isWithAspect;
    }

    /**
     * 是否以特定比例裁剪
     */
    public void setWithAspect(boolean isWithAspect) {
        this.isWithAspect = isWithAspect;
    }

    public void setCrop(boolean isCrop) {
        this.isCrop = isCrop;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public void setTempImagefilePath(String tempImagefilePath) {
        this.tempImagefilePath = tempImagefilePath;
    }

    public void setCropImagefilePath(String cropImagefilePath) {
        this.cropImagefilePath = cropImagefilePath;
    }

    public String getTempImagefilePath() {
        return tempImagefilePath;
    }

    public String getCropImagefilePath() {
        return cropImagefilePath;
    }

    // 点击启动image
    public void getPhotoFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, BY_ALBUM);
    }

    public void getPhotoFromCamera() {

        // The millisecond timestamp gives each capture its own file, which is created empty before
        // the camera app is launched.
        tempImagefilePath = CommonUtils.getAppDirPath() + new Date().getTime() + "camera.dest.jpg";
        File file = new File(tempImagefilePath);
        if (!file.exists()) {
            PathUtil.createnNewFile(tempImagefilePath);
        }

        // The camera app writes into this file through a content URI from the FileProvider whose
        // authority is the package name plus ".provider".
        imageUri = FileProvider.getUriForFile(mActivity, mActivity.getApplicationContext().getPackageName() + ".provider", file);
        Intent intentImg = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentImg.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mActivity.startActivityForResult(intentImg, BY_CAMERA);
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, is ignored, as are unknown request codes,
     * so the listener is not called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                case BY_ALBUM:
                    // Cropping below still starts from the original URI in data, not from the path
                    // resolved and possibly copied here.
                    tempImagefilePath = returnGalleryPic(data, mActivity);
                    judgeFileName();
                    if (isNoCutPic()) {
                        getPicPath();
                    } else {
                        getNewCrop(data);
                    }
                    break;
                case BY_CAMERA:
                    // The camera has already written the photo to tempImagefilePath through
                    // EXTRA_OUTPUT, so data is not read.
                    if (isNoCutPic()) {
                        getPicPath();
                    } else {
                        getCamaraCrop();
                    }
                    break;
            }
        }
    }

    /**
     * 判断文件名或者路径是否含有中文,若有对其进行处理
     */
    private void judgeFileName() {
        // Copies the file to a new path from FileOperation.getPathPng and switches
        // tempImagefilePath to the path that CommonUtils.copyFile returns.
        if (CommonUtils.isContainChinese(tempImagefilePath)) {
            String newFileName = FileOperation.getPathPng();
            tempImagefilePath = CommonUtils.copyFile(tempImagefilePath, newFileName);
        }
    }

    /**
     * 对拍照之后的照片进行剪切
     */
    private void getCamaraCrop() {
        String destinationFileName = getNewFileName();
        destinationFileName += ".png";
        // The crop output goes to the app cache dir, named SampleCropImage plus a
        // yyyyMMddHHmmssSSS timestamp and ".png".
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(tempImagefilePath)), Uri.fromFile(new File(mActivity.getCacheDir(), destinationFileName)));
        uCrop = uCrop.withAspectRatio(getSpeX(),getSpeY());
        uCrop = advancedConfig(uCrop);
        uCrop.start(mActivity);
    }

    @NonNull
    private String getNewFileName() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(System.currentTimeMillis());
        String destinationFileName = "SampleCropImage";
        destinationFileName += timeStamp;
        return destinationFileName;
    }

    /**
     * 对剪切之后的回调
     */
    private void handleCropResult(@NonNull Intent result) {
        // Passes the cropped file's path to the listener; if there is no output URI or no
        // listener, nothing happens.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null && photoControllerListener != null) {
            photoControllerListener.onGetPhoto(resultUri.getPath());
        }
    }

    /**
     * 对从图库里面拿到的图片进行剪切
     */
    private void getNewCrop(Intent data) {
        Uri selectedUri = null;
        selectedUri = data.getData();
        if (selectedUri != null) {
            startCropActivity(data.getData());
        }
    }

    //剪切的Activity跳转
    private void startCropActivity(@NonNull Uri uri) {
        // Builds the same timestamped .png cache name that getNewFileName produces.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(System.currentTimeMillis());
        String destinationFileName = "SampleCropImage";
        destinationFileName += timeStamp;
        destinationFileName += ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(mActivity.getCacheDir(), destinationFileName)));
        uCrop = uCrop.withAspectRatio(getSpeX(),getSpeY());
        uCrop = advancedConfig(uCrop);
        uCrop.start(mActivity);
    }

    /**
     * Shared options: compression quality 90, bottom controls hidden, and a crop frame locked to
     * the given ratio.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(90);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        return uCrop.withOptions(options);
    }


    public void getPicPath() {
        if (photoControllerListener != null) {
            photoControllerListener.onGetPhoto(tempImagefilePath);
        }
    }

    /**
     * 从相册获取图片
     */
    private String returnGalleryPic(Intent data, Activity context) {
        Uri myUri = null;
        /**** 获取图片路径START ****/
        String lastpath = null;
        if (data != null) {
            myUri = data.getData();
            if (myUri.toString().startsWith("content://")) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = context.managedQuery(myUri, proj,
                        null, null, null);
                int actual_image_column_index = actualimagecursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                lastpath = actualimagecursor
                        .getString(actual_image_column_index);
            } else {
                lastpath = myUri.toString().replace("file://", "");
            }
        }
        return lastpath;
    }


    public interface PhotoControllerListener {
        void onGetPhoto(String path);
    }

    public void setPhotoControllerListener(PhotoControllerListener photoControllerListener) {
        this.photoControllerListener = photoControllerListener;
    }

}

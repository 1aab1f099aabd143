/*
 * Uploads local files to object storage using temporary STS credentials taken from an UploadResp
 * result, which supplies the endpoint, key pair, token, bucket and object key. postAvater does a
 * single blocking put and returns a description string of the stored object, or an empty string
 * after showing a toast on failure. postMutiFile hands chunked uploads to MultipartUploadSamples
 * on a new thread and turns failure text into either a network-broken notification or a reset of
 * the stored upload record. postBigFile starts an asynchronous resumable upload that reports
 * progress and completion through the listener given to setIOnProListener, so that listener must
 * be set before the call.
 */
package com.selmenix.herowang.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.UploadingBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.upload_observe.UploadObserverService;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.resp.bean.AvaterUploadBean;
import com.selmenix.herowang.utils.UploadBigFile.MultipartUploadSamples;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

public class OSSClientUtil {


    /**
     * Maps a file extension, without its dot and in any letter case, to a MIME type; for example
     * "JPG" gives image/jpeg and "pptx" gives application/vnd.ms-powerpoint. A null argument
     * throws NullPointerException at the first comparison.
     */
    public static String getcontentType(String FilenameExtension) {
        if (FilenameExtension.equalsIgnoreCase("bmp")) {
            return "image/bmp";
        }
        if (FilenameExtension.equalsIgnoreCase("gif")) {
            return "image/gif";
        }
        if (FilenameExtension.equalsIgnoreCase("jpeg") ||
                FilenameExtension.equalsIgnoreCase("jpg")) {
            return "image/jpeg";
        }
        if (FilenameExtension.equalsIgnoreCase("png")) {
            return "image/png";
        }
        if (FilenameExtension.equalsIgnoreCase("html")) {
            return "text/html";
        }
        if (FilenameExtension.equalsIgnoreCase("txt")) {
            return "text/plain";
        }
        if (FilenameExtension.equalsIgnoreCase("vsd")) {
            return "application/vnd.visio";
        }
        if (FilenameExtension.equalsIgnoreCase("pptx") ||
                FilenameExtension.equalsIgnoreCase("ppt")) {
            return "application/vnd.ms-powerpoint";
        }
        if (FilenameExtension.equalsIgnoreCase("docx") ||
                FilenameExtension.equalsIgnoreCase("doc")) {
            return "application/msword";
        }
        if (FilenameExtension.equalsIgnoreCase("xml")) {
            return "text/xml";
        }
        if (FilenameExtension.equalsIgnoreCase("mp3")){
            return "audio/mpeg";
        }
        // Unlisted extensions such as "mp4" land here, so callers get image/jpeg rather than an
        // error.
        return "image/jpeg";
    }



    /**
     * Blocks the calling thread until the put finishes, because putObject is the SDK's synchronous
     * call. Returns avaterUploadBean.toString() only on HTTP 200; every other outcome shows a
     * toast and returns an empty string.
     */
    public static String postAvater(UploadResp uploadAvater, String filePath, Context mContext) {

        String endpoint = uploadAvater.getResult().getEndpoint();
        String accessKeyId = uploadAvater.getResult().getAccessKey();
        String accessKeySecret = uploadAvater.getResult().getAccessSecret();
        String key = uploadAvater.getResult().getKey();
        String token = uploadAvater.getResult().getStsToken();
        String bucketName = uploadAvater.getResult().getBucket();

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, token);
        OSSClient ossClient = new OSSClient(mContext, endpoint, credentialProvider);
        ObjectMetadata objectMetadata = new ObjectMetadata();
        File inputFile = new File(filePath);
        // Despite its name, this holds the file size in bytes, and File.length gives 0 when the
        // path does not exist.
        long inputStream = inputFile.length();

        objectMetadata.setContentLength(inputStream);

        objectMetadata.setCacheControl("no-cache");
        objectMetadata.setHeader("Pragma", "no-cache");
        // The whole local path, not just the file name, goes into the Content-Disposition
        // filename.
        objectMetadata.setContentDisposition("inline;" + "filename=" + filePath);
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, key, filePath, objectMetadata);
        try {
            PutObjectResult putResult = ossClient.putObject(putObjectRequest);
            // Only status 200 counts as success; any other status falls through to the failure
            // toast and the empty return.
            if (putResult.getStatusCode() == 200) {
                AvaterUploadBean avaterUploadBean = new AvaterUploadBean();
                avaterUploadBean.setBucket(bucketName);
                avaterUploadBean.setKey(key);
                avaterUploadBean.setVendor(uploadAvater.getResult().getVendor());
                String avaterResult = avaterUploadBean.toString();
                Log.i("avaterResult", avaterResult);

                return avaterResult;
            } else {
                CommonToast.showToast(mContext.getString(R.string.update_avater_failed));
            }
        } catch (ClientException e) {
            // Client errors and service errors are handled the same way: the message is shown as a
            // toast and the method reaches the empty-string return below.
            CommonToast.showToast(e.getMessage() + "");
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
            CommonToast.showToast(e.getMessage() + "");
        }
        return "";
    }

    /**
     * Returns an empty string at once; the outcome shows up only through MultipartUploadSamples
     * and through the observer or database side effects in the catch block. isAgain selects
     * multipartUploadAgain instead of multipartUpload, and both get the same constructor
     * arguments.
     */
    public String postMutiFile(final UploadResp uploadResp, final String filePath, final Context mContext, final int uploadType, final boolean isAgain, final String creatId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isAgain){
                        MultipartUploadSamples multipartUploadSamples = new MultipartUploadSamples(uploadResp, mContext, filePath, creatId);
                        multipartUploadSamples.multipartUploadAgain(uploadType);
                    }else {
                        MultipartUploadSamples multipartUploadSamples = new MultipartUploadSamples(uploadResp, mContext, filePath, creatId);
                        multipartUploadSamples.multipartUpload(uploadType);
                    }

                } catch (Exception e) {

                    // Renders the whole stack trace, including causes, into a string, so the
                    // checks below also match text from nested exceptions and not just the top
                    // message.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    e.printStackTrace(new PrintStream(baos));
                    String exception = baos.toString();

                    System.out.println("baos:"+exception);
                    Log.i("httpfailed",e.toString());
                    String cannotFind = "[StatusCode]: 403,";
                    String cannotExist = "[StatusCode]: 404,";
                    String noNet = "Failed to connect to ";
                    String noAddress = "No address associate";

                    // Connection failures are recognised by message fragments. They publish an
                    // UploadingBean with netError set to 1, carrying uploadType, filePath and
                    // creatId, to observers under OBSERVER_UPLOADING_NET_BROKEN.
                    if (exception.contains(noNet) ||exception.contains(noAddress)){
                        UploadingBean uploadingBean = new UploadingBean();
                        uploadingBean.setUploadStatusType(uploadType);
                        uploadingBean.setNetError(1);
                        uploadingBean.setFilePath(filePath);
                        uploadingBean.setCreatId(creatId);
                        UploadObserverService.getInstance().setData(uploadingBean);
                        UploadObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_UPLOADING_NET_BROKEN);
                    }else if (exception.contains(cannotFind)||exception.contains(cannotExist)){
                        // A 403 or 404 status in the trace resets the saved upload response for
                        // creatId in the database; any other failure is only logged.
                        DBUploadHelper.getInstance().reSetUploadResp(creatId);
                    }

                    e.printStackTrace();

                }
            }
        }).start();

        return "";
    }

    /**
     * 上传大文件方法
     * @param uploadAvater
     * @param filePath
     * @param mContext
     * @return
     */
    public String postBigFile(UploadResp uploadAvater, String filePath, Context mContext) {

        String endpoint = uploadAvater.getResult().getEndpoint();
        String accessKeyId = uploadAvater.getResult().getAccessKey();
        String accessKeySecret = uploadAvater.getResult().getAccessSecret();
        String key = uploadAvater.getResult().getKey();
        String token = uploadAvater.getResult().getStsToken();
        String bucketName = uploadAvater.getResult().getBucket();

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, token);
        OSSClient oss = new OSSClient(mContext, endpoint, credentialProvider);

        // Checkpoint records go in a directory under the app dir named after the full source path.
        // Each path therefore gets its own record directory, and a later upload of the same path
        // can resume from it.
        String recordDirectory = CommonUtils.getAppDirPath() + "/oss_record/"+filePath;
        File recordDir = new File(recordDirectory);
        // 要保证目录存在，如果不存在则主动创建
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        ResumableUploadRequest request = new ResumableUploadRequest(bucketName, key,filePath, recordDirectory);
        // 设置获取该请求的状态方式
        request.setIsAuthorizationRequired(true);

        // The progress callback turns byte counts into a whole percentage truncated toward zero;
        // for example, 512000 of 2048000 bytes gives 25.0 and then 25. The round trip through
        // Double.parseDouble only converts the longs to doubles.
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                Log.d("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
                Log.d("resumableUpload", "progress: "+Double.parseDouble(currentSize+"")/(Double.parseDouble(totalSize+""))*100+"%");
                Double doublePro = Double.parseDouble(currentSize+"")/(Double.parseDouble(totalSize+""))*100;
                int currentSizePro = new Double(doublePro).intValue();
                Log.d("resumableUpload", "currentSizePro: " + currentSizePro );
                mListener.IOnCurrenPro(currentSizePro);
            }

        });

        // Starts the upload asynchronously, so the method returns before either callback runs.
        oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                Log.d("resumableUpload", "success!" +result.getLocation());
                // On success the listener gets true and the object's location URL from the result.
                mListener.IOnComplicate(true, result.getLocation());
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Log.e("serviceException", "serviceException", serviceException);
                // On failure the listener gets false and an empty URL; only the service exception
                // is logged.
                mListener.IOnComplicate(false, "");
            }
        });
        // The caller always gets null here; the real result arrives only through the listener.
        return null;
    }

    /**
     * Receives progress and completion from postBigFile. It is shared by every upload this
     * instance starts, and each setIOnProListener call replaces it.
     */
    private IOnProgressListener mListener;
    public void setIOnProListener(IOnProgressListener listner){
        this.mListener = listner;

    }

    /**
     * IOnCurrenPro receives whole percentages from 0 to 100 while the upload runs; IOnComplicate
     * receives the success flag and URL when it ends.
     */
    public interface IOnProgressListener{
         void IOnCurrenPro(int progress);
         void IOnComplicate(boolean isSuccess, String url);

    }
}

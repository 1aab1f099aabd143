/*
 * Uploads one local file to Alibaba Cloud OSS in 5 MiB parts, using STS credentials taken from a
 * server response. The upload either starts from the beginning or resumes from a part number saved
 * in the upload database. multipartUpload initiates a new upload, reads the file one part at a
 * time and sends each part with uploadPart, collecting PartETags and saving an UploadingBean row
 * after every part through DBUploadHelper. multipartUploadAgain reads that row back by file path
 * and continues from the next part, reusing the saved uploadId and tags. Both methods throttle
 * progress events to UploadObserverService, call completeMultipartUpload, post a finish event with
 * the object location, and block until the upload ends.
 */
package com.selmenix.herowang.utils.UploadBigFile;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.selmenix.herowang.bean.ui.UploadingBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.upload_observe.UploadObserverService;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.ui.module.UploadMultiIns;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MultipartUploadSamples {

    /**
     * 分片上传，断点续传实例
     */

    private OSS oss;
    /**
     * Bucket and object key from the server response; every initiate, part and complete request in
     * this class targets this pair.
     */
    private String testBucket;
    private String testObject;
    /**
     * Local path of the file being sent; it is also the key used to look up resume state in
     * DBUploadHelper and is copied into every progress and finish event.
     */
    private String uploadFilePath;
    /**
     * Copied unchanged into every progress and finish event.
     */
    private String creatId;

    private String asyncLog = "asyncMultipartUpload";
    private String syncLog = "MultipartUpload";
    private int asyncTaskCount = 0;
    private Object lock = new Object();

    UploadResp uploadResp;

    /**
     * Reads the endpoint, STS key pair and token, bucket and object key from
     * uploadResp.getResult() and builds the OSS client once, so both upload methods share this
     * client and these credentials.
     */
    public MultipartUploadSamples(UploadResp uploadResp, Context mContext, String uploadFilePath, String creatId) {
        this.uploadResp=uploadResp;

        String endpoint = uploadResp.getResult().getEndpoint();
        // 鉴权模式STS模式
        String accessKeyId = uploadResp.getResult().getAccessKey();
        String accessKeySecret = uploadResp.getResult().getAccessSecret();
        testObject = uploadResp.getResult().getKey();
        String token = uploadResp.getResult().getStsToken();
        testBucket = uploadResp.getResult().getBucket();
        this.uploadFilePath = uploadFilePath;

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, token);
        oss = new OSSClient(mContext, endpoint, credentialProvider);
        this.creatId = creatId;
    }


    /**
     * Resumes the upload recorded in the database for uploadFilePath, and returns without doing
     * anything when no row exists. It continues with the stored uploadId, appends new tags to the
     * stored tag list and completes with the combined list, so that list must already hold one tag
     * for each earlier part.
     */
    public void multipartUploadAgain(final int uploadType) throws ClientException, ServiceException, IOException {

        long startTime = System.currentTimeMillis();

        UploadingBean uploadingBean = DBUploadHelper.getInstance().queryUploadingItem(uploadFilePath);
        if (uploadingBean != null) {

            // Must equal the part size used by multipartUpload, because the resume offset below is
            // computed as the number of finished parts times this size.
            long partSize = 5 * 1024 * 1024;
            String uploadId = uploadingBean.getUploadId();

            int currentIndex = uploadingBean.getCurrentPartNum() + 1/* +1 是因为已经上传成功 + 1*/;
            File uploadFile = new File(uploadFilePath);
            InputStream input = new FileInputStream(uploadFile);

            long fileLength = uploadFile.length();
            // Bytes already on the server: for a saved part number 3, currentIndex is 4 and
            // uploadedLength is 3 * 5 MiB = 15 MiB, so the loop starts with the fourth part.
            long uploadedLength = (currentIndex - 1) * partSize;
            List<PartETag> partETags = uploadingBean.getUploadedTags();
            //构造已经上传的input
            boolean isFirst = true;
            try {
            while (uploadedLength < fileLength) {
                // Every part is partSize except the last, which takes the remainder; a 12 MiB file
                // gives parts of 5, 5 and 2 MiB.
                int partLength = (int) Math.min(partSize, fileLength - uploadedLength);
                byte[] partData = null;

                // On the first pass the stream is advanced by reading and discarding earlier
                // parts, each a full partSize; only the last read is uploaded. Example:
                // currentIndex 4 discards three chunks and sends the fourth.
                if (isFirst) {
                    isFirst = false;
                    for (int i = 0; i < currentIndex; i++) {
                        partData = IOUtils.readStreamAsBytesArray(input, i < currentIndex - 1 ? (int) partSize : partLength);
                    }
                } else {
                    partData = IOUtils.readStreamAsBytesArray(input, partLength);
                }

                // Ceiling division: 12 MiB / 5 MiB is 2 with a remainder, so partCount is 3, while
                // a 10 MiB file gives exactly 2; it is reported to observers as the total part
                // count.
                long partCount = fileLength % partSize == 0 ? fileLength / partSize : fileLength / partSize + 1;

                // 创建UploadPartRequest, 上传分片
                UploadPartRequest uploadPart = new UploadPartRequest(testBucket, testObject, uploadId, currentIndex);
                long chucklength = partCount;
                uploadPart.setProgressCallback(new OSSProgressCallback<UploadPartRequest>() {
                    @Override
                    public void onProgress(UploadPartRequest uploadPartRequest, long currentSize, long totalSize) {
                        int partNum = uploadPartRequest.getPartNumber();
                        Double doublePro = Double.parseDouble(currentSize + "") / Double.parseDouble(totalSize + "") * 100;
                        int progress = new Double(doublePro).intValue();
                        // The percentage of this part that has been sent is truncated to an int
                        // and reported only at multiples of 20. For a 5 MiB part, 1 MiB sent gives
                        // 20 and is reported, while 1.5 MiB gives 30 and is not. A fresh bean is
                        // built for each reported event.
                        if (progress % 20 == 0) {
                            UploadingBean uploadingBean = new UploadingBean();
                            uploadingBean.setCurrentSize(currentSize);
                            uploadingBean.setTotalPartNum(chucklength);
                            uploadingBean.setCurrentPartNum(partNum);
                            uploadingBean.setFilePath(uploadFilePath);
                            uploadingBean.setFullFileSize(fileLength);
                            uploadingBean.setPartNumSize(totalSize);
                            uploadingBean.setUploadStatusType(uploadType);
                            uploadingBean.setCreatId(creatId);

                            UploadObserverService.getInstance().setData(uploadingBean);
                            UploadObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_UPLOADING);
                        }
                    }
                });

                uploadPart.setPartContent(partData);


                // 调用uploadPart()方法执行上传

                UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);

                // Each tag carries the same part number as its request, and
                // completeMultipartUpload assembles the object from this list in that numbering.
                partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));

                uploadedLength += partLength;
                currentIndex++;

            }
            } finally {
                // Runs whether the loop ends normally or a part upload throws; after a throw the
                // exception leaves the method and no completion request is sent.
                input.close();
            }

            // 完成分片上传
            CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(testBucket, testObject, uploadId, partETags);
            // Joins all uploaded parts into the final object; the returned location is what the
            // finish event carries.
            CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);

            Log.d(syncLog, "multipart upload success!" + "success Location: " + completeResult.getLocation());
            long endTime = System.currentTimeMillis();
            Log.d(syncLog, "multipartUpload end" + " spend time " + (endTime - startTime));

            UploadingBean uploadingBean1 = new UploadingBean();
            // The finish event is built on the bean loaded from the database, now set with the
            // object location, status type and creatId.
            uploadingBean.setFilePath(uploadFilePath);
            uploadingBean.setUploadUrl(completeResult.getLocation());
            uploadingBean.setUploadStatusType(uploadType);
            uploadingBean.setCreatId(creatId);
            UploadObserverService.getInstance().setData(uploadingBean);
            UploadObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_UPLOAD_FINISH);

            // Once the resumed upload is complete, clears the resume flag and the stored part
            // request on the shared UploadMultiIns instance.
            UploadMultiIns.getInstance().setAgainUpload(false);
            UploadMultiIns.getInstance().setUploadPartRequest(null);

        }
    }

    /**
     * Starts a fresh upload: initiates it on OSS to get an uploadId, then sends the file from byte
     * 0 with part numbers counting up from 1.
     */
    public void multipartUpload(final int uploadType) throws ClientException, ServiceException, IOException {

        long startTime = System.currentTimeMillis();

        InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(testBucket, testObject);

        InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);
        String uploadId = initResult.getUploadId();

        long partSize = 5 * 1024 * 1024;
        int currentIndex = 1;
        File uploadFile = new File(uploadFilePath);
        InputStream input = new FileInputStream(uploadFile);
        long fileLength = uploadFile.length();
        long uploadedLength = 0;
        List<PartETag> partETags = new ArrayList<>();


        try {
        while (uploadedLength < fileLength) {
            int partLength = (int) Math.min(partSize, fileLength - uploadedLength);
            // Reads the next partLength bytes, so the stream moves forward by one part on each
            // pass and stays in step with uploadedLength.
            byte[] partData = IOUtils.readStreamAsBytesArray(input, partLength);

            long partCount = fileLength % partSize == 0 ? fileLength / partSize : fileLength / partSize + 1;

            UploadPartRequest uploadPart = new UploadPartRequest(testBucket, testObject, uploadId, currentIndex);

            uploadPart.setPartNumber(uploadPart.getPartNumber());
            uploadPart.setPartContent(uploadPart.getPartContent());

            // One bean per part is shared by that part's progress callback and the database write
            // below, so the saved row holds the uploadId, part number and sizes that the callback
            // last set.
            final UploadingBean uploadingBean = new UploadingBean();

            long chucklength = partCount;
            uploadPart.setProgressCallback(new OSSProgressCallback<UploadPartRequest>() {
                @Override
                public void onProgress(UploadPartRequest uploadPartRequest, long currentSize, long totalSize) {
                    int partNum = uploadPartRequest.getPartNumber();
                    Double d2 = Double.parseDouble(currentSize + "") / Double.parseDouble(totalSize + "") * 100;
                    int progress = new Double(d2).intValue();
                    // Uses the same 20 percent step as multipartUploadAgain, but fills in the
                    // per-part bean instead of creating a new one, and also records the uploadId
                    // that a later resume reads.
                    if (progress % 20 == 0) {
                        uploadingBean.setCurrentSize(currentSize);
                        uploadingBean.setTotalPartNum(chucklength);
                        uploadingBean.setCurrentPartNum(partNum);
                        uploadingBean.setFilePath(uploadFilePath);
                        uploadingBean.setFullFileSize(fileLength);
                        uploadingBean.setPartNumSize(totalSize);
                        uploadingBean.setUploadId(uploadId);
                        uploadingBean.setCreatId(creatId);
                        uploadingBean.setUploadStatusType(uploadType);

                        UploadObserverService.getInstance().setData(uploadingBean);
                        UploadObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_UPLOADING);
                    }
                }
            });

            uploadPart.setPartContent(partData);
            UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);

            partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));

            // The row is saved after each successful part with the full tag list so far;
            // multipartUploadAgain continues from this row after an interruption.
            uploadingBean.setUploadedTags(partETags);
            DBUploadHelper.getInstance().updateFileDb(uploadingBean);

            uploadedLength += partLength;
            currentIndex++;
        }
        } finally {
            input.close();
        }

        // 完成分片上传
        CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(testBucket, testObject, uploadId, partETags);
        CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);

        Log.d(syncLog, "multipart upload success!" + "success Location: " + completeResult.getLocation());
        long endTime = System.currentTimeMillis();
        Log.d(syncLog, "multipartUpload end" + " spend time " + (endTime - startTime));

        // The finish event carries the object location from the completion result along with the
        // path, creatId and status type.
        final UploadingBean uploadingBean = new UploadingBean();
        uploadingBean.setFilePath(uploadFilePath);
        uploadingBean.setCreatId(creatId);
        uploadingBean.setUploadUrl(completeResult.getLocation());
        uploadingBean.setUploadStatusType(uploadType);
        UploadObserverService.getInstance().setData(uploadingBean);
        UploadObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_UPLOAD_FINISH);
    }

}

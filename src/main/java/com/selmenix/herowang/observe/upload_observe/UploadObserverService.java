/*
 * Single shared entry point for upload progress. Screens register IObserver<UploadingBean>
 * subscribers, and the uploader calls setData with the file's UploadingBean and then
 * notifyDataChanged(requestCode); both are passed to one UploadObserverNode, which calls the
 * subscribers.
 */
package com.selmenix.herowang.observe.upload_observe;

import com.selmenix.herowang.bean.ui.UploadingBean;
import com.selmenix.herowang.observe.base_observe.IObserver;

/**
 * Upload progress events (action 5300) with the UploadingBean of the file.
 */
public class UploadObserverService {

    private static UploadObserverService instance;

    private final UploadObserverNode<UploadingBean> node = new UploadObserverNode<>();

    private UploadObserverService() {
    }

    /**
     * Synchronized, so first calls from several threads still create only one instance.
     */
    public static synchronized UploadObserverService getInstance() {
        if (instance == null) {
            instance = new UploadObserverService();
        }
        return instance;
    }

    public void registerObserver(IObserver<UploadingBean> observer) {
        node.registerObserver(observer);
    }

    public void unRegisterObserver(IObserver<UploadingBean> observer) {
        node.unRegisterObserver(observer);
    }

    public void setData(UploadingBean data) {
        node.setData(data);
    }

    /**
     * Subscribers get onChange(data, 5300, requestCode) with the data last set.
     */
    public synchronized void notifyDataChanged(int requestCode) {
        // The request code is set and the subscribers are notified under the service's lock, so
        // two concurrent notifications cannot swap their request codes.
        node.setRequestCode(requestCode);
        node.notifyDataChanged();
    }
}

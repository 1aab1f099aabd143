/*
 * Single shared entry point for course-selection events. Screens register
 * IObserver<BundleCourseBean> subscribers, and a sender calls setData and then
 * notifyDataChanged(requestCode); both are passed to one BundleObserverNode, which calls the
 * subscribers.
 */
package com.selmenix.herowang.observe.bundle_observe;

import com.selmenix.herowang.bean.net.BundleCourseBean;
import com.selmenix.herowang.observe.base_observe.IObserver;

/**
 * A course checked or unchecked for a column (action 5800).
 */
public class BundleObserverService {

    private static BundleObserverService instance;

    private final BundleObserverNode<BundleCourseBean> node = new BundleObserverNode<>();

    private BundleObserverService() {
    }

    /**
     * Synchronized, so first calls from several threads still create only one instance.
     */
    public static synchronized BundleObserverService getInstance() {
        if (instance == null) {
            instance = new BundleObserverService();
        }
        return instance;
    }

    public void registerObserver(IObserver<BundleCourseBean> observer) {
        node.registerObserver(observer);
    }

    public void unRegisterObserver(IObserver<BundleCourseBean> observer) {
        node.unRegisterObserver(observer);
    }

    public void setData(BundleCourseBean data) {
        node.setData(data);
    }

    /**
     * Subscribers get onChange(data, 5800, requestCode) with the data last set.
     */
    public synchronized void notifyDataChanged(int requestCode) {
        // The request code is set and the subscribers are notified under the service's lock, so
        // two concurrent notifications cannot swap their request codes.
        node.setRequestCode(requestCode);
        node.notifyDataChanged();
    }
}

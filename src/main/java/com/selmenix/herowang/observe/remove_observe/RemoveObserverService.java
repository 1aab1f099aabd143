/*
 * Single shared entry point for course-removal events. Screens register
 * IObserver<BundleCourseBean> subscribers, and a sender calls setData with the removed course and
 * then notifyDataChanged(requestCode); both are passed to one RemoveObserverNode, which calls the
 * subscribers.
 */
package com.selmenix.herowang.observe.remove_observe;

import com.selmenix.herowang.bean.net.BundleCourseBean;
import com.selmenix.herowang.observe.base_observe.IObserver;

/**
 * A course removed from a column (action 4800).
 */
public class RemoveObserverService {

    private static RemoveObserverService instance;

    private final RemoveObserverNode<BundleCourseBean> node = new RemoveObserverNode<>();

    private RemoveObserverService() {
    }

    /**
     * Synchronized, so first calls from several threads still create only one instance.
     */
    public static synchronized RemoveObserverService getInstance() {
        if (instance == null) {
            instance = new RemoveObserverService();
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
     * Subscribers get onChange(data, 4800, requestCode) with the data last set.
     */
    public synchronized void notifyDataChanged(int requestCode) {
        // The request code is set and the subscribers are notified under the service's lock, so
        // two concurrent notifications cannot swap their request codes.
        node.setRequestCode(requestCode);
        node.notifyDataChanged();
    }
}

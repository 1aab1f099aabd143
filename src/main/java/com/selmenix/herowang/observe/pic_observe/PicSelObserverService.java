/*
 * Single shared entry point for picture-editing events. Screens register IObserver<PicMakeBean>
 * subscribers, and a sender calls setData and then notifyDataChanged(requestCode); both are passed
 * to one PicSelObserverNode, which calls the subscribers.
 */
package com.selmenix.herowang.observe.pic_observe;

import com.selmenix.herowang.bean.ui.PicMakeBean;
import com.selmenix.herowang.observe.base_observe.IObserver;

/**
 * Picture editing events (action 6700).
 */
public class PicSelObserverService {

    private static PicSelObserverService instance;

    private final PicSelObserverNode<PicMakeBean> node = new PicSelObserverNode<>();

    private PicSelObserverService() {
    }

    /**
     * Synchronized, so first calls from several threads still create only one instance.
     */
    public static synchronized PicSelObserverService getInstance() {
        if (instance == null) {
            instance = new PicSelObserverService();
        }
        return instance;
    }

    public void registerObserver(IObserver<PicMakeBean> observer) {
        node.registerObserver(observer);
    }

    public void unRegisterObserver(IObserver<PicMakeBean> observer) {
        node.unRegisterObserver(observer);
    }

    public void setData(PicMakeBean data) {
        node.setData(data);
    }

    /**
     * Subscribers get onChange(data, 6700, requestCode) with the data last set.
     */
    public synchronized void notifyDataChanged(int requestCode) {
        // The request code is set and the subscribers are notified under the service's lock, so
        // two concurrent notifications cannot swap their request codes.
        node.setRequestCode(requestCode);
        node.notifyDataChanged();
    }
}

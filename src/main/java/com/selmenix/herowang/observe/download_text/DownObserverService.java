package com.selmenix.herowang.observe.download_text;

import com.selmenix.herowang.observe.base_observe.IObserver;

/**
 * Material download events (action 7700, data the progress), and the user's request to cancel
 * the download.
 */
public class DownObserverService {

    private static DownObserverService instance;

    private final DownTextObserverNode<Integer> node = new DownTextObserverNode<>();

    /**
     * Set when the user closes the download popup.
     */
    private volatile boolean cancelTask;

    private DownObserverService() {
    }

    public static synchronized DownObserverService getInstance() {
        if (instance == null) {
            instance = new DownObserverService();
        }
        return instance;
    }

    public void registerObserver(IObserver<Integer> observer) {
        node.registerObserver(observer);
    }

    public void unRegisterObserver(IObserver<Integer> observer) {
        node.unRegisterObserver(observer);
    }

    public void setCancelTask(boolean cancelTask) {
        this.cancelTask = cancelTask;
    }

    public boolean isCancelTask() {
        return cancelTask;
    }

    /**
     * Subscribers get onChange(data, 7700, requestCode): 7800 progress (data the percent), 8000
     * done, 7900 failed.
     */
    public synchronized void notifyDataChanged(Integer data, int requestCode) {
        node.setData(data);
        node.setRequestCode(requestCode);
        node.notifyDataChanged();
    }
}

package com.selmenix.herowang.observe.base_observe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 发布者: holds the subscribers, the data of the next notification and its request code.
 * notifyDataChanged(actionCode) calls onChange(data, actionCode, requestCode) on every subscriber,
 * on the calling thread. Each XxxObserverNode fixes the action code of its area.
 */
public abstract class Observerable<T> {

    /**
     * Copy-on-write, because notifications come from IM and upload threads while screens register
     * and unregister on the main thread.
     */
    private final List<IObserver<T>> observers = new CopyOnWriteArrayList<>();

    private T data;

    private int requestCode;

    /**
     * Registering the same subscriber twice keeps one entry.
     */
    public void registerObserver(IObserver<T> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterObserver(IObserver<T> observer) {
        observers.remove(observer);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public abstract void notifyDataChanged();

    public void notifyDataChanged(int actionCode) {
        for (IObserver<T> observer : observers) {
            observer.onChange(data, actionCode, requestCode);
        }
    }
}

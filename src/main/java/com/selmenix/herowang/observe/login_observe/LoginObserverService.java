package com.selmenix.herowang.observe.login_observe;

import com.selmenix.herowang.observe.base_observe.IObserver;

/**
 * Login events (action 2000); the request codes are in ConstObserver, e.g. 2500 when the session
 * ended, 2600 with the user id as data when that user's info is to be fetched.
 */
public class LoginObserverService {

    private static LoginObserverService instance;

    private final LoginObserverNode<String> node = new LoginObserverNode<>();

    private LoginObserverService() {
    }

    public static synchronized LoginObserverService getInstance() {
        if (instance == null) {
            instance = new LoginObserverService();
        }
        return instance;
    }

    public void registerObserver(IObserver<String> observer) {
        node.registerObserver(observer);
    }

    public void unRegisterObserver(IObserver<String> observer) {
        node.unRegisterObserver(observer);
    }

    public void setData(String data) {
        node.setData(data);
    }

    /**
     * Subscribers get onChange(data, 2000, requestCode) with the data last set.
     */
    public synchronized void notifyDataChanged(int requestCode) {
        node.setRequestCode(requestCode);
        node.notifyDataChanged();
    }
}

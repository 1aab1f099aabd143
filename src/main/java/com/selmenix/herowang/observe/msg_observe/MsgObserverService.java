package com.selmenix.herowang.observe.msg_observe;

import com.github.sunnysuperman.pimsdk.Packet;
import com.selmenix.herowang.observe.base_observe.IObserver;

/**
 * IM events (action 5000): data is the message or the ack the request code is about.
 */
public class MsgObserverService {

    private static MsgObserverService instance;

    private final MsgObserverNode<Packet> node = new MsgObserverNode<>();

    private MsgObserverService() {
    }

    public static synchronized MsgObserverService getInstance() {
        if (instance == null) {
            instance = new MsgObserverService();
        }
        return instance;
    }

    public void registerObserver(IObserver<Packet> observer) {
        node.registerObserver(observer);
    }

    public void unRegisterObserver(IObserver<Packet> observer) {
        node.unRegisterObserver(observer);
    }

    public void setData(Packet data) {
        node.setData(data);
    }

    /**
     * Subscribers get onChange(data, 5000, requestCode) with the data last set.
     */
    public synchronized void notifyDataChanged(int requestCode) {
        node.setRequestCode(requestCode);
        node.notifyDataChanged();
    }
}

/*
 * Overrides the no-argument notifyDataChanged so that every call on this node passes code 5000 to
 * the base notifyDataChanged(int).
 */
package com.selmenix.herowang.observe.msg_observe;

import com.selmenix.herowang.observe.base_observe.Observerable;

/**
 * Observerable evnet for message notificaton
 */

public class MsgObserverNode<T> extends Observerable<T> {


    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged(5000);
    }
}

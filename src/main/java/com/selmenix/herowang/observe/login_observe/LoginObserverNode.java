/*
 * Overrides the no-argument notifyDataChanged so that every call on this node passes code 2000 to
 * the base notifyDataChanged(int).
 */
package com.selmenix.herowang.observe.login_observe;

import com.selmenix.herowang.observe.base_observe.Observerable;

/**
 * Observerable evnet for login success
 */

public class LoginObserverNode<T> extends Observerable<T> {

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged(2000);
    }
}

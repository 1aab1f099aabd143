/*
 * Overrides the no-argument notifyDataChanged so that each call forwards
 * ConstObserver.OBSERVER_REMOVE to the base notifyDataChanged(int), which fixes the event code for
 * this subclass.
 */
package com.selmenix.herowang.observe.remove_observe;

import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.Observerable;

/**
 * Observerable evnet for remove node choosed
 */

public class RemoveObserverNode<T> extends Observerable<T> {

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged(ConstObserver.OBSERVER_REMOVE);
    }
}

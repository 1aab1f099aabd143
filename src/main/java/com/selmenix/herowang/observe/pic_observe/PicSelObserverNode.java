/*
 * Overrides the no-argument notifyDataChanged so that each call forwards
 * ConstObserver.OBSERVER_PIC_MAKE to the base notifyDataChanged(int), which fixes the event code
 * for this subclass.
 */
package com.selmenix.herowang.observe.pic_observe;

import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.Observerable;

/**
 * Observerable evnet for pic select action
 */

public class PicSelObserverNode<T> extends Observerable<T> {

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged(ConstObserver.OBSERVER_PIC_MAKE);
    }
}

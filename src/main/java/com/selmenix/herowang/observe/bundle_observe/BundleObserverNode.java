/*
 * Column-change publisher. Its no-argument notify always sends OBSERVER_BUNDLE (5800) through the
 * base class's int overload.
 */
package com.selmenix.herowang.observe.bundle_observe;

import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.Observerable;

/**
 * 专栏变化的发布者
 */
public class BundleObserverNode<T> extends Observerable<T> {


    @Override
    public void notifyDataChanged() {
        notifyDataChanged(ConstObserver.OBSERVER_BUNDLE);
    }

}

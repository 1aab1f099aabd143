/*
 * Overrides the no-argument notifyDataChanged so that each call forwards
 * ConstObserver.OBSERVER_UPLOAD to the base notifyDataChanged(int), which fixes the event code for
 * this subclass.
 */
package com.selmenix.herowang.observe.upload_observe;

import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.Observerable;

/**
 * Observerable evnet for upload file
 */

public class UploadObserverNode<T> extends Observerable<T> {

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged(ConstObserver.OBSERVER_UPLOAD);
    }
}

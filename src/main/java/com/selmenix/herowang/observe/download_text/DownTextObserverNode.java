/*
 * Text-download publisher. Its no-argument notify always sends OBSERVER_DOWN_TEXT (7700) through
 * the base class's int overload.
 */
package com.selmenix.herowang.observe.download_text;

import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.base_observe.Observerable;

/**
 * 文本下载的发布者
 */
public class DownTextObserverNode<T> extends Observerable<T> {


    @Override
    public void notifyDataChanged() {
        notifyDataChanged(ConstObserver.OBSERVER_DOWN_TEXT);
    }

}

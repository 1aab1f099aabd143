/*
 * Declares a single-method contract for any source that can hand back a list of items of
 * unspecified type.
 */
package com.selmenix.herowang.utils.VedioUtil.inteface;

import java.util.List;

public interface AbstructProvider {
    List<?> getList();
}

package com.selmenix.herowang.bean.net;

import java.util.List;

/**
 * One compound (picture) template: its preview and its layers.
 */
public class PhotoListBean {
    private PreviewBean preview;
    private List<LayerBean> layers;

    public PreviewBean getPreview() {
        return preview;
    }

    public List<LayerBean> getLayers() {
        return layers;
    }
}

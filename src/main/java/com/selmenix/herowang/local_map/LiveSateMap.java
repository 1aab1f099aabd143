/*
 * Maps a numeric live state to a LiveStateTvBean that pairs a label string with a background
 * drawable.
 */
package com.selmenix.herowang.local_map;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.LiveStateTvBean;

import java.util.HashMap;
import java.util.Map;

public class LiveSateMap {
    private static final Map<Integer, LiveStateTvBean> liveStateMap = new HashMap<>();

    public static LiveStateTvBean getBgMap(int id) {
        // Unlike several other lookup classes, this map is filled once, on the first call while it
        // is empty, and kept afterwards. Because the value is an object, an unknown state such as
        // 3 returns null rather than throwing.
        if (liveStateMap.size() == 0)
            initLiveStateMap();
        return liveStateMap.get(id);
    }

    private static void initLiveStateMap() {
        liveStateMap.put(1, new LiveStateTvBean("未开始", R.mipmap.bg_live_playback));
        liveStateMap.put(2, new LiveStateTvBean("已开始", R.mipmap.bg_live_living));
        // States 2 and 4 get beans with equal content but separate objects.
        liveStateMap.put(4, new LiveStateTvBean("已开始", R.mipmap.bg_live_living));
        liveStateMap.put(6, new LiveStateTvBean("已结束", R.mipmap.bg_live_playback));
    }

}

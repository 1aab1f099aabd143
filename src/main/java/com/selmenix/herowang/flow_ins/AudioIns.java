/*
 * Stores Bundles under string keys in two independent tables. putInfo and getInfo work on one
 * table, and putLiveAudioInfo and getLiveAudioInfo work on the other, so the same key can hold a
 * different bundle in each.
 */
package com.selmenix.herowang.flow_ins;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AudioIns {
    private static AudioIns instance;
    /**
     * Both maps are static, so every AudioIns object shares them, not only the singleton. A put
     * with an existing key replaces the earlier bundle, and a get with an unknown key returns
     * null.
     */
    private static final Map<String, Bundle> AudioInfo = new HashMap();
    private static final Map<String, Bundle> LiveAudioInfo = new HashMap();

    public static AudioIns getInstance() {
        if (instance == null)
            instance = new AudioIns();
        return instance;
    }

    public void putInfo(String key, Bundle bundle) {
        AudioInfo.put(key, bundle);
    }

    public void putLiveAudioInfo(String key, Bundle bundle) {
        LiveAudioInfo.put(key, bundle);
    }

    public Bundle getInfo(String key) {
        return AudioInfo.get(key);
    }

    public Bundle getLiveAudioInfo(String key) {
        return LiveAudioInfo.get(key);
    }
}

/*
 * Keeps static lists of activity classes, one per category, so callers can check or pick the
 * screens that belong to a group. Each public getter fills its list on the first call, while the
 * list is still empty, and then returns that same shared list. Every caller gets the one instance,
 * so anything a caller adds or removes is seen by all later callers. If a caller empties a list,
 * the next getter call fills it again.
 */
package com.selmenix.herowang.local_map;

import com.selmenix.herowang.ui.activity.article.CreatEditContentActivity;
import com.selmenix.herowang.ui.activity.audio.AudioActivity;
import com.selmenix.herowang.ui.activity.edit.CreateEditComtyActivity;
import com.selmenix.herowang.ui.activity.edit.EditClumnCreateActivity;
import com.selmenix.herowang.ui.activity.edit.EditCreatProductActivity;
import com.selmenix.herowang.ui.activity.live.CreateLiveActivity;
import com.selmenix.herowang.ui.activity.make_photo.MakeTagPhotoActivity;
import com.selmenix.herowang.ui.activity.my_community.ManageCommunityActivity;
import com.selmenix.herowang.ui.activity.product.ManagerProctivity;
import com.selmenix.herowang.ui.activity.specail_clumn.ManegeClumnActivity;
import com.selmenix.herowang.ui.activity.vedio.OneKeyRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class PopSkipClass {
    /**
     * Each list keeps the order in which its init method adds the classes.
     */
    private static final List<Class> oneKeyMakeClass = new ArrayList<>();
    private static final List<Class> noOneKeyMakeClass = new ArrayList<>();
    private static final List<Class> bundleClass = new ArrayList<>();
    private static final List<Class> communityClass = new ArrayList<>();

    private static final List<Class> ProductClass = new ArrayList<>();

    private static final List<Class> BannerClass = new ArrayList<>();


    /**
     * The size check serves as the "not yet filled" flag, so no separate boolean is kept. The raw
     * List type means callers get unchecked elements.
     */
    public static List getOneKeyMakeClass() {
        if (oneKeyMakeClass.size() == 0) {
            initOneKeyMakeClass();
        }
        return oneKeyMakeClass;
    }

    public static List getNoOneKeyMakeClass() {
        if (noOneKeyMakeClass.size() == 0) {
            initNoOneKeyMakeClass();
        }
        return noOneKeyMakeClass;
    }

    /**
     * Returns the community screens, in this order: the create/edit activity first, then the
     * management activity.
     */
    public static List getCommunityMakeClass() {
        if (communityClass.size() == 0) {
            initCommunityMakeClass();
        }
        return communityClass;
    }

    /**
     * Adds each class once per call, so this runs only when the list is empty.
     */
    private static void initCommunityMakeClass() {
        communityClass.add(CreateEditComtyActivity.class);
        communityClass.add(ManageCommunityActivity.class);
    }

    private static void initNoOneKeyMakeClass() {
    }

    public static List getBundleClass() {
        if (bundleClass.size() == 0) {
            initBundleClass();
        }
        return bundleClass;
    }

    /**
     * Returns the product screens, in this order: the create/edit activity, then the management
     * activity.
     */
    public static List getProductClass() {
        if (ProductClass.size() == 0) {
            initProductClass();
        }
        return ProductClass;
    }

    private static void initProductClass() {
        ProductClass.add(EditCreatProductActivity.class);
        ProductClass.add(ManagerProctivity.class);
    }

    /**
     * Holds the column screens: create/edit at index 0, management at index 1.
     */
    private static void initBundleClass() {
        bundleClass.add(EditClumnCreateActivity.class);
        bundleClass.add(ManegeClumnActivity.class);
    }

    /**
     * Five content-making screens, in order: article, audio, one-key recording, live, tagged
     * photo.
     */
    private static void initOneKeyMakeClass() {
        oneKeyMakeClass.add(CreatEditContentActivity.class);
        oneKeyMakeClass.add(AudioActivity.class);
        oneKeyMakeClass.add(OneKeyRecordActivity.class);
        oneKeyMakeClass.add(CreateLiveActivity.class);
        oneKeyMakeClass.add(MakeTagPhotoActivity.class);
    }

}

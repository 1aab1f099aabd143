/*
 * Drives the product-category screen against the test server. It signs in, adds two categories
 * through the input dialog fragment, then deletes one through the action fragment and its confirm
 * dialog. After each step it compares the screen's list with the names the server returns. Counts
 * are taken relative to the server's size at the start, so categories already on the server don't
 * change the outcome.
 */
package com.selmenix.herowang.ui.activity.divid_navigation;

import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.net.CategoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Product categories: two added through the input dialog, one deleted through the action sheet. */
@RunWith(RobolectricTestRunner.class)
public class ProductCategoriesTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
    }

    @Test
    public void addedCategoriesListAndTheDeletedOneLeavesTheServer() throws Exception {
        ProductNavigationActivity activity = Robolectric.buildActivity(ProductNavigationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductNavigationActivity.class)).setup().get();
        final View screen = activity.getWindow().getDecorView();
        final int before = onServer().size();
        // The list must first show every existing category; otherwise a late initial load could
        // satisfy a later target of before + 1 in place of the add.
        TestServer.await(() -> count(screen, R.id.rv) == before);

        add(activity, "茶具");
        TestServer.await(() -> count(screen, R.id.rv) == before + 1);
        add(activity, "手作礼品");
        TestServer.await(() -> count(screen, R.id.rv) == before + 2);
        // Both lists are ordered, so this checks that the screen keeps the server's order, not
        // only the same names.
        assertEquals(onServer(), texts(screen, R.id.rv, R.id.name_tv));
        assertTrue(onServer().contains("茶具") && onServer().contains("手作礼品"));

        // The row is found by the name's position among the shown names, which relies on row index
        // and name index lining up, as the previous assertion checked.
        row(screen, R.id.rv, texts(screen, R.id.rv, R.id.name_tv).indexOf("茶具")).findViewById(R.id.function_tv).performClick();
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("functionFg") != null);
        activity.getSupportFragmentManager().findFragmentByTag("functionFg").getView().findViewById(R.id.delete_btn).performClick();
        // The delete button opens a plain dialog. Only its positive button carries the delete
        // through, after which the count falls back to before + 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        TestServer.await(() -> count(screen, R.id.rv) == before + 1);

        assertFalse(onServer().contains("茶具"));
        assertTrue(onServer().contains("手作礼品"));
        assertEquals(onServer(), texts(screen, R.id.rv, R.id.name_tv));
    }

    private static void add(ProductNavigationActivity activity, String name) throws Exception {
        activity.findViewById(R.id.add_new_btn).performClick();
        // The add button shows a dialog fragment tagged "declinePromotion"; the name is typed into
        // its field and confirmed.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("declinePromotion") != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("declinePromotion").getView();
        ((EditText) dialog.findViewById(R.id.decline_input_et)).setText(name);
        dialog.findViewById(R.id.decline_confirm_btn).performClick();
        // Waiting for the fragment to go keeps the next add from finding this one still attached
        // and typing into it.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("declinePromotion") == null);
    }

    static List<String> onServer() {
        List<String> names = new ArrayList<>();
        // Posts an empty parameter map and blocks on the first emission, returning names in the
        // server's order. It is called afresh at each check rather than cached, so every check
        // reads the server's current state.
        for (CategoryBean c : APIService.postCommunityCategories(new HashMap<>()).toBlocking().first().getResult()) {
            names.add(c.getName());
        }
        return names;
    }
}

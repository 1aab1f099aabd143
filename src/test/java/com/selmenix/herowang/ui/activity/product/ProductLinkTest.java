/*
 * Drives the product-link flow from the video-live list into the product picker, then checks the
 * result on the server. A live course is saved with Courses.save. The MyVedioLiveActivity list is
 * built, and its first row's action sheet starts ProductListActivity. The list is paused and
 * stopped before the picker is built from the captured intent. tab finds the picker fragment whose
 * "type" argument matches, and check ticks the first visible checkbox in it. The live's detail,
 * fetched with a blocking call, must then hold exactly those two picks, in pick order.
 */
package com.selmenix.herowang.ui.activity.product;

import static com.selmenix.herowang.Courses.confirm;
import static com.selmenix.herowang.Courses.sheet;
import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;

import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.resp.bean.ui.ProductBean;
import com.selmenix.herowang.ui.activity.course_make_list.MyVedioLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** From a video live's row menu, pick an article and a product and link them to the live. */
@RunWith(RobolectricTestRunner.class)
public class ProductLinkTest {

    @Test
    public void pickedArticleAndProductAreLinkedToTheLive() throws Exception {
        TestServer.signIn();
        // Courses.save answers the new course's id as a string, which Integer.parseInt reads back
        // further down, so it must be numeric.
        String live = Courses.save("{\"title\":\"器材开箱直播\",\"type\":6,\"intro\":\"新镜头\",\"price\":\"0\",\"state\":2,"
                + "\"startAt\":\"2031-06-01T12:00:00.000Z\",\"endAt\":\"2031-06-01T13:00:00.000Z\"}");

        ActivityController<MyVedioLiveActivity> list = Robolectric.buildActivity(MyVedioLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyVedioLiveActivity.class)).setup();
        View listView = list.get().getWindow().getDecorView();
        // Assumes the newly saved live sorts to row 0. The count check comes first so that row 0
        // is only read once the list has rows.
        TestServer.await(() -> count(listView, R.id.rv) > 0 && "器材开箱直播".equals(text(row(listView, R.id.rv, 0), R.id.title_tv)));
        // Opens the action sheet from row 0's edit_rl; its manage_btn starts the picker rather
        // than opening anything in place.
        sheet(list.get(), row(listView, R.id.rv, 0).findViewById(R.id.edit_rl)).findViewById(R.id.manage_btn).performClick();
        // getNextStartedActivity consumes the recorded start, so this intent is read once and
        // reused for the picker.
        Intent pick = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), pick.getComponent().getClassName());
        // The list is paused and stopped so the picker runs as the foreground activity; it is only
        // destroyed at the very end.
        list.pause().stop();

        ProductListActivity picker = Robolectric.buildActivity(ProductListActivity.class, pick).setup().get();
        // Type 3 is picked before type 23, and the assertion below expects the linked products in
        // that same order.
        String article = check(tab(picker, 3));
        String product = check(tab(picker, 23));
        // The title bar's right text submits the picks. confirm() then answers the dialog it
        // raises.
        picker.findViewById(R.id.widget_title_bar_right_txt).performClick();
        confirm();
        // The picker finishing is the sign that the link request has come back.
        TestServer.await(picker::isFinishing);

        List<ProductBean> linked = APIService.getLiveDetail(Integer.parseInt(live)).toBlocking().first().getResult().getLive().getProducts();
        // Each linked product becomes "type:title"; for example, an article titled T gives "3:T".
        // List equality checks content, order and that nothing extra was linked.
        assertEquals(Arrays.asList("3:" + article, "23:" + product),
                linked.stream().map(p -> p.getType() + ":" + p.getResource().getTitle()).collect(Collectors.toList()));
        list.destroy();
    }

    /** The picker's tab of that course/product type, once listed. */
    private static View tab(ProductListActivity picker, int type) throws Exception {
        // Scans every fragment of the picker, because tabs are identified only by their "type"
        // argument.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            // A fragment without arguments is skipped before getInt is called on it.
            if (f.getArguments() != null && f.getArguments().getInt("type") == type) {
                // Waits for the tab's list to fill, so that check sees real rows.
                TestServer.await(() -> count(f.getView(), R.id.rv) > 0);
                return f.getView();
            }
        }
        // No tab carries this type.
        throw new AssertionError("no tab of type " + type);
    }

    /** Ticks the first row of the tab that can be picked (products out of stock cannot); answers its title. */
    private static String check(View tab) {
        // The row count is read again on each pass.
        for (int i = 0; i < count(tab, R.id.rv); i++) {
            View row = row(tab, R.id.rv, i);
            CheckBox box = row.findViewById(R.id.up_shlef_radio);
            // Rows whose checkbox is not visible cannot be picked and are passed over.
            if (box.getVisibility() == View.VISIBLE) {
                box.performClick();
                return text(row, R.id.add_single_title_tv);
            }
        }
        // Either the tab is empty or every row's box is hidden.
        throw new AssertionError("nothing to pick");
    }
}

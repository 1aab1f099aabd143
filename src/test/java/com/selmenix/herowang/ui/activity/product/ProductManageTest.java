/*
 * Exercises the whole life of one product in the shop manager, checking each step both on screen
 * and through onServer. setUp signs in, turns on the storage fake through TestServer.oss() and
 * saves a "陶瓷" category. It also pads the shop with filler products so the list needs a second
 * page. The test then moves between ManagerProctivity and EditCreatProductActivity to create,
 * reload, edit, unshelve and delete the product, pausing and resuming the list so it reloads.
 * listsAll, sheet and categoriesLoaded are the waiting and navigation helpers it leans on.
 */
package com.selmenix.herowang.ui.activity.product;

import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static com.selmenix.herowang.TestViews.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.resp.ProductListManagerRes;
import com.selmenix.herowang.ui.activity.article.AddDetailActivity;
import com.selmenix.herowang.ui.activity.edit.EditCreatProductActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Create a product in a category, list it (past page one), edit its price, take it off the shelf, delete it. */
@RunWith(RobolectricTestRunner.class)
public class ProductManageTest {

    /**
     * Written as the cropped cover and later compared byte for byte with what the storage fake
     * holds under the product's image key.
     */
    static final byte[] COVER = "cover".getBytes();
    static final String DETAIL = "<p>手工陶瓷茶杯一对</p>";

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        TestServer.oss();
        Map<String, String> category = new HashMap<>();
        category.put("category", "{\"name\":\"陶瓷\",\"type\":1}");
        // Saved so that the category picker in the editor can offer "陶瓷".
        APIService.postCommunitySaveCategory(category).toBlocking().first();
        // Enough for a second page (10 a page).
        for (int i = onServer().size(); i <= 11; i++) {
            Map<String, String> save = new HashMap<>();
            save.put("commodity", "{\"title\":\"填充商品" + i + "\",\"img\":\"http://media.oss-cn-local.aliyuncs.com/commodity/f.png\","
                    + "\"price\":\"1\",\"quantity\":1}");
            APIService.postDdCDSave(save).toBlocking().first();
        }
    }

    @Test
    public void createdProductListsEditsUnshelvesAndDeletes() throws Exception {
        ActivityController<ManagerProctivity> list = Robolectric.buildActivity(ManagerProctivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerProctivity.class)).setup();
        final View screen = list.get().getWindow().getDecorView();
        // Scrolling to the last row brings the next page.
        TestServer.await(() -> listsAll(screen));
        // More than 10 rows proves that page two was loaded, since a page holds 10.
        assertTrue(count(screen, R.id.rv) > 10);

        // The screen's own edit icon (not a row's) opens the new-product editor after its 500 ms animation.
        ViewGroup frame = (ViewGroup) list.get().findViewById(R.id.swip).getParent();
        // Relies on that icon being the frame's last child; a layout change would click some other
        // view.
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        // Running the main looper for 600 ms carries it past the 500 ms animation. Without this,
        // no activity has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent create = shadowOf(list.get()).getNextStartedActivity();
        // Pausing now lets the resume further down trigger the list's reload.
        list.pause();
        EditCreatProductActivity editor = Robolectric.buildActivity(EditCreatProductActivity.class, create).setup().get();
        View form = editor.getWindow().getDecorView();
        ShadowActivity shadow = shadowOf(editor);
        TestServer.await(() -> categoriesLoaded(editor)); // after the (blank) product has come

        // The add icon in row 0 opens the picture dialog tagged "avaterDialog", which appears
        // asynchronously, hence the wait.
        row(form, R.id.rv, 0).findViewById(R.id.add_iv).performClick();
        TestServer.await(() -> editor.getSupportFragmentManager().findFragmentByTag("avaterDialog") != null);
        editor.getSupportFragmentManager().findFragmentByTag("avaterDialog").getView().findViewById(R.id.chose_avatar_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        File chosen = File.createTempFile("chosen", ".png");
        // Answers the gallery pick with an empty temporary file; the crop step supplies the real
        // bytes.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop must be asked for with equal X and Y ratios, that is, a square cover.
        assertEquals(crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Fills the crop's output file with COVER so that the upload sends known bytes.
        Files.write(new File(cropped.getPath()).toPath(), COVER);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        ((EditText) row(form, R.id.rv, 1).findViewById(R.id.describ_et)).setText("陶瓷茶杯");
        ((EditText) row(form, R.id.rv, 3).findViewById(R.id.edit_name)).setText("88.5");
        ((EditText) row(form, R.id.rv, 5).findViewById(R.id.edit_name)).setText("20");
        // The editor rows are addressed by position: 1 title, 3 price, 5 quantity, 7 detail, 11
        // category. Any change to the row layout moves them.
        row(form, R.id.rv, 7).performClick();
        ShadowActivity.IntentForResult details = shadow.getNextStartedActivityForResult();
        assertEquals(AddDetailActivity.class.getName(), details.intent.getComponent().getClassName());
        // Returns the detail HTML the way the detail editor would, under "articleContent".
        shadow.receiveResult(details.intent, Activity.RESULT_OK, new Intent().putExtra("articleContent", DETAIL));
        row(form, R.id.rv, 11).findViewById(R.id.edit_tv).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Finds the "陶瓷" row of the popup's category list by its name; indexOf gives -1 if the
        // category is missing.
        row(picker, R.id.rv, texts(picker, R.id.rv, R.id.name_tv).indexOf("陶瓷")).findViewById(R.id.select_cb).performClick();
        assertEquals("陶瓷", text(row(form, R.id.rv, 11), R.id.edit_tv));
        ((CheckBox) editor.findViewById(R.id.is_readed_cb)).performClick();
        // Publishing waits on the server, so the editor finishing marks the end of the save.
        editor.findViewById(R.id.publish_btn).performClick();
        TestServer.await(editor::isFinishing);

        // onServer lists newest first, so the new product is at index 0.
        CoursesBean made = onServer().get(0);
        assertEquals("陶瓷茶杯", made.getTitle());
        assertEquals("88.5", made.getPrice());
        assertEquals(20, made.getQuantity());
        assertEquals(DETAIL, made.getDetail());
        assertEquals("陶瓷", made.getCategory().getName());
        // Reads the stored image back from the storage fake by the product's img key.
        assertArrayEquals(COVER, TestServer.oss().bytes(made.getImg()));

        // Back on the list, it reloads.
        list.resume();
        TestServer.await(() -> listsAll(screen));
        // The list shows the price with a "¥" prefix.
        assertEquals("¥88.5", text(row(screen, R.id.rv, 0), R.id.price_tv));

        sheet(list.get(), screen).findViewById(R.id.edit_btn).performClick();
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        // The edit intent carries the product id as the "productId" string extra.
        assertEquals(made.getId(), edit.getStringExtra("productId"));
        list.pause();
        EditCreatProductActivity editing = Robolectric.buildActivity(EditCreatProductActivity.class, edit).setup().get();
        View editForm = editing.getWindow().getDecorView();
        // Waits for the loaded price before typing; otherwise the late load would overwrite the
        // new value.
        TestServer.await(() -> "88.5".equals(text(row(editForm, R.id.rv, 3), R.id.edit_name)));
        ((EditText) row(editForm, R.id.rv, 3).findViewById(R.id.edit_name)).setText("99");
        ((CheckBox) editing.findViewById(R.id.is_readed_cb)).performClick();
        editing.findViewById(R.id.update_btn).performClick();
        TestServer.await(editing::isFinishing);
        // The entered "99" comes back from the server as "99.0".
        assertEquals("99.0", onServer().get(0).getPrice());
        list.resume();
        TestServer.await(() -> count(screen, R.id.rv) > 0 && "¥99.0".equals(text(row(screen, R.id.rv, 0), R.id.price_tv)));

        assertEquals("已上架", text(row(screen, R.id.rv, 0), R.id.status_tv));
        sheet(list.get(), screen).findViewById(R.id.state_btn).performClick();
        // Unshelving asks for confirmation; its positive button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        TestServer.await(() -> "已下架".equals(text(row(screen, R.id.rv, 0), R.id.status_tv)));
        // After unshelving, the server reports state 1.
        assertEquals(1, onServer().get(0).getState());

        // The row count is taken before deleting, so that the wait can look for exactly one row
        // fewer.
        int rows = count(screen, R.id.rv);
        sheet(list.get(), screen).findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        TestServer.await(() -> count(screen, R.id.rv) == rows - 1);
        // The newest product on the server is no longer the deleted one.
        assertFalse(made.getId().equals(onServer().get(0).getId()));
        // The list must still match the server exactly once the deletion has settled.
        TestServer.await(() -> listsAll(screen));
    }

    /** The action sheet of the first row. */
    private static View sheet(ManagerProctivity activity, View screen) throws Exception {
        // Row 0's edit icon opens the sheet as a fragment tagged "managerPro", which may attach
        // later, hence the wait.
        row(screen, R.id.rv, 0).findViewById(R.id.edit_iv).performClick();
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("managerPro") != null);
        return activity.getSupportFragmentManager().findFragmentByTag("managerPro").getView();
    }

    private static boolean categoriesLoaded(EditCreatProductActivity editor) throws Exception {
        // Reads the editor's private popProductAdapter by reflection; renaming that field makes
        // getDeclaredField throw.
        Field f = EditCreatProductActivity.class.getDeclaredField("popProductAdapter");
        f.setAccessible(true);
        return ((RecyclerView.Adapter<?>) f.get(editor)).getItemCount() > 0;
    }

    /** The list shows every product of the server (all pages), in its order. */
    private static boolean listsAll(View screen) {
        // Equality needs the same titles in the same order and the same count. Under await, it
        // keeps failing until every page has been loaded.
        return texts(screen, R.id.rv, R.id.title_tv).equals(onServer().stream().map(CoursesBean::getTitle).collect(Collectors.toList()));
    }

    /** Every product of the shop, all pages, newest first. */
    static List<CoursesBean> onServer() {
        List<CoursesBean> all = new ArrayList<>();
        // An empty marker asks for the first page.
        String marker = "";
        do {
            Map<String, String> page = new HashMap<>();
            page.put("marker", marker);
            page.put("limit", "10");
            ProductListManagerRes.ResultBean res = APIService.postDdCDCommodities(page).toBlocking().first().getResult();
            all.addAll(res.getList());
            // Moves to the next page only while the server reports more. For example, with 12
            // products, page one returns 10 with hasMore, page two returns 2 without it, and the
            // loop stops.
            marker = res.isHasMore() ? res.getMarker() : "";
        } while (!marker.isEmpty());
        return all;
    }
}

/*
 * Binds a one-row form, built from an ItemEdit subclass, into a RecyclerView. It checks that the
 * row shows the item's title and hint, and that typed text is stored in the item and counted
 * against its limit. It also checks that the text comes back after the row is bound again.
 */
package com.selmenix.herowang.widget;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class FormItemTest {

    static class TitleItem extends ItemEdit {
        @Override
        public boolean isShowTitle() {
            return true;
        }

        @Override
        public String getTitle() {
            return "标题";
        }

        @Override
        public String getTextHint() {
            return "请输入标题";
        }

        @Override
        public int getMaxNum() {
            // 20 is the limit shown after the slash in the counter.
            return 20;
        }
    }

    /** A form adapter as the course editors build theirs: one row per item. */
    static class FormAdapter extends AbsRecycleViewAdapter<String> {
        /**
         * Kept as a field so the test can read what the row wrote into it.
         */
        final TitleItem title = new TitleItem();

        @Override
        protected void fillItemMap() {
            // The one item put here becomes the adapter's only row, at position 0.
            putItem(title);
        }

        @Override
        protected void preOnBindViewHolder(int position) {
        }
    }

    @Test
    public void typedTextStaysInTheItemAndIsCounted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        FormAdapter adapter = new FormAdapter();
        adapter.setData("course");
        list.setAdapter(adapter);
        // Measuring and laying out makes the RecyclerView create and bind its rows. Before that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        TextView title = row.itemView.findViewById(R.id.title_tv);
        EditText input = row.itemView.findViewById(R.id.describ_et);
        TextView count = row.itemView.findViewById(R.id.count_num_tv);
        assertEquals("标题", title.getText().toString());
        assertEquals("请输入标题", input.getHint().toString());

        input.setText("Java 入门");
        assertEquals("Java 入门", adapter.title.getContent());
        // "Java 入门" has 7 characters: J, a, v, a, the space and two Han characters. So the counter
        // reads 7/20.
        assertEquals("7/20", count.getText().toString());

        // Rebinding after a data change has to refill the field from the item, because the text
        // lives there and not in the view.
        adapter.notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        EditText rebound = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.describ_et);
        assertEquals("Java 入门", rebound.getText().toString());
    }
}

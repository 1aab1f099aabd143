package com.selmenix.herowang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reading list rows and texts of the screens under test. */
public final class TestViews {

    private TestViews() {
    }

    /** The row at that adapter position of the list (a RecyclerView) inside root, laid out. */
    public static View row(View root, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = root.findViewById(listId);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of rows of the list inside root. */
    public static int count(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    /** That text of every row of the list inside root, in order (binding the last row may ask for a next page). */
    public static List<String> texts(View root, int listId, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(root, listId); i++) {
            texts.add(text(row(root, listId, i), id));
        }
        return texts;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Opens the upload agreement screen and checks that its title bar has text and that the agreement
 * body is visible. The body is located by searching the view tree for a TextView whose text equals
 * the procontrol_content string resource, so the check does not depend on its view id.
 */
package com.selmenix.herowang.ui.activity.procontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upload agreement the editors link to shows its title and text. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Test
    public void agreementShowsItsTitleAndText() {
        // As the editors' "agreement" link opens it (e.g. EditClumnCreateActivity).
        ProcontrolActivity page = Robolectric.buildActivity(ProcontrolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProcontrolActivity.class)).setup().get();
        View screen = page.getWindow().getDecorView();

        // The title only has to be non-empty; its exact wording is not checked.
        assertFalse(TextUtils.isEmpty(TestViews.text(screen, R.id.widget_title_bar_title_txt)));
        // A null result means no TextView shows exactly that resource text.
        TextView body = find(screen, page.getString(R.string.procontrol_content));
        assertTrue(body != null && body.isShown());
        // Checks the opening words of the agreement text as well as its presence.
        assertTrue(body.getText().toString().startsWith("欢迎使用本平台的内容上传服务"));
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals the given
     * string, or null if none does.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // Children are searched in index order, and the search stops at the first match found in
        // any subtree.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Tests the background update check against the backend's seeded update. check() runs
 * AppUpdateCheckService until it stops itself, and offered() expects the check to have started
 * UpgradeDialogActivity, then builds that activity from the started intent. One test ignores the
 * version and reruns the check, expecting no new offer. The other accepts the offer, runs
 * AppUpgradeService's download inline, and checks both the downloaded file and the install intent.
 */
package com.selmenix.herowang.service;

import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.UpgradeDialogActivity;
import com.selmenix.herowang.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.zip.ZipFile;

import okio.Okio;

/** The background update check offers 1.1 (seed appUpdate) to the installed 1.0. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.backend();
    }

    @Test
    public void ignoredVersionIsNotOfferedAgainByTheBackgroundCheck() throws Exception {
        UpgradeDialogActivity dialog = offered();
        View screen = dialog.getWindow().getDecorView();
        // The dialog title must be the app_updatee_version string formatted with the offered
        // version 1.1.
        assertEquals(dialog.getString(R.string.app_updatee_version, "1.1"), text(screen, R.id.title_tv));
        assertEquals("1. 修复已知问题\n2. 优化上传体验", text(screen, R.id.upgrade_content));

        ((CheckBox) screen.findViewById(R.id.upgrade_ignore)).performClick();
        // Ignoring and then cancelling must finish the dialog without starting the download
        // service; the ignore choice must still hold on the next check.
        screen.findViewById(R.id.upgrade_cancel).performClick();
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(dialog).getNextStartedService());

        // As NewMainActivity starts it on the next launch.
        check();
        // No started activity after the second check shows that the ignored version suppresses the
        // offer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updateNowDownloadsTheFileAndOpensTheInstaller() throws Exception {
        UpgradeDialogActivity dialog = offered();
        dialog.findViewById(R.id.upgrade_ok).performClick();
        assertTrue(dialog.isFinishing());
        Intent download = shadowOf(dialog).getNextStartedService();
        assertEquals(AppUpgradeService.class.getName(), download.getComponent().getClassName());
        String url = download.getStringExtra("downloadUrl");
        assertEquals("http://" + System.getProperty("herowang.server") + "/download/herowang-1.1.apk", url);

        // Calling onHandleIntent directly runs the download on the test thread, so it is complete
        // before the file and intent are checked.
        Robolectric.buildService(AppUpgradeService.class, download).create().get().onHandleIntent(download);
        File file = new File(CommonUtils.getAppDirPath(), "herowang-1.1.apk");
        // Reading README.txt out of the downloaded zip proves the served 1.1 package arrived
        // intact; try-with-resources closes the archive.
        try (ZipFile zip = new ZipFile(file)) {
            String readme = Okio.buffer(Okio.source(zip.getInputStream(zip.getEntry("README.txt")))).readUtf8();
            assertTrue(readme, readme.contains("version 1.1"));
        }
        // Once the download is done, the service is expected to start an ACTION_VIEW with the
        // package-archive MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** A background check ran to its end (the service stopped itself). */
    private void check() throws Exception {
        ServiceController<AppUpdateCheckService> service = Robolectric.buildService(AppUpdateCheckService.class,
                new Intent(app, AppUpdateCheckService.class)).create().startCommand(0, 1);
        // The service does its work off the main thread; stopping itself marks the end, so any
        // offer has already been started by then.
        TestServer.await(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private UpgradeDialogActivity offered() throws Exception {
        check();
        // getNextStartedActivity removes the intent it returns, so each check's offer can be read
        // only once.
        Intent it = shadowOf(app).getNextStartedActivity();
        assertNotNull(it);
        assertEquals(UpgradeDialogActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(UpgradeDialogActivity.class, it).setup().get();
    }
}

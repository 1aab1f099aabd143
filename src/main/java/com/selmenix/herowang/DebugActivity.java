/*
 * Builds one block of text when the screen is created and shows it in a single TextView. Each line
 * is a string resource filled with a value read at that moment, so the text does not change while
 * the screen stays open. The parts are joined with newlines in a fixed order: build, version,
 * package, servers, API debug flag, session.
 */
package com.selmenix.herowang;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.utils.UserInforUtils;

/**
 * Debug screen opened by shaking (ShakeActivity, debug builds only): lists the build type, the
 * version, the server addresses in use and whether a login session is stored.
 */
public class DebugActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        setTitle(R.string.debug_title);

        // These defaults stay in place if the package lookup below throws.
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; the version lines stay empty otherwise.
        }
        // TextUtils.isEmpty counts null as empty, so hasSession is true only for a stored id with
        // at least one character.
        boolean hasSession = !TextUtils.isEmpty(UserInforUtils.getSessionId());

        StringBuilder text = new StringBuilder();
        // String.valueOf turns the flag into the text "true" or "false" before it is passed as a
        // format argument.
        text.append(getString(R.string.debug_build_debug, String.valueOf(BuildConfig.DEBUG))).append('\n');
        // Two format arguments, in order: the version name, then the version code.
        text.append(getString(R.string.debug_version, versionName, versionCode)).append('\n');
        text.append(getString(R.string.debug_package, getPackageName())).append('\n');
        text.append(getString(R.string.debug_api_server, APIService.API_SERVER_URL)).append('\n');
        text.append(getString(R.string.debug_websocket_server, APIService.WEBSOCKET_BASE_URL)).append('\n');
        text.append(getString(R.string.debug_api_debug, String.valueOf(APIService.isDebug()))).append('\n');
        // The last line has no trailing newline; its one argument is itself one of two strings,
        // picked by hasSession.
        text.append(getString(R.string.debug_session,
                getString(hasSession ? R.string.debug_session_present : R.string.debug_session_absent)));
        ((TextView) findViewById(R.id.debug_info_tv)).setText(text);
    }
}

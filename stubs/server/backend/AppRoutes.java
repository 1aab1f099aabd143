// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Update check: GET dashboard/app/check_update?appId=..&version=.., no session.
 * seed.json "appUpdate" {version, releaseNotes, force, file} is offered to an older version as
 * {version, releaseNotes, force, file:{url}}, the url leading to /download/<file> on this server (a small
 * generated zip); no "appUpdate", or a version not older, answers no result (the app reads: up to date).
 */
final class AppRoutes {

    private AppRoutes() {
    }

    static void install(final Backend backend) {
        backend.openRoute("dashboard/app/check_update", req -> {
            JsonObject update = backend.store.seed.getAsJsonObject("appUpdate");
            String version = req.param("version");
            if (update == null || version != null && update.get("version").getAsString().compareTo(version) <= 0) {
                return null;
            }
            String host = req.host == null ? "127.0.0.1:" + backend.port() : req.host;
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("url", "http://" + host + "/download/" + update.get("file").getAsString());
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("version", update.get("version").getAsString());
            result.put("releaseNotes", update.get("releaseNotes").getAsString());
            result.put("force", update.get("force").getAsInt());
            result.put("file", file);
            return result;
        });
        backend.plain("/download/", request -> {
            JsonObject update = backend.store.seed.getAsJsonObject("appUpdate");
            if (update == null || !request.getPath().equals("/download/" + update.get("file").getAsString())) {
                return new MockResponse().setResponseCode(404).setBody("not found");
            }
            return new MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(appFile(update.get("version").getAsString())));
        });
    }

    /** A small zip (an apk is one) naming the version it stands for. */
    private static byte[] appFile(String version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(("Local replacement of the app file, version " + version + "\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

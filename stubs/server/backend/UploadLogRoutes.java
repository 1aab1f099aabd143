// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Crash-log upload (APIService.UPLOAD_LOG_URL): POST usr/app/upload_log, form
 * fields as UploadFileLog.upload sends them (type, deviceId, fileName, log), reached without a session
 * (the welcome screen sends it). Every upload is kept as a file in the system temp directory under
 * herowang-upload-logs/: the other fields as "name: value" lines, a blank line, then the log text.
 */
final class UploadLogRoutes {

    static final File DIR = new File(System.getProperty("java.io.tmpdir"), "herowang-upload-logs");

    private UploadLogRoutes() {
    }

    static void install(final Backend backend) {
        backend.openRoute("usr/app/upload_log", req -> {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> p : req.params.entrySet()) {
                if (!p.getKey().equals("log")) {
                    text.append(p.getKey()).append(": ").append(p.getValue().replace('\n', ' ')).append('\n');
                }
            }
            text.append('\n').append(req.param("log") == null ? "" : req.param("log"));
            String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
            String device = safe(req.param("deviceId"), "device");
            File file = new File(DIR, stamp + "-" + device + "-" + safe(req.param("fileName"), "log") + ".txt");
            try {
                Files.createDirectories(DIR.toPath());
                for (int n = 2; file.exists(); n++) {
                    file = new File(DIR, stamp + "-" + device + "-" + n + ".txt");
                }
                Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new ApiError(500, "日志保存失败: " + e.getMessage());
            }
            System.out.println("upload_log: stored " + file.getAbsolutePath());
            return "日志已上传";
        });
    }

    /** Only characters safe in a file name, at most 40; the fallback when nothing is left. */
    private static String safe(String value, String fallback) {
        String s = value == null ? "" : value.replaceAll("[^A-Za-z0-9._-]", "_");
        s = s.length() > 40 ? s.substring(0, 40) : s;
        return s.isEmpty() || s.matches("[._]+") ? fallback : s;
    }
}

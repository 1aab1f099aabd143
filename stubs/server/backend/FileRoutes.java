// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Upload token: where and with what credentials the app puts a file. */
final class FileRoutes {

    static final String ENDPOINT_HOST = "oss-cn-local.aliyuncs.com";

    private FileRoutes() {
    }

    static void install(final Backend backend) {
        backend.route("dashboard/file/upload_token", req -> {
            String namespace = req.param("namespace") == null ? "" : req.param("namespace");
            // Only characters that need no escaping, so key and url stay the same text.
            String fileName = req.required("fileName").replaceAll("[^A-Za-z0-9._-]", "_");
            String size = req.param("fileSize");
            if (size != null && !size.matches("\\d+")) {
                throw new ApiError(1, "文件大小不正确: " + size);
            }
            String key = (namespace.isEmpty() ? "" : namespace + "/") + UUID.randomUUID() + "-" + fileName;
            String bucket = backend.store.bucket;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("endpoint", "http://" + ENDPOINT_HOST);
            result.put("bucket", bucket);
            result.put("key", key);
            result.put("accessKey", "STS." + Store.randomId());
            result.put("accessSecret", Store.randomId());
            result.put("stsToken", Store.randomId() + Store.randomId());
            result.put("vendor", "aliyun");
            result.put("url", "http://" + bucket + "." + ENDPOINT_HOST + "/" + key);
            return result;
        });
    }
}

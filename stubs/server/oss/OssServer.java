// Local replacement of the Aliyun OSS storage (for this project's host and tests), not the real service.
package oss;

import backend.LocalServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * HTTP object store on 127.0.0.1 (port 80: the OSS SDK drops the endpoint's port), virtual-host style:
 * the bucket is the first label of the Host header, the key is the path. PUT object, GET object, and
 * multipart upload (initiate, upload part, complete). Signatures are not checked. Headers go out in the
 * exact case the SDK reads (ETag, Content-Type).
 */
public class OssServer extends LocalServer {

    private static final Pattern PART_NUMBER = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>");

    private final Map<String, StoredObject> objects = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();

    /** The stored bytes of bucket/key, or null. */
    public synchronized byte[] bytes(String bucket, String key) {
        StoredObject o = objects.get(bucket + "/" + key);
        return o == null ? null : o.bytes;
    }

    /** The stored bytes behind a public URL http://bucket.host/key, or null. */
    public byte[] bytes(String url) {
        HttpUrl u = HttpUrl.parse(url);
        if (u == null) {
            return null;
        }
        return bytes(u.host().split("\\.")[0], key(u));
    }

    @Override
    protected synchronized MockResponse answer(RecordedRequest request) {
        String host = request.getHeader("Host");
        HttpUrl url = request.getRequestUrl();
        if (host == null || url == null || host.indexOf('.') < 0) {
            return error(400, "InvalidRequest", "bucket expected as the first label of Host");
        }
        String bucket = host.split("\\.")[0];
        String key = key(url);
        String method = request.getMethod();
        String uploadId = url.queryParameter("uploadId");
        // Any bucket name is accepted and needs no creation here, whereas OSS answers 404
        // NoSuchBucket for a bucket that does not exist.
        if ("POST".equals(method) && url.queryParameterNames().contains("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            uploads.put(id, new Upload(bucket, key, contentType(request)));
            return xml("<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + escape(key)
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        }
        if (uploadId != null) {
            Upload upload = uploads.get(uploadId);
            if (upload == null || !upload.bucket.equals(bucket) || !upload.key.equals(key)) {
                return error(404, "NoSuchUpload", "no upload " + uploadId + " for " + key);
            }
            if ("PUT".equals(method) && url.queryParameter("partNumber") != null) {
                byte[] part = request.getBody().readByteArray();
                upload.parts.put(Integer.parseInt(url.queryParameter("partNumber")), part);
                return new MockResponse().setResponseCode(200).setHeader("ETag", etag(part));
            }
            if ("POST".equals(method)) {
                Buffer whole = new Buffer();
                // Only the PartNumber values of the completion body are read, and the ETag listed
                // for each part is ignored, whereas OSS answers InvalidPart when a listed ETag
                // does not match the uploaded part.
                Matcher m = PART_NUMBER.matcher(request.getBody().readUtf8());
                while (m.find()) {
                    byte[] part = upload.parts.get(Integer.parseInt(m.group(1)));
                    if (part == null) {
                        return error(400, "InvalidPart", "part " + m.group(1) + " was not uploaded");
                    }
                    whole.write(part);
                }
                byte[] bytes = whole.readByteArray();
                // The completed object's ETag here is the plain MD5 of the joined bytes, while OSS
                // gives a multipart object an ETag that is not the MD5 of its content.
                String etag = etag(bytes);
                objects.put(bucket + "/" + key, new StoredObject(bytes, upload.contentType));
                uploads.remove(uploadId);
                return xml("<CompleteMultipartUploadResult><Location>http://" + host + "/" + escape(key)
                        + "</Location><Bucket>" + bucket + "</Bucket><Key>" + escape(key) + "</Key><ETag>"
                        + escape(etag) + "</ETag></CompleteMultipartUploadResult>");
            }
        }
        if ("PUT".equals(method)) {
            byte[] bytes = request.getBody().readByteArray();
            objects.put(bucket + "/" + key, new StoredObject(bytes, contentType(request)));
            return new MockResponse().setResponseCode(200).setHeader("ETag", etag(bytes));
        }
        if ("GET".equals(method)) {
            StoredObject o = objects.get(bucket + "/" + key);
            if (o == null) {
                return error(404, "NoSuchKey", "The specified key does not exist.");
            }
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", o.contentType)
                    .setHeader("ETag", etag(o.bytes)).setBody(new Buffer().write(o.bytes));
        }
        // DELETE, HEAD and bucket listing all end here as 405, whereas OSS serves them.
        return error(405, "MethodNotAllowed", method + " is not supported here");
    }

    private static String key(HttpUrl url) {
        return String.join("/", url.pathSegments());
    }

    private static String contentType(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        return type == null ? "application/octet-stream" : type;
    }

    private static MockResponse xml(String body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body);
    }

    private static MockResponse error(int status, String code, String message) {
        MockResponse r = xml("<Error><Code>" + code + "</Code><Message>" + escape(message)
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>local</HostId></Error>");
        return r.setResponseCode(status);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Quoted upper-case MD5 hex, as OSS answers. */
    private static String etag(byte[] bytes) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            return "\"" + String.format("%032X", new BigInteger(1, md5)) + "\"";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class StoredObject {
        final byte[] bytes;
        final String contentType;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private static final class Upload {
        final String bucket;
        final String key;
        final String contentType;
        final Map<Integer, byte[]> parts = new HashMap<>();

        Upload(String bucket, String key, String contentType) {
            this.bucket = bucket;
            this.key = key;
            this.contentType = contentType;
        }
    }
}

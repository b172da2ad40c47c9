/*
 * Stand-in for Qiniu cloud storage as com.qiniu:qiniu-android-sdk:7.3.15 (UploadManager with the default
 * Configuration) talks to it, and for the image hosts img.example / img.familytree.example that serve
 * what was uploaded. stubs/hosts maps the Qiniu hosts here too.
 *  - upload token (handed out by card/get_qiniu_token): accessKey:urlsafeBase64(HMAC-SHA1(encodedPolicy)):encodedPolicy,
 *    the policy being {"scope":bucket,"deadline":epochSeconds,"endUser":userId}; UpToken.parse needs 3 parts,
 *    a scope and a non-zero deadline.
 *  - AutoZone: GET https://uc.qbox.me/v2/query?ak=..&bucket=.. -> {"ttl":..,"up":{"acc"|"src"|"old_acc"|"old_src":
 *    {"main":[host..],"backup":[host..]}}}; the SDK then uploads to http://<first host> (useHttps is false).
 *  - form upload (files up to 4 MB): multipart POST / with token, key, crc32 and the file part "file"
 *    -> {"key":..,"hash":..} (JSON with an X-Reqid header, as ResponseInfo.isOK wants).
 *  - resumable upload (bigger files): POST /mkblk/<blockSize>, /bput/<ctx>/<offset> -> {"ctx","crc32","offset",..};
 *    POST /mkfile/<size>[/mimeType/..][/fname/..]/key/<b64 key> with the ctx list -> {"key","hash"}.
 *    These carry the token as "Authorization: UpToken <token>".
 *  - upload statistics: POST https://uplog.qbox.me/log/3, accepted and dropped.
 *  - GET <any host>/<key> serves the bytes stored under key (a key may start with "/": imgUrl + "/storage/..").
 */
package com.sellara.gx.wtsm.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.server.BackendServer.Reply;
import com.sellara.gx.wtsm.server.BackendServer.Req;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import static com.sellara.gx.wtsm.server.BackendServer.obj;

final class QiniuStandIn {
    static final String ACCESS_KEY = "stand-in-access-key", BUCKET = "sellara";
    private static final byte[] SECRET_KEY = BackendServer.hex(20).getBytes(StandardCharsets.US_ASCII);
    private static final int BLOCK = 4 << 20;
    /** Upload hosts named by the zone reply; all in stubs/hosts. */
    private static final List<String> ACC = List.of("upload.qiniup.com", "upload-jjh.qiniup.com", "upload-xs.qiniup.com"),
            SRC = List.of("up.qiniup.com", "up-jjh.qiniup.com", "up-xs.qiniup.com");

    private static final class Stored {
        final byte[] data;
        final String mime;

        Stored(byte[] data, String mime) {
            this.data = data;
            this.mime = mime;
        }
    }

    private static final Map<String, Stored> FILES = new HashMap<>();
    private static final Map<String, byte[]> BLOCKS = new HashMap<>(); // resumable upload: ctx -> block so far

    static void register() {
        BackendServer.route("/v2/query", QiniuStandIn::zone);
        // POST / is the form upload; GET /?id= is the QR codes' address (Properties.codeUrl), a card's page (CardRoutes)
        BackendServer.route("/", r -> "POST".equals(r.method) ? formUpload(r) : r.p("id") != null ? CardRoutes.cardPage(r) : null);
        BackendServer.route("/mkblk/*", QiniuStandIn::chunk);
        BackendServer.route("/bput/*", QiniuStandIn::chunk);
        BackendServer.route("/mkfile/*", QiniuStandIn::makeFile);
        BackendServer.route("/log/3", r -> reply(200, null));
    }

    static String uploadToken(String endUser) {
        String policy = b64(BackendServer.GSON.toJson(obj("scope", BUCKET, "deadline", BackendServer.now() + 24 * 3600, "endUser", endUser))
                .getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(hmac(policy)) + ":" + policy;
    }

    /** The put policy of a token this stand-in signed, still valid and covering key; else null. */
    private static JsonObject policy(String token, String key) {
        try {
            String[] t = token.split(":");
            if (t.length != 3 || !t[0].equals(ACCESS_KEY) || !MessageDigest.isEqual(b64(hmac(t[2])).getBytes(), t[1].getBytes())) return null;
            JsonObject p = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            String scope = p.get("scope").getAsString();
            boolean inScope = scope.equals(BUCKET) || scope.equals(BUCKET + ":" + key);
            return inScope && p.get("deadline").getAsLong() >= BackendServer.now() ? p : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Object zone(Req r) {
        if (!ACCESS_KEY.equals(r.p("ak")) || !BUCKET.equals(r.p("bucket"))) return reply(631, obj("error", "no such bucket"));
        return reply(200, obj("ttl", 86400, "up", obj(
                "acc", obj("main", ACC.subList(0, 1), "backup", ACC.subList(1, 3)),
                "src", obj("main", SRC.subList(0, 1), "backup", SRC.subList(1, 3)),
                "old_acc", obj("main", List.of("upload.qbox.me"), "backup", List.of()),
                "old_src", obj("main", List.of("up.qbox.me"), "backup", List.of()))));
    }

    private static Object formUpload(Req r) {
        if (!"POST".equals(r.method)) return null;
        BackendServer.Part file = r.file("file");
        String token = r.p("token"), key = r.p("key");
        if (token == null) return reply(401, obj("error", "token not specified"));
        if (file == null) return reply(400, obj("error", "file not specified"));
        if (policy(token, key) == null) return reply(401, obj("error", "bad token"));
        String crc = r.p("crc32");
        if (crc != null && Long.parseLong(crc.trim()) != crc32(file.data)) return reply(406, obj("error", "crc32 not match"));
        return store(key, file.data, file.type);
    }

    /** mkblk/<blockSize> starts a block with the body; bput/<ctx>/<offset> appends the body to that block. */
    private static Object chunk(Req r) {
        if (auth(r) == null) return reply(401, obj("error", "bad token"));
        String[] seg = r.path.substring(1).split("/");
        byte[] block;
        if (seg[0].equals("mkblk")) {
            block = r.body;
        } else {
            byte[] before = seg.length == 3 ? BLOCKS.remove(seg[1]) : null;
            if (before == null || Long.parseLong(seg[2]) != before.length) return reply(701, obj("error", "invalid ctx or offset"));
            block = Arrays.copyOf(before, before.length + r.body.length);
            System.arraycopy(r.body, 0, block, before.length, r.body.length);
        }
        if (block.length > BLOCK) return reply(400, obj("error", "block too large"));
        String ctx = b64(BackendServer.hex(12).getBytes(StandardCharsets.US_ASCII));
        BLOCKS.put(ctx, block);
        return reply(200, obj("ctx", ctx, "checksum", b64(sha1(r.body)), "crc32", crc32(r.body), "offset", block.length,
                "host", "http://" + r.host, "expired_at", BackendServer.now() + 24 * 3600));
    }

    /** mkfile/<size>[/mimeType/<b64>][/fname/<b64>][/key/<b64>][/x:../<b64>] with body "ctx,ctx,..". */
    private static Object makeFile(Req r) {
        String[] seg = r.path.substring(1).split("/");
        Map<String, String> opt = new HashMap<>();
        for (int i = 2; i + 1 < seg.length; i += 2) opt.put(seg[i], new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8));
        String key = opt.get("key"), token = auth(r);
        if (token == null || policy(token, key) == null) return reply(401, obj("error", "bad token"));
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
            byte[] block = BLOCKS.remove(ctx.trim());
            if (block == null) return reply(701, obj("error", "invalid ctx"));
            all.writeBytes(block);
        }
        if (all.size() != Long.parseLong(seg[1])) return reply(400, obj("error", "size does not match the blocks"));
        return store(key, all.toByteArray(), opt.get("mimeType"));
    }

    private static String auth(Req r) {
        String a = r.headers.getFirst("Authorization");
        return a != null && a.startsWith("UpToken ") ? a.substring(8).trim() : null;
    }

    private static Reply store(String key, byte[] data, String mime) {
        String hash = etag(data);
        if (key == null) key = hash; // Qiniu names a keyless upload by its hash
        FILES.put(key, new Stored(data, mime));
        BackendServer.note("[qiniu] stored " + key + " (" + data.length + " bytes)");
        return reply(200, obj("key", key, "hash", hash));
    }

    /** GET of a stored key on any host (the image hosts), else null. */
    static Object serveStored(Req r) {
        if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) return null;
        String path = r.rawPath;
        Stored s = path.startsWith("/") ? FILES.get(path.substring(1)) : null;
        if (s == null) s = FILES.get(path);
        if (s == null) return null;
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(s.data));
        } catch (java.io.IOException ignored) {
        }
        if (type == null) type = s.mime != null && s.mime.matches("[\\w.+-]+/[\\w.+-]+") ? s.mime : URLConnection.guessContentTypeFromName(path);
        return new Reply(200, type == null ? "application/octet-stream" : type, s.data);
    }

    private static Reply reply(int status, Object json) {
        Reply r = json == null ? new Reply(status, "text/plain", new byte[0]) : Reply.json(status, json);
        return r.header("X-Reqid", BackendServer.hex(8));
    }

    /** Qiniu's etag: urlsafe base64 of 0x16+sha1(data), or for more than one 4 MB block 0x96+sha1(sha1(block)...). */
    static String etag(byte[] data) {
        byte[] digest;
        byte prefix;
        if (data.length <= BLOCK) {
            prefix = 0x16;
            digest = sha1(data);
        } else {
            ByteArrayOutputStream sums = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += BLOCK)
                sums.writeBytes(sha1(Arrays.copyOfRange(data, off, Math.min(data.length, off + BLOCK))));
            prefix = (byte) 0x96;
            digest = sha1(sums.toByteArray());
        }
        byte[] out = new byte[digest.length + 1];
        out[0] = prefix;
        System.arraycopy(digest, 0, out, 1, digest.length);
        return b64(out);
    }

    private static long crc32(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return c.getValue();
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private QiniuStandIn() {
    }
}

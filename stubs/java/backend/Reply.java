// Backend stand-in (not the real server): one answer of the in-memory HTTP server; ok/fail write the app's {code, msg, data} JSON.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Reply {
    /** Writes nulls (the app's beans read {@code data: null}) and leaves '=', '<' etc. unescaped. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static final String JSON = "application/json; charset=utf-8";

    int status = 200;
    final String contentType;
    final byte[] body;

    private Reply(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    /** {@code {"code":0,"msg":"","data":data}} — data is any Gson-serializable value (map, list, bean, string). */
    static Reply ok(Object data) {
        return envelope(0, "", data);
    }

    /** {@code {"code":code,"msg":msg,"data":null}}. */
    static Reply fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    /** {@code {"code":code,"msg":msg,"data":data}}, e.g. code 1001 with its data. */
    static Reply envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return new Reply(JSON, GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    /** Raw bytes with a content type (e.g. a stored upload). */
    static Reply bytes(byte[] bytes, String contentType) {
        return new Reply(contentType, bytes);
    }

    /** An empty JSON object, for beans that declare no fields. */
    static Map<String, Object> empty() {
        return new LinkedHashMap<>();
    }

    /** A JSON object from alternating keys and values: {@code obj("first", true)}. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return m;
    }

    Reply status(int status) {
        this.status = status;
        return this;
    }

    /** A content type guessed from a file name's extension. */
    static String typeFor(String fileName) {
        String n = fileName.toLowerCase(Locale.ROOT);
        int dot = n.lastIndexOf('.');
        String ext = dot < 0 ? "" : n.substring(dot + 1);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mov":
                return "video/quicktime";
            case "mp3":
                return "audio/mpeg";
            case "txt":
                return "text/plain; charset=utf-8";
            case "json":
                return JSON;
            default:
                return "application/octet-stream";
        }
    }
}

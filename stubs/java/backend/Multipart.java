// Backend stand-in (not the real server): multipart/form-data body parser for the in-memory HTTP server.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Multipart {

    /** One part: its form name, the file name (null for a plain field), its content type and bytes. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private Multipart() {
    }

    /** Splits a body by the boundary named in the Content-Type; empty when it is not multipart. */
    static List<Part> parse(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        String boundary = param(contentType, "boundary");
        if (boundary == null || !contentType.toLowerCase().startsWith("multipart/")) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" right after the delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineBreak(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            // The CRLF before the next delimiter belongs to the delimiter.
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            Part part = parsePart(body, start, end);
            if (part != null) {
                parts.add(part);
            }
            pos = next;
        }
        return parts;
    }

    private static Part parsePart(byte[] body, int start, int end) {
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        int headerEnd = indexOf(body, crlf2, start);
        int dataStart;
        if (headerEnd < 0 || headerEnd > end) {
            byte[] lf2 = {'\n', '\n'};
            headerEnd = indexOf(body, lf2, start);
            if (headerEnd < 0 || headerEnd > end) {
                return null;
            }
            dataStart = headerEnd + 2;
        } else {
            dataStart = headerEnd + 4;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String type = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                name = param(value, "name");
                fileName = param(value, "filename");
            } else if (key.equals("content-type")) {
                type = value;
            }
        }
        if (name == null) {
            return null;
        }
        return new Part(name, fileName, type, Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end)));
    }

    /** A {@code key=value} or {@code key="value"} parameter of a header value, or null. */
    static String param(String headerValue, String key) {
        if (headerValue == null) {
            return null;
        }
        for (String piece : headerValue.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
            return i + 2;
        }
        if (i < b.length && b[i] == '\n') {
            return i + 1;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

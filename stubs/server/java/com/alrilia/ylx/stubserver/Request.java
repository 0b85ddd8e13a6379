// Local stand-in for the app's backend: one parsed API request (query, form or multipart fields, uploaded files).
package com.alrilia.ylx.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request to index.php. Query parameters and body fields are kept apart: {@link #query(String)} reads the
 * URL (m, c, a, ...), {@link #field(String)} reads what the app posted (form-urlencoded or multipart text parts,
 * falling back to the query for plain GETs). Multipart parts with a filename, or with a non-text content type,
 * are files.
 */
public final class Request {

    /** One uploaded file part. */
    public static final class FilePart {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Pattern PARAM = Pattern.compile("([A-Za-z0-9_*-]+)\\s*=\\s*(\"([^\"]*)\"|[^;]*)");

    public final String method;
    public final String path;
    public final String contentType;
    public final byte[] body;
    private final Map<String, List<String>> query = new LinkedHashMap<>();
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();

    public Request(String method, String path, String rawQuery, String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        this.contentType = contentType == null ? "" : contentType;
        this.body = body == null ? new byte[0] : body;
        parseUrlEncoded(rawQuery, query, null);
        String type = this.contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(this.body, StandardCharsets.UTF_8), null, fields);
        } else if (type.startsWith("multipart/")) {
            parseMultipart();
        }
    }

    // ---- reading ----

    /** First value of a query parameter, or null. */
    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** All values of a query parameter (the Ping++ URL repeats c and m). */
    public List<String> queryAll(String name) {
        List<String> values = query.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** A posted field (for a body-less request: the query parameter), or null when absent. */
    public String field(String name) {
        if (fields.containsKey(name)) {
            return fields.get(name);
        }
        return body.length == 0 ? query(name) : null;
    }

    /** A posted field, trimmed, or "" when absent. */
    public String text(String name) {
        String value = field(name);
        return value == null ? "" : value.trim();
    }

    public boolean has(String name) {
        return !text(name).isEmpty();
    }

    public int intField(String name, int fallback) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The page number sent as p; 1 when missing or below 1. */
    public int page() {
        return Math.max(1, intField("p", 1));
    }

    public Map<String, String> fields() {
        return Collections.unmodifiableMap(fields);
    }

    public List<FilePart> files() {
        return Collections.unmodifiableList(files);
    }

    /** The file part with this part name, or null. */
    public FilePart file(String name) {
        for (FilePart part : files) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    // ---- parsing ----

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, List<String>> multi, Map<String, String> single) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (multi != null) {
                List<String> values = multi.get(key);
                if (values == null) {
                    values = new ArrayList<>();
                    multi.put(key, values);
                }
                values.add(value);
            } else {
                single.put(key, value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Parameters of a header value such as {@code form-data; name="a"; filename="b.jpg"} (names lower-cased). */
    static Map<String, String> headerParams(String value) {
        Map<String, String> params = new LinkedHashMap<>();
        Matcher m = PARAM.matcher(value);
        while (m.find()) {
            String v = m.group(3) != null ? m.group(3) : m.group(2).trim();
            params.put(m.group(1).toLowerCase(), v);
        }
        return params;
    }

    private void parseMultipart() {
        String boundary = headerParams(contentType).get("boundary");
        if (boundary == null || boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineBreak(start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end - 1 >= start && body[end - 1] == '\n') {
                end--;
                if (end - 1 >= start && body[end - 1] == '\r') {
                    end--;
                }
            }
            parsePart(start, end);
            pos = next;
        }
    }

    private int skipLineBreak(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private void parsePart(int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int contentStart;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
            contentStart = headerEnd + 2;
        } else {
            contentStart = headerEnd + 4;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                Map<String, String> params = headerParams(value);
                name = params.get("name");
                filename = params.get("filename");
            } else if (key.equals("content-type")) {
                type = value;
            }
        }
        if (name == null) {
            return;
        }
        byte[] content = new byte[Math.max(0, end - contentStart)];
        System.arraycopy(body, contentStart, content, 0, content.length);
        String lowerType = type == null ? "" : type.toLowerCase();
        boolean isText = lowerType.isEmpty() || lowerType.startsWith("text/")
                || lowerType.startsWith("application/json") || lowerType.startsWith("application/x-www-form-urlencoded");
        if (filename != null || !isText) {
            files.add(new FilePart(name, filename, type, content));
        } else {
            fields.put(name, new String(content, StandardCharsets.UTF_8));
        }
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

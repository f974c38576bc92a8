// Backend stand-in: one request as the app's Retrofit client sends it (query, urlencoded form, multipart parts or a multipart @Body, headers).
package com.ralbevan.doctor.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses one HTTP exchange into the method, the path, the UKEY and UTOKEN headers, a map of text
 * parameters and a map of uploads per field name. Query parameters are decoded first, and then the
 * body is read according to its Content-Type. A urlencoded body adds to the same map, and can
 * overwrite, the query parameters. A multipart body is split on its boundary, with each part
 * becoming a parameter or an Upload. Any other typed body becomes one upload under "file". Routes
 * reads the result through p, need, num and file.
 */
class Req {
    /** A file part of a multipart body. */
    static class Upload {
        final String fileName;
        final String type;
        final byte[] data;

        Upload(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    final String method;
    final String path;
    final String ukey;
    final String utoken;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, List<Upload>> files = new LinkedHashMap<>();

    Req(HttpExchange ex, String path) throws IOException {
        this.method = ex.getRequestMethod();
        this.path = path;
        this.ukey = ex.getRequestHeaders().getFirst("UKEY");
        this.utoken = ex.getRequestHeaders().getFirst("UTOKEN");
        decodeForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) parseMultipart(body, m.group(1));
        } else {
            add("file", new Upload("file", type, body));
        }
    }

    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** A parameter that must be present and not blank; otherwise the call is refused with info. */
    String need(String key, String info) {
        String v = p(key);
        if (v.isEmpty()) throw new Routes.Refusal(info);
        return v;
    }

    long num(String key, long def) {
        String v = p(key);
        if (v.isEmpty() || "null".equals(v)) return def;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Routes.Refusal("参数" + key + "格式错误");
        }
    }

    Upload file(String key) {
        List<Upload> list = files.get(key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private void add(String key, Upload u) {
        if (!files.containsKey(key)) files.put(key, new ArrayList<Upload>());
        files.get(key).add(u);
    }

    private void decodeForm(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            part(headers, data);
            pos = next;
        }
    }

    private void part(String headers, byte[] data) {
        String name = null, fileName = null, type = null;
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                Matcher n = NAME.matcher(line);
                if (n.find()) name = n.group(1);
                Matcher f = FILE_NAME.matcher(line);
                if (f.find()) fileName = f.group(1).trim();
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (name == null) return;
        boolean isFile = fileName != null
                || (type != null && (type.startsWith("image/") || type.startsWith("application/octet-stream")));
        if (isFile) {
            add(name, new Upload(fileName == null ? name : fileName, type, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

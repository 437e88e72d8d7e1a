// Part of the stand-in print service (see PrintServer): one incoming request, with its query,
// form-encoded or multipart fields, uploaded file parts, the session token and this server's base URL.
package com.cybeto.printservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Request {

    /** One file part of a multipart body. */
    static final class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    final String path;
    /** "http://host:port" as the client addressed this server. */
    final String base;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    /** Token from the "token" header, else from the "token" cookie. */
    final String headerToken;
    final String cookieToken;
    /** Set by a handler to start a session on the client (sent back as a cookie). */
    String newToken;

    Request(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host
                : ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort());
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String boundary = boundaryOf(ex.getRequestHeaders().getFirst("Content-Type"), body);
        if (boundary != null) {
            parseMultipart(body, boundary);
        } else if (body.length > 0 && body[0] != '{') {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        headerToken = ex.getRequestHeaders().getFirst("token");
        cookieToken = cookie(ex.getRequestHeaders().get("Cookie"), "token");
    }

    String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    private void parseForm(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** The boundary from the Content-Type, or from the body's first line when the type was replaced. */
    private static String boundaryOf(String type, byte[] body) {
        if (type != null && type.startsWith("multipart/")) {
            int at = type.indexOf("boundary=");
            if (at >= 0) {
                return type.substring(at + 9).replace("\"", "").split(";")[0].trim();
            }
        }
        if (body.length > 2 && body[0] == '-' && body[1] == '-') {
            int end = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (end > 2) {
                return new String(body, 2, end - 2, StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int split = indexOf(body, headEnd, start);
            if (split > 0 && split < next) {
                String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
                int end = next - 2 >= split + 4 ? next - 2 : split + 4;  // drop the CRLF before the delimiter
                byte[] content = new byte[end - split - 4];
                System.arraycopy(body, split + 4, content, 0, content.length);
                addPart(headers, content);
            }
            at = next;
        }
    }

    private void addPart(String headers, byte[] content) {
        String name = attribute(headers, "name");
        String fileName = attribute(headers, "filename");
        if (name == null) {
            return;
        }
        if (fileName != null) {
            files.put(name, new Upload(fileName, content));
            return;
        }
        String value = new String(content, StandardCharsets.UTF_8);
        // Retrofit turns a String @Part into JSON through the Gson converter: "name" arrives quoted.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = new Gson().fromJson(value, String.class);
        }
        params.put(name, value);
    }

    private static String attribute(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.split(";")) {
                String[] kv = item.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(key)) {
                    return kv[1].replaceAll("^\"|\"$", "");
                }
            }
        }
        return null;
    }

    private static String cookie(List<String> headers, String name) {
        if (headers != null) {
            for (String header : headers) {
                for (String item : header.split(";")) {
                    String[] kv = item.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

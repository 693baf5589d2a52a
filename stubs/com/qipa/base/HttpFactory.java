/*
 * Stand-in for the HTTP library's helper (outside code, not available here): posts a map as JSON
 * on a background thread with HttpURLConnection and answers on that thread. Each post is printed
 * ("HttpFactory POST <url> <json>") and kept for tests.
 */
package com.qipa.base;

import com.qipa.okhttp3.Request;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpFactory {
    private static final int TIMEOUT_MS = 3000;
    private static final List<String> POSTED = new ArrayList<>();

    /** Answers of a request: the response body, or the request and what went wrong. */
    public abstract static class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public static void postDataAsyncJson(final String url, Map<String, Object> map, final ResultCallback<String> callback) {
        final String body = new JSONObject(map).toString();
        synchronized (POSTED) {
            POSTED.add(url + " " + body);
        }
        System.out.println("HttpFactory POST " + url + " " + body);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    response = post(url, body);
                } catch (Exception e) {
                    callback.onError(new Request(url, body), e);
                    return;
                }
                callback.onResponse(response);
            }
        }, "HttpFactory");
        thread.setDaemon(true);
        thread.start();
    }

    /** The posts made so far, oldest first: "<url> <json body>". */
    public static List<String> posted() {
        synchronized (POSTED) {
            return new ArrayList<>(POSTED);
        }
    }

    public static void clearPosted() {
        synchronized (POSTED) {
            POSTED.clear();
        }
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}

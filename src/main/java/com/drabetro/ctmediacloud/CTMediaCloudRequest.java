/*
 * A single shared instance sends GET requests for the platform token, adding member_id to the
 * query when it is known. The reply is read as UTF-8 text, then either returned as is or turned
 * into the requested class, and one subscriber callback is posted to the main looper.
 */
package com.drabetro.ctmediacloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests of the media cloud platform: each runs on a worker thread and answers its subscriber
 * on the main thread.
 */
public class CTMediaCloudRequest {
    private static final CTMediaCloudRequest instance = new CTMediaCloudRequest();
    /**
     * The cached pool creates threads as needed and reuses idle ones, so two requests at once
     * never wait for each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static CTMediaCloudRequest getInstance() {
        return instance;
    }

    /**
     * Gets the platform token for the member from the url; the body is handed on as it is for
     * String, else parsed as JSON into clazz.
     */
    public <T> void getFlutterToken(String url, String memberId, Class<T> clazz, CmsSubscriber<T> subscriber) {
        // buildUpon keeps the url's existing query, so member_id is added after it: a url ending
        // in ?a=1 gains &member_id=m42.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (memberId != null) {
            builder.appendQueryParameter("member_id", memberId);
        }
        String requestUrl = builder.build().toString();
        // The handler is created on the calling thread but bound to the main looper, so callbacks
        // reach the main thread whichever thread called.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                String body = get(requestUrl);
                // clazz.cast keeps the String case type-checked. Any other class goes through
                // fastjson, and a parse failure there is caught below like an HTTP error.
                T result = clazz == String.class ? clazz.cast(body) : FastJsonTools.createJsonBean(body, clazz);
                mainHandler.post(() -> subscriber.onSuccess(result));
            } catch (Exception e) {
                // getMessage may be null when the exception was thrown without a message.
                mainHandler.post(() -> subscriber.onFailure(e.getMessage()));
            }
        });
    }

    private static String get(String requestUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request. Any code other than 200 is reported as a failure,
            // including other 2xx codes.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on failure, after the input stream has been closed.
            connection.disconnect();
        }
    }
}

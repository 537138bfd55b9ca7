/*
 * get and post both call one request routine. It opens a connection, copies the headers, writes a
 * body only when there is one and reads the whole reply into a byte array. Only code 200 counts as
 * success. Another code or an I/O error ends in onFailure with a short text.
 */
package rtk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking HTTP requests over HttpURLConnection; the callback runs on the calling thread.
 */
public class HttpClient {

    public interface HttpCallback {
        void onSuccess(byte[] result);

        void onFailure(String desc);
    }

    public static void get(String url, byte[] body, Map<String, String> headers, HttpCallback callback) {
        request("GET", url, body, headers, callback);
    }

    public static void post(String url, byte[] body, Map<String, String> headers, HttpCallback callback) {
        request("POST", url, body, headers, callback);
    }

    /**
     * headers.entrySet() is called without a null check, so pass an empty map when there are no
     * headers.
     */
    private static void request(String method, String url, byte[] body, Map<String, String> headers, HttpCallback callback) {
        byte[] result;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // setRequestProperty replaces any earlier value for the same header name.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // A body makes HttpURLConnection send a POST, so an empty one is not written.
            if (body != null && body.length > 0) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // The error body is not read; only the code is passed on, as in "http code 404".
                callback.onFailure("http code " + code);
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                result = readAll(in);
            }
        } catch (IOException e) {
            // Timeouts and malformed URLs are IOExceptions too, so they also end up here.
            callback.onFailure(e.toString());
            return;
        } finally {
            if (connection != null) {
                // Null when building the URL or opening the connection threw.
                connection.disconnect();
            }
        }
        // Called after finally has disconnected, so the callback never runs while the connection
        // is still open.
        callback.onSuccess(result);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

// Stand-in for the unserved com.android.snetjob transport of the ID-card SDK: plain Java written from its callers; a job is one HTTP POST to the app's own server.
package com.android.snetjob;

import com.jq.edu.api.Api;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the body (a JPEG) as the file part "image" of a multipart form to the path under the app's base URL
 * (Api.BASE_URL) and hands the listener the reply {"success": true|false, "data": {...}}; a failed connection or an
 * unreadable reply is an unsuccessful response. Run it off the main thread; the listener is called on that thread.
 */
public class JobRequest implements Runnable {

    private final String path;
    private final byte[] body;
    private final IJobListener listener;

    JobRequest(String path, byte[] body, IJobListener listener) {
        this.path = path;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onResponse(post());
    }

    private JobResponse post() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Api.BASE_URL + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String boundary = "snetjob" + System.nanoTime();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"image.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                out.write(body);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new JobResponse(false, null);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    reply.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(reply.toString("UTF-8"));
            return new JobResponse(json.optBoolean("success"), json.optJSONObject("data"));
        } catch (IOException | JSONException e) {
            return new JobResponse(false, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

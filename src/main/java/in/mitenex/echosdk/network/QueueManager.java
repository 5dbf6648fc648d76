/*
 * Callers hand sendAsyncRequest a URL, a method and an optional JSON body. It appends them to a
 * shared queue and schedules drain on one worker thread. drain peeks at the head, sends it with
 * send, and removes it only when send reports success, so a failing request holds back those
 * behind it until a later call retries it. Each answered request adds its body size to
 * NetworkCounters.
 */
package in.mitenex.echosdk.network;

import android.content.Context;

import in.mitenex.echosdk.EchoLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's HTTP client. Requests are queued and sent one at a time, in order, off the caller's
 * thread; a request that fails (no connection or an error status) stays at the head of the queue
 * and is sent again with the next request.
 */
public class QueueManager {

    private static final String TAG = "QM";
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    /**
     * Entries are {url, method, body}, and body may be null. The queue is guarded by its own
     * monitor because callers add to it and the worker reads it.
     */
    private final ArrayDeque<String[]> queue = new ArrayDeque<>();
    /**
     * With one thread, drains never overlap, which keeps requests in the order they were added.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public QueueManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void sendAsyncRequest(String url, String method) {
        sendAsyncRequest(url, method, null);
    }

    public void sendAsyncRequest(String url, String method, String body) {
        synchronized (queue) {
            queue.add(new String[]{url, method, body});
        }
        // Every add schedules a drain, and a later drain that finds the queue empty returns at
        // once.
        executor.execute(this::drain);
    }

    private void drain() {
        while (true) {
            String[] request;
            synchronized (queue) {
                request = queue.peek();
            }
            if (request == null || !send(request[0], request[1], request[2])) {
                return;
            }
            synchronized (queue) {
                queue.poll();
            }
        }
    }

    private boolean send(String url, String method, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int status = connection.getResponseCode();
            NetworkCounters.getInstance(context).count(bytes.length);
            EchoLogger.v(TAG, method + " " + url + " -> " + status);
            // Any status below 500 counts as delivered and leaves the queue. A 404 is dropped,
            // while a 503 is kept for another try.
            return status < 500;
        } catch (IOException e) {
            EchoLogger.exception(TAG, e);
            // Timeouts and connection failures also keep the request at the head of the queue.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

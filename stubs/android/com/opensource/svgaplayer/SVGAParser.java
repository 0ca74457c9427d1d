// A stand-in for SVGAPlayer, written for this project: files are fetched but not rendered.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the asset or downloads the URL (on a worker thread) and reports an entity when it got a
 * non-empty file, onError otherwise. Callbacks run on the main looper.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser SHARED = new SVGAParser();

    private Context context;

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        int size = -1;
        if (context != null) {
            // Reads the asset on the calling thread, whereas SVGAParser decodes in the background;
            // the callback still arrives through the main looper.
            try (InputStream in = context.getAssets().open(name)) {
                size = readAll(in);
            } catch (IOException e) {
                size = -1;
            }
        }
        report(size, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Thread(() -> {
            int size = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    // Nothing is cached, so every call downloads the file again, whereas
                    // SVGAParser keeps downloaded files in its cache.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            size = readAll(in);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                size = -1;
            }
            report(size, callback);
        }, "svga-download").start();
    }

    private static int readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.size();
    }

    private static void report(int size, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any non-empty file counts as success, whereas SVGAParser calls onError for data it
            // cannot decode.
            if (size > 0) {
                callback.onComplete(new SVGAVideoEntity(size));
            } else {
                callback.onError();
            }
        });
    }
}

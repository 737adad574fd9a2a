// Stand-in for MyOkHttp: file download handed on to OkHttp, reporting start, progress, finish and failure.
package com.tsy.sdk.myokhttp;

import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.response.DownloadResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyOkHttp {
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MyOkHttp(OkHttpClient client) { this.client = client; }

    /** Downloads url into file; returns the call, which may be cancelled. */
    public Call download(String url, File file, DownloadResponseHandler h) {
        // The real MyOkHttp starts a download through a builder,
        // download().url(...).filePath(...).enqueue(handler), instead of this three-argument
        // method.
        Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) { main.post(() -> h.onFailure(String.valueOf(e.getMessage()))); }

            @Override
            public void onResponse(Call c, Response r) {
                try (Response res = r) {
                    if (!res.isSuccessful()) throw new IOException("HTTP " + res.code());
                    long total = res.body().contentLength();
                    main.post(() -> h.onStart(total));
                    File dir = file.getParentFile();
                    if (dir != null) dir.mkdirs();
                    try (InputStream in = res.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long done = 0, shown = 0;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (done - shown >= Math.max(total / 100, 64 * 1024)) {
                                long now = shown = done;
                                main.post(() -> h.onProgress(now, total));
                            }
                        }
                        long end = done;
                        main.post(() -> h.onProgress(end, total));
                    }
                    main.post(() -> h.onFinish(file));
                } catch (IOException e) {
                    main.post(() -> h.onFailure(String.valueOf(e.getMessage())));
                }
            }
        });
        return call;
    }
}

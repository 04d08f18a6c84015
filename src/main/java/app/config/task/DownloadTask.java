package app.config.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.config.listener.DownloadListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads entity.url into filePath/fileName on OkHttp's threads. A file already there is resumed
 * with a Range request: 206 appends, 200 starts over, 416 means the file is complete. pause() stops
 * the transfer and keeps the bytes for the next download().
 */
public class DownloadTask {
    private final OkHttpClient client;
    private final TaskEntity entity;
    @SuppressWarnings("rawtypes")
    private final DownloadListener listener;
    private volatile boolean paused;
    private volatile Call call;

    @SuppressWarnings("rawtypes")
    public DownloadTask(OkHttpClient client, TaskEntity entity, DownloadListener listener) {
        this.client = client != null ? client : new OkHttpClient();
        this.entity = entity;
        this.listener = listener;
    }

    public TaskEntity getEntity() {
        return entity;
    }

    public File getFile() {
        return new File(entity.getFilePath(), entity.getFileName());
    }

    @SuppressWarnings("unchecked")
    public void download() {
        paused = false;
        File file = getFile();
        Request request;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            request = new Request.Builder().url(entity.getUrl() == null ? "" : entity.getUrl())
                    .header("Accept-Encoding", "identity")
                    .header("Range", "bytes=" + file.length() + "-")
                    .build();
        } catch (IOException | IllegalArgumentException e) {
            fail(e.getMessage());
            return;
        }
        entity.setTaskStatus(1);
        if (listener != null) listener.onStart(entity);
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (paused) notifyPaused();
                else fail(e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    write(response, file);
                } catch (IOException e) {
                    if (paused) notifyPaused();
                    else fail(e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Stops the transfer; the bytes written so far stay for the next download(). */
    public void pause() {
        paused = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    @SuppressWarnings("unchecked")
    private void write(Response response, File file) throws IOException {
        long offset;
        if (response.code() == 416) {
            if (file.length() > 0) {
                finish(file.length());
            } else {
                fail("HTTP 416");
            }
            return;
        } else if (response.code() == 206) {
            offset = file.length();
        } else if (response.isSuccessful()) {
            offset = 0;
        } else {
            fail("HTTP " + response.code());
            return;
        }
        ResponseBody body = response.body();
        if (body == null) {
            fail("empty response");
            return;
        }
        long length = body.contentLength();
        long total = length < 0 ? -1 : offset + length;
        entity.setTotalSize(total);
        long done = offset;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, offset > 0)) {
            entity.setTaskStatus(2);
            int n;
            while (!paused && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                entity.setCompletedSize(done);
                if (listener != null) listener.onProgress(entity, done, total);
            }
        }
        if (paused) {
            notifyPaused();
        } else if (total >= 0 && done < total) {
            fail("connection closed at " + done + " of " + total);
        } else {
            finish(done);
        }
    }

    @SuppressWarnings("unchecked")
    private void finish(long size) {
        entity.setCompletedSize(size);
        entity.setTotalSize(size);
        entity.setTaskStatus(5);
        if (listener != null) listener.onFinish(entity);
    }

    @SuppressWarnings("unchecked")
    private void notifyPaused() {
        entity.setTaskStatus(4);
        if (listener != null) listener.onPause(entity);
    }

    @SuppressWarnings("unchecked")
    private void fail(String message) {
        entity.setTaskStatus(3);
        if (listener != null) listener.onError(entity, message);
    }
}

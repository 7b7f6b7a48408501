/*
 * Each batch first fetches a temporary storage token (endpoint, bucket, security token) from the
 * app's API, then stores the files one after another. It reports a progress percentage after each
 * file and one final result. Batches from every uploader share a single-thread executor, so a
 * second upload waits until the first has finished. Every factory alias ends in with(), and every
 * upload alias ends in upload(type, paths).
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.OSSInfo;
import com.belnetec.yinyuan.bean.UploadFileType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.UploadListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the object store the backend names (oss-getsts: endpoint, bucket and a
 * short-lived token), one PUT each, and reports on the main thread. The last uploader made is the
 * current one; release() stops its reports.
 */
public class OssUploader {
    /**
     * One thread for all uploaders, so batches queue instead of running side by side.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Replaced by each with() call; only this instance is reached by release(), so an older
     * uploader keeps its listener.
     */
    private static OssUploader current;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Read inside the posted main-thread reports; once release() sets it to null, those reports
     * are dropped while the work itself still runs.
     */
    private UploadListener listener;

    private OssUploader(UploadListener listener) {
        this.listener = listener;
    }

    public static synchronized OssUploader with(UploadListener listener) {
        current = new OssUploader(listener);
        return current;
    }

    public static OssUploader withCallback(UploadListener listener) {
        return with(listener);
    }

    public static OssUploader create(UploadListener listener) {
        return with(listener);
    }

    public static OssUploader getInstance(UploadListener listener) {
        return with(listener);
    }

    public static OssUploader of(UploadListener listener) {
        return with(listener);
    }

    public static OssUploader setCallback(UploadListener listener) {
        return with(listener);
    }

    public static synchronized void release() {
        if (current != null) {
            current.listener = null;
            current = null;
        }
    }

    public void upload(UploadFileType type, String path) {
        upload(type, Collections.singletonList(path));
    }

    public void uploadFile(UploadFileType type, String path) {
        upload(type, path);
    }

    public void addSingleFile(UploadFileType type, String path) {
        upload(type, path);
    }

    public void uploadFiles(UploadFileType type, List<String> paths) {
        upload(type, paths);
    }

    public void uploadAll(UploadFileType type, List<String> paths) {
        upload(type, paths);
    }

    public void upload(UploadFileType type, List<String> paths) {
        EXECUTOR.execute(() -> {
            List<OSSImageBean> done = new ArrayList<>();
            int failed = 0;
            OSSInfo info = null;
            try {
                // One token per batch. A failed call or a null body throws here and counts every
                // path as failed, and the loop below never starts because info stays null.
                info = AppApi.getService().getOssStsToken(AppApi.getInstance().headers()).execute().body().getData();
            } catch (Exception e) {
                failed = paths.size();
            }
            if (info == null) {
                failed = paths.size();
            }
            for (int i = 0; info != null && i < paths.size(); i++) {
                OSSImageBean bean = put(info, type, paths.get(i));
                if (bean == null) {
                    failed++;
                } else {
                    done.add(bean);
                }
                // The percentage counts files tried, whether or not they succeeded: with 3 paths
                // it reports 33, 66, then 100.
                int progress = (i + 1) * 100 / paths.size();
                MAIN.post(() -> {
                    if (listener != null) listener.onProgress(progress);
                });
            }
            // Copied to a final local so the lambda can capture it. onSuccess is posted even when
            // every file failed, and an empty list gives no beans and 0 failures.
            int failCount = failed;
            MAIN.post(() -> {
                if (listener != null) listener.onSuccess(done, failCount);
            });
        });
    }

    /** Stores one file under the type's folder; null when it cannot be read or is refused. */
    private OSSImageBean put(OSSInfo info, UploadFileType type, String path) {
        File file = new File(path);
        String name = file.getName();
        // The key is the folder, a 32-hex-digit random id and the original extension: "photo.jpg"
        // under folder F gives "F/<id>.jpg", and a name without a dot gets no extension.
        String key = type.getFolder() + "/" + UUID.randomUUID().toString().replace("-", "")
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        // A path-style address (endpoint, bucket, key), which is also the url handed back in the
        // bean.
        String url = info.getEndpoint() + "/" + info.getBucket() + "/" + key;
        Request request = new Request.Builder().url(url)
                .header("x-oss-security-token", info.getSecurityToken())
                .put(RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        // try-with-resources closes the response. Any exception, including a file that cannot be
        // read while the body is sent, returns null and counts as one failure.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            OSSImageBean bean = new OSSImageBean();
            bean.setUrl(url);
            bean.setPath("/" + info.getBucket() + "/" + key);
            // Both ids take the same request-id header, which is null when the response lacks it.
            bean.setOriginId(response.header("x-oss-request-id"));
            bean.setThumbnailId(response.header("x-oss-request-id"));
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}

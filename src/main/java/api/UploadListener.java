package api;

import com.belnetec.yinyuan.bean.OSSImageBean;

import java.util.List;

/**
 * Hears an upload on the main thread: its progress in percent, then the files that arrived and how
 * many failed.
 */
public interface UploadListener {
    void onProgress(int progress);

    void onSuccess(List<OSSImageBean> beans, int failCount);
}

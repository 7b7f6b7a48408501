/*
 * Builds a MainDialog from fixed title and button texts plus the given release notes. Its callback
 * hands the download address to the system as a VIEW intent, and cancel does nothing.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers a newer version: its notes, and the download page on confirm.
 */
public class UpdateVersionDialog extends MainDialog {

    public UpdateVersionDialog(Context context, String url, String content) {
        super(context);
        setTitleText("发现新版本");
        setContentText(content);
        setConfirmText("立即更新");
        setCallback(new app.util2.ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                // The progress value is ignored. url must parse to something an installed app can
                // view, or startActivity throws.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

            @Override
            public void cancel() {
            }
        });
    }
}

/*
 * Supplies one ViewPager page for each image message: each page holds a zoomable PhotoView and a
 * progress bar. Pages whose image is already on disk load it through Glide. Other pages show the
 * progress bar and ask the SDK to download the attachment, and the activity's observer finds the
 * page by its uuid tag when the download is done. The click and long-click listeners from the
 * activity are attached to every PhotoView.
 */
package com.belnetec.yinyuan.message.chat.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;

import java.util.List;

public class WatchImageAdapter extends PagerAdapter {
    public List<IMMessage> messages;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public WatchImageAdapter(View.OnClickListener clickListener, View.OnLongClickListener longClickListener, List<IMMessage> messages) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return (messages == null || messages.isEmpty()) ? 0 : messages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The view is inflated with no parent and then added to the container by hand further
        // down.
        View view = View.inflate(container.getContext(), R.layout.watch_image_item, null);

        PhotoView photoView = view.findViewById(R.id.photo_view);
        ProgressBar progressBar = view.findViewById(R.id.progress);
        // The bar stays hidden unless the image still has to be downloaded.
        progressBar.setVisibility(View.GONE);

        IMMessage message = messages.get(position);
        // The cast assumes every message has an image attachment, as the activity's image-type
        // query supplies; a null attachment gives a page with no image.
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        if (attachment != null) {
            if (isAttachmentReady(message)) {
                Glide.with(App.getInstance()).asBitmap().load(attachment.getPath()).into(photoView);
            } else {
                progressBar.setVisibility(View.VISIBLE);

                // A download is requested each time a page is built while its image is not ready.
                downloadAttachment2(message);
            }
        }

        photoView.setOnClickListener(clickListener);
        photoView.setOnLongClickListener(longClickListener);
        // The long-click handler reads the message back from this tag.
        photoView.setTag(R.id.message, message);

        // The root view is tagged with the uuid so the activity's observer can find the page with
        // findViewWithTag.
        view.setTag(message.getUuid());
        container.addView(view);

        return view;
    }

    /**
     * 判断当前的attachment是否已下载
     */
    public final boolean isAttachmentReady(IMMessage message){
        // Needs both a transferred status and a non-empty local path; the cast relies on the
        // attachment being an ImageAttachment.
        return message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }

    /**
     * 下载消息的附件
     */
    public final void downloadAttachment2(IMMessage message) {
        NIMClient.getService(MsgService.class).downloadAttachment(message,false);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so a plain identity check is enough
        // here.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
}

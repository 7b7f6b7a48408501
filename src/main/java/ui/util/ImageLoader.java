/*
 * Glide helpers for ImageViews. A path not starting with "http" gets ApiConfig.BASE_URL in front.
 * The three-argument loadImage waits for view.post so the view's size is known, sizes the request
 * to the view, center-crops with rounded corners, and sets the result through a custom target.
 * That target only applies an image while the view's tag still matches the URL. The other methods
 * load straight into the view or return RequestOptions for callers to apply.
 */
package ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.belnetec.yinyuan.R;

import app.api.ApiConfig;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {

    public static void loadImage(final Context context, final String url, final ImageView view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // Glide refuses to start a load for a destroyed activity, so the load is dropped.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }

                // A view not yet laid out has width 0; the load is then skipped, not retried.
                if (view.getWidth() == 0) {
                    return;
                }
                int width = view.getWidth();
                int height = view.getHeight();


                if (context == null) return;
                String imgUrl = url;
                // A null url passes through unchanged.
                if (url != null && !url.startsWith("http")) {
                    imgUrl = ApiConfig.BASE_URL + url;
                }

                Glide.with(context)
                        .load(imgUrl)
                        .placeholder(R.mipmap.img_defaultimg)
                        .error(R.mipmap.img_defaultimg)
                        .override(width, height)
                        .transform(new CenterCrop(),
                                new RoundedCorners(15))
                        .into(new CustomTarget<Drawable>(width, height) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // On failure the default image is set directly on the view.
                                view.setImageResource(R.mipmap.img_defaultimg);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Callers must tag the view with the url under this key. If the
                                // tag is missing or now names another URL, for example because the
                                // view was reused for another item, the loaded image is discarded.
                                // Two nulls compare equal.
                                String uri = (String) view.getTag(R.id.imageloader_uri);
                                if (TextUtils.equals(url, uri)) {
                                    view.setImageDrawable(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // When Glide clears the request, the view gets back whatever
                                // placeholder Glide supplies, possibly null.
                                view.setImageDrawable(placeholder);
                            }
                        });
            }
        });
    }

    /** Paths from the backend are relative to its base URL; full URLs stay as they are. */
    public static String getFullImageUrl(String url) {
        if (url == null || url.startsWith("http")) {
            return url;
        }
        return ApiConfig.BASE_URL + url;
    }

    /** A round avatar, with the default avatar while loading or on failure. */
    public static RequestOptions defaultAvatarOptions() {
        // circleCrop makes the avatar round.
        return new RequestOptions().placeholder(R.mipmap.icon_mrtx).error(R.mipmap.icon_mrtx).circleCrop();
    }

    public static RequestOptions defaultRoundedOptions() {
        return new RequestOptions().placeholder(R.mipmap.img_defaultimg).error(R.mipmap.img_defaultimg)
                .transform(new CenterCrop(), new RoundedCorners(15));
    }

    /** A strongly down-sampled image, shown blurred in place of one the user may not see yet. */
    public static RequestOptions getBlurOptions() {
        // Decodes at 24 by 24 pixels, then center-crops.
        return new RequestOptions().override(24, 24).centerCrop();
    }

    /**
     * Delegates unchanged to loadImageWithListener.
     */
    public static void loadImage(Context context, String url, ImageView view, Priority priority) {
        loadImageWithListener(context, url, view, priority);
    }

    public static void loadImageWithListener(Context context, String url, ImageView view, Priority priority) {
        // Uses the given priority and the default error image, with no placeholder or transform.
        Glide.with(context).load(getFullImageUrl(url)).priority(priority).error(R.mipmap.img_defaultimg).into(view);
    }

    public static void loadQrCode(Context context, String url, ImageView view) {
        Glide.with(context).load(getFullImageUrl(url)).into(view);
    }

    /**
     * Like loadQrCode but center-cropped; neither sets a placeholder or error image.
     */
    public static void loadActivityImage(Context context, String url, ImageView view) {
        Glide.with(context).load(getFullImageUrl(url)).centerCrop().into(view);
    }
}

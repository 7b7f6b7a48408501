package ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belnetec.yinyuan.R;

import app.api.ApiConfig;
import o80u3007008.u3007O8;
import u3007ou300708Oo8.Ou30078O08OOo_2;
import u3007ou300708Oo8.u3007u3007;
import u30070oOO.u3007Ooo;

public class ImageLoader {

    public static void loadImage(final Context context, final String url, final ImageView view) {
        // Posting waits until after layout, so the view's width and height are measured.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }

                // A view with zero width is skipped and nothing is retried.
                if (view.getWidth() == 0) {
                    return;
                }
                int width = view.getWidth();
                int height = view.getHeight();


                if (context == null) return;
                String imgUrl = url;
                // Paths not starting with "http" (which also covers https) get ApiConfig.BASE_URL
                // prefixed.
                if (!url.startsWith("http")) {
                    imgUrl = ApiConfig.BASE_URL + url;
                }

                Glide.with(context)
                        .〇oO00O(imgUrl)
                        .O8o0OO〇(R.mipmap.img_defaultimg)
                        .〇00oOOo(R.mipmap.img_defaultimg)
                        .〇〇O8〇0〇(width, height)
                        .O〇0880(new u3007u3007(),
                                new Ou30078O08OOo_2(15))
                        .〇0o(new u3007O8<Drawable>(width, height) {
                            @Override
                            public void Oo0(@Nullable Drawable errorDrawable) {
                                super.Oo0(errorDrawable);
                                // On failure the default image is shown in place of the error
                                // drawable.
                                view.setImageResource(R.mipmap.img_defaultimg);
                            }

                            @Override
                            public void 〇O(@NonNull Drawable resource, @Nullable u3007Ooo<? super Drawable> transition) {
                                // Only applies the result if the view's imageloader_uri tag still
                                // equals this url, so a reused view keeps its newer image. This
                                // method never sets that tag.
                                String uri = (String) view.getTag(R.id.imageloader_uri);
                                if (TextUtils.equals(url, uri)) {
                                    view.setImageDrawable(resource);
                                }
                            }

                            @Override
                            public void 〇o0〇o0(@Nullable Drawable placeholder) {
                                view.setImageDrawable(placeholder);
                            }
                        });
            }
        });
    }

}

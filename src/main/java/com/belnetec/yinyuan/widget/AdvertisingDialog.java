/*
 * Wraps one ImageView in a dialog. The picture comes either as a Bitmap or as a URL that
 * ImageLoader.getFullImageUrl turns into a full address before Glide loads it.
 */
package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ui.util.ImageLoader;

/**
 * A full picture (a poster or an offer); tapping it calls the listener.
 */
public class AdvertisingDialog extends Dialog {
    private final ImageView imageView;

    public AdvertisingDialog(Context context) {
        super(context);
        imageView = new ImageView(context);
        // Lets the view follow the picture's aspect ratio instead of keeping a fixed box.
        imageView.setAdjustViewBounds(true);
        setContentView(imageView);
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImage(String url) {
        // Glide loads asynchronously, so the picture can appear after the dialog is already shown.
        Glide.with(getContext()).load(ImageLoader.getFullImageUrl(url)).into(imageView);
    }

    public void setImage(android.graphics.Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setOnImageClickListener(View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }

    /**
     * Forwards to setOnImageClickListener, so the listener fires on taps on the picture, not on
     * the whole window.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        setOnImageClickListener(listener);
    }
}

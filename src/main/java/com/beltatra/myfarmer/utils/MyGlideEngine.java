/*
 * Lets the Matisse media picker draw its thumbnails and previews through Glide. Both thumbnail
 * methods load a still bitmap cropped to a square, while the full-size methods load at the
 * requested size with high priority, with loadAnimatedGifImage decoding GIFs as animations.
 */
package com.beltatra.myfarmer.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class MyGlideEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // override(resize, resize) makes a square target, and centerCrop fills it, trimming
        // whichever side is longer.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .override(resize, resize);
        // asBitmap decodes a single frame, so an animated GIF shows as a still picture here.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadAnimatedGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Same options as loadThumbnail, so a GIF thumbnail is also a still, cropped square.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .override(resize, resize);
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // High priority lets these preview loads be scheduled ahead of the normal-priority
        // thumbnail requests.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);
        // Without asBitmap or asGif, Glide chooses the decoded type from the content itself.
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadAnimatedGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);
        // asGif decodes the source as an animated GIF so it plays in the ImageView.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reporting true tells the picker that GIFs can be shown animated through
        // loadAnimatedGifImage.
        return true;
    }

}

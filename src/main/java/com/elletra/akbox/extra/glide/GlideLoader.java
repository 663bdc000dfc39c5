/*
 * Loads images into ImageViews with Glide through one shared instance returned by getInstance. Two
 * methods fill the view with a cross-faded Drawable and fixed placeholder or error drawables.
 * loadScaledBitmap instead loads a Bitmap into a custom target and resizes the view itself before
 * showing the image.
 */
package com.elletra.akbox.extra.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elletra.akbox.R;
import com.xuexiang.xutil.display.ScreenUtils;

/**
 * 描述:基于Glide的图片加载
 * <p>
 */
public class GlideLoader implements IImageLoader {

    /**
     * The holder class's static initializer creates the instance on the first call, so creation is
     * lazy and happens once.
     */
    public static GlideLoader getInstance() {
        return GlideLoader.GlideLoaderHolder.instance;
    }

    /**
     * 加载图片占位图和加载失败图
     *
     * @param url
     * @param iv
     */
    public void loadWithPlaceholderAndError(Object url, final ImageView iv) {
        RequestBuilder<Drawable> builder = Glide.with(iv.getContext()).load(url);
        // Fades from the placeholder to the loaded image over 300 milliseconds.
        builder.transition(DrawableTransitionOptions.withCrossFade(300));
        builder.placeholder(R.drawable.ps_image_placeholder)
                .error(R.drawable.ic_default_avatar).into(iv);
    }

    public void loadScaledBitmap(ImageView imageView, String path) {
        RequestBuilder<Bitmap> builder = Glide.with(imageView).asBitmap();
        builder.load(path);
        // A custom target is used instead of into(imageView) so the view's layout size can be set
        // from the bitmap's real dimensions before the bitmap is shown.
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width=resource.getWidth();
                int height=resource.getHeight();
                Log.d("GlideLoader","width "+width);
                Log.d("GlideLoader","height "+height);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // 宽度取屏幕宽度的3/10，高度按图片比例缩放
                layoutParams.width = ((ScreenUtils.getScreenWidth() * 3) / 10);
                // Keeps the image's aspect ratio using integer arithmetic: on a 1080-pixel-wide
                // screen the width is 324, and an 800 by 600 image gives a height of 324 * 600 /
                // 800 = 243.
                layoutParams.height = (layoutParams.width * height) / width;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * 加载图片占位图
     *
     * @param url
     * @param iv
     */
    public void loadWithPlaceholder(Object url, ImageView iv) {
        RequestBuilder<Drawable> builder = Glide.with(iv.getContext()).load(url);
        builder.transition(DrawableTransitionOptions.withCrossFade(300));
        builder.placeholder(R.drawable.ps_image_placeholder).into(iv);
    }

    /**
     * Private so that only the holder below creates an instance.
     */
    private GlideLoader() {
    }

    static class GlideLoaderHolder {
        private static final GlideLoader instance = new GlideLoader();
    }

}

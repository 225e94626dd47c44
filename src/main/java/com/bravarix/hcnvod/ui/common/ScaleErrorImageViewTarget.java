/*
 * Glide target that switches the view's scale type by outcome. The type the view has when the
 * target is built is saved; a failed load sets centre crop before the error drawable is shown, and
 * a loaded image gets the saved type back first.
 */
package com.bravarix.hcnvod.ui.common;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Glide target that shows the error image centre-cropped and a loaded image with the view's own
 * scale type.
 */
public class ScaleErrorImageViewTarget extends GlideDrawableImageViewTarget {
    private final ImageView.ScaleType scaleType;

    private ScaleErrorImageViewTarget(ImageView view) {
        super(view);
        // Read only here, so set the view's scale type before calling errorCenterCrop; a change
        // made afterwards is overwritten by the next loaded image.
        scaleType = view.getScaleType();
    }

    public static ScaleErrorImageViewTarget errorCenterCrop(ImageView view) {
        return new ScaleErrorImageViewTarget(view);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        view.setScaleType(scaleType);
        super.onResourceReady(resource, animation);
    }
}

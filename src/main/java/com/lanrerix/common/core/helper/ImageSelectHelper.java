/*
 * Opens the picture selector's gallery limited to images, with PictureEngine's Glide loader, and
 * hands the chosen media to the caller's listener.
 */
package com.lanrerix.common.core.helper;

import android.app.Activity;

import com.lanrerix.common.core.engine.PictureEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * Picks pictures from the device's gallery.
 */
public final class ImageSelectHelper {

    private ImageSelectHelper() {
    }

    public static void select(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // Each call builds a new engine; the chosen list arrives later through the listener's
        // onResult, or onCancel when nothing is picked.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new PictureEngine().createEngine())
                .forResult(listener);
    }
}

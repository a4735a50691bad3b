/*
 * Passes a Context or Fragment straight to Glide.with, so the returned request manager follows
 * that page's lifecycle; the class holds no state.
 */
package com.lanrerix.common.v1.imageloader.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry to Glide's image requests, bound to a page's lifecycle.
 */
public final class GlideImageLoader {

    private GlideImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }
}

/*
 * Supplies the picture selector with an image loader built on Glide and a fallback result
 * listener. createEngine returns a new loader on each call; previews load the picture as it is,
 * while folder covers and grid thumbnails are center-cropped.
 */
package com.lanrerix.common.core.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.lanrerix.common.stack.LogUtils;

import java.util.List;

/**
 * The picture selector's image loading, through Glide.
 */
public class PictureEngine implements PictureSelectorEngine {

    @Override
    public ImageEngine createEngine() {
        return new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public void loadImage(Context context, String url, ImageView imageView,
                                  SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public void loadFolderImage(Context context, String url, ImageView imageView) {
                // centerCrop fills the view and cuts off the overflowing edges instead of leaving
                // empty borders.
                Glide.with(context).load(url).centerCrop().into(imageView);
            }

            @Override
            public void loadGridImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).centerCrop().into(imageView);
            }
        };
    }

    /**
     * Receives a selection whose screen was recreated meanwhile; it is only logged.
     */
    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the count of selected items is logged; the media itself goes nowhere else.
                LogUtils.log("PictureEngine", "selected " + result.size());
            }

            @Override
            public void onCancel() {
            }
        };
    }
}

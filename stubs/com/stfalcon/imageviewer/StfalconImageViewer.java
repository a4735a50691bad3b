// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer), which no reachable registry serves: a
// full-screen dialog that pages through the images, with an optional overlay view on top.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StfalconImageViewer<T> {
    private final Builder<T> builder;
    private final List<T> images;
    private final Dialog dialog;
    private final ViewPager2 pager;

    private StfalconImageViewer(Builder<T> builder) {
        this.builder = builder;
        this.images = new ArrayList<>(builder.images);
        Context context = builder.context;
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.backgroundColor);
        root.setPadding(builder.padding[0], builder.padding[1], builder.padding[2], builder.padding[3]);
        pager = new ViewPager2(context);
        pager.setUserInputEnabled(true);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // A plain ImageView, so pages cannot be pinch-zoomed, whereas the library shows
                // each image in a zoomable view.
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                builder.loader.loadImage((ImageView) holder.itemView, images.get(position));
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (builder.changeListener != null) builder.changeListener.onImageChange(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (builder.overlay != null) {
            if (builder.overlay.getParent() != null) {
                ((ViewGroup) builder.overlay.getParent()).removeView(builder.overlay);
            }
            root.addView(builder.overlay);
        }
        dialog.setContentView(root);
        pager.setCurrentItem(builder.startPosition, false);
    }

    /**
     * The animate flag is ignored and the dialog appears at once, unlike the library, which can
     * animate the opening.
     */
    public void show(boolean animate) {
        dialog.show();
    }

    public void setCurrentPosition(int position) {
        pager.setCurrentItem(position, false);
    }

    public void updateImages(List<T> images) {
        this.images.clear();
        this.images.addAll(images);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> loader;
        private View overlay;
        private int startPosition;
        private int backgroundColor = 0xFF000000;
        private final int[] padding = new int[4];
        /**
         * Stored but never read, like zooming and swipeToDismiss below, so these builder options
         * change nothing here, unlike in the library.
         */
        private boolean hiddenStatusBar = true;
        private boolean zooming = true;
        private boolean swipeToDismiss = true;
        private OnImageChangeListener changeListener;

        public Builder(Context context, List<T> images, ImageLoader<T> loader) {
            this.context = context;
            this.images = images;
            this.loader = loader;
        }

        public Builder<T> withOverlayView(View view) {
            overlay = view;
            return this;
        }

        public Builder<T> withStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> withBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * The paddings as dimension resources.
         */
        public Builder<T> withContainerPadding(int start, int top, int end, int bottom) {
            int[] ids = {start, top, end, bottom};
            for (int i = 0; i < 4; i++) {
                padding[i] = context.getResources().getDimensionPixelSize(ids[i]);
            }
            return this;
        }

        public Builder<T> withHiddenStatusBar(boolean hidden) {
            hiddenStatusBar = hidden;
            return this;
        }

        public Builder<T> allowZooming(boolean allow) {
            zooming = allow;
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean allow) {
            swipeToDismiss = allow;
            return this;
        }

        public Builder<T> withImageChangeListener(OnImageChangeListener listener) {
            changeListener = listener;
            return this;
        }

        public StfalconImageViewer<T> show(boolean animate) {
            StfalconImageViewer<T> viewer = new StfalconImageViewer<>(this);
            viewer.show(animate);
            return viewer;
        }

        public StfalconImageViewer<T> show() {
            return show(true);
        }
    }
}

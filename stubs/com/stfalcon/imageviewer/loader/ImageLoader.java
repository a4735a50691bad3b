// Stand-in for StfalconImageViewer's ImageLoader (com.stfalcon.imageviewer.loader).
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}

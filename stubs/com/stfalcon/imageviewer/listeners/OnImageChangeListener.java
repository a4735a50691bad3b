// Stand-in for StfalconImageViewer's OnImageChangeListener (com.stfalcon.imageviewer.listeners).
package com.stfalcon.imageviewer.listeners;

public interface OnImageChangeListener {
    void onImageChange(int position);
}

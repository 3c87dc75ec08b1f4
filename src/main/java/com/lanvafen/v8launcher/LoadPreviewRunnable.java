/*
 * Starts loading a wallpaper file with the preview activity's previewCallback. It creates the
 * activity's ImageLoader on first use, so later loads and the cancel in onDestroy go through that
 * same loader.
 */
package com.lanvafen.v8launcher;

class LoadPreviewRunnable implements Runnable {
    final PreviewLoadCallback owner;
    private final String path;

    LoadPreviewRunnable(PreviewLoadCallback previewLoadCallback, String path) {
        this.owner = previewLoadCallback;
        this.path = path;
    }

    @Override
    public void run() {
        if (this.owner.activity.loader == null) {
            this.owner.activity.loader = new ImageLoader();
        }
        this.owner.activity.loader.load(this.path, this.owner.activity.previewCallback);
    }
}

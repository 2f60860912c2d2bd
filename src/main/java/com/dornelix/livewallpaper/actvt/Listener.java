package com.dornelix.livewallpaper.actvt;

/**
 * Told by the grid adapters when a thumbnail has loaded.
 */
public interface Listener {
    /**
     * Both grid fragments answer this by hiding their loading panel.
     */
    void onThumbnailLoaded();
}

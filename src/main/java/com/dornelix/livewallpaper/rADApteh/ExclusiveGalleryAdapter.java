package com.dornelix.livewallpaper.rADApteh;

import android.content.Context;

import com.dornelix.livewallpaper.actvt.Listener;
import com.dornelix.livewallpaper.lemodell.GridImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid adapter of the exclusive wallpapers: GalleryAdapter over a list of images only, with the
 * positions that are unlocked.
 */
public class ExclusiveGalleryAdapter extends GalleryAdapter {

    /**
     * The raw cast is needed because ArrayList<GridImage> is not an ArrayList<Object>; the
     * unchecked warning it raises is suppressed.
     */
    @SuppressWarnings("unchecked")
    public ExclusiveGalleryAdapter(Context mContext, ArrayList<GridImage> galleryItems, int width, Listener listener, List<Integer> unlockedPositions) {
        // The caller keeps refilling this same list, so the adapter must hold it, not a copy.
        super(mContext, (ArrayList) galleryItems, width, listener);
        // Stored as given, in the field GalleryAdapter declares; GalleryAdapter itself only logs
        // it.
        this.unlockedPositions = unlockedPositions;
    }
}

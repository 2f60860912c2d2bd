package com.dornelix.livewallpaper.lemodell;

import java.io.Serializable;

/**
 * One feed entry: a name, a thumbnail address (small), a full-size image address (big) and, for
 * live wallpapers, a video address. Serializable so that a list of them can travel in an Intent.
 */
public class GridImage implements Serializable {
    private String name;
    private String small;
    private String big;
    /**
     * The feed parser in WallpapersFragment sets only name, small and big, so its entries keep
     * urlVideo null.
     */
    private String urlVideo;

    public void setName(String name) {
        this.name = name;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }
}

/*
 * Plain holder for one promoted app: an image address, a store identifier that is later passed to
 * the market opener, and a display name. PromoListAdapter reads it when binding each row.
 */
package com.dornelix.livewallpaper.apps_moree;

public class ItemPromo {
    private String name;
    private String image;
    private  String play;

    public ItemPromo() {
    }

    /**
     * The arguments come in the order image, play, name, which is not the order the fields are
     * declared in.
     */
    public ItemPromo(String image,String play,String name) {
        this.image = image;
        this.play = play;
        this.name = name;
    }

    public  void setPlay(String play) {
        this.play = play;
    }

    public String getName() {
        return name;
    }


    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }

    public String getPlay() {
        return play;
    }
    public void setName(String s) {
        this.name = s;
    }


}

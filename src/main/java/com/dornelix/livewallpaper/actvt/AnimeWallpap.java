/*
 * Displays one full-size image chosen by the intent and, on a button press, loads it again as a
 * bitmap and sets it as the system wallpaper. The intent's "num" extra decides how "key" is read:
 * 2 means a serialized list of GridImage whose getBig gives the address, and anything else means a
 * list of address strings; "id" picks the entry.
 */
package com.dornelix.livewallpaper.actvt;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dornelix.livewallpaper.R;
import com.dornelix.livewallpaper.lemodell.GridImage;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the big image at "id" of the list in "key" and sets it as the device wallpaper. The
 * exclusive grid (num 2) hands the GridImage list, the wallpapers grid the big image addresses.
 */
public class AnimeWallpap extends AppCompatActivity {
    /**
     * Filled once in onCreate and read again by the click listener, so both loads use the same
     * address.
     */
    private String bigUrl;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anime_wallpap);

        Intent intent = getIntent();
        // A missing id means entry 0; an id past the end of the list makes get throw.
        int id = intent.getIntExtra("id", 0);
        // An intent with no "num" counts as 0 and takes the string-list branch; for example, id 1
        // over three addresses shows the second.
        if (intent.getIntExtra("num", 0) == 2) {
            bigUrl = ((ArrayList<GridImage>) intent.getSerializableExtra("key")).get(id).getBig();
        } else {
            bigUrl = intent.getStringArrayListExtra("key").get(id);
        }
        Glide.with(this).load(bigUrl).placeholder(R.drawable.silv462er_bac3462k).into((ImageView) findViewById(R.id.image));

        findViewById(R.id.set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is fetched anew here rather than taken from the ImageView, so setting
                // the wallpaper waits for this load.
                Glide.with(AnimeWallpap.this).asBitmap().load(bigUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            WallpaperManager.getInstance(AnimeWallpap.this).setBitmap(resource);
                            Toast.makeText(AnimeWallpap.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            // A failed set is only logged; no message is shown.
                            Log.e("AnimeWallpap", "setting the wallpaper failed", e);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        });
    }
}

/*
 * Runs a wallpaper engine that, each time its surface appears, reads a video address from shared
 * preferences and plays it looping on that surface, releasing the player when the surface goes.
 */
package com.dornelix.livewallpaper.actvt;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The live wallpaper: plays, looping, the video whose address LiveWallpapersFragment stored under
 * "random_string" in the "remove ads" preferences.
 */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer mediaPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Read for each surface, so a newly stored address takes effect on the next surface;
            // with none stored, the engine draws nothing and keeps no player.
            String urlVideo = getSharedPreferences("remove ads", MODE_PRIVATE).getString("random_string", null);
            if (urlVideo == null) {
                return;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            try {
                mediaPlayer.setDataSource(urlVideo);
                // Preparation runs asynchronously and playback starts in onPrepared; a failure to
                // set the source is only logged.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                Log.e("VideoWallpaperService", "cannot play " + urlVideo, e);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // Cleared so that a second destroy does nothing and the next surface builds a
                // fresh player.
                mediaPlayer = null;
            }
        }
    }
}

package com.dornelix.livewallpaper.apps_moree;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    /**
     * Opens the store page of the app with this package name, in the store app or, where none
     * answers, on the web.
     */
    public static void showMarket(Context context, String packageName) {
        try {
            // The market scheme is tried first. Only when no app handles it does the same id go to
            // the store web page. If neither resolves, the second startActivity throws.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns null before then. It builds one Volley RequestQueue lazily, and addToRequestQueue adds
 * each request to it.
 */
package com.dornelix.livewallpaper.pApp;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that every feed request goes through.
 */
public class oCintro extends Application {
    private static oCintro mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized oCintro getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // The queue is created on the first request from the application context and reused for
        // every later one.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}

/*
 * Shows a three-column grid of wallpapers whose entries come from a JSON feed fetched through the
 * shared Volley queue. Each response refills the images list, which is shared with
 * ExclusiveGalleryAdapter. Positions already unlocked are read from default SharedPreferences as a
 * Gson-encoded integer list, and that same list is handed to the adapter. Two swipe-refresh
 * layouts act as an online grid view and an offline connect view, and every refresh, button and
 * error path toggles them together based on isNetworkAvailable. Tapping an unlocked cell opens
 * AnimeWallpap with the whole list; tapping a locked cell shows a dialog instead.
 */
package com.dornelix.livewallpaper.fragmetnsdg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornelix.livewallpaper.R;
import com.dornelix.livewallpaper.actvt.ActiStart;
import com.dornelix.livewallpaper.actvt.AnimeWallpap;
import com.dornelix.livewallpaper.actvt.Listener;
import com.dornelix.livewallpaper.lemodell.GridImage;
import com.dornelix.livewallpaper.pApp.oCintro;
import com.dornelix.livewallpaper.pHelper.SpacingItemDecoration;
import com.dornelix.livewallpaper.rADApteh.ExclusiveGalleryAdapter;
import com.dornelix.livewallpaper.rADApteh.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveFragment extends Fragment implements Listener {
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter and refilled in place by fetchImages, so the adapter sees new
     * entries without being rebuilt.
     */
    private ArrayList<GridImage> images;
    private ExclusiveGalleryAdapter adapter;
    //SwipeRefreshLayout for refresh the fragment by swiping the RecyclerView
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout simpleSwipeRefreshLayoutGone;
    private RelativeLayout relativeLayout;
    /**
     * The same request code is used for every launch of the viewer.
     */
    private int requestCode = 0;
    private int width , positionAdapter;
    private String tagName = ActiStart.class.getSimpleName();
    private  String unlockKey = "try";
    /**
     * Positions whose wallpaper opens directly. The list is loaded from preferences under
     * unlockKey, and this same instance is passed to the adapter.
     */
    public List<Integer> unlockedPositions;
    private String urlImagesFetch = "https://wallpaper-feed.example/urls_images/poke7E/url";
    private Button connectButton;
    private RelativeLayout loadingPanel;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.wallpapers_fragment, container, false);

        images = new ArrayList<>();
        Log.e("ahoj3334444", "dflksjsdf " + unlockedPositions);

        unlockedPositions = new ArrayList<>();

        // The saved value is a JSON array of integers, for example [0,4,7], which Gson parses back
        // into a List<Integer>.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String readJson = settings.getString(unlockKey, "");
        unlockedPositions = gson.fromJson(readJson, new TypeToken<List<Integer>>() {
        }.getType());

        // fromJson can return null, for instance when nothing has been saved yet. Falling back to
        // an empty list keeps the contains() call made at tap time from hitting null.
        if (unlockedPositions == null) {
            unlockedPositions = new ArrayList<>();
        }
        Log.e("ahoj4444", "dflksjsdf " + unlockedPositions);

        // The request is asynchronous. Volley delivers its result on the main thread after
        // onCreateView has returned and adapter is assigned, so notifyDataSetChanged in the
        // response listener finds the adapter.
        fetchImages(urlImagesFetch);

        Log.e("ima234345", ":ima3333 " + images);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("ima234345", ":ima " + images);

            }
        }, 3000);
        loadingPanel = view.findViewById(R.id.loadingPanel);

        // Must run before the adapter is built, because width is passed to it.
        getScreenWidth();

        // Passing this as the Listener lets the adapter call onThumbnailLoaded to hide
        // loadingPanel.
        adapter = new ExclusiveGalleryAdapter(getActivity(), images, width, this, unlockedPositions);



        relativeLayout = view.findViewById(R.id.relative);
        // swipeRefreshLayout is the layout shown while online and simpleSwipeRefreshLayoutGone the
        // one shown while offline; each handler below flips their visibility as a pair.
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayoutGone);
        swipeRefreshLayout.setColorSchemeResources(R.color.pink345, R.color.pink345,
                R.color.pink345);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // When online, the offline layout is hidden first; then, after 500 ms, the list is
                // refetched and the spinner is stopped.
                if (isNetworkAvailable()) {
                    simpleSwipeRefreshLayoutGone.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchImages(urlImagesFetch);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 500);

                } else {
                    // When offline, the grid is hidden and the connect layout takes over, and the
                    // spinner stops at once rather than after a delay.
                    recyclerView.setVisibility(View.INVISIBLE);

                    simpleSwipeRefreshLayoutGone.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.INVISIBLE);
                    // A fetch is still queued when offline; if Volley then reports an error, the
                    // error listener keeps this layout.
                    fetchImages(urlImagesFetch);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Its listener uses recyclerView, which is assigned further down; listeners only run after
        // onCreateView has finished.
        simpleSwipeRefreshLayoutGone = view.findViewById(R.id.simpleSwipeRefreshLayoutGone2);
        simpleSwipeRefreshLayoutGone.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (isNetworkAvailable()) {

                    simpleSwipeRefreshLayoutGone.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The grid was made invisible when the fragment went offline, so it is
                            // shown again before the refetch fills it.
                            recyclerView.setVisibility(View.VISIBLE);
                            fetchImages(urlImagesFetch);
                            simpleSwipeRefreshLayoutGone.setRefreshing(false);
                        }
                    }, 500);

                } else {
                    recyclerView.setVisibility(View.INVISIBLE);

                    simpleSwipeRefreshLayoutGone.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.INVISIBLE);
                    fetchImages(urlImagesFetch);
                    simpleSwipeRefreshLayoutGone.setRefreshing(false);
                }
            }
        });

        connectButton = view.findViewById(R.id.connect_button);
        // Follows the same flow as the pull-to-refresh handlers and adds a black Snackbar when
        // there is still no connection.
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    simpleSwipeRefreshLayoutGone.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setVisibility(View.VISIBLE);
                            fetchImages(urlImagesFetch);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 500);

                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                    simpleSwipeRefreshLayoutGone.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.INVISIBLE);
                    fetchImages(urlImagesFetch);
                    simpleSwipeRefreshLayoutGone.setRefreshing(false);
                    Snackbar snackbar = Snackbar
                            .make(simpleSwipeRefreshLayoutGone, "No Internet Connection",
                                    Snackbar.LENGTH_LONG);


                    // The Snackbar's own view is recoloured, which needs getActivity() to be
                    // non-null at that moment.
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                    snackbar.show();
                }

            }
        });
        simpleSwipeRefreshLayoutGone.setColorSchemeResources(R.color.pink345, R.color.pink345,
                R.color.pink345);


        recyclerView = view.findViewById(R.id.rv_images);

        // Three columns per row, with the gap between items taken from the spacing_recycle_view444
        // dimension.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);


        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setItemAnimator(new DefaultItemAnimator());


        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_recycle_view444);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));

        recyclerView.setAdapter(adapter);

        // Initial state: when online, the grid is shown inside swipeRefreshLayout; when offline,
        // the loading panel and grid are hidden and the connect layout appears straight away.
        if (isNetworkAvailable())

        {

            recyclerView.setVisibility(View.VISIBLE);
            simpleSwipeRefreshLayoutGone.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else

        {
            loadingPanel.setVisibility(View.GONE);
            recyclerView.setVisibility(View.INVISIBLE);
            simpleSwipeRefreshLayoutGone.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.INVISIBLE);


        }


        // position indexes images and is also the value looked up in unlockedPositions.
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getActivity(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                positionAdapter = position;

                // Offline taps only show a Snackbar; both the unlock check and the viewer need a
                // connection.
                if (isNetworkAvailable()) {
                    if (unlockedPositions.contains(position)) {
                        // The viewer receives the whole list under "key", the tapped index under
                        // "id" and the fixed value 2 under "num"; tapping the fifth cell, for
                        // example, sends id 4.
                        Intent i = new Intent(getActivity(), AnimeWallpap.class);
                        Bundle b = new Bundle();
                        i.putExtra("key", images);
                        i.putExtra("id", position);
                        i.putExtra("num",2);
                        i.putExtras(b);
                        startActivityForResult(i, requestCode);
                    } else {
                        // Locked positions get this dialog instead of the viewer, and the CANCEL
                        // button also just dismisses it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                        builder.setMessage("Watch video for unlock wallpaper");
                        builder.setPositiveButton("UNLOCK ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The unlock button only closes the dialog; nothing adds position
                                // to unlockedPositions here.
                                dialog.dismiss();


                            }
                        });
                        {
                            builder.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();
                        }
                    }
                } else {
                    Log.e("lfsdj", "smrdiis position " + position);

                    // Anchored to relativeLayout, unlike the connect button's Snackbar, which is
                    // anchored to the offline layout.
                    Snackbar snackbar = Snackbar
                            .make(relativeLayout, "No Internet Connection",
                                    Snackbar.LENGTH_SHORT);


                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                    snackbar.show();

                }


            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        return view;
    }

    /**
     * Needs the fragment to be attached, since it reads the system service through getActivity().
     * Returns true only when an active network reports that it is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Called back by ExclusiveGalleryAdapter through the Listener passed at construction.
     */
    @Override
    public void onThumbnailLoaded() {
        loadingPanel.setVisibility(View.INVISIBLE);
    }


    //Method to fetch images URL from server
    private void fetchImages(String url) {

        // Expects a JSON array of objects shaped like {"name": ..., "url": {"small": ..., "big":
        // ...}}.
        JsonArrayRequest request = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        // Cleared only when a response succeeds, so each response replaces the
                        // list instead of appending to it; three refreshes of a 20-entry feed
                        // still give 20 images.
                        images.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                //Getting json object

                                JSONObject json = jsonArray.getJSONObject(i);

                                GridImage img = new GridImage();
                                img.setName(json.getString("name"));

                                JSONObject url = json.getJSONObject("url");
                                img.setSmall(url.getString("small"));
                                img.setBig(url.getString("big"));

                                //adding the image to images array


                                images.add(img);
                            } catch (JSONException e) {
                                // entries that fail to parse are skipped
                            }
                        }
//Finally refreshing our adapter
                        adapter.notifyDataSetChanged();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With nothing to show, the loading panel gives way to the connect layout,
                        // as it does offline; a failed refresh keeps the current grid.
                        if (images.isEmpty()) {
                            // These are the same four visibility changes as the offline branch at
                            // startup.
                            loadingPanel.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.INVISIBLE);
                            simpleSwipeRefreshLayoutGone.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                });

//Adding our request to the queue
        oCintro.getInstance().addToRequestQueue(request);
    }


    /**
     * Stores the current display width in pixels, for the orientation at the time of the call; a
     * 1080x1920 portrait screen gives 1080.
     */
    private void getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;


    }


}

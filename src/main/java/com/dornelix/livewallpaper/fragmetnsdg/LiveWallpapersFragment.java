/*
 * Shows a two-column grid of wallpaper thumbnails loaded as a JSON array over Volley, mixes native
 * ads into it, and on a tap opens the system live wallpaper preview for VideoWallpaperService
 * after saving that item's video URL to shared preferences. The images list is shared: the adapter
 * draws it, the fetch callback clears and refills it, and the ad code inserts ads at fixed slots.
 * The grid gets its adapter only once the ad manager reports success or failure. A connectivity
 * check picks between the grid layout and an offline pull-to-refresh layout, and each retry path
 * queues another fetch.
 */
package com.dornelix.livewallpaper.fragmetnsdg;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.snackbar.Snackbar;
import com.dornelix.livewallpaper.R;
import com.dornelix.livewallpaper.actvt.ActiStart;
import com.dornelix.livewallpaper.actvt.Listener;
import com.dornelix.livewallpaper.actvt.VideoWallpaperService;
import com.dornelix.livewallpaper.lemodell.GridImage;
import com.dornelix.livewallpaper.ottoEventBus.BusProvider;
import com.dornelix.livewallpaper.ottoEventBus.SampleEvent;
import com.dornelix.livewallpaper.pApp.oCintro;
import com.dornelix.livewallpaper.pHelper.SpacingItemDecoration;
import com.dornelix.livewallpaper.rADApteh.GalleryAdapter;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Listener so that the adapter, which is given this fragment, can report when
 * thumbnails have loaded.
 */
public class LiveWallpapersFragment extends Fragment implements Listener {
    private int showAddmob254 = 0;

    private String actiStartTag = ActiStart.class.getSimpleName();
    private int positionAdapter;
    /**
     * Rows the adapter draws: GridImage entries with NativeAd objects inserted at slots 1, 4, 7
     * and so on. The same list object is handed to the adapter and is only changed in place, never
     * reassigned.
     */
    private ArrayList<Object> images = new ArrayList<>();
    private ArrayList<Object> images245555555 = new ArrayList<>();
    private ArrayList<String> images245555555Str = new ArrayList<>();
    /**
     * Big-image URLs in response order, one per parsed GridImage and with no ad entries, so once
     * ads are in, its indices no longer match those of images.
     */
    private ArrayList<String> imagesBigUrls = new ArrayList<>();
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    private RelativeLayout loadingPanel;
    /**
     * Screen width in pixels, set by getScreenWidth and passed to the adapter's constructor.
     */
    private int width;
    private RelativeLayout relativeLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout simpleSwipeRefreshLayoutGone2;
    private Button connectButton;
    private String TAG = "try";
    private Bus bus = BusProvider.getInstance();
    private static int PICK_WALLPAPER_REQUEST = 2;
    private String imagesUrl = "https://wallpapers.example/urls_images/pokelive/url";

    private NativeAdsManager fbNativeAdsManager;
    /**
     * The ad for slot i goes at index i * AD_POSITION_EVERY_COUNT + AD_POSITION, giving 1, 4, 7
     * and 10 for i from 0 to 3.
     */
    private final int AD_POSITION = 1;
    private final int AD_POSITION_EVERY_COUNT = 3;
    private int currentposition = 0;
    /**
     * Ads indexed by slot number i, kept here so that a later response can put them back after
     * images has been cleared.
     */
    private ArrayList<NativeAd> nativeAds = new ArrayList<NativeAd>();
    private boolean adsLoaded = false;


    private String random_string;
    private String down_set_string;

    public LiveWallpapersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpapers_fragment, container, false);

        // The request is queued before adapter is assigned further down. This works because Volley
        // delivers responses on the main thread, which runs the callback only after onCreateView
        // has returned.
        fetchImages(imagesUrl);

        Log.e("ima234345", ":ima3333 " + images);
        // A Handler built with no arguments uses the current thread's looper, here the main one,
        // so the log runs on the UI thread 3 seconds later. By then the fetch may have filled the
        // list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("ima234345", ":ima " + String.valueOf(images));
            }
        }, 3000);

        //loading
        loadingPanel = view.findViewById(R.id.loadingPanel);
        // Must run before the adapter is created, since width goes into its constructor.
        getScreenWidth();

        adapter = new GalleryAdapter(getActivity(), images, width, this);

        //to show no internet layout
        relativeLayout = view.findViewById(R.id.relative);

        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayoutGone);
        swipeRefreshLayout.setColorSchemeResources(R.color.pink345, R.color.pink345, R.color.pink345);
        // The listeners below use recyclerView and simpleSwipeRefreshLayoutGone2, which are only
        // looked up further down. That holds because the callbacks fire after onCreateView has
        // finished.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (isNetworkAvailable()) {
                    simpleSwipeRefreshLayoutGone2.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);

                    // After a 500 ms delay the fetch is queued and the spinner is stopped straight
                    // away, so the spinner does not wait for the data to arrive.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchImages(imagesUrl);

                            // Stop animation
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 500);

                } else {
                    // Offline: the grid is hidden and the pull-to-retry layout is shown in its
                    // place. A fetch is still queued; if it fails, the error listener keeps this
                    // layout.
                    recyclerView.setVisibility(View.INVISIBLE);
                    simpleSwipeRefreshLayoutGone2.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.INVISIBLE);

                    fetchImages(imagesUrl);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        //if no network, pull to reload
        simpleSwipeRefreshLayoutGone2 = view.findViewById(R.id.simpleSwipeRefreshLayoutGone2);
        simpleSwipeRefreshLayoutGone2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (isNetworkAvailable()) {
                    simpleSwipeRefreshLayoutGone2.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Makes the grid visible again, since the offline branch or the error
                            // listener may have hidden it.
                            recyclerView.setVisibility(View.VISIBLE);
                            fetchImages(imagesUrl);
                            simpleSwipeRefreshLayoutGone2.setRefreshing(false);
                        }
                    }, 500);

                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                    simpleSwipeRefreshLayoutGone2.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.INVISIBLE);

                    fetchImages(imagesUrl);
                    simpleSwipeRefreshLayoutGone2.setRefreshing(false);
                }
            }
        });

        connectButton = view.findViewById(R.id.connect_button);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same branching as the pull-to-refresh listeners, but in the offline case a
                // button press also shows a snackbar.
                if (isNetworkAvailable()) {

                    simpleSwipeRefreshLayoutGone2.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setVisibility(View.VISIBLE);

                            fetchImages(imagesUrl);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 500);

                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                    simpleSwipeRefreshLayoutGone2.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.INVISIBLE);

                    fetchImages(imagesUrl);
                    simpleSwipeRefreshLayoutGone2.setRefreshing(false);
                    // Anchored on the offline layout, which the lines above have just made
                    // visible.
                    Snackbar snackbar = Snackbar.make(simpleSwipeRefreshLayoutGone2, "No Internet Connection", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                    snackbar.show();

                }
            }
        });
        simpleSwipeRefreshLayoutGone2.setColorSchemeResources(R.color.pink345, R.color.pink345, R.color.pink345);

        recyclerView = view.findViewById(R.id.rv_images);
        // A grid of two columns; the cell size is worked out from width in the adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager); // set LayoutManager to RecyclerView
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Pixel spacing from a dimension resource, applied between grid cells by the decoration.
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_recycle_view444);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));

        // Sets the first layout from the connection state at creation. Offline, the loading panel
        // is hidden at once; if the queued fetch fails with the list still empty, the error
        // listener arrives at the same layout.
        if (isNetworkAvailable()) {
            recyclerView.setVisibility(View.VISIBLE);
            simpleSwipeRefreshLayoutGone2.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

        } else {
            loadingPanel.setVisibility(View.GONE);
            recyclerView.setVisibility(View.INVISIBLE);
            simpleSwipeRefreshLayoutGone2.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.INVISIBLE);
        }

        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getActivity(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                if (isNetworkAvailable()) {

                    // An ad cell opens nothing. Any other row is an image, and its video URL is
                    // what gets stored below.
                    if (images.get(position) instanceof NativeAd) {
                        return;
                    }
                    GridImage gridImage = (GridImage) images.get(position);
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getActivity());

                    try {
                        // Resets the current wallpaper to the system default before the preview
                        // opens. If that throws, the exception is printed and the preview still
                        // opens.
                        myWallpaperManager.clear();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // Opens the system preview for VideoWallpaperService. The user confirms or
                    // cancels there, and the result comes back to onActivityResult with
                    // PICK_WALLPAPER_REQUEST.
                    Intent pickWallpaper = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    pickWallpaper.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getActivity(), VideoWallpaperService.class));
                    pickWallpaper.putExtra("m", "kjhkj");
                    startActivityForResult(pickWallpaper, PICK_WALLPAPER_REQUEST);


                    // Saves the chosen video URL under the key random_string in the private
                    // preferences file named "remove ads". commit writes synchronously, so the
                    // value is stored before this handler returns.
                    SharedPreferences sharedPref = getActivity().getSharedPreferences("remove ads", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPref.edit();
                    edit.putString("random_string", gridImage.getUrlVideo());
                    edit.commit();

                    // Keeps the tapped index, which counts ad rows.
                    positionAdapter = position;


                } else {
                    Log.e("lfsdj", "smrdiis position " + position);

                    // Offline taps open nothing and only show a short snackbar.
                    Snackbar snackbar = Snackbar.make(relativeLayout, "No Internet Connection", Snackbar.LENGTH_SHORT);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                    snackbar.show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        initNativeAds();

        return view;
    }


    /**
     * True only when an active network exists and reports itself connected. With no active network
     * the call returns null, which gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onThumbnailLoaded() {
        // Called through the Listener interface that the adapter was given. It hides the spinner
        // and does not depend on how many thumbnails have loaded.
        loadingPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * fetches json by making http calls
     */
    private void fetchImages(String url) {


        // The callback clears and refills the lists that the adapter holds, so a late response
        // replaces the content rather than adding to it.

        JsonArrayRequest request = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Both lists are cleared first, so ad rows from the previous content are
                        // removed as well and are put back by the loop after parsing.
                        images.clear();
                        imagesBigUrls.clear();

                        // An element without name, without the url object, or without any of
                        // small, big or urlVideo throws JSONException. The exception is caught, so
                        // only that element is skipped and the rest still load.
                        for (int i = 0; i < response.length(); i++) {
                            try {


                                JSONObject object = response.getJSONObject(i);
                                GridImage image = new GridImage();

                                image.setName(object.getString("name"));

                                JSONObject url = object.getJSONObject("url");
                                image.setSmall(url.getString("small"));
                                image.setBig(url.getString("big"));
                                image.setUrlVideo(url.getString("urlVideo"));

                                images.add(image);

                                imagesBigUrls.add(image.getBig());
                            } catch (JSONException e) {
                            }
                        }
                        // Ads that loaded before this response go back into their slots.
                        for (int i = 0; i < nativeAds.size(); i++) {
                            // Each insert makes the list longer, so later slots are checked
                            // against the longer list. With 6 images and 4 stored ads, slot 1
                            // gives 7 rows, slot 4 gives 8 and slot 7 gives 9, and slot 10 is
                            // skipped because 9 is not greater than 10.
                            if (images.size() > (i * AD_POSITION_EVERY_COUNT) + AD_POSITION) {
                                images.add((i * AD_POSITION_EVERY_COUNT) + AD_POSITION, nativeAds.get(i));
                            }
                        }
                        // A full refresh, because the whole list may have changed.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With nothing to show, the loading panel gives way to the offline layout and its
                // connect button; a failed refresh keeps the current grid.
                if (images.isEmpty()) {
                    loadingPanel.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    simpleSwipeRefreshLayoutGone2.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.INVISIBLE);
                }
            }
        });


        // The request goes on the request queue returned by oCintro.getInstance(), and the
        // callbacks above run later.
        oCintro.getInstance().addToRequestQueue(request);
    }

    /**
     * Stores screen width to calculate each cell width in grid
     */
    private void getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // widthPixels is the default display's width in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
    }


    private void initNativeAds() {

        // Asks for up to 4 ads with the ad unit id from resources. onAdsLoaded may get fewer
        // unique ads than that.
        fbNativeAdsManager = new NativeAdsManager(getActivity(), getString(R.string.native_id), 4);
        fbNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                final int adCount = fbNativeAdsManager.getUniqueNativeAdCount();

                // The grid stays empty until this point, since the adapter is attached only here
                // or in onAdError.
                recyclerView.setAdapter(adapter);
                // Ads are placed in order: ad 0 aims for index 1 and ad 1 for index 4, each only
                // if images is already long enough.
                for (int i = 0; i < adCount; i++) {
                    NativeAd ad = fbNativeAdsManager.nextNativeAd();
                    addNativeAd(i, ad);
                }

                // Set only after every ad has been handed to addNativeAd.
                adsLoaded = true;


            }

            @Override
            public void onAdError(AdError error) {

                // On an ad failure the grid still gets its adapter and shows only images.
                // adsLoaded records that no ads were placed.
                recyclerView.setAdapter(adapter);
                adsLoaded = false;

            }
        });

        fbNativeAdsManager.loadAds();


    }

    private void addNativeAd(int i, NativeAd ad) {

        // A null ad changes nothing, so its slot keeps any earlier ad.
        if (ad == null) {
            return;
        }

        // When an ad already holds slot i, its row, if it was inserted, is removed and its view
        // unregistered before the new ad goes in. This stops the list from holding two ads for the
        // same slot and keeps the later slot indices valid.
        if (nativeAds.size() > i) {
            if (nativeAds.get(i) != null) {
                nativeAds.get(i).unregisterView();
                images.remove(nativeAds.get(i));
                nativeAds.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
        // Inserting at i keeps nativeAds ordered by slot number. After a replacement the list
        // keeps its old length.
        nativeAds.add(i, ad);
        // The ad row is inserted only when the list is already longer than its slot. With 5 items,
        // ad 1 goes in at index 4 but ad 2, whose slot is 7, is skipped. It stays in nativeAds, and
        // a later response puts it in once the list is long enough.
        if (images.size() > (i * AD_POSITION_EVERY_COUNT) + AD_POSITION) {
            images.add(((i * AD_POSITION_EVERY_COUNT) + AD_POSITION), ad);
            // Notifies only the inserted position, so the adapter animates the new row instead of
            // redrawing the whole list.
            adapter.notifyItemInserted((i * AD_POSITION_EVERY_COUNT) + AD_POSITION);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment, whose @Subscribe method takes the bus's events, in onResume. It
        // is unregistered in onPause, since Otto refuses a second register of the same object.
        bus.register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Once unregistered, events posted while the fragment is paused do not reach it.
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Called by the bus for each SampleEvent posted while this fragment is registered, that is
     * between onResume and onPause.
     */
    @Subscribe
    public void onDatabaseContentChanged(SampleEvent event) {
        // Logs the event's message under the tag "try".
        Log.i(TAG, "onDatabaseContentChanged: " + event.getMessage());
    }


    private void adMob() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * doInBackground does no work and returns null. onPostExecute then runs on the UI thread and
     * posts a SampleEvent on the shared bus, which reaches onDatabaseContentChanged only while a
     * fragment is registered.
     */
    public class ContentChangingTask extends AsyncTask<Void, Void, Long> {

        @Override
        protected Long doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Long integer) {
            // preview data has changed
            BusProvider.getInstance().post(new SampleEvent("Content changed"));

        }
    }

}

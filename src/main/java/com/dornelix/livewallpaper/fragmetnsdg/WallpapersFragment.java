/*
 * Shows a three-column grid of wallpaper thumbnails fetched as a JSON array through a shared
 * Volley request queue, with native ads spliced into the same list. onCreateView starts the fetch,
 * builds the views and adapter, wires two swipe-refresh layouts and a connect button that switch
 * between the grid and an offline layout, and then starts loading ads. The images list is shared
 * by the adapter, the fetch callback and the ad callback, which can finish in either order, so
 * both place ads into slots computed from AD_POSITION and AD_POSITION_EVERY_COUNT. Tapping a
 * wallpaper cell turns its grid position into an index into imagesBigUrls and passes both to the
 * viewer activity.
 */
package com.dornelix.livewallpaper.fragmetnsdg;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.dornelix.livewallpaper.actvt.AnimeWallpap;
import com.dornelix.livewallpaper.actvt.Listener;
import com.dornelix.livewallpaper.lemodell.GridImage;
import com.dornelix.livewallpaper.pApp.oCintro;
import com.dornelix.livewallpaper.pHelper.SpacingItemDecoration;
import com.dornelix.livewallpaper.rADApteh.GalleryAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid fragment of wallpapers loaded from a JSON list, with native ads placed every
 * AD_POSITION_EVERY_COUNT items starting at AD_POSITION. Items in images are either GridImage or
 * NativeAd, so readers must check the type.
 */
public class WallpapersFragment extends Fragment implements Listener {
    /**
     * Screen width in pixels, set by getScreenWidth and handed to GalleryAdapter when it is
     * constructed.
     */
    private int width;
    private ArrayList<Object> images = new ArrayList<>();
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    private RelativeLayout loadingPanel;
    private int positionAdapter;
    private Button connectButton;
    private SwipeRefreshLayout swipeRefreshLayout, simpleSwipeRefreshLayoutGone2;
    private RelativeLayout relativeLayout;
    private int showAddmobRequestCode = 0;
    private String actiStartTag = ActiStart.class.getSimpleName();
    /**
     * Holds only the big URLs of wallpapers, in response order, with no ad entries. A grid
     * position therefore differs from an index here once ads sit above it, which is why the tap
     * handler subtracts ad cells.
     */
    private ArrayList<String> imagesBigUrls = new ArrayList<>();
    private int currentposition = 0;
    private String TAG = "try";
    private String imagesUrl = "https://images.example/urls_images/poke7/url";
    private NativeAdsManager fbNativeAdsManager;
    /**
     * Ad number i goes to images index i * 7 + 1, so slots 1, 8, 15 and so on. Inserting in rising
     * i means each slot is counted after the earlier ads are in place, leaving six wallpapers
     * between consecutive ads.
     */
    private final int AD_POSITION = 1;   //ad place
    private final int AD_POSITION_EVERY_COUNT = 7;
    /**
     * Indexed by ad slot number and kept across fetches, so the fetch callback can put the ads
     * back after it clears images.
     */
    private ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Becomes true only in onAdsLoaded. The tap handler scans for ad cells only when it is true.
     */
    private boolean adsLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpapers_fragment, container, false);
        // The request is asynchronous. Its callbacks use recyclerView and the refresh layouts,
        // which are assigned further down in this method.
        fetchImages(imagesUrl);
        Log.e("ima234345", ":ima3333 " + images);
        // Logs the list again three seconds later, after the response has had time to arrive. It
        // is for diagnostics only.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("ima234345", ":ima " + images
                );
            }

        }, 3000);
        loadingPanel = view.findViewById(R.id.loadingPanel);
        // Must run before the adapter is built on the next line, or width is still 0 when passed
        // in.
        getScreenWidth();
        // The adapter is attached to recyclerView only inside the ad callbacks, so the grid stays
        // empty until ads either load or fail.
        adapter = new GalleryAdapter(getActivity(), images, width, this);
        relativeLayout = view.findViewById(R.id.relative);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayoutGone);
        swipeRefreshLayout.setColorSchemeResources(R.color.pink345, R.color.pink345, R.color.pink345); //Setting colors for Swipe Layout
        // This listener uses simpleSwipeRefreshLayoutGone2, which is assigned below. That works
        // because the listener only runs later, on a user gesture.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online: shows the grid layout, waits 500 ms, then fetches and stops the spinner.
                // Offline: shows the offline layout but still fetches, so the error callback
                // settles what stays on screen.
                if (isNetworkAvailable()) {
                    simpleSwipeRefreshLayoutGone2.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchImages(imagesUrl);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 500);
                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                    simpleSwipeRefreshLayoutGone2.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.INVISIBLE);
                    fetchImages(imagesUrl);
                    swipeRefreshLayout.setRefreshing(false);

                }
            }
        });
        simpleSwipeRefreshLayoutGone2 = view.findViewById(R.id.simpleSwipeRefreshLayoutGone2);
        // This layout is the offline screen. Its online branch also makes recyclerView visible
        // again, since the offline branch hid it.
        simpleSwipeRefreshLayoutGone2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isNetworkAvailable()) {
                    simpleSwipeRefreshLayoutGone2.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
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
        // Does the same as the offline refresh. In addition, a black Snackbar tells the user when
        // there is still no connection.
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    Snackbar snackbar = Snackbar
                            .make(simpleSwipeRefreshLayoutGone2, "No Internet Connection", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                    snackbar.show();

                }
            }
        });
        simpleSwipeRefreshLayoutGone2.setColorSchemeResources(R.color.pink345, R.color.pink345, R.color.pink345); //Setting colors for Swipe Layout
        recyclerView = view.findViewById(R.id.rv_images);
        // Three columns, with spacing from the dimension resource applied by
        // SpacingItemDecoration.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_recycle_view444);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
        // Sets the first visible layout from connectivity at creation time. Offline, the loading
        // panel is removed so it does not cover the offline layout.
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
                // Offline, no viewer is opened. The Snackbar is anchored to relativeLayout
                // instead.
                if (isNetworkAvailable()) {
                    positionAdapter = position;
                    // Taps on ad cells are only logged. Only GridImage cells open the viewer.
                    if (images.get(position) instanceof NativeAd) {
                        Log.e("dfklsj", "ads" + images.get(position));
                    } else if (images.get(position) instanceof GridImage) {
                        Intent i = new Intent(getActivity(), AnimeWallpap.class);
                        if (adsLoaded) {
                            Log.e("ldsfjljksfd", "dklfsj " + currentposition);
                            // map adapter position to wallpaper index, skipping the ad cells above
                            // it, wherever they were inserted
                            currentposition = position;
                            // Example with ads at 1 and 8: tapping position 10 finds two ads below
                            // it, giving index 8. That is the ninth wallpaper, matching
                            // imagesBigUrls.
                            for (int j = 0; j < position; j++) {
                                if (images.get(j) instanceof NativeAd) {
                                    currentposition--;
                                }
                            }
                        } else {
                            // Without ads, images holds only wallpapers, so grid position and
                            // wallpaper index are the same.
                            currentposition = position;
                        }
                        i.putExtra("id", currentposition);
                        // The viewer gets the whole list of big URLs plus the starting index, so
                        // it can move between wallpapers without ad entries.
                        i.putStringArrayListExtra("key", imagesBigUrls);
                        startActivityForResult(i, showAddmobRequestCode);
                    }
                } else {
                    Log.e("lfsdj", "smrdiis position " + position);
                    Snackbar snackbar = Snackbar.make(relativeLayout, "No Internet Connection", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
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

    private void initNativeAds() {
        // Asks for up to six ads, so at most slots 1 to 36 are used. The loaded count can be
        // smaller.
        fbNativeAdsManager = new NativeAdsManager(getActivity(), getString(R.string.native_id2), 6);
        fbNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                int count = fbNativeAdsManager.getUniqueNativeAdCount();
                // Both callbacks attach the adapter, so the grid appears whether or not ads
                // arrive.
                recyclerView.setAdapter(adapter);
                // Ads are added in rising slot order so that each insertion position already
                // includes the ads placed before it.
                for (int i = 0; i < count; i++) {
                    NativeAd ad = fbNativeAdsManager.nextNativeAd();
                    addNativeAd(i, ad);
                }
                adsLoaded = true;
            }

            @Override
            public void onAdError(AdError adError) {
                recyclerView.setAdapter(adapter);
                adsLoaded = false;
            }
        });
        fbNativeAdsManager.loadAds();
    }

    /**
     * Puts ad into slot i, replacing any ad already there. ArrayList.add(i, ...) needs i to be at
     * most nativeAds.size(); calls with i counting up from 0 keep that true.
     */
    private void addNativeAd(int i, NativeAd ad) {
        if (ad == null) {
            return;
        }
        // An earlier ad in this slot is unregistered from its view and removed from images by
        // object identity before the new one takes its place.
        if (nativeAds.size() > i) {
           if (nativeAds.get(i) != null) {
                nativeAds.get(i).unregisterView();
               images.remove(nativeAds.get(i));  //view index 1,8,15 when it was inserted
                nativeAds.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
        // The ad is always recorded in nativeAds. It is inserted into images only when that index
        // already exists, so with few images the ad is kept and shown only once a response makes
        // the list long enough.
        nativeAds.add(i, ad);
        // The strict bound leaves a slot empty until the list reaches past it. With a single
        // wallpaper, size 1 is not greater than slot 1, so ad 0 waits. With eight items, slot 8 is
        // not filled.
        if (images.size() > i * AD_POSITION_EVERY_COUNT + AD_POSITION) {
            images.add(i * AD_POSITION_EVERY_COUNT + AD_POSITION, ad);
            adapter.notifyItemInserted(i * AD_POSITION_EVERY_COUNT + AD_POSITION);
        }
    }

    private boolean isNetworkAvailable() {
        // Checked fresh on every call: true only when an active network exists and reports itself
        // connected.
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo conMgrActiveNetworkInfo = conMgr.getActiveNetworkInfo();
        return conMgrActiveNetworkInfo != null && conMgrActiveNetworkInfo.isConnected();
    }

    @Override
    public void onThumbnailLoaded() {
        loadingPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches the JSON array of wallpapers. Both lists are cleared and refilled in place when the
     * response arrives, so the adapter, which holds images, shows the new feed.
     */
    private void fetchImages(String url) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Wallpapers are refilled first and ads inserted after, so the slot
                        // formula counts from a list without ads.
                        images.clear();
                        imagesBigUrls.clear();
                        for (int i = 0; i < response.length(); i++) {
                            // Each entry is parsed on its own; a missing name, url, small or big
                            // field drops just that entry. Both lists are appended only after
                            // every field has parsed, so imagesBigUrls stays aligned with the
                            // wallpapers.
                            try {
                                JSONObject object = response.getJSONObject(i);
                                GridImage image = new GridImage();
                                image.setName(object.getString("name"));
                                JSONObject url = object.getJSONObject("url");
                                image.setSmall(url.getString("small"));
                                image.setBig(url.getString("big"));
                                images.add(image);
                                imagesBigUrls.add(image.getBig());
                            } catch (JSONException e) {
                            }
                        }
                        // Ads that loaded before this response go back into their slots.
                        for (int i = 0; i < nativeAds.size(); i++) {
                            // Uses the same slot formula and strict bound as addNativeAd, in
                            // rising order, so ads land in the same cells whichever callback
                            // finishes last.
                            if (images.size() > i * AD_POSITION_EVERY_COUNT + AD_POSITION) {
                                images.add(i * AD_POSITION_EVERY_COUNT + AD_POSITION, nativeAds.get(i));
                            }
                        }
                        // A full refresh is needed because the whole list was rebuilt, not changed
                        // item by item.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            // Network or parse errors leave the lists as they were. With nothing to show, the
            // loading panel gives way to the offline layout and its connect button.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (images.isEmpty()) {
                    loadingPanel.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    simpleSwipeRefreshLayoutGone2.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Queued on the shared queue from oCintro.getInstance(). The listeners above run when that
        // queue delivers a result or an error.
        oCintro.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    private void getScreenWidth() {
        // Reads the metrics of the default display. widthPixels is the full width in pixels and is
        // used as the basis for cell sizing in the adapter.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

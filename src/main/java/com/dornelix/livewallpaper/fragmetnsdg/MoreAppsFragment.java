/*
 * Shows a grid of promoted apps that it downloads as a JSON array through the shared Volley queue.
 * onCreateView inflates the layout, picks two or three columns from the physical screen diagonal,
 * creates the list, starts the download and binds the adapter to that list. The success callback
 * empties and refills the same list, then notifies the adapter so the grid redraws; on failure
 * only a log line is written and the grid stays as it was.
 */
package com.dornelix.livewallpaper.fragmetnsdg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dornelix.livewallpaper.R;
import com.dornelix.livewallpaper.actvt.ActiStart;
import com.dornelix.livewallpaper.apps_moree.PromoListAdapter;
import com.dornelix.livewallpaper.apps_moree.ItemPromo;
import com.dornelix.livewallpaper.pApp.oCintro;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsFragment extends Fragment
{
    private ArrayList moreArray;
    private GridView promoList;
    private PromoListAdapter promoListAdapter;
    private ImageView imageView;
    private Context mContext;

    /**
     * The tag is taken from ActiStart, so this fragment's log lines appear under that activity's
     * name.
     */
    private String TAG = ActiStart.class.getSimpleName();
    private String moreUrl = "https://promo-host.example/more_apps/pokelive/url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.more_layout, container, false);
        promoList = rootView.findViewById(R.id.promo_list);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Dividing pixels by dots per inch gives inches; for example 1080 by 2160 pixels at 400
        // dpi gives 2.7 by 5.4 inches, a diagonal of about 6.04, so the grid gets two columns.
        float yInches= displayMetrics.heightPixels/displayMetrics.ydpi;
        float xInches= displayMetrics.widthPixels/displayMetrics.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
        if (diagonalInches>=6.5){
            promoList.setNumColumns(3);
        }else{
            promoList.setNumColumns(2);
        }


        // initialize the items list
        moreArray = new ArrayList();

        // Volley delivers the response on the main thread, which is still running this method, so
        // the adapter below is always assigned before onResponse can use it.
        fetchImages(moreUrl);

        promoListAdapter = new PromoListAdapter(getActivity(), R.layout.app_promo_item, moreArray);

        promoList.setAdapter(promoListAdapter);

        return rootView;

    }

    private void fetchImages(String urlString){

        // making fresh volley request and getting json
         JsonArrayRequest req = new JsonArrayRequest(urlString,
                 new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Log.d(TAG, response.toString());
                // Clearing first keeps a repeated response from appending duplicate entries.
                moreArray.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {

                        // Each entry needs a name string and a url object holding image and play
                        // strings, as in {"name":"A","url":{"image":"i","play":"p"}}; if any is
                        // missing, the JSONException skips that entry before it is added.
                        JSONObject promoObj = response.getJSONObject(i);

                        ItemPromo item = new ItemPromo();
                        JSONObject urlsObj = promoObj.getJSONObject("url");
                        item.setImage(urlsObj.getString("image"));
                        item.setPlay(urlsObj.getString("play"));
                        item.setName(promoObj.getString("name"));

                        moreArray.add(item);

                    } catch (JSONException e) {
                        // malformed entries are skipped
                    }
                }

                // notifying list adapter about data changes
                // so that it renders the list view with updated data
                promoListAdapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; no retry is made and the list keeps whatever it held.
                Log.e(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to volley request queue
        oCintro.getInstance().addToRequestQueue(req);



    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            Activity activity=(Activity) context;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}

/*
 * Binds each ItemPromo to an app_promo_item row: Glide loads the image into the icon, the name
 * goes into the text view, and a tap opens the item's play value through Utils.showMarket. The
 * list given to the constructor, or set later through setData, is what getView, getCount and
 * getItem read by position.
 */
package com.dornelix.livewallpaper.apps_moree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dornelix.livewallpaper.R;

import java.util.ArrayList;

public class PromoListAdapter extends ArrayAdapter<ItemPromo> {
    private static final String TAG = "PromoListAdapter";

    private Context context;
    private ArrayList<ItemPromo> data;

    /**
     * Swaps the list that is read by position; the adapter must be notified afterwards for the
     * rows to redraw.
     */
    public void setData(ArrayList<ItemPromo> data) {
        this.data = data;
    }

    public ArrayList<ItemPromo> getData() {
        return data;
    }

    public PromoListAdapter(Context context, int resource, ArrayList<ItemPromo> data) {
        super(context, resource, data);
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = convertView;

        // Rows are recycled, so a view is inflated only when none is handed back. A reused view
        // keeps the listener from its earlier bind, which is why the click reads the position from
        // the tag.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.app_promo_item, null);
        }

        ItemPromo it = data.get(position);
       final ImageView iconv;
        iconv = v.findViewById(R.id.ivProgramImgMAHAds);
        // Both listener callbacks return false, so Glide still updates iconv itself.
        // thumbnail(0.5f) first shows a half-size version, and RESOURCE caches the decoded,
        // cropped result on disk.
        Glide.with(context)
                .load(it.getImage())
                .listener(
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                })
                .thumbnail(0.5f)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(iconv);

        ((TextView) v.findViewById(R.id.tvProgramNameMAHAds)).setText(it.getName());
        // Set on every bind, so a recycled row now showing position 9 opens item 9 even if it was
        // first bound at position 2.
        v.setTag(position);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ItemPromo item = data.get((int) view.getTag());
                Utils.showMarket(getContext(), item.getPlay());
            }
        });
        return v;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ItemPromo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay attached to items when the list changes.
        return position;
    }

}

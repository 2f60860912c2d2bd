/*
 * RecyclerView adapter that shows one list mixing image thumbnails and native ads. getItemViewType
 * sorts each entry by its runtime class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the entry back to bind it. Thumbnails load through Glide, and the host
 * Listener hears about each successful load. The separate RecyclerTouchListener feeds touch events
 * through a GestureDetector, so a tap becomes ClickListener.onClick and a long press becomes
 * onLongClick, both with the adapter position of the row under the finger.
 */
package com.dornelix.livewallpaper.rADApteh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.dornelix.livewallpaper.R;
import com.dornelix.livewallpaper.actvt.Listener;
import com.dornelix.livewallpaper.lemodell.GridImage;
import com.dornelix.livewallpaper.viee.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    public List<Integer> unlockedPositions;
    private int sizeOfImage;
    private int widthSpacing;
    private Bitmap result;
    private RelativeLayout imageContainer;
    private int width;
    private Listener listener;
    private final int ITEM_TYPE_DATA = 0;
    private final int ITEM_TYPE_AD = 1;

    // Mixed list of GridImage thumbnails and NativeAd entries
    private ArrayList<Object> galleryItems;


    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        private SquareImageView imageView;
        private RelativeLayout imageContainer;
        private ImageView newDrawableView;

        public MyViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.thumbnail);
            // Forces every thumbnail to 800 pixels tall, whatever the layout file says; the ad
            // container height at bind time uses the same 800.
            thumb.getLayoutParams().height = 800;
            thumb.requestLayout();
            imageContainer = view.findViewById(R.id.image_container);
        }

        private void setData(final GridImage thumbnail) {
            widthSpacing = (mContext.getResources().getDimensionPixelSize(R.dimen.spacing_recycle_view444));
            // Takes three spacings off the width and halves the rest; for example, width 1080 and
            // spacing 20 give (1080 - 60) / 2 = 510.
            sizeOfImage = (width - widthSpacing * 3) / 2;
            Glide.with(mContext)
                    .load(thumbnail.getSmall())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {

                            // Notify the host each time a thumbnail finishes loading
                            listener.onThumbnailLoaded();
                            // Returning false lets Glide still place the drawable into the
                            // ImageView; returning true would leave the thumbnail unset.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning false leaves Glide to handle the failure itself rather
                            // than marking it consumed.
                            return false;
                        }

                    })

                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.silv462er_bac3462k)
                    .into(thumb);
        }
    }

    class NativeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nativeAdContainer;
        LinearLayout container_height;

        NativeViewHolder(View view) {
            super(view);
            nativeAdContainer = view.findViewById(R.id.adContainer);
        }
    }

    public GalleryAdapter(Context mContext, ArrayList<Object> galleryItems, int width, Listener listener) {

        this.width = width;
        this.listener = listener;
        this.mContext = mContext;
        this.galleryItems = galleryItems;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // viewType comes from getItemViewType, so only NativeAd entries get the ad layout.
        if (viewType == ITEM_TYPE_AD) {
            v = LayoutInflater.from(mContext).inflate(R.layout.native_ad_layout, parent, false);
            return new NativeViewHolder(v);
        }

        v = LayoutInflater.from(mContext).inflate(R.layout.gallery_thumbnailnew, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.e("ahoj", "adapter " + unlockedPositions);
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Safe only while every non-NativeAd entry is a GridImage; any other class reaches
            // this cast and throws ClassCastException.
            GridImage thumbnail = (GridImage) galleryItems.get(position);
            myViewHolder.setData(thumbnail);
        } else {
            NativeViewHolder nativeViewHolder = (NativeViewHolder) holder;
            NativeAd nativeAd = (NativeAd) galleryItems.get(position);
            View adView = NativeAdView.render(mContext, nativeAd);
            // Holders are recycled, so the old ad view is cleared first; without this each rebind
            // would stack another ad in the container.
            nativeViewHolder.nativeAdContainer.removeAllViews();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 800);

            nativeViewHolder.nativeAdContainer.addView(adView,params);
        }
    }

    @Override
    public int getItemCount() {
        return galleryItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a NativeAd, null included, counts as a data item.
        if (galleryItems.get(position) instanceof NativeAd) {
            Log.e("TAGa", "content type AD: " + (galleryItems.get(position)));
            return ITEM_TYPE_AD;
        } else {
            Log.e("TAGa", "content type : " + (galleryItems.get(position)));
            return ITEM_TYPE_DATA;
        }
    }

    /**
     * Callback for taps and long presses on rows; the position may be RecyclerView.NO_POSITION if
     * the row is mid-removal.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Attach with addOnItemTouchListener; it never claims the gesture, so scrolling and child
     * views keep receiving touches.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, ClickListener clickListener1) {
            this.clickListener = clickListener1;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the lifting
                    // event of a single tap, and that is what triggers onClick in
                    // onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    View findChildViewUnder = recycleView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (findChildViewUnder != null && clickListener1 != null) {
                        // Long presses are reported from inside the detector callback, because
                        // they fire on a timer rather than on a returned touch result.
                        clickListener1.onLongClick(findChildViewUnder, recycleView.getChildAdapterPosition(findChildViewUnder));
                    }
                }
            });
        }

        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View findChildViewUnder = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // onClick fires only when a row is under the touch, a listener exists and the detector
            // recognised a single tap.
            if (!(findChildViewUnder == null || clickListener == null || !gestureDetector.onTouchEvent(motionEvent))) {
                clickListener.onClick(findChildViewUnder, recyclerView.getChildPosition(findChildViewUnder));
            }
            // Always false, so onTouchEvent below is never routed here.
            return false;
        }

        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }

        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }


}

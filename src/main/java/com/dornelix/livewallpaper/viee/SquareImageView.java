/*
 * An ImageView that keeps the width its superclass measures but always reports a fixed height of
 * 115 dp, converted to pixels once when the view is constructed.
 */
package com.dornelix.livewallpaper.viee;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    private int squareHeight;

    public SquareImageView(Context context) {
        super(context);
        this.squareHeight = convertDpToPixel(115f,context);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides only the height, so the width from the layout still applies.
        setMeasuredDimension(getMeasuredWidth(), squareHeight);
    }


    public static int convertDpToPixel(float dp, Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi / 160; at 480 dpi that is 3.0, so 115 dp becomes 345 pixels, with
        // any fraction dropped by the cast.
        return (int) (dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

}

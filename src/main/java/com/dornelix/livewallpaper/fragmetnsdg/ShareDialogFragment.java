/*
 * Dialog that offers ways to share the app's Play Store page. onCreateView strips the window title
 * and sets its background, inflates the layout, looks up the buttons in init and then attaches
 * their listeners, so init must run first; it also reads the dialog height, which onResume applies
 * as a full-width, centered window. Each click dismisses the dialog and runs hideDialogFragment
 * before building its share; the store link is formed from the running package name.
 */
package com.dornelix.livewallpaper.fragmetnsdg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.plus.PlusShare;
import com.dornelix.livewallpaper.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class ShareDialogFragment extends DialogFragment
{
    /**
     * Shared across Twitter clicks, so a failed URL parse leaves the previous value (null on first
     * use) in place.
     */
    private URL url;
    private ImageView buttonFacebook,buttonTwitter,buttonGooglePlus,buttonAll;
    private Button cancel_share_button;
    private TextView shareText;
    /**
     * Height in pixels from the dialog_height dimension, read in onCreateView and applied in
     * onResume.
     */
    private int height;
    private Window window;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        window = getDialog().getWindow();
        // A window feature has to be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.black_tran435);

        View view = inflater.inflate(R.layout.dialog_fragment_layout_share, container, false);

        // initiate views
        init(view);

        /**
         * facebook, google plus , twitter and chare all OnClick
         */
        onClickMethods();

        height = getResources().getDimensionPixelSize(R.dimen.dialog_height);



        return view;


    }

    /**
     * Passed to startActivityForResult for the Google+ share; onActivityResult only forwards to
     * super and does not check it.
     */
    private static final int REQUEST_CODE_SHARE = 0;



    /**
     * implement on click listeners for buttons
     * and call appropriate sharing intents
     */

    private void onClickMethods()
    {

        // This click dismisses the dialog and runs the hide step, then reads the package name
        // without using it; it starts no share.
        buttonFacebook.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                hideDialogFragment();

                getActivity().getPackageName();

            }
        });


        // the layout lookup in init() does not assign this button
        if (buttonGooglePlus != null) {
            buttonGooglePlus.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                    hideDialogFragment();
                    String packageName = getActivity().getPackageName();

                    Intent shareIntent = new PlusShare.Builder(getActivity())
                            .setType("text/plain")
                            .setText("I love Poke Wallpapers! You have to try it! \n #poke")
                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id="+packageName))
                            .getIntent();

                    startActivityForResult(shareIntent, REQUEST_CODE_SHARE);
                }
            });
        }


        buttonTwitter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                hideDialogFragment();

                String packageName = getActivity().getPackageName();
                try {
                    // URL's constructor throws MalformedURLException only for a bad protocol, so
                    // this fixed https prefix parses.
                    url = new URL("https://play.google.com/store/apps/details?id="+packageName);
                } catch (MalformedURLException e) {e.printStackTrace();}
                // The Twitter composer receives the fixed text plus the store URL and shows its
                // own compose screen.
                TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                        .text("I love Poke Wallpapers! You have to try it! \n #poke")
                        .url(url);
                builder.show();
            }
        });



        buttonAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                hideDialogFragment();

                String packageName = getActivity().getPackageName();

                // ACTION_SEND with text/plain lets any app that accepts plain text receive the
                // message; the store link is appended to the text itself because no separate URL
                // extra is set.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Poke Wallpapers - Android Apps on Google Play \n #cute \nhttps://play.google.com/store/apps/details?id=" +packageName);
                // The chooser makes the user pick a target each time, titled with the given
                // prompt.
                startActivity(Intent.createChooser(share, "Share link using"));
            }
        });



    }



    /**
     * hide a SimpleShareDialogFragment when user selects sharing with an application
     */
    public void hideDialogFragment()
    {
        // This builds a new SimpleShareDialogFragment instance rather than looking one up in the
        // fragment manager, so the hide acts on an instance that was never added.
        SimpleShareDialogFragment hide = new SimpleShareDialogFragment();
        getActivity().getSupportFragmentManager().beginTransaction().hide(hide).commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * initialise views
     *
     * @param view = sharing dialog container view
     */
    private void init(View view)
    {
        // Only these three buttons and the text view are looked up; onClickMethods uses the
        // Facebook, Twitter and share-all buttons without null checks, so the layout must contain
        // them.
        buttonFacebook = view.findViewById(R.id.share_button_facebook);
        buttonTwitter = view.findViewById(R.id.share_button_twitter);
        buttonAll = view.findViewById(R.id.share_button_all);
        shareText = view.findViewById(R.id.share_text);

    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Width fills the screen while height is the fixed pixel size from the dimension resource.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.CENTER);

    }
}

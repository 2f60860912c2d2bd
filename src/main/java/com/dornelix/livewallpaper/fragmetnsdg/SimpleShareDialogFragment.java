/*
 * Shows a title-less dialog, full-width and of fixed height, that offers ways to share the app's
 * Play Store link. The Twitter button builds the link from the package name and opens
 * TweetComposer with fixed text. The general button sends the same link as plain text through the
 * system chooser. onCreateView configures the window and wires the buttons, and onResume applies
 * the size.
 */
package com.dornelix.livewallpaper.fragmetnsdg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dornelix.livewallpaper.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class SimpleShareDialogFragment extends DialogFragment {


    private Button cancel_share_button;
    private ImageView shareButtonFacebook;
    private ImageView shareButtonAll;
    private ImageView shareButtonTwitter;
    private TextView shareText;
    private Window window;
    private int height;
    private URL url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before inflation, because requestFeature has to come before the
        // dialog receives its content, which happens after onCreateView returns.
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.black_tran435);
        View view = inflater.inflate(R.layout.dialog_fragment_layout_share, container, false);
        init(view);
        onClickMethods();
        // Read here but applied in onResume, once the dialog is showing.
        height = getResources().getDimensionPixelSize(R.dimen.dialog_height);
        return view;
    }


    private void onClickMethods() {

        shareButtonFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        shareButtonTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();


                hideDialogFragment();
                //share on twitter
                String packageName = getActivity().getPackageName();
                try {
                    // The link is the store details page for this app's own package; a package
                    // named com.example.app gives id=com.example.app.
                    url = new URL("https://play.google.com/store/apps/details?id=" + packageName);
                    Log.e("dfjskl", "dfsfs " + url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                // Opens the Twitter composer with the text and link filled in; the user still has
                // to send the tweet.
                new TweetComposer.Builder(getActivity())
                        .text("I love Poke Wallpapers! You have to try it! \n #poke")
                        .url(url)
                        .show();
            }

        });


        shareButtonAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();


                hideDialogFragment();
                //share through any app

                String packageName = getActivity().getPackageName();
                // ACTION_SEND with text/plain lets any app that accepts text receive the message,
                // and createChooser makes the system show the picker every time instead of going
                // to a default app.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Poke Wallpapers - Android Apps on Google Play \n #poke \n" + "https://play.google.com/store/apps/details?id=" + packageName);

                startActivity(Intent.createChooser(shareIntent, "Share link using"));

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


    }


    public void hideDialogFragment() {
        SimpleShareDialogFragment hide = new SimpleShareDialogFragment();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .hide(hide)
                .commit();
    }

    /**
     * Looks up the views that the listeners use; it must run before onClickMethods, which would
     * otherwise set listeners on null fields.
     */
    private void init(View view) {
        shareButtonFacebook = view.findViewById(R.id.share_button_facebook);
        shareButtonAll = view.findViewById(R.id.share_button_all);
        shareButtonTwitter = view.findViewById(R.id.share_button_twitter);
        shareText = view.findViewById(R.id.share_text);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied after the dialog has been shown, so the full-width, dialog_height size is not
        // overridden by the dialog's default window layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.CENTER);
    }
}

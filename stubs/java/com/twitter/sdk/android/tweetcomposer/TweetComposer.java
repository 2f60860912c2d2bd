package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

/**
 * Stand-in for Twitter Kit's TweetComposer, which no registry here serves: show() opens the tweet
 * web intent with the text and the link.
 */
public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text = "";
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        /**
         * Always opens the web intent, unlike Twitter Kit, which tries the Twitter app first.
         */
        public void show() {
            Uri.Builder tweet = Uri.parse("https://twitter.com/intent/tweet").buildUpon().appendQueryParameter("text", text);
            if (url != null) {
                tweet.appendQueryParameter("url", url.toString());
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, tweet.build()));
        }
    }
}

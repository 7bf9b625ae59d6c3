/*
 * Loads an image into an ImageView from an ordered list of URLs. It moves to the next URL whenever
 * one is blank or fails to load, and falls back to a drawable resource once the list is used up.
 * fetch warms the Picasso cache for the same URLs.
 */
package com.selvoza.androidapp.shared;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Image {

    public static class Builder {
        private final List<String> _urls;

        private int _resource;

        public Builder() {
            this._urls = new ArrayList<>();
            this._resource = 0;
        }

        public Builder addUrl(String url) {
            this._urls.add(url);
            return this;
        }

        public Builder setResource(int resource) {
            this._resource = resource;
            return this;
        }

        public Image build() {
            return new Image(this);
        }
    }

    private final List<String> _urls;

    private final int _resource;

    /**
     * Index of the URL to try next; it is never reset, so a later loadInto resumes after any URL
     * that already failed.
     */
    private int _counter;

    public void loadInto(ImageView image) {
        if(_counter < _urls.size()) {
            final String url = _urls.get(_counter);

            // Null, empty and the literal text "null" are skipped without making a request.
            if (url == null || url.equals("null") || url.isEmpty()) {
                _counter++;
                loadInto(image);
                return;
            }

            Picasso.get()
                    .load(_urls.get(_counter))
                    .into(image, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            // The failure callback advances and recurses, so URLs are tried one at
                            // a time until one succeeds or all are spent.
                            _counter++;
                            loadInto(image);
                        }
                    });
        }
        else if(_resource > 0) {
            image.setImageResource(_resource);
        }
    }

    public void fetch() {
        for(String url : _urls) {
            if (url == null || url.isEmpty()) {
                continue;
            }

            Picasso.get()
                    .load(url)
                    .fetch();
        }
    }

    private Image(Builder builder) {
        // The builder's list is shared, not copied.
        this._urls = builder._urls;
        this._resource = builder._resource;
        this._counter = 0;
    }
}

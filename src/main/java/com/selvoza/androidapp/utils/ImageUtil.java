package com.selvoza.androidapp.utils;

import android.widget.ImageView;

import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Image;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

/**
 * Loads images into views through shared.Image: the first URL that loads wins, and the drawable
 * resource is the last resort.
 */
public final class ImageUtil {

    /**
     * 0 for no image, 1 for the name of a bundled drawable, 2 for anything else, taken as a URL.
     */
    public static int getType(String image) {
        if (image == null || image.isEmpty() || image.equals("null")) return 0;
        if (!image.contains("/") && _resource(image) != 0) return 1;
        return 2;
    }

    /**
     * Shows the bundled drawable with that name.
     */
    public static void loadResource(ImageView view, String name) {
        Picasso.get().cancelRequest(view);
        view.setImageResource(_resource(name));
    }

    public static void singleLoad(ImageView view, String url, int resource) {
        singleLoad(view, url, resource, 0);
    }

    public static void singleLoad(ImageView view, String url, int resource, int color) {
        fallbackLoad(view, Collections.singletonList(url), resource, color);
    }

    public static void fallbackLoad(ImageView view, List<String> urls, int resource) {
        fallbackLoad(view, urls, resource, 0);
    }

    /**
     * Tries the URLs in order and shows the resource when none loads (0: none, the view stays
     * empty). A color other than 0 becomes the view's background, seen behind transparent images
     * and when nothing loads. The view is cleared first, so a recycled row never keeps the image
     * of the row it showed before.
     */
    public static void fallbackLoad(ImageView view, List<String> urls, int resource, int color) {
        Picasso.get().cancelRequest(view);
        view.setImageDrawable(null);
        if (color != 0) view.setBackgroundColor(color);

        Image.Builder builder = new Image.Builder().setResource(resource);
        for (String url : urls) builder.addUrl(url);
        builder.build().loadInto(view);
    }

    private static int _resource(String name) {
        Application app = Application.getInstance();
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }
}

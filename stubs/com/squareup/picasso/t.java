// Hand-on to Picasso 2.5.2 (com.squareup.picasso:picasso) under the short names the app calls:
// b() the loader, a(url) or a(resId) a request, a(imageView) loads it into the view.
package com.squareup.picasso;

import android.widget.ImageView;

public class t {
    private final String url;
    private final int resId;

    private t(String url, int resId) {
        this.url = url;
        this.resId = resId;
    }

    public static t b() {
        return new t(null, 0);
    }

    public t a(String url) {
        return new t(url, 0);
    }

    public t a(int resId) {
        return new t(null, resId);
    }

    public void a(ImageView imageView) {
        Picasso picasso = Picasso.with(imageView.getContext());
        RequestCreator request = url != null ? picasso.load(url) : picasso.load(resId);
        request.into(imageView);
    }
}

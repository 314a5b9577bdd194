/*
 * Loads a picture from a URL on a new thread, shows the default resource meanwhile, and sets the
 * decoded bitmap back on the main thread. The cache is static, so all presenters share it; it is
 * only filled on the main thread and its entries are never removed.
 */
package com.app.activity.persenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a picture from a URL in an ImageView: the default image until it has loaded in the
 * background. Cacheable pictures are kept in memory by URL.
 */
public class ImagePresenter {
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private int defaultImage;

	public ImagePresenter(int defaultImage) {
		this.defaultImage = defaultImage;
	}

	public void displayImageWithCacheable(String url, ImageView imageView) {
		display(url, imageView, true);
	}

	public void displayImageWithNoCache(String url, ImageView imageView) {
		display(url, imageView, false);
	}

	private void display(final String url, final ImageView imageView, final boolean cacheable) {
		// The tag holds the last URL asked for, so a slower earlier load does not overwrite it.
		imageView.setTag(url);
		// A no-cache display never reads the cache either, so it always downloads.
		Bitmap cached = cacheable ? cache.get(url) : null;
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// The default image shows at once, also when no URL is given.
		imageView.setImageResource(defaultImage);
		if (url == null || url.length() == 0)
			return;
		// The handler is bound to the main looper, since an ImageView may only be touched on the
		// UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try (InputStream in = new URL(url).openStream()) {
					// decodeStream yields null for data it cannot decode, which leaves the default
					// image just as a failed download does.
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					// the default image stays
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Example: a view asked for A, then B; if A's load finishes last, the tag
						// is B and A's bitmap is dropped.
						if (loaded == null || !url.equals(imageView.getTag()))
							return;
						// A bitmap is cached only when it reaches its view, so a dropped load is
						// not kept.
						if (cacheable)
							cache.put(url, loaded);
						imageView.setImageBitmap(loaded);
					}
				});
			}
		}.start();
	}
}

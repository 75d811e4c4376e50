/*
 * Shows a url's bitmap on an ImageView, taking it from an in-memory cache when present. Otherwise
 * it puts up a placeholder and downloads on one of five pool threads. The decoded bitmap is cached
 * and then posted to the main looper, where the view's most recently requested url is checked
 * before the bitmap is set.
 */
package el7r.dvlzstation.lazy_list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import el7r.dvlzstation.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sets a picture on its view only while the view still wants that url, as list rows are recycled. */
public class ImageLoader {
    Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Maps each view to the last url asked of it; weak keys let views that are no longer
     * referenced drop out.
     */
    Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executorService = Executors.newFixedThreadPool(5);
    Handler handler;

    public ImageLoader(Context context) {
        // Results are posted to the main looper because views may only be changed on the UI
        // thread.
        handler = new Handler(context.getMainLooper());
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before the cache check, so even a cache hit supersedes a download still running
        // for this view's earlier url.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(R.drawable.placeholder);
        executorService.submit(() -> {
            try (InputStream is = new URL(url).openStream()) {
                final Bitmap loaded = BitmapFactory.decodeStream(is);
                // decodeStream returns null for bytes it can't decode; nothing is cached and the
                // placeholder stays.
                if (loaded == null)
                    return;
                memoryCache.put(url, loaded);
                handler.post(() -> {
                    // A stale download still fills the cache but is not shown on a view now
                    // wanting another url.
                    if (url.equals(imageViews.get(imageView)))
                        imageView.setImageBitmap(loaded);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}

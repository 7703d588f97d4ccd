/*
 * Loads bitmaps for ImageViews off the main thread through one shared instance. loadImage tags the
 * view with its path and serves a cached bitmap at once. Otherwise it queues a task on a fixed
 * thread pool that downloads or reads the image, decodes it subsampled toward the view's size,
 * caches it under the path and posts it back to the main thread. The tag check in that posted step
 * stops a reused view from showing an older image.
 */
package com.android.sqws.widget.imageUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.sqws.utils.TLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片异步加载：线程池 + 内存缓存. Images come from a URL (isFromNet) or a local file path and are
 * scaled down to the view's size. A view that has been handed a newer path meanwhile keeps that
 * one. With Type.LIFO the latest request is loaded first.
 */
public class ImageLoader {
    private static final String TAG = TLog.getLogUtilsTag(ImageLoader.class);
    private static ImageLoader instance;

    public enum Type {
        FIFO, LIFO
    }

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService pool;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, final Type type) {
        // The budget is an eighth of the maximum heap in kilobytes, matching sizeOf, which also
        // counts kilobytes: a 256 MB heap gives 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
        // ThreadPoolExecutor hands tasks to its queue through offer once all threads are busy, so
        // redirecting offer to offerFirst makes the workers take the newest request next.
        BlockingQueue<Runnable> queue = type == Type.LIFO
                ? new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable r) {
                        return offerFirst(r);
                    }
                }
                : new LinkedBlockingQueue<Runnable>();
        // Core and maximum sizes are equal, so the pool stays at threadCount threads and the
        // keep-alive value has no effect.
        pool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue);
    }

    /** The one loader; the arguments count only on the first call. */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView, final boolean isFromNet) {
        // Set before the cache lookup so that a task still running for an earlier path sees the
        // mismatch and drops its result.
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // A view that has not been laid out yet reports 0, so the screen size becomes the decode
        // target.
        final int width = imageView.getWidth() > 0 ? imageView.getWidth() : imageView.getResources().getDisplayMetrics().widthPixels;
        final int height = imageView.getHeight() > 0 ? imageView.getHeight() : imageView.getResources().getDisplayMetrics().heightPixels;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = isFromNet ? decodeUrl(path, width, height) : decodeFile(path, width, height);
                // A failed decode caches nothing and leaves the view as it was, so a later call
                // for the same path tries again.
                if (bitmap == null) {
                    return;
                }
                // The key is the path alone, so a later view asking for the same path gets the
                // bitmap decoded for the first view's size.
                cache.put(path, bitmap);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decodeFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap decodeUrl(String url, int width, int height) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            // The whole body is buffered because it is decoded twice, once for bounds and once for
            // pixels, and a network stream cannot be rewound.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            TLog.i(TAG, "load " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Doubles the sample size while one more halving still leaves both sides at least as large as
     * the target. For a 4000x3000 image and a 500x500 view it goes to 2 and then 4 (1000x750). It
     * stops there because 8 would give a height of 375.
     */
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int size = 1;
        while (options.outWidth / (size * 2) >= width && options.outHeight / (size * 2) >= height) {
            size *= 2;
        }
        return size;
    }
}

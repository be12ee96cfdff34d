/*
 * Tests the image disk cache. ImageLoader saves fetched pictures into a folder under the app's
 * cache directory and reads them back. DiskLruCache drops the least recently used entry once its
 * limit is passed, and a cache reopened on the same folder still finds the kept entries.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cc.quanerex.cache.disklrucache.DiskLruCache;
import cc.quanerex.cache.model.ImageLoader;

/** Job 39: the image disk cache (cc.quanerex.cache: ImageLoader, DiskLruCache). */
public class CacheTest extends MallTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void imageLoaderKeepsFetchedPicturesOnDiskUntilCleared() {
        ImageLoader<Object> loader = new ImageLoader<>("images", context);
        // Port 1 on the loopback address has nothing listening, so that save yields no picture
        // while the test server's image is cached.
        String unreachable = "http://127.0.0.1:1/p.png", url = server.baseUrl() + "img/p1.png";
        loader.saveImage(unreachable);
        loader.saveImage(url);
        waitFor("cached picture", () -> loader.getImage(url) != null);
        assertNull(loader.getImage(unreachable));
        // cache hits leave no file open
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 100; i++) loader.getImage(url);
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
        File dir = new File(context.getCacheDir(), "images");
        // Only the reachable picture leaves a file in the folder.
        assertEquals(1, dir.list().length);
        loader.clear();
        assertFalse(dir.exists());
    }

    private static void put(DiskLruCache cache, String key) throws Exception {
        // An entry is written through its editor: five bytes to stream index 0, then commit.
        DiskLruCache.Editor e = cache.edit(key);
        e.newOutputStream(0).write("12345".getBytes());
        e.commit();
    }

    @Test
    public void diskCacheDropsTheLeastRecentlyUsedBeyondItsSizeAndKeepsTheRest() throws Exception {
        File dir = new File(context.getCacheDir(), "lru");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 10);
        put(cache, "a");
        put(cache, "b");
        // Reading a and closing its snapshot makes b the least recently used, so adding c evicts b
        // and keeps a and c, which a second cache opened on the same folder still finds.
        cache.get("a").close();
        put(cache, "c");
        assertNull(cache.get("b"));
        DiskLruCache reopened = DiskLruCache.open(dir, 1, 10);
        assertNotNull(reopened.get("a"));
        assertNotNull(reopened.get("c"));
    }
}

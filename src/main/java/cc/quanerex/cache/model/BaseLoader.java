package cc.quanerex.cache.model;

import android.content.Context;

import cc.quanerex.cache.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

import okio.ByteString;

/**
 * Base of the loaders: a disk LRU cache (one value per entry, up to MAX_SIZE bytes) in cacheDir,
 * a folder under the app's cache folder unless it is an absolute path. mDiskLruCache stays null
 * when the folder cannot be opened.
 */
public abstract class BaseLoader<T> {
    private static final long MAX_SIZE = 50 * 1024 * 1024;
    protected DiskLruCache mDiskLruCache;

    public BaseLoader(String cacheDir, Context context) {
        File dir = new File(cacheDir);
        if (!dir.isAbsolute()) {
            dir = new File(context.getCacheDir(), cacheDir);
        }
        try {
            mDiskLruCache = DiskLruCache.open(dir, 1, MAX_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public abstract void saveImage(String imageUri);

    public abstract T getImage(String imageUri);

    /**
     * Deletes everything cached and closes the cache; nothing is saved afterwards.
     */
    public void clear() {
        if (mDiskLruCache != null) {
            mDiskLruCache.delete();
        }
    }

    /**
     * The entry key of a URI or name: the MD5 of its UTF-8 bytes in lower-case hex.
     */
    public static String getKey(String name) {
        return ByteString.encodeUtf8(name).md5().hex();
    }
}

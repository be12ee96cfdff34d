package cc.quanerex.cache;

import android.content.Context;

import cc.quanerex.cache.disklrucache.DiskLruCache;
import cc.quanerex.cache.model.BaseLoader;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import okio.Okio;

/**
 * Text cache on disk (the "data" folder under the app's cache folder), kept across restarts.
 * Values are stored as given; getCache turns them into the asked class (String as is, other
 * classes from JSON).
 */
public class Cache {
    private static final long MAX_SIZE = 10 * 1024 * 1024;
    private static Cache instance;
    private final File directory;
    private final DiskLruCache diskLruCache;

    private Cache(File directory) throws IOException {
        this.directory = directory;
        this.diskLruCache = DiskLruCache.open(directory, 1, MAX_SIZE);
    }

    /**
     * The cache of context's application (opened again when the cache folder changes).
     */
    public static synchronized Cache with(Context context) {
        File directory = new File(context.getApplicationContext().getCacheDir(), "data");
        if (instance == null || !instance.directory.equals(directory)) {
            try {
                instance = new Cache(directory);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public boolean saveCache(String key, String value) {
        DiskLruCache.Editor editor = diskLruCache.edit(BaseLoader.getKey(key));
        if (editor == null) {
            return false;
        }
        try {
            OutputStream out = editor.newOutputStream(0);
            out.write(value.getBytes(StandardCharsets.UTF_8));
            editor.commit();
            diskLruCache.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            editor.abort();
            return false;
        }
    }

    /**
     * The value saved under key, or null when there is none.
     */
    public <T> T getCache(String key, Class<T> clazz) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskLruCache.get(BaseLoader.getKey(key));
            if (snapshot == null) {
                return null;
            }
            String value = Okio.buffer(Okio.source(snapshot.getInputStream(0))).readUtf8();
            return clazz == String.class ? clazz.cast(value) : new Gson().fromJson(value, clazz);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
    }

    /**
     * Removes the value; false when there was none.
     */
    public boolean remove(String key) {
        return diskLruCache.remove(BaseLoader.getKey(key));
    }
}

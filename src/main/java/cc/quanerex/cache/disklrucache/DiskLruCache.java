package cc.quanerex.cache.disklrucache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A small disk cache that drops the least recently used entries beyond maxSize bytes. Each entry
 * is valueCount files "key.index" in the cache folder (keys must be valid file names); edits are
 * written to "key.index.tmp" and replace the entry on commit. No journal is kept: on open the
 * entries are read back from the folder, and the use order is the files' modification time.
 */
public final class DiskLruCache implements Closeable {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    private boolean closed;
    /** Complete entries and their size in bytes, least recently used first. */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final Set<String> editing = new HashSet<>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.readEntries();
        return cache;
    }

    private void readEntries() {
        final Map<String, long[]> found = new HashMap<>(); // key -> {last modified, bytes, files}
        File[] files = directory.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (name.endsWith(".tmp") || dot <= 0) {
                file.delete();
                continue;
            }
            long[] info = found.get(name.substring(0, dot));
            if (info == null) {
                found.put(name.substring(0, dot), info = new long[3]);
            }
            info[0] = Math.max(info[0], file.lastModified());
            info[1] += file.length();
            info[2]++;
        }
        List<String> keys = new ArrayList<>(found.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(found.get(a)[0], found.get(b)[0]);
            }
        });
        for (String key : keys) {
            long[] info = found.get(key);
            if (info[2] == valueCount) {
                entries.put(key, info[1]);
                size += info[1];
            } else {
                deleteFiles(key);
            }
        }
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File tmpFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    private void deleteFiles(String key) {
        for (int i = 0; i < valueCount; i++) {
            file(key, i).delete();
            tmpFile(key, i).delete();
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /**
     * The entry's values, or null when there is none.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        if (entries.get(key) == null) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(file(key, i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            remove(key);
            return null;
        }
        file(key, 0).setLastModified(System.currentTimeMillis());
        return new Snapshot(ins);
    }

    /**
     * An editor for the entry, or null while another edit of it is open.
     */
    public synchronized Editor edit(String key) {
        checkNotClosed();
        if (!editing.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        checkNotClosed();
        Long bytes = entries.remove(key);
        if (bytes == null) {
            return false;
        }
        size -= bytes;
        deleteFiles(key);
        return true;
    }

    /**
     * Writes pending state: evicts entries until the cache fits maxSize.
     */
    public synchronized void flush() {
        checkNotClosed();
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            size -= eldest.getValue();
            deleteFiles(eldest.getKey());
            it.remove();
        }
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    /**
     * Closes the cache and deletes its folder with everything in it.
     */
    public synchronized void delete() {
        close();
        File[] files = directory.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        directory.delete();
        entries.clear();
        size = 0;
    }

    private synchronized void completeEdit(Editor editor, boolean success) {
        String key = editor.key;
        for (OutputStream out : editor.streams) {
            closeQuietly(out);
        }
        editing.remove(key);
        if (closed) {
            deleteFiles(key);
            return;
        }
        for (int i = 0; success && i < valueCount; i++) {
            success = tmpFile(key, i).exists() || file(key, i).exists();
        }
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                tmpFile(key, i).delete();
            }
            return;
        }
        long bytes = 0;
        for (int i = 0; i < valueCount; i++) {
            File tmp = tmpFile(key, i);
            File clean = file(key, i);
            if (tmp.exists()) {
                clean.delete();
                tmp.renameTo(clean);
            }
            bytes += clean.length();
        }
        Long old = entries.put(key, bytes);
        size += bytes - (old == null ? 0 : old);
        trimToSize();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The values of an entry as read when get() was called.
     */
    public final class Snapshot implements Closeable {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /**
     * Writes new values of an entry; commit() publishes them, abort() drops them. Values not
     * written keep their old content (a new entry needs all of them).
     */
    public final class Editor {
        private final String key;
        private final List<OutputStream> streams = new ArrayList<>();

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            OutputStream out = new FileOutputStream(tmpFile(key, index));
            synchronized (DiskLruCache.this) {
                streams.add(out);
            }
            return out;
        }

        public void commit() {
            completeEdit(this, true);
        }

        public void abort() {
            completeEdit(this, false);
        }
    }
}

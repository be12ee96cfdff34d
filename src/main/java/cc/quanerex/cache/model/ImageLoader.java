/*
 * Downloads images into a disk LRU cache on background tasks and reads them back as Bitmaps, using
 * entry index 0 for both. saveImage starts a SaveImageTask, which writes the fetched bytes through
 * a cache Editor; getImage decodes the same entry from a Snapshot. Both depend on mDiskLruCache
 * from the base class being open. Pending tasks sit in taskCollection so that clear() can cancel
 * them. Each finished task removes itself from that set.
 */
package cc.quanerex.cache.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cc.quanerex.cache.disklrucache.DiskLruCache;
import cc.quanerex.cache.disklrucache.StreamUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片加载
 */
public class ImageLoader<D> extends BaseLoader<Bitmap> {

    private Set<SaveImageTask> taskCollection;

    public ImageLoader(String cacheDir, Context context) {
        super(cacheDir, context);

        if (taskCollection == null) {
            // Holds the tasks that have started but not yet finished; clear() cancels every task
            // in it.
            taskCollection = new HashSet<SaveImageTask>();
        }
    }

    @Override
    public void saveImage(String imageUri) {
        try {
            SaveImageTask saveImageTask = new SaveImageTask();
            // The task is registered before execute so that a clear() arriving while it runs can
            // still cancel it.
            taskCollection.add(saveImageTask);
            saveImageTask.execute(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap getImage(String imageUri) {
        try {
            // A null result means the cache is not open, the key is missing, or the read failed.
            if (mDiskLruCache == null)
                return null;

            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(getKey(imageUri));
            if (snapshot != null) {
                // Reads entry index 0, which is the stream the save task writes; decodeStream
                // yields null when the stored bytes are not a decodable image.
                Bitmap bitmap = BitmapFactory.decodeStream(snapshot.getInputStream(0));
                snapshot.close();
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void clear() {
        super.clear();
        if (taskCollection != null) {
            for (SaveImageTask saveImageTask : taskCollection) {
                // With cancel(false) a task already writing is left to finish, but AsyncTask then
                // calls onCancelled instead of onPostExecute, so the set is emptied here rather
                // than by the tasks.
                saveImageTask.cancel(false);
            }
            taskCollection.clear();
        }
    }

    class SaveImageTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... urls) {
            String imageUrl = urls[0];
            Boolean isFinish = false;
            if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
                return isFinish;
            }

            try {
                DiskLruCache.Editor editor = mDiskLruCache.edit(getKey(imageUrl));
                OutputStream out = editor.newOutputStream(0);
                // The entry is committed only when the download succeeded; abort discards partial
                // bytes so getImage never decodes a half-written file.
                if (StreamUtil.writeUrlToStream(imageUrl, out)) {
                    editor.commit();
                } else {
                    editor.abort();
                }

                mDiskLruCache.flush();
                // True means no exception was thrown, not that the image was stored: an aborted
                // download still returns true.
                isFinish = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isFinish;
        }

        @Override
        protected void onPostExecute(Boolean isFinish) {
            super.onPostExecute(isFinish);
            // Runs on the main thread once the background work ends, keeping the set to tasks that
            // are still pending.
            taskCollection.remove(this);
        }
    }
}

/*
 * Tests the upload and download helpers of HttpManager and the picture preview screen against the
 * test server. The upload test first sends a missing path, then a real file. It deletes the local
 * copy and downloads the returned URL, checking the bytes come back unchanged. The preview test
 * copies three server images into local files and opens the preview with them as a serialized
 * list.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenlevio.hy.functionmodel.feedback.FeedbackSubmitAvtivity;
import com.zenlevio.hy.functionmodel.images.ImagesPreviewActivity;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.entity.PhotoInfos;
import com.zenlevio.hy.librarybundle.utils.FileUtils;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** Jobs 37 and 38: image preview (ImagesPreviewActivity) and file upload / download (HttpManager). */
public class FilesTest extends MallTest {

    @Test
    public void uploadedFileDownloadsBackUnchanged() throws Exception {
        FeedbackSubmitAvtivity a = launch(FeedbackSubmitAvtivity.class, null);
        // A missing path gives a toast; the callback holds fail() so that any call back would
        // break the test.
        HttpManager.upload(a, new File(FileUtils.getFileDir(), "none.png").getPath(), o -> fail());
        assertEquals("文件不存在", toast());
        byte[] bytes = "付款凭证 2024".getBytes("UTF-8");
        File f = new File(FileUtils.getFileDir(), "voucher.txt");
        Files.write(f.toPath(), bytes);
        // One-element arrays let the lambdas store results, since captured locals must be
        // effectively final.
        String[] url = new String[1];
        HttpManager.upload(a, f.getPath(), o -> url[0] = o.toString());
        waitFor("upload", () -> url[0] != null);
        // Deleting the source means the file checked at the end can only have come from the
        // download.
        f.delete();
        boolean[] done = new boolean[1];
        HttpManager.download(a, url[0], null, on -> done[0] = on);
        waitFor("download", () -> done[0]);
        // The download is saved in the file dir under the URL's last path segment, so a URL ending
        // in /files/abc.txt is read back from abc.txt.
        assertArrayEquals(bytes, Files.readAllBytes(new File(FileUtils.getFileDir(), url[0].substring(url[0].lastIndexOf('/') + 1)).toPath()));
    }

    @Test
    public void previewShowsThePicturesWithTheirPosition() throws Exception {
        ArrayList<PhotoInfos> photos = new ArrayList<>();
        for (String n : new String[]{"v1", "v2", "v3"}) {
            File f = new File(FileUtils.getFileDir(), n + ".png");
            try (InputStream in = new URL(server.baseUrl() + "img/" + n + ".png").openStream()) {
                Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            photos.add(new PhotoInfos(f.getPath()));
        }
        Bundle b = new Bundle();
        // The list goes in as a Serializable ArrayList under the photos key, which the preview
        // screen reads.
        b.putSerializable("photos", photos);
        ImagesPreviewActivity a = launch(ImagesPreviewActivity.class, new Intent().putExtras(b));
        ViewPager vp = a.findViewById(R.id.vpPhotos);
        assertEquals(3, vp.getAdapter().getCount());
        waitFor("picture", () -> ((ImageView) vp.getChildAt(0)).getDrawable() != null);
        // Jumping to index 2 without animation makes the one-based indicator read 3/3.
        vp.setCurrentItem(2, false);
        waitFor("indicator", () -> "3/3".equals(((TextView) a.findViewById(R.id.indicator)).getText().toString()));
    }
}

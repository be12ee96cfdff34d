/*
 * Copies the body of an HTTP URL into a caller's stream, 8 KiB at a time, and returns true only
 * when the status was 200 and the whole body was copied. The caller's stream is wrapped in a
 * buffer that the finally block closes whether the copy worked or not, so that stream cannot be
 * written to after the call.
 */
package cc.quanerex.cache.disklrucache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StreamUtil {

    /**
     * Downloads the URL into out and closes out. True when the whole body (HTTP 200) was written.
     */
    public static boolean writeUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection connection = null;
        InputStream in = null;
        // Wrapping the caller's stream before the try lets the finally block close it even when
        // the connection never opens.
        OutputStream out = new BufferedOutputStream(outputStream, 8 * 1024);
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            // Any other status ends the call with false before anything is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = new BufferedInputStream(connection.getInputStream(), 8 * 1024);
            byte[] buffer = new byte[8 * 1024];
            int len;
            // read returns -1 only at end of stream, and each pass writes just the len bytes read,
            // since a read may not fill the buffer; a 20,000-byte body can arrive as 8192, 8192
            // and 3616.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Flushing pushes the last buffered bytes into the caller's stream before success is
            // reported.
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                out.close();
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

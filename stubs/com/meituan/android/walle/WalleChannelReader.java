// Stand-in for the APK channel library: reads the channel written into the installed APK's
// APK Signing Block (entry id 0x71777777, JSON {"channel": ...}). No APK, no signing block or
// no such entry gives null.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;

    public static ChannelInfo getChannelInfo(Context context) {
        try {
            RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r");
            try {
                String json = readChannelBlock(apk);
                return json == null ? null : new ChannelInfo(new JSONObject(json).getString("channel"));
            } finally {
                apk.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(RandomAccessFile apk) throws Exception {
        // End of central directory: the last 22 + comment (at most 65535) bytes of the zip.
        int tailSize = (int) Math.min(apk.length(), 22 + 0xFFFF);
        ByteBuffer tail = read(apk, apk.length() - tailSize, tailSize);
        int eocd = -1;
        for (int i = tailSize - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) return null;
        long centralDirectory = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
        // The signing block ends right before the central directory with its size and magic.
        ByteBuffer footer = read(apk, centralDirectory - 24, 24);
        if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) return null;
        long blockSize = footer.getLong(0);
        ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) blockSize - 24);
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            int id = pairs.getInt();
            if (id == CHANNEL_ID) {
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                return new String(value, Charset.forName("UTF-8"));
            }
            pairs.position(pairs.position() + (int) length - 4);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}

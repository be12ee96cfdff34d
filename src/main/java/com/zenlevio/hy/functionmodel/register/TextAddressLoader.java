/*
 * Supplies the address picker with a JSON string given at construction. loadJson hands that string
 * to the supplied parser on a background thread and delivers the parsed provinces to the receiver
 * on the main thread. It is paired with TextAddressParser in RegisterInfoActivity.
 */
package com.zenlevio.hy.functionmodel.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.contract.AddressLoader;
import com.github.gzuliyujiang.wheelpicker.contract.AddressParser;
import com.github.gzuliyujiang.wheelpicker.contract.AddressReceiver;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文本地址加载器
 */
public class TextAddressLoader implements AddressLoader {
    private final Context context;
    /**
     * Set once in the constructor; every loadJson call parses this same string.
     */
    private String json;

    public TextAddressLoader(Context context, String data) {
        this.context = context;
        json = data;
    }

    @Override
    public void loadJson(@NonNull final AddressReceiver receiver, @NonNull final AddressParser parser) {
        // Parsing runs off the main thread. The result is posted to the main looper because the
        // receiver fills the picker's views. The worker thread ends once the parse is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If parsing throws, the exception is dropped and the receiver is never called, so
                // the picker gets no data for that load.
                try {

                    final List<ProvinceEntity> data = parser.parseData(json);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.onAddressReceived(data);
                        }
                    });
                } catch (Exception ignore) {
                }
            }
        });
        // shutdown stops the executor from accepting new tasks, but the task already submitted
        // still runs to completion.
        executor.shutdown();
    }
}

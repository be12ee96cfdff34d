/*
 * Builds Intents to start activities, from a Class or from a class name that jumpClass resolves
 * under PACKAGE, with optional request codes for results. jumpLocalActivity and jumpBrowser read
 * JSON text from the web bridge and turn it into a Bundle of extras or a URL. They hand off to
 * jumpClass or the system, and show a toast through BaseActivity when the JSON cannot be read.
 */
package com.zenlevio.hy.librarybundle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zenlevio.hy.librarybundle.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Starts screens. Class names given as text are relative to "com.zenlevio.hy.", e.g.
 * "functionmodel.web.WebViewActivity".
 */
public class JumpHelper {
    /**
     * The trailing dot lets a relative class name be appended directly.
     */
    private static final String PACKAGE = "com.zenlevio.hy.";

    public static void launchActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            // Adds the bundle's entries as extras; a null bundle starts the screen with none.
            intent.putExtras(bundle);
        }
        // Outside an activity a new task is needed to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchActivityByCode(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result arrives in this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public static void launchFragmentByCode(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void jumpClass(Context context, String className, Bundle bundle) {
        try {
            // Example: "functionmodel.web.WebViewActivity" resolves to
            // com.zenlevio.hy.functionmodel.web.WebViewActivity. An unknown name is only logged,
            // so nothing opens and the caller gets no signal.
            launchActivity(context, Class.forName(PACKAGE + className), bundle);
        } catch (ClassNotFoundException e) {
            Log.e("JumpHelper", "no screen " + className, e);
        }
    }

    /**
     * Opens a screen of the app for the web bridge. json: {"className":"functionmodel.xx.XxActivity",
     * "params":{"key":value,...}}; params become extras (booleans and ints as such, the rest as
     * strings).
     */
    public static void jumpLocalActivity(BaseActivity activity, String json) {
        try {
            JSONObject object = new JSONObject(json);
            Bundle bundle = new Bundle();
            JSONObject params = object.optJSONObject("params");
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Other value types go to the string branch. A fractional number like 2.5
                    // becomes "2.5", a number too large for an int becomes its digits, nested
                    // objects and arrays become their JSON text, and JSON null becomes "null".
                    Object value = params.get(key);
                    if (value instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Integer) {
                        bundle.putInt(key, (Integer) value);
                    } else {
                        bundle.putString(key, String.valueOf(value));
                    }
                }
            }
            // A missing className throws here and ends in the same toast as malformed JSON. A
            // className that names no class is only logged by jumpClass.
            jumpClass(activity, object.getString("className"), bundle);
        } catch (JSONException e) {
            activity.toast("参数错误");
        }
    }

    /**
     * Opens a page in the system browser. json: {"url":"https://..."}.
     */
    public static void jumpBrowser(BaseActivity activity, String json) {
        try {
            String url = new JSONObject(json).getString("url");
            // Only JSON errors are caught. The Intent names no package, so the system picks the
            // app that handles the URL's scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (JSONException e) {
            activity.toast("参数错误");
        }
    }
}

// Stand-in for the JavaScript bridge library: an X5 WebView whose page calls
// _dsbridge.call("namespace.method", '{"data":arg,"_dscbstub":"callbackName"}') to run the
// @JavascriptInterface method method(Object arg) or method(Object arg, CompletionHandler handler)
// of the object added under that namespace. The call answers {"code":0,"data":returnValue}
// (code -1 when there is no such method); CompletionHandler.complete(value) calls
// window.callbackName(value) in the page.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Only the page-facing entry point is registered. The real library also registers an
        // internal namespace for its own housekeeping calls, which here end with code -1 because
        // no object sits under that name.
        super.addJavascriptInterface(this, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    @JavascriptInterface
    public String call(String methodName, String args) {
        JSONObject result = new JSONObject();
        try {
            int dot = methodName.lastIndexOf('.');
            Object object = javascriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject arg = new JSONObject(args);
            Object data = arg.opt("data");
            final String callback = arg.optString("_dscbstub", null);
            Method method = find(object, name, Object.class, CompletionHandler.class);
            Object ret;
            if (method != null) {
                ret = method.invoke(object, data, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object value) {
                        if (callback == null) return;
                        final String js = "try{window." + callback + "(" + new JSONArray().put(JSONObject.wrap(value))
                                + "[0]);delete window." + callback + ";}catch(e){}";
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(js, null);
                            }
                        });
                    }
                });
            } else {
                method = find(object, name, Object.class);
                if (method == null) throw new NoSuchMethodException(methodName);
                ret = method.invoke(object, data);
            }
            result.put("code", 0).put("data", JSONObject.wrap(ret));
        } catch (Exception e) {
            Log.w("DWebView", "call " + methodName, e);
            try {
                result.put("code", -1).put("data", String.valueOf(e));
            } catch (Exception ignore) {
            }
        }
        return result.toString();
    }

    private static Method find(Object object, String name, Class<?>... types) {
        try {
            Method method = object.getClass().getMethod(name, types);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (Exception e) {
            return null;
        }
    }
}

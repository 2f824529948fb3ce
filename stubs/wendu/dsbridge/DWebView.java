package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for dsbridge's DWebView (wendu.dsbridge 2.x, not served by any registry): the WebView with a
 * JavaScript bridge. Only the members the app calls: it exposes the object given to setJavascriptInterface to
 * the page (the page-side "_dsbridge" object: call(method, argsJson) runs that object's @JavascriptInterface
 * method taking a JSONObject) and calls page handlers (callHandler runs window._dsf.&lt;method&gt;(args...) and
 * hands what the page returns through _dsbridge.returnValue(id, value) to the OnReturnValue).
 */
public class DWebView extends WebView {
    public static final String BRIDGE_NAME = "_dsbridge";

    private Object jsb;
    private int callID = 0;
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void setJavascriptInterface(Object object) {
        jsb = object;
    }

    public void callHandler(String method, Object[] args, OnReturnValue handler) {
        String arg = new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString();
        String script = String.format("(window._dsf.%s||window.%s).apply(window._dsf||window,%s)", method, method, arg);
        if (handler != null) {
            script = String.format("%s.returnValue(%d,%s)", BRIDGE_NAME, callID, script);
            handlerMap.put(callID++, handler);
        }
        loadUrl("javascript:" + script);
    }

    class Bridge {
        @JavascriptInterface
        public String call(String methodName, String args) {
            try {
                Method method = jsb.getClass().getMethod(methodName, JSONObject.class);
                if (method.getAnnotation(JavascriptInterface.class) == null) {
                    return "";
                }
                Object ret = method.invoke(jsb, new JSONObject(args == null ? "{}" : args));
                return ret == null ? "" : ret.toString();
            } catch (Exception e) {
                return "";
            }
        }

        @JavascriptInterface
        public void returnValue(int id, String value) {
            OnReturnValue handler = handlerMap.remove(id);
            if (handler != null) {
                handler.onValue(value);
            }
        }
    }
}

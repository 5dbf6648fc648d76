// Small replacement for DSBridge's DWebView (wendu.dsbridge, not on Maven Central); only what the
// project calls so far. A WebView that, like DSBridge, can stop JavaScript dialogs (alert,
// confirm, prompt) from blocking the page: with the block disabled they are answered at once.
// It speaks DSBridge's protocol with the page's dsbridge.js: Java objects added with
// addJavascriptObject are called by the page through the "_dsbridge" interface, and callHandler
// calls a handler that the page registered.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    /** Namespace of the bridge's own methods that the page calls (returnValue). */
    private static final String INNER_NAMESPACE = "_dsb";

    private boolean alertBlocked = true;
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private int callID = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        javaScriptNamespaceInterfaces.put(INNER_NAMESPACE, new InnerJavascriptInterface());
        super.addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (!alertBlocked) {
                    result.confirm();
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                if (!alertBlocked) {
                    result.confirm();
                    return true;
                }
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (!alertBlocked) {
                    result.confirm(defaultValue);
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    /**
     * true: JavaScript dialogs no longer block; each is confirmed at once without being shown.
     */
    public void disableJavascriptDialogBlock(boolean disable) {
        alertBlocked = !disable;
    }

    /**
     * Makes the object's @JavascriptInterface methods callable from the page as
     * "namespace.method" (just "method" for a null or empty namespace). A method takes
     * (Object arg) and returns its result, or takes (Object arg, CompletionHandler handler) and
     * answers later through the handler.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /**
     * Calls the page's handler "method" with the arguments; its return value goes to handler
     * (when not null) once the page answers.
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        final int callbackId = ++callID;
        if (handler != null) {
            handlerMap.put(callbackId, handler);
        }
        JSONObject callInfo = new JSONObject();
        try {
            callInfo.put("method", method);
            callInfo.put("callbackId", callbackId);
            callInfo.put("data", args == null ? "[]" : new JSONArray(Arrays.asList(args)).toString());
        } catch (JSONException e) {
            return;
        }
        evaluateOnMainThread("window._handleMessageFromNative(" + callInfo + ")");
    }

    private void evaluateOnMainThread(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /** Runs the page's call of a Java method; answers {"code":0,"data":...}, code -1 when none fits. */
    private String callJava(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                return ret.toString();
            }
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object arg = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            Method method = findMethod(target.getClass(), methodName, true);
            boolean async = method != null;
            if (!async) {
                method = findMethod(target.getClass(), methodName, false);
            }
            if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
                return ret.toString();
            }
            method.setAccessible(true);
            if (async) {
                method.invoke(target, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        if (callback == null) {
                            return;
                        }
                        JSONObject answer = new JSONObject();
                        try {
                            answer.put("code", 0);
                            answer.put("data", JSONObject.wrap(retValue));
                        } catch (JSONException e) {
                            return;
                        }
                        evaluateOnMainThread("try{" + callback + "(" + answer + ");delete window."
                                + callback + ";}catch(e){};");
                    }
                });
                ret.put("code", 0);
            } else {
                Object retValue = method.invoke(target, arg);
                ret.put("code", 0);
                ret.put("data", JSONObject.wrap(retValue));
            }
        } catch (Exception e) {
            // a bad argument or a failing method answers code -1
        }
        return ret.toString();
    }

    private static Method findMethod(Class<?> cls, String name, boolean async) {
        try {
            return async ? cls.getMethod(name, Object.class, CompletionHandler.class)
                    : cls.getMethod(name, Object.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The one interface that the page's dsbridge.js talks to. */
    private class BridgeInterface {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return callJava(methodName, argStr);
        }
    }

    /** The bridge's own methods: the page hands back a handler's return value here. */
    private class InnerJavascriptInterface {
        @JavascriptInterface
        public void returnValue(Object arg) {
            if (!(arg instanceof JSONObject)) {
                return;
            }
            final JSONObject result = (JSONObject) arg;
            final int id = result.optInt("id");
            final boolean complete = result.optBoolean("complete", true);
            mainHandler.post(() -> {
                OnReturnValue handler = handlerMap.get(id);
                if (handler == null) {
                    return;
                }
                handler.onValue(result.opt("data"));
                if (complete) {
                    handlerMap.remove(id);
                }
            });
        }
    }
}

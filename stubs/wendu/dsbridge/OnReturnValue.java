// Stand-in for DSBridge's wendu.dsbridge.OnReturnValue (see DWebView): receives what a page
// handler called by DWebView.callHandler returns.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}

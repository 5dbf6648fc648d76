// Stand-in for DSBridge's wendu.dsbridge.CompletionHandler (see DWebView): how an asynchronous
// Java method called from the page hands back its result.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}

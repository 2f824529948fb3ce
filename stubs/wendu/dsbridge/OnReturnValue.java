package wendu.dsbridge;

/**
 * Stand-in for dsbridge's OnReturnValue (wendu.dsbridge 2.x, not served by any registry): receives what a page
 * handler returns to DWebView.callHandler.
 */
public interface OnReturnValue {
    void onValue(String retValue);
}

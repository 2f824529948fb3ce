package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for dsbridge's DWebView (wendu.dsbridge, not served by any registry): the WebView with a
 * JavaScript bridge. Only what business.view uses: the two constructors of the WebView it is.
 */
public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

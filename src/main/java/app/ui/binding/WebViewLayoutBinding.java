/*
 * Holds a WebView and a Toolbar under a RelativeLayout root, each stored as passed to the
 * constructor without any lookup.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

public final class WebViewLayoutBinding {

    public final RelativeLayout rootView;

    public final Toolbar toolbar;

    public final WebView webView;

    public WebViewLayoutBinding(RelativeLayout rootView, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

}

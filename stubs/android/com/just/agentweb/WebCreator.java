// A small replacement for AgentWeb, written for this project, over the framework WebView.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Only getWebView is declared; the library interface has more methods.
 */
public interface WebCreator {
    WebView getWebView();
}

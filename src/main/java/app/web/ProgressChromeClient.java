package app.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.push.ResourceIds;

import app.extensions.ViewExtensions;

import com.quarinix.web.WebViewActivity;

public final class ProgressChromeClient extends WebChromeClient {

    public final WebViewActivity activity;

    public ProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar webProgress = (ProgressBar) activity._$_findCachedViewById(ResourceIds.webProgress);
        webProgress.setProgress(newProgress);
        // webLoaded is set on the first progress event of a load and cleared once progress reaches
        // 100. Showing and hiding the bar so run once per load, even if 100 comes twice.
        if (!activity.webLoaded) {
            activity.webLoaded = true;
            ProgressBar webProgress2 = (ProgressBar) activity._$_findCachedViewById(ResourceIds.webProgress);
            ViewExtensions.show(webProgress2);
        }

        if (newProgress >= 100) {
            if (activity.webLoaded) {
                ProgressBar webProgress2 = (ProgressBar) activity._$_findCachedViewById(ResourceIds.webProgress);
                ViewExtensions.hide(webProgress2);
                activity.webLoaded = false;
            }
        }
    }

}

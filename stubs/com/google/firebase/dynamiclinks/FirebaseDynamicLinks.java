// Stand-in for firebase-dynamic-links' com.google.firebase.dynamiclinks.FirebaseDynamicLinks: reads
// the deep link from the opening intent's data: its "link" (or "deep_link_id") query parameter, else
// the data URI itself; no data gives a null result.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.MainThreadTasks;

import java.util.concurrent.Callable;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent == null ? null : intent.getData());
    }

    public Task<PendingDynamicLinkData> getDynamicLink(final Uri dynamicLinkUri) {
        return MainThreadTasks.call(new Callable<PendingDynamicLinkData>() {
            @Override
            public PendingDynamicLinkData call() {
                if (dynamicLinkUri == null) {
                    return null;
                }
                Uri link = dynamicLinkUri;
                if (dynamicLinkUri.isHierarchical()) {
                    String inner = dynamicLinkUri.getQueryParameter("link");
                    if (inner == null) {
                        inner = dynamicLinkUri.getQueryParameter("deep_link_id");
                    }
                    if (inner != null) {
                        link = Uri.parse(inner);
                    }
                }
                // This stub treats any data URI as a dynamic link and never resolves short links
                // through the service, as the real SDK does.
                return new PendingDynamicLinkData(link);
            }
        });
    }
}

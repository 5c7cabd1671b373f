/*
 * Blocking screen built on the location permission layout, with its header, subheader and button
 * texts replaced by its own strings. It closes in two ways: through its Done button, or remotely
 * when DismissBroadcaster sends a local broadcast that the activity's receiver turns into finish.
 * That receiver is registered in onCreate and unregistered in onDestroy. Views are looked up once
 * and then cached in a map keyed by id, and back presses are ignored.
 */
package com.quarinix.permission;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.push.ResourceIds;
import app.extensions.ViewExtensions;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.quarinix.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MockLocationActivity extends AppCompatActivity {
    /**
     * Shared sender instance; the constructor's marker argument is never used, so null is passed.
     */
    public static final DismissBroadcaster dismissBroadcaster = new DismissBroadcaster(null);
    /**
     * Created lazily by findCachedView; the keys are boxed view ids and the values are the views
     * found, possibly null.
     */
    public HashMap viewCache;
    public final BroadcastReceiver dismissReceiver =

            (BroadcastReceiver) (new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents, null actions and any action other than the dismiss action are ignored;
            // only a matching action finishes the activity.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (Intrinsics.areEqual((Object) action, (Object)"dismiss_mock_location_activity"))
                MockLocationActivity.this.finish();
        }
    });

    /**
     * Has the same effect as the dismiss broadcast: the button simply closes the screen.
     */
    public final void onClickContinue() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the location permission layout; the following lines overwrite its texts.
        setContentView(R.layout.activity_location_permission);
        ButterKnife.bind((Activity)this);
        getWindow().addFlags(67108864);
        ((TextView)this.findCachedView(ResourceIds.header)).setText(R.string.disable_mock_location);
        ((TextView)this.findCachedView(ResourceIds.subHeader)).setText(R.string.disable_mock_location_body);
        MaterialButton permissionButton = (MaterialButton)this.findCachedView(ResourceIds.permissionButton);
        Intrinsics.checkNotNullExpressionValue(permissionButton, "permissionButton");
        permissionButton.setText((CharSequence)this.getString(R.string.done));
        // Registered for the whole lifetime; paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance((Context)this).registerReceiver((BroadcastReceiver)this.dismissReceiver,
                (IntentFilter)(new IntentFilter("dismiss_mock_location_activity")));
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy, so it does not outlive the
        // activity.
        ViewExtensions.unregisterBroadcast(this, this.dismissReceiver);
        super.onDestroy();
    }

    /**
     * On a miss, findViewById runs and its result is stored even when it is null; because a stored
     * null reads back as a miss, such ids are searched again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) this.viewCache = new HashMap();
        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    // Asks an open MockLocationActivity to close itself
    public static final class DismissBroadcaster {
        /**
         * A null context returns silently. The intent is limited to this app's package and sent
         * through LocalBroadcastManager, so it reaches only receivers registered with that
         * in-process manager, such as MockLocationActivity's dismissReceiver.
         */
        public final void sendDismissBroadcast(Context context) {
            if (context == null) {
                return;
            }

            Intent intent = new Intent("dismiss_mock_location_activity");
            intent.setPackage(context.getPackageName());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        /**
         * The marker parameter is unused.
         */
        public DismissBroadcaster(DefaultConstructorMarker marker) {
        }
    }
}

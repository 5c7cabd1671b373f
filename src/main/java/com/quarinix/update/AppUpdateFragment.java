/*
 * Shows an update prompt built from an UpdateConfig. newInstance turns the config into JSON under
 * "update_config" in the fragment arguments, and onViewCreated reads it back to fill the header
 * and message and to give the update button a callback that opens the store page. View lookups use
 * a map that is cleared in onDestroyView, so a recreated view never gets references to the old
 * one.
 */
package com.quarinix.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.push.ResourceIds;
import app.update.AppUpdateCallback;
import app.util.JsonMapper;
import app.util.StoreLauncher;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.remoteConfig.model.UpdateConfig;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateFragment extends Fragment {
    /**
     * A singleton companion that holds the newInstance factory.
     */
    public static final Companion Companion = new Companion(null);

    public HashMap _$_findViewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_app_update, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) { throw new NullPointerException("view"); }
        UpdateConfig config = JsonMapper.INSTANCE.fromBundle(getArguments(), "update_config", UpdateConfig.class);
        // When no config comes back from the arguments, the text views keep their layout defaults
        // and the update button gets no listener.
        if (config != null) {
            TextView headerTv = (TextView) _$_findCachedViewById(ResourceIds.headerTv);
            Intrinsics.checkNotNullExpressionValue(headerTv, "headerTv");
            String header = config.getHeader();
            // A missing header or message is shown as an empty string.
            headerTv.setText(header != null ? header : "");

            TextView messageTv = (TextView) _$_findCachedViewById(ResourceIds.messageTv);
            Intrinsics.checkNotNullExpressionValue(messageTv, "messageTv");
            String message = config.getMessage();
            messageTv.setText(message != null ? message : "");

            ButtonWithProgress updateButton = (ButtonWithProgress) _$_findCachedViewById(ResourceIds.updateButton);
            updateButton.setClickListener(new AppUpdateCallback(this));
        }
    }

    /**
     * Static entry points; both forward to openStore.
     */
    public static final void access$openStore(AppUpdateFragment fragment) {
        fragment.openStore();
    }

    public static final void access$openStoreFromFragment(AppUpdateFragment fragment) {
        fragment.openStore();
    }

    public final void openStore() {
        // Uses whatever activity the fragment is attached to at click time.
        StoreLauncher.INSTANCE.openStorePage(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Lookups search the fragment's root view. Before the view exists or after it is destroyed,
     * this returns null and stores nothing.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Called from onDestroyView so that views from a destroyed layout are not returned later.
     */
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Static form of Companion.newInstance, for Kotlin callers.
     */
    public static final AppUpdateFragment newInstance(UpdateConfig config) {
        return Companion.newInstance(config);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * A null config produces an empty bundle, so onViewCreated finds nothing and leaves the
         * view unfilled.
         */
        public final AppUpdateFragment newInstance(UpdateConfig config) {
            Bundle bundle = new Bundle();
            if (config != null) {
                bundle.putString("update_config", JsonMapper.INSTANCE.getGson().toJson(config));
            }
            AppUpdateFragment fragment = new AppUpdateFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}

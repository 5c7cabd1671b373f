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

import u.r.c.j;

/**
 * Update prompt built from an UpdateConfig stored as JSON under "update_config" in the arguments.
 * The button opens the store page.
 */
public final class AppUpdateFragment extends Fragment {
    public static final Companion Companion = new Companion(null);

    public HashMap _$_findViewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (inflater == null) {
            j.a("inflater");
            throw null;
        }
        View view = inflater.inflate(R.layout.fragment_app_update, container, false);
        ButterKnife.a(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) { j.a("view"); throw null; }
        // The key must match the one newInstance writes. When this yields null, the views keep
        // their layout text and the button gets no listener.
        UpdateConfig config = JsonMapper.INSTANCE.fromBundle(n(), "update_config", UpdateConfig.class);
        if (config != null) {
            TextView headerTv = (TextView) _$_findCachedViewById(ResourceIds.headerTv);
            j.a(headerTv, "headerTv");
            String header = config.getHeader();
            // A null header is shown as empty text rather than keeping the layout text.
            headerTv.setText(header != null ? header : "");

            TextView messageTv = (TextView) _$_findCachedViewById(ResourceIds.messageTv);
            j.a(messageTv, "messageTv");
            String message = config.getMessage();
            // The same rule applies to a null message.
            messageTv.setText(message != null ? message : "");

            ButtonWithProgress updateButton = (ButtonWithProgress) _$_findCachedViewById(ResourceIds.updateButton);
            updateButton.setClickListener(new AppUpdateCallback(this));
        }
    }

    /**
     * Static entry point that forwards to openStore.
     */
    public static final void access$openStore(AppUpdateFragment fragment) {
        fragment.openStore();
    }

    public final void openStore() {
        StoreLauncher.INSTANCE.openStorePage(i());
    }

    /**
     * Clears the view cache so views from an earlier hierarchy are not returned later.
     */
    @Override
    public void f0() {
        I = true;
        _$_clearFindViewByIdCache();
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            // Without a root view, the lookup returns null and nothing is cached.
            View root = K();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public static final class Companion {
        public Companion(u.r.c.f marker) {
        }

        public final AppUpdateFragment newInstance(UpdateConfig config) {
            Bundle bundle = new Bundle();
            // A null config leaves the key absent, so onViewCreated finds no config.
            if (config != null) {
                bundle.putString("update_config", JsonMapper.INSTANCE.getConverter().a(config));
            }
            AppUpdateFragment fragment = new AppUpdateFragment();
            fragment.k(bundle);
            return fragment;
        }
    }

}

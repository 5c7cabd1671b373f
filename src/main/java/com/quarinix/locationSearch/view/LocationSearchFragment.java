/*
 * Inflates the location search layout, binds ButterKnife views to the fragment, and empties the
 * fragment's view cache when its view is destroyed.
 */
package com.quarinix.locationSearch.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.quarinix.R;

import java.util.HashMap;

public final class LocationSearchFragment extends Fragment {

    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself; passing true would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_location_search, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so cached views from the torn-down hierarchy are not handed out again
        // once a new view is created.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap locHashMap = this.viewCache;
        // The cache may never have been created, so a null map is left as it is.
        if (locHashMap != null) {
            locHashMap.clear();
        }
    }
}

/*
 * Shows a title and a body taken from an instructions object passed in the fragment's arguments.
 * onCreateView inflates the layout and binds it with ButterKnife. onViewCreated then reads the
 * "instructions" entry from the arguments through JsonMapper and hands it to showInstructions,
 * which fills two TextViews found through the fragment's id-to-view cache. onDestroyView empties
 * that cache, so ids are looked up again against the next view hierarchy.
 */
package com.quarinix.waitingRoom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.push.ResourceIds;
import app.util.JsonMapper;

import butterknife.ButterKnife;

import com.quarinix.waitingRoom.model.DateInstructions;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DateInstructionsFragment
  extends Fragment
{
  /**
   * Maps a view id to the View found for it. It stays null until the first lookup creates it and
   * is emptied whenever the view is destroyed.
   */
  public HashMap _$_findViewCache;
  
  public DateInstructionsFragment() {}
  
  public void _$_clearFindViewByIdCache()
  {
    HashMap localHashMap = _$_findViewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }
  
  /**
   * Returns the cached view, or else searches getView() and caches what it finds. With no view yet
   * it returns null and caches nothing, so a later call still finds the view. A missing id is
   * stored as null, which counts as a miss, so that id is searched again on every call.
   */
  public View _$_findCachedViewById(int paramInt)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View localView2 = (View)_$_findViewCache.get(Integer.valueOf(paramInt));
    View localView1 = localView2;
    if (localView2 == null)
    {
      View localView3 = getView();
      if (localView3 == null) {
        return null;
      }
      localView1 = localView3.findViewById(paramInt);
      _$_findViewCache.put(Integer.valueOf(paramInt), localView1);
    }
    return localView1;
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    if (paramLayoutInflater != null)
    {
      View localView = paramLayoutInflater.inflate(com.quarinix.R.layout.fragment_date_instructions, paramViewGroup, false);
      ButterKnife.bind(this, localView);
      return localView;
    }
    // Reached only when the inflater is null. The check throws, so the following throw is never
    // executed.
    Intrinsics.checkNotNullParameter(paramLayoutInflater, "inflater");
    throw null;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Without this clear, lookups after the view is recreated would return views from the
    // destroyed hierarchy.
    _$_clearFindViewByIdCache();
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    if (paramView != null)
    {
      showInstructions(JsonMapper.INSTANCE.fromBundle(getArguments(), "instructions", DateInstructions.class));
      return;
    }
    Intrinsics.checkNotNullParameter(paramView, "view");
    throw null;
  }
  
  public final void showInstructions(DateInstructions paramDateInstructions)
  {
    // A null value leaves both text views as they were inflated.
    if (paramDateInstructions == null) {
      return;
    }
    // This only works once the view exists. Before that the lookup returns null and the not-null
    // check throws.
    TextView localTextView = (TextView)_$_findCachedViewById(ResourceIds.title);
    Intrinsics.checkNotNullExpressionValue(localTextView, "title");
    localTextView.setText(paramDateInstructions.getTitle());
    localTextView = (TextView)_$_findCachedViewById(ResourceIds.body);
    Intrinsics.checkNotNullExpressionValue(localTextView, "body");
    localTextView.setText(paramDateInstructions.getBody());
  }
}

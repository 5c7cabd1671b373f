/*
 * Shows the gender identities from the gender_identities string array and lets the user pick one.
 * It sets up a toolbar with an up arrow and no title, fills a RecyclerView through GenderAdapter
 * with one GenderIdentity per string, and passes item clicks to a GenderSelectionCallback holding
 * this activity. GenderFragment starts it under request codes 111 and 112 and reads a
 * "gender_identity" extra from the result.
 */
package com.quarinix.loginWithPhone.gender.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.push.ResourceIds;
import app.pager.BindableListAdapter;
import app.gender.adapter.GenderAdapter;
import app.gender.view.GenderSelectionCallback;
import app.gender.model.GenderIdentity;
import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.quarinix.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GenderSelectionActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gender_selection);
    ButterKnife.bind(this);
    Toolbar toolbar =
        (Toolbar) findCachedView(ResourceIds.identityToolbar);
    // The toolbar must become the support action bar before getSupportActionBar below returns it
    // for the up arrow and title.
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    ActionBar actionBar2 = getSupportActionBar();
    if (actionBar2 != null) {
      // An empty title clears the default title text from the toolbar.
      actionBar2.setTitle("");
    }

    BindableListAdapter genderAdapter = new GenderAdapter();
    RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds.genderList);
    Intrinsics.checkNotNullExpressionValue(recyclerView, "genderList");
    recyclerView.setAdapter(genderAdapter);
    RecyclerView recyclerView2 = (RecyclerView) findCachedView(ResourceIds.genderList);
    Intrinsics.checkNotNullExpressionValue(recyclerView2, "genderList");
    ViewExtensions.setDivider(recyclerView2, R.drawable.recycler_view_divider);
    String[] stringArray = getResources().getStringArray(R.array.gender_identities);
    Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray\u2026.array.gender_identities)");
    // One GenderIdentity per array entry, in array order, e.g. three strings give three rows.
    ArrayList arrayList = new ArrayList(stringArray.length);
    for (String genderIdentity : stringArray) {
      arrayList.add(new GenderIdentity(genderIdentity));
    }
    genderAdapter.setItems(CollectionsKt.toMutableList(arrayList));
    // Item clicks flow from the adapter's click stream into a GenderSelectionCallback holding this
    // activity.
    genderAdapter.getClickStream().subscribe(new GenderSelectionCallback(this));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem != null) {
      // The toolbar's up arrow acts like the back button and the event is reported handled; other
      // items go to the superclass.
      if (menuItem.getItemId() == android.R.id.home) {
        onBackPressed();
        return true;
      }
      return super.onOptionsItemSelected(menuItem);
    }
    Intrinsics.checkNotNullParameter(menuItem, "item");
    throw null;
  }

  public HashMap viewCache;

  // Looks views up by id once and keeps them for the activity's lifetime
  public View findCachedView(int i) {
    // No null-view check is needed because setContentView runs first in onCreate; a missing id is
    // cached as null and looked up again next time.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(i));
    if (view == null) {
      view = findViewById(i);
      this.viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }
}

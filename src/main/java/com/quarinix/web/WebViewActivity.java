/*
 * Shows a web page in a WebView under a toolbar. Launcher.start puts a url and a title into the
 * "url" and "name" extras and starts the activity in a new task. onCreate installs the toolbar as
 * the action bar with an empty title and an up arrow, enables JavaScript, attaches
 * ProgressChromeClient, loads the url and shows the name in toolbarTitle. Pressing the up arrow
 * behaves like back.
 */
package com.quarinix.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.push.ResourceIds;
import app.web.ProgressChromeClient;

import com.quarinix.R;

import java.util.HashMap;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewActivity
  extends AppCompatActivity
{
  /**
   * Static entry point for starting this screen. The marker argument only selects the constructor,
   * and null is passed for it.
   */
  public static final WebViewActivity.Launcher launcher = new WebViewActivity.Launcher(null);
  public boolean webLoaded;
  public HashMap _$_findViewCache;
  
  public WebViewActivity() {}
  
  /**
   * Caches views by id over the activity's findViewById. A null result counts as a miss, so that
   * id is searched again on the next call.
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
      localView1 = findViewById(paramInt);
      _$_findViewCache.put(Integer.valueOf(paramInt), localView1);
    }
    return localView1;
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_web_view);
    Object localObject1 = (Toolbar)_$_findCachedViewById(ResourceIds.webToolbar);
    setSupportActionBar((Toolbar)localObject1);
    localObject1 = getSupportActionBar();
    // The action-bar title is left empty so the page name appears only in the separate
    // toolbarTitle view.
    if (localObject1 != null) {
      ((ActionBar)localObject1).setTitle("");
    }
    localObject1 = getSupportActionBar();
    if (localObject1 != null) {
      ((ActionBar)localObject1).setDisplayHomeAsUpEnabled(true);
    }
    // JavaScript is enabled here, before loadUrl below, so the page's scripts run on its first
    // load.
    localObject1 = (WebView)_$_findCachedViewById(ResourceIds.webview);
    Intrinsics.checkNotNullExpressionValue(localObject1, "webview");
    localObject1 = ((WebView)localObject1).getSettings();
    Intrinsics.checkNotNullExpressionValue(localObject1, "webview.settings");
    ((WebSettings)localObject1).setJavaScriptEnabled(true);
    localObject1 = (WebView)_$_findCachedViewById(ResourceIds.webview);
    Intrinsics.checkNotNullExpressionValue(localObject1, "webview");
    ((WebView)localObject1).setWebChromeClient(new ProgressChromeClient(this));
    // If the "url" extra is missing, the WebView stays blank. The title is set only when the
    // layout has toolbarTitle and a "name" extra was given.
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      if (localIntent.hasExtra("url")) {
        ((WebView)_$_findCachedViewById(ResourceIds.webview)).loadUrl(localIntent.getStringExtra("url"));
      }
      TextView localObject2 = (TextView)_$_findCachedViewById(ResourceIds.toolbarTitle);
      // Checking the lookup for null first keeps the not-null assertion below from throwing when
      // the layout has no toolbarTitle.
      if ((localObject2 != null) && (localIntent.hasExtra("name")))
      {
        localObject2 = (TextView)_$_findCachedViewById(ResourceIds.toolbarTitle);
        Intrinsics.checkNotNullExpressionValue(localObject2, "toolbarTitle");
        localObject2.setText(localIntent.getStringExtra("name"));
      }
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    if (paramMenuItem != null)
    {
      // The home item is the up arrow enabled in onCreate. Treating it as back returns to whatever
      // started this screen.
      if (paramMenuItem.getItemId() == android.R.id.home)
      {
        onBackPressed();
        return true;
      }
      return super.onOptionsItemSelected(paramMenuItem);
    }
    Intrinsics.checkNotNullParameter(paramMenuItem, "item");
    throw null;
  }
  
  public static final class Launcher
  {
    public Launcher(DefaultConstructorMarker paramConstructorMarker) {}
    
    /**
     * A null url or title throws through the checks. A null context returns quietly without
     * starting anything. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as
     * the application context, start the screen.
     */
    public final void start(String paramString1, String paramString2, Context paramContext)
    {
      if (paramString1 == null)
      {
        Intrinsics.checkNotNullParameter(paramString1, "url");
        throw null;
      }
      if (paramString2 == null)
      {
        Intrinsics.checkNotNullParameter(paramString2, "title");
        throw null;
      }
      if (paramContext == null) {
        return;
      }
      Intent localIntent = new Intent(paramContext, WebViewActivity.class);
      localIntent.putExtra("url", paramString1);
      localIntent.putExtra("name", paramString2);
      // FLAG_ACTIVITY_NEW_TASK
      localIntent.addFlags(268435456);
      paramContext.startActivity(localIntent);
    }
  }
}

package com.quarinix.loginWithPhone.photos.dialog.view;

import android.view.View;

import butterknife.Unbinder;

import com.quarinix.R;

import p.b.b_2;
import p.b.d;

public final class PhotoOptionRowView_ViewBinding implements Unbinder {
  public PhotoOptionRowView_ViewBinding(final PhotoOptionRowView target, View source) {
    View view;
    view = d.a(source, R.id.container, "method 'onClickContainer'");
    // Taps on the inner container go to onClickContainer. unbind is empty, so this listener stays
    // attached.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onClickContainer();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

/*
 * Binds PhotosFragment. It sets parentContainer as a ConstraintLayout and points debounced taps on
 * the header, the header image and the subheader at onClickAddPhoto. It also loads continueStr and
 * addPhotoStr from the cont and add_photo strings. AddPhotoAction compares those two strings with
 * the button label to choose between moving on and opening the picker, so they must match the
 * texts that showValidationState sets.
 */
package com.quarinix.loginWithPhone.photos.view;

import android.content.res.Resources;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PhotosFragment_ViewBinding extends BaseFragment_ViewBinding {
  public PhotosFragment_ViewBinding(final PhotosFragment target, View source) {
    super(target, source.getContext());

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a ConstraintLayout.
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.parentContainer, "field 'parentContainer'", ConstraintLayout.class);
    // All three views lead to onClickAddPhoto, which asks for photo permissions whatever the
    // button label says.
    view = Utils.findRequiredView(source, R.id.header, "method 'onClickAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.headerImg, "method 'onClickAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.subHeader, "method 'onClickAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddPhoto();
      }
    });
    Resources resources = source.getContext().getResources();
    // Both strings are read once here, with the resources of the source view's context.
    target.continueStr = resources.getString(R.string.cont);
    target.addPhotoStr = resources.getString(R.string.add_photo);
  }
}

/*
 * Wires the back button and profile picture clicks of MatchProfileActivity to onClickBack and
 * onClickEnlargePicture. When the binding is created, it also loads the picture size and a
 * transparent drawable into the activity's fields.
 */
package com.quarinix.profileMatch.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.quarinix.R;
import com.quarinix.base.BaseActivity_ViewBinding;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** ButterKnife binding for {@link MatchProfileActivity}: click listeners and bound resources. */
public final class MatchProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MatchProfileActivity_ViewBinding(final MatchProfileActivity activity, View source) {
    super(activity, source.getContext());
    // findRequiredView throws if the layout lacks the view, and the debouncing listener drops a
    // click that arrives right after another.
    Utils.findRequiredView(source, R.id.backButton, "method 'onClickBack'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickBack();
      }
    });
    Utils.findRequiredView(source, R.id.profileImg, "method 'onClickEnlargePicture'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickEnlargePicture();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The dimension is converted to whole pixels for the current screen density.
    activity.profileImgSize = res.getDimensionPixelSize(R.dimen.profile_img_size);
    activity.transparentBackground = ContextCompat.getDrawable(context, android.R.color.transparent);
  }
}

/*
 * Wires GenderFragment's layout to its handlers and fills its resource fields. Both checkboxes
 * forward every check change with the button and new state, and the male, female and other buttons
 * plus the more-options label and its icon get debounced click listeners. Colours, icons and
 * strings are then loaded from the view's context into the fragment's public fields, which its
 * handlers read later. ButterKnife.bind in the fragment's onCreateView constructs it.
 */
package com.quarinix.loginWithPhone.gender.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

public final class GenderFragment_ViewBinding extends BaseFragment_ViewBinding {
  public GenderFragment_ViewBinding(final GenderFragment target, View source) {
    super(target, source.getContext());
    View view;
    // Each findRequiredView throws if its id is missing from the layout, so binding fails at once
    // rather than leaving a handler unwired.
    view = Utils.findRequiredView(source, R.id.checkChoiceMale, "method 'onCheckChangedMale'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        target.onCheckChangedMale(compoundButton, z);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkChoiceFemale, "method 'onCheckChangedFemale'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        target.onCheckChangedFemale(compoundButton, z);
      }
    });
    view = Utils.findRequiredView(source, R.id.maleButton, "method 'onClickMaleIdentity'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not start GenderSelectionActivity twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClickMaleIdentity();
      }
    });
    view = Utils.findRequiredView(source, R.id.femaleButton, "method 'onClickFemaleIdentity'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClickFemaleIdentity();
      }
    });
    view = Utils.findRequiredView(source, R.id.otherButton, "method 'onClickOtherIdentity'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClickOtherIdentity();
      }
    });
    view = Utils.findRequiredView(source, R.id.choideMoreOptions, "method 'onClickMoreOptions'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClickMoreOptions();
      }
    });
    // The icon beside the more-options label opens the same screen, so either tap leads to request
    // 112.
    view = Utils.findRequiredView(source, R.id.moreImg, "method 'onClickMoreOptions'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClickMoreOptions();
      }
    });

    // Resources come from the inflated view's context; they are assigned after the listeners but
    // still within this constructor, before any input can reach a handler.
    Context resources = source.getContext();
    Resources res = resources.getResources();

    target.colorDefault = ContextCompat.getColor(resources, R.color.dim_grey);
    target.colorSelected = ContextCompat.getColor(resources, R.color.white);
    target.colorSelectedPurple = ContextCompat.getColor(resources, R.color.electric_violet);
    target.femaleIconDefault = ContextCompat.getDrawable(resources, R.drawable.ic_female_grey);
    target.femaleIconSelected = ContextCompat.getDrawable(resources, R.drawable.ic_female_white);
    target.maleIconDefault = ContextCompat.getDrawable(resources, R.drawable.ic_male_grey);
    target.maleIconSelected = ContextCompat.getDrawable(resources, R.drawable.ic_male_white);
    target.moreButtonDefault = ContextCompat.getDrawable(resources, R.drawable.ic_circle_plus_grey);
    target.moreButtonSelected = ContextCompat.getDrawable(resources, R.drawable.ic_circle_plus_white);
    // These are the defaults the fragment restores when a button or checkbox replaces a label
    // returned from GenderSelectionActivity.
    target.otherStr = res.getString(R.string.other);
    target.moreOptionsStr = res.getString(R.string.more_options);

  }
}

/*
 * Lets the user pick one gender identity and one or more genders of interest during phone sign-up,
 * then passes both to PhoneAuthViewModel.setGender. The identity lives in selectedGender, set by
 * the male and female buttons or by a label returned from GenderSelectionActivity under request
 * 111. The interests live in selectedGenders, built from the two checkboxes or replaced by a
 * single label returned under request 112. Every path that changes either value ends in
 * updateContinueButton. Handlers, colours, icons and strings are injected by
 * GenderFragment_ViewBinding when onCreateView binds the view, and handlers that read a string or
 * icon still unset throw.
 */
package com.quarinix.loginWithPhone.gender.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.gender.viewmodel.GenderSelectionViewModel;
import app.phone.auth.PhoneAuthViewModel;
import app.gender.Gender;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.loginWithPhone.base.BasePhoneLoginFragment;
import com.quarinix.widget.ButtonWithProgress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GenderFragment extends BasePhoneLoginFragment<GenderSelectionViewModel> {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater != null) {
      View view = inflater.inflate(R.layout.fragment_gender, container, false);
      // Binding also fills the colour, icon and string fields used below; they stay unset until
      // this runs.
      ButterKnife.bind(this, view);
      return view;
    }
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    throw null;
  }

  @Override
  public void initViews() {
    // Reflects the current selection, so continue starts disabled on a fresh fragment but stays
    // enabled if both fields survived a view recreation.
    updateContinueButton();
    ButtonWithProgress buttonWithProgress =
        (ButtonWithProgress) findCachedView(ResourceIds.continueButton);
    buttonWithProgress.setClickListener(new ContinueClickAction());
  }

  // Request code 111 picks a single identity, 112 picks the genders of interest
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // The label comes from the "gender_identity" extra; with no intent it is null and passed on as
    // is.
    String gender;
    if (intent != null) {
      gender = intent.getStringExtra("gender_identity");
    } else {
      gender = null;
    }
    // A cancelled or failed result changes nothing, including the continue button.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 111) {
        Gender other = Gender.OTHER;
        TextView otherButton = (TextView) findCachedView(ResourceIds.otherButton);
        Intrinsics.checkNotNullExpressionValue(otherButton, "otherButton");
        // Marks other as the identity and clears the male and female buttons, then shows the
        // returned label on the other button in place of its default text.
        setIdentitySelected(true, other, otherButton);
        Gender male = Gender.MALE;
        TextView maleButton = (TextView) findCachedView(ResourceIds.maleButton);
        Intrinsics.checkNotNullExpressionValue(maleButton, "maleButton");
        setIdentitySelected(false, male, maleButton);
        Gender female = Gender.FEMALE;
        TextView femaleButton = (TextView) findCachedView(ResourceIds.femaleButton);
        Intrinsics.checkNotNullExpressionValue(femaleButton, "femaleButton");
        setIdentitySelected(false, female, femaleButton);
        TextView otherButton2 = (TextView) findCachedView(ResourceIds.otherButton);
        Intrinsics.checkNotNullExpressionValue(otherButton2, "otherButton");
        otherButton2.setText(gender);
        // selectedGender is parsed from the label by Gender.Companion.fromString rather than fixed
        // to OTHER.
        selectedGender = Gender.Companion.fromString(gender);
      } else if (requestCode == 112) {
        AppCompatCheckBox checkChoiceMale =
            (AppCompatCheckBox) findCachedView(ResourceIds.checkChoiceMale);
        Intrinsics.checkNotNullExpressionValue(checkChoiceMale, "checkChoiceMale");
        // Unchecking fires a box's listener when its state changes, which removes that gender and
        // resets the more-options label; the returned label is written only after both boxes are
        // cleared, or that reset would overwrite it.
        checkChoiceMale.setChecked(false);
        AppCompatCheckBox checkChoiceFemale =
            (AppCompatCheckBox) findCachedView(ResourceIds.checkChoiceFemale);
        Intrinsics.checkNotNullExpressionValue(checkChoiceFemale, "checkChoiceFemale");
        checkChoiceFemale.setChecked(false);
        TextView choideMoreOptions =
            (TextView) findCachedView(ResourceIds.choideMoreOptions);
        Intrinsics.checkNotNullExpressionValue(choideMoreOptions, "choideMoreOptions");
        choideMoreOptions.setText(gender);
        ((TextView) findCachedView(ResourceIds.choideMoreOptions)).setTextColor(colorSelectedPurple);
        ((ImageView) findCachedView(ResourceIds.moreImg)).setColorFilter(
            colorSelectedPurple);
        // The returned choice replaces all interests, leaving the list as the single parsed value.
        selectedGenders.clear();
        setGenderSelected(Gender.Companion.fromString(gender), true);
      }
      updateContinueButton();
    }
  }

  /**
   * Adds or removes FEMALE, restores the default more-options look and drops OTHER, e.g. [OTHER]
   * then checking female gives [OTHER, FEMALE] and then [FEMALE].
   */
  public final void onCheckChangedFemale(CompoundButton button, boolean checked) {
    if (button != null) {
      setGenderSelected(Gender.FEMALE, checked);
      updateMoreOptionsLabel();
      selectedGenders.remove(Gender.OTHER);
      updateContinueButton();
      return;
    }
    Intrinsics.checkNotNullParameter(button, "button");
    throw null;
  }

  /**
   * Same steps as onCheckChangedFemale with MALE; a null button throws through
   * checkNotNullParameter.
   */
  public final void onCheckChangedMale(CompoundButton button, boolean checked) {
    if (button != null) {
      setGenderSelected(Gender.MALE, checked);
      updateMoreOptionsLabel();
      selectedGenders.remove(Gender.OTHER);
      updateContinueButton();
      return;
    }
    Intrinsics.checkNotNullParameter(button, "button");
    throw null;
  }

  /**
   * Selects female and deselects the other two buttons; setIdentitySelected skips any button
   * already in the wanted state.
   */
  public final void onClickFemaleIdentity() {
    Gender female = Gender.FEMALE;
    TextView femaleButton = (TextView) findCachedView(ResourceIds.femaleButton);
    Intrinsics.checkNotNullExpressionValue(femaleButton, "femaleButton");
    setIdentitySelected(true, female, femaleButton);
    Gender male = Gender.MALE;
    TextView maleButton = (TextView) findCachedView(ResourceIds.maleButton);
    Intrinsics.checkNotNullExpressionValue(maleButton, "maleButton");
    setIdentitySelected(false, male, maleButton);
    Gender other = Gender.OTHER;
    TextView otherButton = (TextView) findCachedView(ResourceIds.otherButton);
    Intrinsics.checkNotNullExpressionValue(otherButton, "otherButton");
    setIdentitySelected(false, other, otherButton);
    TextView otherButton2 = (TextView) findCachedView(ResourceIds.otherButton);
    Intrinsics.checkNotNullExpressionValue(otherButton2, "otherButton");
    // Resets the other button to otherStr, discarding any label shown from a 111 result; throws if
    // the binding has not set otherStr.
    String str = otherStr;
    if (str != null) {
      otherButton2.setText(str);
      selectedGender = Gender.FEMALE;
      updateContinueButton();
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("otherStr");
    throw null;
  }

  /**
   * Mirrors onClickFemaleIdentity with the roles of MALE and FEMALE swapped.
   */
  public final void onClickMaleIdentity() {
    Gender male = Gender.MALE;
    TextView maleButton = (TextView) findCachedView(ResourceIds.maleButton);
    Intrinsics.checkNotNullExpressionValue(maleButton, "maleButton");
    setIdentitySelected(true, male, maleButton);
    Gender female = Gender.FEMALE;
    TextView femaleButton = (TextView) findCachedView(ResourceIds.femaleButton);
    Intrinsics.checkNotNullExpressionValue(femaleButton, "femaleButton");
    setIdentitySelected(false, female, femaleButton);
    Gender other = Gender.OTHER;
    TextView otherButton = (TextView) findCachedView(ResourceIds.otherButton);
    Intrinsics.checkNotNullExpressionValue(otherButton, "otherButton");
    setIdentitySelected(false, other, otherButton);
    TextView otherButton2 = (TextView) findCachedView(ResourceIds.otherButton);
    Intrinsics.checkNotNullExpressionValue(otherButton2, "otherButton");
    String str = otherStr;
    if (str != null) {
      otherButton2.setText(str);
      selectedGender = Gender.MALE;
      updateContinueButton();
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("otherStr");
    throw null;
  }

  public final void onClickMoreOptions() {
    startActivityForResult(new Intent(getContext(), GenderSelectionActivity.class), 112);
  }

  public final void onClickOtherIdentity() {
    startActivityForResult(new Intent(getContext(), GenderSelectionActivity.class), 111);
  }

  public HashMap viewCache16;

  /**
   * Sends the current identity and interests to the shared PhoneAuthViewModel; nothing is sent
   * when getViewModel2 yields null. Reached from ContinueClickAction.
   */
  public final void submitGenders() {
    PhoneAuthViewModel navigator = getViewModel2();
    if (navigator != null) {
      navigator.setGender(this.selectedGender, this.selectedGenders);
    }
  }

  // Continue is enabled once an identity and at least one gender of interest are chosen
  public final void updateContinueButton() {
    boolean z;
    ButtonWithProgress buttonWithProgress =
        (ButtonWithProgress) findCachedView(ResourceIds.continueButton);
    // Worked cases: identity null gives disabled; MALE with [] gives disabled; MALE with [FEMALE]
    // gives enabled. The double flip of z means "list non-null and non-empty".
    if (this.selectedGender != null) {
      Collection collection = this.selectedGenders;
      if (collection == null || collection.isEmpty()) {
        z = true;
      } else {
        z = false;
      }
      if (!z) {
        z = true;
      } else {
        z = false;
      }
    } else {
      z = false;
    }
    buttonWithProgress.setButtonEnabled(z);
  }

  /**
   * Restores the more-options row to moreOptionsStr with colorDefault on text and icon, undoing
   * the highlight set after a 112 result.
   */
  public final void updateMoreOptionsLabel() {
    TextView textView = (TextView) findCachedView(ResourceIds.choideMoreOptions);
    Intrinsics.checkNotNullExpressionValue(textView, "choideMoreOptions");
    String str = moreOptionsStr;
    if (str != null) {
      textView.setText(str);
      ((TextView) findCachedView(ResourceIds.choideMoreOptions)).setTextColor(colorDefault);
      ((ImageView) findCachedView(ResourceIds.moreImg)).setColorFilter(colorDefault);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("moreOptionsStr");
      throw null;
    }
  }

  @Override
  public GenderSelectionViewModel createViewModel() {
    // Fragment-scoped, so the same instance is returned for as long as this fragment lives.
    ViewModel viewModel = new ViewModelProvider(this).get(GenderSelectionViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026derViewModel::class.java)");
    return (GenderSelectionViewModel) viewModel;
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache16;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  // Looks views up by id once and keeps them until the view is destroyed
  public View findCachedView(int i) {
    if (this.viewCache16 == null) {
      this.viewCache16 = new HashMap();
    }
    View view = (View) this.viewCache16.get(Integer.valueOf(i));
    if (view != null) {
      return view;
    }
    // Returns null without caching while getView() is null, so lookups retry once the view exists.
    View K = getView();
    if (K == null) {
      return null;
    }
    View findViewById = K.findViewById(i);
    this.viewCache16.put(Integer.valueOf(i), findViewById);
    return findViewById;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Emptying the map keeps views of the destroyed hierarchy from being returned after the view
    // is recreated.
    clearViewCache();
  }

  /**
   * Function0 handed to the continue button; invoking it submits the selection and returns Unit.
   */
  private final class ContinueClickAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
      GenderFragment.this.submitGenders();
      return Unit.INSTANCE;
    }

    public ContinueClickAction() {
      super(0);
    }
  }

  public final void setIdentitySelected(boolean selected, Gender gender, final TextView textView) {
    Drawable drawable;
    // Does nothing without a context or when the button already has the requested selected state,
    // so repeated calls change nothing.
    if (!(getContext() == null || textView.isSelected() == selected)) {
      if (selected) {
        textView.setTextColor(colorSelected);
        textView.setBackgroundResource(R.drawable.solid_rectangle_rounded_purple_14);
      } else {
        textView.setTextColor(colorDefault);
        textView.setBackgroundResource(R.drawable.rectangle_rounded_silver_chalice_14);
      }
      if (selected) {
        // Picks the top icon for gender and state, e.g. OTHER selected uses moreButtonSelected; a
        // null icon field throws after colour and background are already changed.
        switch (gender) {
          case MALE:
            drawable = maleIconSelected;
            if (drawable == null) {
              Intrinsics.throwUninitializedPropertyAccessException("maleIconSelected");
              throw null;
            }
            break;
          case FEMALE:
            drawable = femaleIconSelected;
            if (drawable == null) {
              Intrinsics.throwUninitializedPropertyAccessException("femaleIconSelected");
              throw null;
            }
            break;
          case OTHER:
            drawable = moreButtonSelected;
            if (drawable == null) {
              Intrinsics.throwUninitializedPropertyAccessException("moreButtonSelected");
              throw null;
            }
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
      } else {
        switch (gender) {
          case MALE:
            drawable = maleIconDefault;
            if (drawable == null) {
              Intrinsics.throwUninitializedPropertyAccessException("maleIconDefault");
              throw null;
            }
            break;
          case FEMALE:
            drawable = femaleIconDefault;
            if (drawable == null) {
              Intrinsics.throwUninitializedPropertyAccessException("femaleIconDefault");
              throw null;
            }
            break;
          case OTHER:
            drawable = moreButtonDefault;
            if (drawable == null) {
              Intrinsics.throwUninitializedPropertyAccessException("moreButtonDefault");
              throw null;
            }
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
      }
      // The icon goes in the top slot with the other three cleared; setSelected then records the
      // state the early check compares against.
      textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
      textView.setSelected(selected);
    }
  }

  /**
   * Adding does not check for duplicates, so two true calls for FEMALE leave it listed twice, and
   * one false call removes only the first copy.
   */
  public final void setGenderSelected(Gender gender, boolean flag) {
    if (flag) {
      selectedGenders.add(gender);
    } else {
      selectedGenders.remove(gender);
    }
  }

  /**
   * Genders of interest in the order added; empty at start, which keeps continue disabled.
   */
  public List<Gender> selectedGenders = new ArrayList<>();
  /**
   * Chosen identity; null until a button or a 111 result sets it.
   */
  public Gender selectedGender;

  /**
   * Default labels restored on the other button and the more-options row; injected by the binding.
   */
  public String otherStr;
  public String moreOptionsStr;

  /**
   * Icons and colours injected by the binding; setIdentitySelected switches between each Default
   * and Selected pair.
   */
  public Drawable femaleIconDefault;
  public Drawable femaleIconSelected;
  public Drawable maleIconDefault;
  public Drawable maleIconSelected;
  public Drawable moreButtonDefault;
  public Drawable moreButtonSelected;
  public int colorDefault;
  public int colorSelected;
  public int colorSelectedPurple;
}

/*
 * Collects an e-mail address during phone sign-up and hands it to the shared PhoneAuthViewModel.
 * ButterKnife binding in onCreateView wires the field's text watcher to emailTextChanged, which
 * keeps the continue button's enabled state in step with the text and clears any error held by the
 * view model. Tapping continue passes the current text to EmailEntryViewModel.checkEmail.
 * observeViewModel reacts to that model's loading, email and error streams by updating the button,
 * forwarding the email and restyling the header. Views come from findCachedView, whose map is
 * emptied in onDestroyView.
 */
package com.quarinix.loginWithPhone.email.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.location2.LocationViewModel;
import app.dialog.TypedEntry;
import app.auth.email.EmailEntryViewModel;
import app.phone.auth.PhoneAuthViewModel;
import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.loginWithPhone.base.BasePhoneLoginFragment;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailFragment extends BasePhoneLoginFragment<EmailEntryViewModel> {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A null inflater falls through to checkNotNullParameter, which throws.
    if (inflater != null) {
      View view = inflater.inflate(R.layout.fragment_email, container, false);
      // Binding creates EmailFragment_ViewBinding, which attaches the text watcher that calls
      // emailTextChanged.
      ButterKnife.bind(this, view);
      return view;
    }
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    throw null;
  }

  /**
   * Static accessor the email observer uses to reach the base class's PhoneAuthViewModel; the
   * caller skips forwarding when it is null.
   */
  public static final PhoneAuthViewModel getNavigator(EmailFragment emailFragment) {
    return emailFragment.getViewModel2();
  }

  /**
   * Does nothing when no EmailEntryViewModel is available; judging the typed text is left to
   * checkEmail.
   */
  public static final void onContinueClicked(EmailFragment emailFragment) {
    EmailEntryViewModel emailEntryViewModel = emailFragment.getViewModel();
    if (emailEntryViewModel != null) {
      EditText editText = (EditText) emailFragment.findCachedView(ResourceIds.emailEt);
      Intrinsics.checkNotNullExpressionValue(editText, "emailEt");
      emailEntryViewModel.checkEmail(ViewExtensions.getText(editText));
    }
  }

  @Override
  public EmailEntryViewModel createViewModel() {
    // Scoped to this fragment, so the same EmailEntryViewModel is returned for as long as the
    // fragment lives, across configuration changes.
    ViewModel viewModel = new ViewModelProvider(this).get(EmailEntryViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026ailViewModel::class.java)");
    return (EmailEntryViewModel) viewModel;
  }

  @Override
  public void initViews() {
    // Continue button submits the entered e-mail
    final class ContinueClickAction extends Lambda implements Function0 {
      @Override
      public Object invoke() {
        EmailFragment.onContinueClicked(EmailFragment.this);
        return Unit.INSTANCE;
      }

      public ContinueClickAction() {
        super(0);
      }
    }
    // Sets the initial button state from whatever the field already holds: "" leaves continue
    // disabled, "a" enables it.
    EditText editText = (EditText) findCachedView(ResourceIds.emailEt);
    Intrinsics.checkNotNullExpressionValue(editText, "emailEt");
    if (editText.getText().toString().length() > 0) {
      ((ButtonWithProgress) findCachedView(ResourceIds.continueButton)).setButtonEnabled(true);
    } else {
      ((ButtonWithProgress) findCachedView(ResourceIds.continueButton)).setButtonEnabled(false);
    }
    ((ButtonWithProgress) findCachedView(ResourceIds.continueButton)).setClickListener(
        new ContinueClickAction());
  }

  @Override
  public void observeViewModel() {
    // The base class's observers are registered before the ones below.
    super.observeViewModel();
    LocationViewModel locationViewModel = getViewModel();
    if (locationViewModel != null) {
      LiveData observeLoading = locationViewModel.observeLoading();
      if (observeLoading != null) {
        // Mirrors each loading value onto the continue button through setLoading.
        observeLoading.observe(this, new Observer() {
          @Override
          public final void onChanged(Object obj) {
            Boolean bool = (Boolean) obj;
            ButtonWithProgress buttonWithProgress =
                (ButtonWithProgress) EmailFragment.this.findCachedView(ResourceIds.continueButton);
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            buttonWithProgress.setLoading(bool.booleanValue());
          }
        });
      }
    }
    EmailEntryViewModel emailEntryViewModel = getViewModel();
    if (emailEntryViewModel != null) {
      LiveData email = emailEntryViewModel.getEmail();
      if (email != null) {
        // Every email value is forwarded to PhoneAuthViewModel.setEmail, which is how the address
        // leaves this screen.
        email.observe(this, new Observer() {
          @Override
          public final void onChanged(Object obj) {
            String str = (String) obj;
            PhoneAuthViewModel viewModel2 = EmailFragment.getNavigator(EmailFragment.this);
            if (viewModel2 != null) {
              Intrinsics.checkNotNullExpressionValue(str, "it");
              viewModel2.setEmail(str);
            }
          }
        });
      }
    }
    EmailEntryViewModel emailEntryViewModel2 = getViewModel();
    if (emailEntryViewModel2 != null) {
      LiveData error = emailEntryViewModel2.getError();
      if (error != null) {
        // An error puts its code into the header and colours it through the base class's getColor
        // for its messageType.
        error.observe(this, new Observer() {
          @Override
          public final void onChanged(Object obj) {
            TypedEntry typedEntry = (TypedEntry) obj;
            ((TextView) EmailFragment.this.findCachedView(ResourceIds.emailHeader)).setText(
                typedEntry.code);
            ((TextView) EmailFragment.this.findCachedView(ResourceIds.emailHeader)).setTextColor(
                EmailFragment.this.getColor(typedEntry.messageType));
          }
        });
      }
    }
  }

  /**
   * Id-to-view map backing findCachedView; created lazily on the first lookup.
   */
  public HashMap viewCache15;

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache15;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  // Looks views up by id once and keeps them until the view is destroyed
  public View findCachedView(int i) {
    if (this.viewCache15 == null) {
      this.viewCache15 = new HashMap();
    }
    View view = (View) this.viewCache15.get(Integer.valueOf(i));
    if (view != null) {
      return view;
    }
    // Before the view exists or after it is gone, null is returned and nothing is cached, so a
    // later call retries.
    View K = getView();
    if (K == null) {
      return null;
    }
    View findViewById = K.findViewById(i);
    // A missing id is stored as null, which the get above treats as a miss, so it is looked up
    // again next time.
    this.viewCache15.put(Integer.valueOf(i), findViewById);
    return findViewById;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Emptying the map stops lookups after the view is recreated from returning views of the
    // destroyed hierarchy.
    clearViewCache();
  }

  /**
   * Called by the text watcher on every change: length 0 disables continue, any longer text
   * enables it, and the view model's error is cleared.
   */
  public final void emailTextChanged(CharSequence charSequence) {
    if (charSequence != null) {
      if (charSequence.length() > 0) {
        ((ButtonWithProgress) findCachedView(ResourceIds.continueButton)).setButtonEnabled(true);
      } else {
        ((ButtonWithProgress) findCachedView(ResourceIds.continueButton)).setButtonEnabled(false);
      }
      EmailEntryViewModel emailEntryViewModel = getViewModel();
      if (emailEntryViewModel != null) {
        emailEntryViewModel.clearError();
        return;
      }
      return;
    }
    Intrinsics.checkNotNullParameter(charSequence, "text");
    throw null;
  }
}

/*
 * Connects the verification-code screen's views to VerificationCodeFragment. Taps on the code
 * field call onClickSmsCode, taps on any of three text views call onClickResendText, and every
 * text change in a hidden input is forwarded to textChanged. ButterKnife's findRequiredView looks
 * up each view once, in the constructor, and fails with the given description if the id is missing
 * from the layout.
 */
package com.quarinix.loginWithPhone.verificationCode.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinix.R;
import com.quarinix.fragment.BaseFragment_ViewBinding;

public final class VerificationCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept in a field so the watcher registered on the hidden input stays reachable after
   * construction.
   */
  public TextWatcher hiddenEtTextWatcher;

  public VerificationCodeFragment_ViewBinding(final VerificationCodeFragment target, View source) {
    super(target, source.getContext());

    ((View) Utils.findRequiredView(source, R.id.smsCodeEt, "method 'onClickSmsCode'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmsCode();
      }
    });
    ((View) Utils.findRequiredView(source, R.id.resendText, "method 'onClickResendText'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResendText();
      }
    });
    ((View) Utils.findRequiredView(source, R.id.smsSentTv, "method 'onClickResendText'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResendText();
      }
    });
    ((View) Utils.findRequiredView(source, R.id.changeNumberTv, "method 'onClickResendText'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResendText();
      }
    });
    View view;
    view = Utils.findRequiredView(source, R.id.hiddenEt, "method 'textChanged'");
    hiddenEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only this callback does work, and p0 is the whole current text of the field, not just
        // the inserted characters.
        target.textChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(hiddenEtTextWatcher);
  }
}

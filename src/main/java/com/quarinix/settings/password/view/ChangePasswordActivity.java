/*
 * Runs the password-change screen. onCreate sets up the toolbar with an up arrow and an empty
 * title, starts the continue button disabled and gives it a submit action. The binding class sends
 * every text change in either password field to emailTextChanged, which turns the button back on
 * only when both fields hold text and the new password has at least six characters.
 * observeViewModel links the view model's loading flag to the button's spinner, and closes the
 * screen with a toast once the password-changed signal fires. All view lookups go through a
 * per-instance map from id to view.
 */
package com.quarinix.settings.password.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;
import app.settings.password.ui.ChangePasswordSubmitAction;
import app.settings.password.viewmodel.ChangePasswordViewModel;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.base.BaseActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordActivity extends BaseActivity<ChangePasswordViewModel> {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        setCheckPermissions(false);

        Toolbar toolbar = (Toolbar) _$_findCachedViewById(ResourceIds.changePasswordToolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }

        ButtonWithProgress buttonWithProgress = (ButtonWithProgress) _$_findCachedViewById(ResourceIds.continueButton);
        // The button starts disabled because both fields are empty at this point, and it stays
        // disabled until emailTextChanged sees valid input.
        buttonWithProgress.setButtonEnabled(false);

        ButtonWithProgress buttonWithProgress2 = (ButtonWithProgress) _$_findCachedViewById(ResourceIds.continueButton);
        buttonWithProgress2.setClickListener(new ChangePasswordSubmitAction(this));
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();

        ChangePasswordViewModel viewModel = getViewModel();
        if (viewModel != null) {
            LiveData loadingLV = viewModel.getLoading();
            if (loadingLV != null) {
                // The observer is tied to this activity's lifecycle, so it gets values only while
                // the activity is active and is removed when the activity is destroyed.
                loadingLV.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        Boolean loading = (Boolean) value;
                        ButtonWithProgress buttonWithProgress =
                                (ButtonWithProgress) ChangePasswordActivity.this._$_findCachedViewById(ResourceIds.continueButton);
                        // A null loading value fails this check before the unboxing below can run.
                        Intrinsics.checkNotNullExpressionValue(loading, "it");
                        buttonWithProgress.setLoading(loading.booleanValue());
                    }
                });
            }
        }

        ChangePasswordViewModel viewModel2 = this.getViewModel();
        if (viewModel2 != null) {
            LiveData passwordChangeSuccessLV = viewModel2.getPasswordChanged();
            if (passwordChangeSuccessLV != null) {
                // Any emitted value, whatever its content, shows the success toast and finishes
                // the screen.
                passwordChangeSuccessLV.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        Toast.makeText(ChangePasswordActivity.this, R.string.success, Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public ChangePasswordViewModel createViewModel() {
        // Scoped to this activity, so the provider returns the same view model instance across
        // configuration changes.
        ViewModel viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).…ordViewModel::class.java)");
        return (ChangePasswordViewModel) viewModel;
    }

    /**
     * The argument is only null-checked; both fields are read from their views, so the result is
     * the same whichever field changed.
     */
    public final void emailTextChanged(CharSequence text) {
        if (text == null) {
            Intrinsics.checkNotNullParameter(text, "text");
            throw null;
        }

        EditText currentPasswordEt = (EditText) _$_findCachedViewById(ResourceIds.currentPasswordEt);
        Intrinsics.checkNotNullExpressionValue(currentPasswordEt, "currentPasswordEt");
        // Each check runs only when the previous one passed, and any failure leaves enabled false.
        // For example, current "abc" with new "12345" gives 5 < 6, so the button stays off; new
        // "123456" turns it on.
        boolean enabled = ViewExtensions.hasText(currentPasswordEt);

        if (enabled) {
            EditText newPasswordEt = (EditText) _$_findCachedViewById(ResourceIds.newPasswordEt);
            Intrinsics.checkNotNullExpressionValue(newPasswordEt, "newPasswordEt");
            enabled = ViewExtensions.hasText(newPasswordEt);
            if (enabled) {
                EditText newPasswordEt2 = (EditText) _$_findCachedViewById(ResourceIds.newPasswordEt);
                Intrinsics.checkNotNullExpressionValue(newPasswordEt2, "newPasswordEt");
                enabled = ViewExtensions.getText(newPasswordEt2).length() >= 6;
            }
        }

        ButtonWithProgress buttonWithProgress = (ButtonWithProgress) _$_findCachedViewById(ResourceIds.continueButton);
        buttonWithProgress.setButtonEnabled(enabled);
    }

    /**
     * On the first lookup of an id, findViewById runs and its result is stored. A stored null
     * reads back as a miss, so the lookup is retried next time. Entries are never removed in this
     * activity.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

}

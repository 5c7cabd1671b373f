/*
 * Collects an email address for the shared MissingInfoViewModel. Typing, relayed by the binding
 * class, enables continue on non-empty text and clears the model's error. A continue click passes
 * the field text to EmailEntryViewModel.checkEmail. observeViewModel subscribes to that model's
 * loading, email and error LiveData. It shows progress on the button, forwards each emitted email
 * to the shared model and shows errors in the header. Views come from findCachedView, whose cache
 * is emptied when the view is destroyed.
 */
package com.quarinix.calroNo.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.push.ResourceIds;
import app.auth.email.EmailEntryViewModel;
import app.location2.LocationViewModel;
import app.dialog.TypedEntry;
import app.calrono.viewmodel.MissingInfoViewModel;

import app.extensions.ViewExtensions;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.calroNo.base.BaseMissingInfoFragment;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MissingEmailFragment extends BaseMissingInfoFragment<EmailEntryViewModel> {
    public HashMap emailViewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Static helper the email observer calls to read the shared model; it returns null when no
     * activity was present at onCreate.
     */
    public static final MissingInfoViewModel sharedViewModelOf(MissingEmailFragment fragment) {
        return fragment.getSharedViewModel();
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        LocationViewModel viewModel = this.getViewModel();
        if (viewModel != null) {
            LiveData loading = viewModel.observeLoading();
            if (loading != null) {
                // Observers are bound to the fragment's lifecycle, so they receive updates only
                // while it is at least started and are removed when it is destroyed.
                loading.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        Boolean isLoading = (Boolean) value;
                        ButtonWithProgress button = (ButtonWithProgress) MissingEmailFragment.this.findCachedView(ResourceIds.continueButton);
                        button.setLoading(isLoading);
                    }
                });
            }
        }

        EmailEntryViewModel emailViewModel = (EmailEntryViewModel) this.getViewModel();
        if (emailViewModel != null) {
            LiveData email = emailViewModel.getEmail();
            if (email != null) {
                email.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        String emailValue = (String) value;
                        // Each emitted email is copied into the activity-shared model so later
                        // steps read the same value; nothing is written if that model is null.
                        MissingInfoViewModel sharedViewModel = MissingEmailFragment.sharedViewModelOf(MissingEmailFragment.this);
                        if (sharedViewModel != null) {
                            sharedViewModel.updateEmail(emailValue);
                        }

                    }
                });
            }
        }

        emailViewModel = (EmailEntryViewModel) this.getViewModel();
        if (emailViewModel != null) {
            LiveData error = emailViewModel.getError();
            if (error != null) {
                error.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        TypedEntry entry = (TypedEntry) value;
                        TextView header = (TextView) MissingEmailFragment.this.findCachedView(ResourceIds.emailHeader);
                        header.setText(entry.code);
                        header = (TextView) MissingEmailFragment.this.findCachedView(ResourceIds.emailHeader);
                        // The header takes the entry's code as its text and a color chosen by
                        // getColor from the entry's messageType.
                        int color = MissingEmailFragment.this.getColor(entry.messageType);
                        header.setTextColor(color);
                    }
                });
            }
        }

    }

    /**
     * Any non-empty text enables continue, whitespace included: a single space has length 1 and
     * enables it. Each edit also clears the model's error state.
     */
    public final void emailTextChanged(CharSequence text) {
        ((ButtonWithProgress) this.findCachedView(ResourceIds.continueButton)).setButtonEnabled(text.length() > 0);
        EmailEntryViewModel emailViewModel = (EmailEntryViewModel) this.getViewModel();
        if (emailViewModel != null) {
            emailViewModel.clearError();
        }

    }

    @Override
    public EmailEntryViewModel createViewModel() {
        return (EmailEntryViewModel) (new ViewModelProvider(this)).get(EmailEntryViewModel.class);
    }

    @Override
    public void setUpViews() {
        ((ButtonWithProgress) this.findCachedView(ResourceIds.continueButton)).setClickListener(new Function0() {
            @Override
            public Object invoke() {
                MissingEmailFragment.submitEmail(MissingEmailFragment.this);
                return Unit.INSTANCE;
            }
        });
        // The initial enabled state mirrors the field's current text, so text already present when
        // the view is set up leaves continue enabled, and an empty field disables it.
        ButtonWithProgress continueButton = (ButtonWithProgress) this.findCachedView(ResourceIds.continueButton);
        EditText emailEt = (EditText) this.findCachedView(ResourceIds.emailEt);
        CharSequence email = emailEt.getText();
        continueButton.setButtonEnabled(email.toString().length() > 0);
    }

    public static final void submitEmail(MissingEmailFragment fragment) {
        EmailEntryViewModel emailViewModel = (EmailEntryViewModel) fragment.getViewModel();
        if (emailViewModel != null) {
            EditText emailEt = (EditText) fragment.findCachedView(ResourceIds.emailEt);
            // Validation happens in checkEmail; this method only reads the field, and does nothing
            // when there is no view model.
            emailViewModel.checkEmail(ViewExtensions.getText(emailEt));
        }

    }

    // Looks a view up once and caches it by id.
    public View findCachedView(int id) {
        if (this.emailViewCache == null) {
            this.emailViewCache = new HashMap();
        }

        View view = (View) this.emailViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Without a view root, null is returned and nothing is cached, so the lookup is
            // retried on the next call.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.emailViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.emailViewCache != null) {
            this.emailViewCache.clear();
        }

    }

    /**
     * Clearing drops references into the destroyed hierarchy, so views in a recreated hierarchy
     * are looked up afresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

}

/*
 * Subclasses supply the model through createViewModel, which onCreate calls before
 * observeViewModel so the observers find it. Subclasses can extend observeViewModel and
 * clearViewCache and can read the model through getViewModel. getColor maps a result type to the
 * error or secondary color that BaseFragment_ViewBinding writes into the two color fields.
 */
package com.quarinix.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.dialog.Span;
import app.dialog.TextMessage;
import app.gender.ResultType;
import app.location2.LocationViewModel;
import androidx.lifecycle.Observer;

import com.quarinix.R;

import java.util.HashMap;

import app.extensions.ViewExtensions;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base fragment that owns one view model. It turns the model's status, detail, message and
 * retry-count streams into dialogs and toasts.
 */
public abstract class BaseFragment<VM extends LocationViewModel> extends Fragment {
    /**
     * Emptied by clearViewCache and skipped while it is null.
     */
    public HashMap viewCache;
    /**
     * Filled from resources by BaseFragment_ViewBinding; it stays 0 until then, so getColor
     * returns 0 before binding.
     */
    public int colorError;
    public int colorSecondary;
    /**
     * Null until onCreate; each observer set-up below skips its stream while this is null.
     */
    public VM viewModel;
    
    /**
     * Called once from onCreate; its result becomes viewModel.
     */
    public abstract VM createViewModel();
    
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null)
        {
            cache.clear();
        }
    }
    
    @Override
    public void onCreate(Bundle saveState) {
        super.onCreate(saveState);
        // Must come before observeViewModel, which reads this field; in the other order no
        // observer would be registered.
        this.viewModel = this.createViewModel();
        this.observeViewModel();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearViewCache is virtual, so a subclass override runs here as well.
        this.clearViewCache();
    }
    
    /**
     * Each of the four streams is observed with this fragment as lifecycle owner, and a null model
     * or null stream just skips that stream. An override must call super to keep these observers.
     */
    public void observeViewModel() {
        VM statusModel = this.viewModel;
        LiveData liveData = statusModel != null?statusModel.observeStatus():null;
        if (liveData != null)
        {
            liveData.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object e) {
                        TextMessage message = (TextMessage) e;
                        // The dialog is built on the hosting activity, with the message label as
                        // title, its text as body and a plain OK button.
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(BaseFragment.this.getActivity());
                        builder.setTitle(message.label);
                        MaterialAlertDialogBuilder withMessage = builder.setMessage(message.message);
                        withMessage.setPositiveButton(R.string.ok, null);
                        withMessage.show();
                    }
                });
        }
        VM detailModel = this.viewModel;
        LiveData liveData0 = detailModel != null?detailModel.observeDetail():null;
        if (liveData0 != null)
        {
            liveData0.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object e) {
                        Span span = (Span) e;
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(BaseFragment.this.getActivity());
                        // The span's start becomes the title and its end becomes the message.
                        builder.setTitle(span.getStart());
                        builder.setMessage(span.getEnd());
                        builder.setPositiveButton(R.string.ok, null);
                        builder.show();
                    }
                });
        }
        VM messageModel = this.viewModel;
        LiveData liveData1 = messageModel != null?messageModel.observeStatusMessage():null;
        if (liveData1 != null)
        {
            liveData1.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object e) {
                        String s = (String) e;
                        Context context = BaseFragment.this.getContext();
                        // With no context, as when the fragment is detached, the message is
                        // dropped.
                        if (context != null)
                        {
                            Intrinsics.checkNotNullExpressionValue(s, "it");
                            ViewExtensions.showToast(context, (CharSequence)s);
                        }
                    }
                });
        }
        VM retryModel = this.viewModel;
        LiveData liveData2 = retryModel != null?retryModel.observeRetryCount():null;
        if (liveData2 != null)
        {
            liveData2.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object e) {
                        Integer count = (Integer) e;
                        Context context = BaseFragment.this.getContext();
                        if (context != null)
                        {
                            Intrinsics.checkNotNullExpressionValue(count, "it");
                            // The count is handed to the int form of showToast.
                            ViewExtensions.showToast(context, count.intValue());
                        }
                    }
                });
        }
    }
    
    public final int getColor(ResultType type) {
        // A null type throws through the Kotlin parameter check.
        if (type == null) {
            Intrinsics.checkNotNullParameter(type, "type");
            throw null;
        }
        int color;
        switch (type) {
            case ERROR:
                color = this.colorError;
                break;
            case REGULAR:
                color = this.colorSecondary;
                break;
            default:
                // Any type other than ERROR or REGULAR throws NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
        return color;
    }
    
    public final VM getViewModel() {
        return this.viewModel;
    }
}

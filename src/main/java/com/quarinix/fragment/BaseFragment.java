package com.quarinix.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.dialog.Span;
import app.dialog.TextMessage;
import app.gender.ResultType;
import app.location2.LocationViewModel;
import b.h.d.q.m.a.t1;

import com.quarinix.R;

import java.util.HashMap;

import n.o.t_2;

import u.r.c.j;

/**
 * Base fragment that owns one view model. It turns the model's status, detail, message and
 * retry-count streams into dialogs and t1.b calls.
 */
public abstract class BaseFragment<VM extends LocationViewModel> extends Fragment {
    public HashMap viewCache;
    public int colorError;
    public int colorSecondary;
    public VM viewModel;
    
    public abstract VM createViewModel();
    
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null)
        {
            cache.clear();
        }
    }
    
    @Override
    public void b(Bundle saveState) {
        super.b(saveState);
        // The view model must exist before observeViewModel runs. Otherwise every stream there is
        // null and no observer is registered.
        this.viewModel = this.createViewModel();
        this.observeViewModel();
    }
    
    @Override
    public void f0() {
        this.I = true;
        // Calls the possibly overridden clearViewCache, so a subclass decides which cache is
        // emptied.
        this.clearViewCache();
    }
    
    public void observeViewModel() {
        // Observers are tied to this fragment as owner. Each stream is skipped when the view model
        // or the stream itself is null.
        VM statusModel = this.viewModel;
        LiveData liveData = statusModel != null?statusModel.observeStatus():null;
        if (liveData != null)
        {
            liveData.a(this, new t_2() {
                    @Override
                    public void a(Object e) {
                        TextMessage message = (TextMessage) e;
                        b.h.a.d.z.b_2 builder = new b.h.a.d.z.b_2(BaseFragment.this.i());
                        // The dialog shows the message's label and text with a single OK button.
                        builder.a_4.f = message.label;
                        b.h.a.d.z.b_2 withMessage = builder.a_5(message.message);
                        withMessage.b(R.string.ok, null);
                        withMessage.b();
                    }
                });
        }
        VM detailModel = this.viewModel;
        LiveData liveData0 = detailModel != null?detailModel.observeDetail():null;
        if (liveData0 != null)
        {
            liveData0.a(this, new t_2() {
                    @Override
                    public void a(Object e) {
                        Span span = (Span) e;
                        b.h.a.d.z.b_2 builder = new b.h.a.d.z.b_2(BaseFragment.this.i());
                        builder.b(span.getStart());
                        builder.a(span.getEnd());
                        builder.b(R.string.ok, null);
                        builder.b();
                    }
                });
        }
        VM messageModel = this.viewModel;
        LiveData liveData1 = messageModel != null?messageModel.observeStatusMessage():null;
        if (liveData1 != null)
        {
            liveData1.a(this, new t_2() {
                    @Override
                    public void a(Object e) {
                        String s = (String) e;
                        Context context = BaseFragment.this.p();
                        // Messages that arrive while the fragment has no context are dropped;
                        // retry counts below are handled the same way.
                        if (context != null)
                        {
                            j.a(s, "it");
                            t1.b(context, (CharSequence)s);
                        }
                    }
                });
        }
        VM retryModel = this.viewModel;
        LiveData liveData2 = retryModel != null?retryModel.observeRetryCount():null;
        if (liveData2 != null)
        {
            liveData2.a(this, new t_2() {
                    @Override
                    public void a(Object e) {
                        Integer count = (Integer) e;
                        Context context = BaseFragment.this.p();
                        if (context != null)
                        {
                            j.a(count, "it");
                            t1.b(context, count.intValue());
                        }
                    }
                });
        }
    }
    
    /**
     * Maps a result type to the colors set by BaseFragment_ViewBinding. Both colors stay 0 until
     * that binding runs.
     */
    public final int getColor(ResultType type) {
        // A null type ends in throw null.
        if (type == null) {
            j.a("type");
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
                // Any type other than ERROR or REGULAR throws u.f.
                throw new u.f();
        }
        return color;
    }
    
    public final VM getViewModel() {
        return this.viewModel;
    }
}

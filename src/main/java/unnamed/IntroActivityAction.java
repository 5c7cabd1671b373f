package unnamed;

import app.analytics.events.ContinueWithFacebookEvent;
import app.analytics.events.ContinueWithPhoneEvent;
import app.signup.SignUpViewModel;

import b.h.d.q.m.a.t1;

import com.quarinix.calroNo.view.IntroActivity;

import u.n_2;

public final class IntroActivityAction extends u.r.c.k implements u.r.b.a {
    public final int $r8$classId;
    public final Object activity;

    public IntroActivityAction(int i, Object obj) {
        super(0);
        this.$r8$classId = i;
        this.activity = obj;
    }

    @Override
    public final Object invoke() {
        // Id 0 starts Facebook login and id 1 phone login, each then logging its matching
        // analytics event; other ids throw.
        int i = this.$r8$classId;
        if (i != 0) {
            if (i == 1) {
                IntroActivity.onPhoneLoginClicked((IntroActivity) this.activity);
                t1.a((IntroActivity) this.activity).a(new ContinueWithPhoneEvent());
                return n_2.a;
            }
            throw null;
        }
        SignUpViewModel viewModel = IntroActivity.viewModelOf((IntroActivity) this.activity);
        // The Facebook event is still logged when no view model exists.
        if (viewModel != null) {
            viewModel.startFacebookLogin();
        }
        t1.a((IntroActivity) this.activity).a(new ContinueWithFacebookEvent());
        return n_2.a;
    }
}

/*
 * Works as a no-argument action bound to an IntroActivity. Id 0 asks the activity's sign-up view
 * model to start its login flow, and skips that step when the activity has no view model. Id 1
 * opens phone login. Each branch then dispatches its own analytics event through the activity's
 * analytics and returns Unit.
 */
package unnamed;

import app.analytics.events.ContinueWithFacebookEvent;
import app.analytics.events.ContinueWithPhoneEvent;
import app.signup.SignUpViewModel;

import app.extensions.ViewExtensions;

import com.quarinix.calroNo.view.IntroActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntroActivityAction extends Lambda implements Function0 {
    public final int $r8$classId;
    public final Object activity;

    public IntroActivityAction(int i, Object obj) {
        super(0);
        this.$r8$classId = i;
        this.activity = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.$r8$classId;
        if (i != 0) {
            if (i == 1) {
                // The phone login is opened before its event is dispatched.
                IntroActivity.onPhoneLoginClicked((IntroActivity) this.activity);
                ViewExtensions.getAnalytics((IntroActivity) this.activity).dispatch(new ContinueWithPhoneEvent());
                return Unit.INSTANCE;
            }
            // Ids other than 0 and 1 throw.
            throw null;
        }
        SignUpViewModel viewModel = IntroActivity.viewModelOf((IntroActivity) this.activity);
        // The event below is dispatched even when the view model is null, so it is recorded for a
        // tap that started no login.
        if (viewModel != null) {
            viewModel.startFacebookLogin();
        }
        ViewExtensions.getAnalytics((IntroActivity) this.activity).dispatch(new ContinueWithFacebookEvent());
        return Unit.INSTANCE;
    }
}

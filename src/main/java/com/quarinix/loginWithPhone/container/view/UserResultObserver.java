/*
 * Handles the final user result of the phone flow for a PhoneVerificationFlowActivity owner, with
 * kind choosing the path. Kind 0 treats the value as a newly signed-up User: it logs a sign-up
 * event, stores the user and the sign-up-completed flag, and starts HomeActivity in a fresh task.
 * Kind 1 stores the user, opens LoginActivity and finishes the flow activity.
 */
package com.quarinix.loginWithPhone.container.view;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import app.analytics.events.SignedUpWithPhoneEvent;
import app.util.PrefsStore;

import app.extensions.ViewExtensions;

import com.quarinix.apiModel.User;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.loginExistingAccount.preauthed.view.LoginActivity;

public final class UserResultObserver<T> implements Observer {
  public UserResultObserver(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onChanged(Object it) {
    switch (kind) {
      case 0:
        final User user = (User) it;

        ViewExtensions.getAnalytics((PhoneVerificationFlowActivity) owner).dispatch(new SignedUpWithPhoneEvent());
        final Context context = ((PhoneVerificationFlowActivity) owner).getApplicationContext();
        // Both preference writes are skipped when there is no application context, but home still
        // starts.
        if (context != null) {
          PrefsStore prefs = PrefsStore.INSTANCE;
          prefs.saveUser(user, context);
          prefs = PrefsStore.INSTANCE;
          prefs.saveSignUpCompleted(true, context);
        }

        Context activity = (Context) owner;
        Intent homeIntent = new Intent(activity, HomeActivity.class);
        // New task, clearing the existing back stack.
        homeIntent.setFlags(268468224);
        activity.startActivity(homeIntent);

        break;

      case 1:
        final User userData = (User) it;

        PrefsStore store = PrefsStore.INSTANCE;
        Context appContext = ((PhoneVerificationFlowActivity) owner).getApplicationContext();
        store.saveUser(userData, appContext);
        Context ownerContext = (Context) owner;
        // The flow activity is finished right after, so back from the login screen does not return
        // to it.
        ownerContext.startActivity(new Intent(ownerContext.getApplicationContext(), LoginActivity.class));
        ((PhoneVerificationFlowActivity) owner).finish();
        break;

      default:
        throw null;
    }
  }

  public final int kind;
  public final Object owner;
}

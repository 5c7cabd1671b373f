/*
 * Routes one of two ChangeEmailViewModel events to ChangeEmailActivity, choosing the behaviour
 * from an index given at construction. Index 1 opens the password dialog. Index 0 starts the sent
 * screen with the new address, asks Firebase to reload the current user and closes the change
 * screen.
 */
package com.quarinix.settings.email.changeEmail;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.quarinix.settings.email.VerifyEmailSentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeEmailObserver<T> implements Observer {
   /**
    * Chooses the branch in onChanged; only 0 and 1 are handled and any other value throws on the
    * first update.
    */
   public final int index;
   /**
    * Held as Object but cast to ChangeEmailActivity in both branches.
    */
   public final Object target;

   public ChangeEmailObserver(int index, Object target) {
      this.index = index;
      this.target = target;
   }

   // 0: the email was changed, 1: the password is needed to re-authenticate.
   @Override
   public final void onChanged(Object value) {
      int index = this.index;
      if (index != 0) {
         if (index != 1) {
            throw null;
         } else {
            // The value itself is not inspected, so every emission opens the dialog.
            Boolean passwordNeeded = (Boolean)value;
            ChangeEmailActivity.openPasswordDialog((ChangeEmailActivity)this.target);
         }
      } else {
         // The value is not inspected either; any emission leads to the steps below.
         Boolean changed = (Boolean)value;
         VerifyEmailSentActivity.Launcher launcher = VerifyEmailSentActivity.launcher;
         EditText newEmailInput = (EditText)((ChangeEmailActivity)this.target).findCachedView(ResourceIds.newEmailEt);
         Intrinsics.checkNotNullExpressionValue(newEmailInput, "newEmailEt");
         // The address comes from the new-email field, so the sent screen's header names the new
         // address.
         launcher.launch(ViewExtensions.getText(newEmailInput), (ChangeEmailActivity)this.target);
         FirebaseAuth auth = FirebaseAuth.getInstance();
         Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
         FirebaseUser user = auth.getCurrentUser();
         if (user != null) {
            // Reload asks Firebase to refresh the signed-in user's data; its result is not
            // awaited.
            user.reload();
         }

         ((ChangeEmailActivity)this.target).finish();
      }
   }
}

/*
 * Stateless dialog button listener that closes the dialog it was clicked in; one shared instance
 * serves as ChangeEmailActivity's cancel button.
 */
package com.quarinix.settings.email.changeEmail;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
   public static final DismissListener INSTANCE = new DismissListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}

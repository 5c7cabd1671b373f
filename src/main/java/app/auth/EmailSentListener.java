/*
 * On a non-null task, passes the check-email success string and false to the message and updating
 * holders of the owning sender's view model; a null task never reaches either of them.
 */
package app.auth;

import b.h.a.c.o.c;
import b.h.a.c.o.h;

import com.quarinix.R;

import u.r.c.j;

public final class EmailSentListener<TResult>
    implements c<Void> {
  public EmailSentListener(AuthViewModel.EmailSender owner) {
    this.owner = owner;
  }

  @Override
  public final void a(h<Void> task) {
    if (null != task) {
      owner.viewModel.getMessageRes().b
          (R.string.success_check_email);
      owner.viewModel.getUpdating().b
          (false);
    } else {
      j.a("it");
      throw null;
    }
  }

  public final AuthViewModel.EmailSender owner;
}

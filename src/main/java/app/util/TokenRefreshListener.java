/*
 * Once the task completes, whether it succeeded or failed, forces the held Firebase user to fetch
 * a fresh ID token; the token task returned is not observed.
 */
package app.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class TokenRefreshListener<TResult> implements OnCompleteListener<Void> {
   public final FirebaseUser user;

   public TokenRefreshListener(FirebaseUser user) {
      this.user = user;
   }

   @Override
   public final void onComplete(Task<Void> task) {
      // A null task fails Kotlin's non-null parameter check and throws.
      if (task != null) {
         this.user.getIdToken(true);
      } else {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
         throw null;
      }
   }
}

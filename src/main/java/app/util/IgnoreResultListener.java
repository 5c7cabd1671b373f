/*
 * Success listener that takes a Firestore DocumentReference result and ignores it; any other
 * result type fails the cast.
 */
package app.util;

import com.google.android.gms.tasks.OnSuccessListener;

public final class IgnoreResultListener<TResult> implements OnSuccessListener {
   public static final IgnoreResultListener INSTANCE = new IgnoreResultListener();

   @Override
   public void onSuccess(Object result) {
      com.google.firebase.firestore.DocumentReference reference = (com.google.firebase.firestore.DocumentReference)result;
   }
}

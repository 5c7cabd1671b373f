/*
 * Success listener that reads the data of a callable-function result and discards it; a result of
 * any other type fails the cast.
 */
package app.util;

import com.google.android.gms.tasks.OnSuccessListener;

public final class NoOpSnapshotListener<TResult> implements OnSuccessListener {
   public static final NoOpSnapshotListener INSTANCE = new NoOpSnapshotListener();

   @Override
   public void onSuccess(Object result) {
      com.google.firebase.functions.HttpsCallableResult callResult = (com.google.firebase.functions.HttpsCallableResult)result;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(callResult, "it");
      Object data = callResult.getData();
   }
}

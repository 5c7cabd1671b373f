/*
 * Maps the data of a successful callable-function result into a User through JsonMapper and passes
 * it to the callback.
 */
package app.util;

import com.google.android.gms.tasks.OnSuccessListener;
import com.quarinix.apiModel.User;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class UserListener<TResult> implements OnSuccessListener {
   public final Function1 callback;

   public UserListener(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object result) {
      com.google.firebase.functions.HttpsCallableResult callResult = (com.google.firebase.functions.HttpsCallableResult)result;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(callResult, "it");
      Object data = callResult.getData();
      // Data that is not a Map reaches the mapper as null.
      Map map = (Map)(data instanceof Map ? data : null);
      // The callback is invoked without a null check, so a listener must be created with a
      // callback.
      this.callback.invoke(JsonMapper.INSTANCE.fromMap(map, User.class));
   }
}

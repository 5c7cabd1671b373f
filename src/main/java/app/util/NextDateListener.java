/*
 * Converts a successful callable-function result into a NextDateResponse through JsonMapper and
 * passes it to an optional callback.
 */
package app.util;

import com.google.android.gms.tasks.OnSuccessListener;
import com.quarinix.apiModel.response.NextDateResponse;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class NextDateListener<TResult> implements OnSuccessListener {
   public final Function1 callback;

   public NextDateListener(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object result) {
      com.google.firebase.functions.HttpsCallableResult callResult = (com.google.firebase.functions.HttpsCallableResult)result;
      JsonMapper mapper = JsonMapper.INSTANCE;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(callResult, "it");
      Object data = callResult.getData();
      // Data that is not a Map reaches the mapper as null.
      NextDateResponse response = mapper.fromMap((Map)(data instanceof Map ? data : null), NextDateResponse.class);
      Function1 callback = this.callback;
      // A null callback skips delivery, though the response is still built first.
      if (callback != null) {
         callback.invoke(response);
      }

   }
}

/*
 * On success, ignores the task result and signals completion by calling the optional callback with
 * null.
 */
package app.util;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class VoidCallbackListener<TResult> implements OnSuccessListener {
   public final Function1 callback;

   public VoidCallbackListener(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object result) {
      Function1 callback = this.callback;
      if (callback != null) {
         callback.invoke((Object)null);
      }

   }
}

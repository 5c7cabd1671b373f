/*
 * Success listener for tasks with no result value: it casts the result to Void and does nothing
 * else.
 */
package app.util;

import com.google.android.gms.tasks.OnSuccessListener;

public final class VoidResultListener<TResult> implements OnSuccessListener {
   public static final VoidResultListener INSTANCE = new VoidResultListener();

   @Override
   public void onSuccess(Object result) {
      Void value = (Void)result;
   }
}

package app.util;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener that only casts the result and reads field a.
 */
public final class NoOpSnapshotListener<TResult> implements OnSuccessListener {
   public static final NoOpSnapshotListener INSTANCE = new NoOpSnapshotListener();

   @Override
   public void onSuccess(Object result) {
      // A result of another type throws ClassCastException.
      b.h.d.z.o_2 callResult = (b.h.d.z.o_2)result;
      u.r.c.j.a(callResult, "it");
      Object data = callResult.a;
   }
}

package app.util;

import com.google.android.gms.tasks.OnSuccessListener;
import com.quarinix.apiModel.User;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Success listener that maps field a of the result to a User.
 */
public final class UserListener<TResult> implements OnSuccessListener {
   public final Function1 callback;

   public UserListener(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object result) {
      b.h.d.z.o_2 callResult = (b.h.d.z.o_2)result;
      u.r.c.j.a(callResult, "it");
      Object data = callResult.a;
      // A value that is not a Map is passed on as null.
      Map map = (Map)(data instanceof Map ? data : null);
      // The callback must be non-null here.
      this.callback.invoke(JsonMapper.INSTANCE.fromMap(map, User.class));
   }
}

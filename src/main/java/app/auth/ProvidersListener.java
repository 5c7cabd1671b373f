/*
 * Turns a sign-in-method lookup result into one boolean for the callback. The result is true when
 * the account has no methods or none of them matches the two provider substrings checked below,
 * and false as soon as one does. The callback is invoked exactly once per result.
 */
package app.auth;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.SignInMethodQueryResult;
import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProvidersListener<TResult>
      implements OnSuccessListener<SignInMethodQueryResult> {
    public ProvidersListener(Function1<Boolean, Unit> callback) {
      this.callback = callback;
    }

  @SuppressWarnings("unchecked")
  @Override
  public void onSuccess(SignInMethodQueryResult o) {
    SignInMethodQueryResult it = o;
    Intrinsics.checkNotNullExpressionValue(it, "it");
    List<String> providers = it.getSignInMethods();
    // A null list is treated like an empty one and yields true.
    if (null == providers || providers.isEmpty()) {
      callback.invoke(true);
    } else {
      for (String item : providers) {
        // The first provider that contains "facebook" or "apple", in any case, reports false. If
        // none does, the result is true.
        if (StringsKt.contains((CharSequence) item, (CharSequence) "facebook", true)
            || StringsKt.contains((CharSequence) item, (CharSequence) "apple", true)) {
          callback.invoke(false);
          return;
        }
      }
      // For methods ["password"] the loop finds no match and reaches here, yielding true.
      callback.invoke(true);
    }
  }

  public final Function1<Boolean, Unit> callback;
}

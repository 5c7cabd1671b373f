/*
 * Works as a one-argument function that maps an IntRange to the part of the captured character
 * sequence it covers, with the range end included; for "hello" and the range 1..3 it returns
 * "ell".
 */
package u.w;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class h extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CharSequence b;

    public h(CharSequence sequence) {
        super(1);
        this.b = sequence;
    }

    @Override
    public Object invoke(Object o) {
        kotlin.ranges.IntRange it = (kotlin.ranges.IntRange) o;
        if (it != null) {
            return kotlin.text.StringsKt.substring(this.b, it);
        }
        // A null range fails Kotlin's not-null parameter check for "it", which throws before the
        // statement below is reached.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}

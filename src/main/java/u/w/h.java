package u.w;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class h extends Lambda implements Function1 {
    public final CharSequence b;

    public h(CharSequence sequence) {
        super(1);
        this.b = sequence;
    }

    @Override
    public Object invoke(Object o) {
        IntRange it = (IntRange) o;
        if (it != null) {
            return StringsKt.substring(this.b, it);
        }
        // A null argument is reported under the name "it"; this method never returns
        // normally for null.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}

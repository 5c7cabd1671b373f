package u.w;

import u.r.c.j;
import u.r.c.k;

public final class h extends k implements u.r.b.b_2 {
    public final CharSequence b;

    public h(CharSequence sequence) {
        super(1);
        this.b = sequence;
    }

    @Override
    public Object a(Object o) {
        u.t.d it = (u.t.d) o;
        if (it != null) {
            return f.a(this.b, it);
        }
        // A null argument is reported to j.a under the name "it"; this method never returns
        // normally for null.
        j.a("it");
        throw null;
    }
}

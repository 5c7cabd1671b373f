package v.a.a;

import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;

import u.r.c.j;

import v.a.a.e.c;

public final class b_2 {
    public v.a.a.f.b_2 c;
    public int[] d;
    public v.a.a.e.a g;
    public final KonfettiView i;
    public final Random a;
    public v.a.a.c.b_2 h;
    public v.a.a.f.a b;
    public c[] e;
    public v.a.a.e.b_2[] f;

    public b_2(KonfettiView konfettiView) {
        // A null view fails; otherwise arrays d, e and f each start with exactly one element.
        if (konfettiView != null) {
            this.i = konfettiView;
            this.a = new Random();
            // b and c share the single Random instance a.
            this.b = new v.a.a.f.a(this.a);
            this.c = new v.a.a.f.b_2(this.a);
            this.d = new int[]{-65536};
            this.e = new c[]{new c(16, 0.0F, 2)};
            this.f = new v.a.a.e.b_2[]{v.a.a.e.b_2.b_3.a};
            this.g = new v.a.a.e.a(false, 0L, 3);
            return;
        }
        j.a("konfettiView");
        throw null;
    }
}

package v.a.a;

import android.content.res.Resources;
import android.graphics.Paint;

import u.r.c.j;

import v.a.a.e.c;
import v.a.a.e.d;

public final class a {
    public d o;
    public final int j_2;
    public final boolean n;
    public final c k;
    public final v.a.a.e.b_2 l;
    public float e;
    public final float a;
    public float f;
    public float b;
    public int h;
    public float g;
    public float d;
    public d i;
    public d p;
    public final Paint c_3;
    public long m;

    // bits in defaultsMask select the default value for an omitted argument
    public a(d location, int color, c size, v.a.a.e.b_2 shape, long lifetime, boolean fadeOut, d acceleration, d velocity, int defaultsMask) {
        // Defaults are applied before the null checks, so omitted acceleration and velocity become
        // zero vectors and pass them.
        if ((defaultsMask & 0x10) != 0) {
            lifetime = -1L;
        }
        if ((defaultsMask & 0x20) != 0) {
            fadeOut = true;
        }
        if ((defaultsMask & 0x40) != 0) {
            acceleration = new d(0.0F, 0.0F);
        }
        if ((defaultsMask & 0x80) != 0) {
            velocity = new d(0.0F, 0.0F);
        }
        if (location == null) {
            j.a("location");
            throw null;
        }
        if (size == null) {
            j.a("size");
            throw null;
        }
        if (shape == null) {
            j.a("shape");
            throw null;
        }
        if (acceleration == null) {
            j.a("acceleration");
            throw null;
        }
        if (velocity == null) {
            j.a("velocity");
            throw null;
        }
        this.i = location;
        this.j_2 = color;
        this.k = size;
        this.l = shape;
        this.m = lifetime;
        this.n = fadeOut;
        this.o = acceleration;
        this.p = velocity;
        c sizeSpec = this.k;
        // The mass a comes from the size's b_4 and divides every applied force.
        this.a = sizeSpec.b_4;
        float sizeDp = sizeSpec.a_4;
        Resources system = Resources.getSystem();
        j.a(system, "Resources.getSystem()");
        // Size in dp times the system density gives pixels; for example 16 at density 2.0 gives
        // 32.
        this.b = sizeDp * system.getDisplayMetrics().density;
        this.c_3 = new Paint();
        this.d = 1.0F;
        this.f = this.b;
        this.g = 60.0F;
        this.h = 255;
        Resources resources = Resources.getSystem();
        j.a(resources, "Resources.getSystem()");
        float minimum = resources.getDisplayMetrics().density * 0.29F;
        // For example, at density 2.0 minimum is 0.58, and a factor of 0.5 from u.s.c.b.a() gives
        // 0.58 + 1.74 * 0.5 = 1.45.
        this.d = u.s.c.b.a() * (3 * minimum) + minimum;
        this.c_3.setColor(this.j_2);
    }

    /**
     * Divides the force by mass a and passes the result to o.a; mass 2 and force (4, 6) give (2,
     * 3). Zero mass gives infinite or NaN components.
     */
    public final void a(d force) {
        if (force != null) {
            d scaled = force.a(force.a_4, force.b_4);
            float mass = this.a;
            scaled.a_4 /= mass;
            scaled.b_4 /= mass;
            this.o.a(scaled);
            return;
        }
        j.a("force");
        throw null;
    }

    public final float a() {
        return this.b;
    }
}

/*
 * Holds one confetti particle's state: location, colour paint, size and shape, lifetime, fade
 * flag, and acceleration and velocity vectors. The constructor fills in defaults for arguments
 * flagged in the mask and rejects null vectors, size or shape. It then converts the size from dp
 * to pixels with the system display density and draws a random d between 0.29 and 1.16 times that
 * density. a(Vector) adds a force divided by mass to the acceleration, and a() returns the pixel
 * size.
 */
package v.a.a;

import android.content.res.Resources;
import android.graphics.Paint;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;
import nl.dionsegijn.konfetti.models.Vector;

public final class a {
    /**
     * The acceleration that a(Vector) adds forces into: either the vector passed in, stored as is,
     * or a fresh zero vector.
     */
    public Vector o;
    public final int j_2;
    public final boolean n;
    public final Size k;
    public final Shape l;
    public float e;
    /**
     * The mass taken from the Size, fixed at construction and used as the divisor in a(Vector).
     */
    public final float a;
    public float f;
    /**
     * The size in pixels: sizeInDp times display density, so 16 dp at density 2.0 gives 32.
     */
    public float b;
    public int h;
    public float g;
    public float d;
    public Vector i;
    public Vector p;
    public final Paint c_3;
    /**
     * The lifetime as passed, or -1 when bit 0x10 requests the default.
     */
    public long m;

    // bits in defaultsMask select the default value for an omitted argument
    public a(Vector location, int color, Size size, Shape shape, long lifetime, boolean fadeOut, Vector acceleration, Vector velocity, int defaultsMask) {
        // Bit 0x10 sets lifetime to -1, 0x20 sets fadeOut to true, and 0x40 and 0x80 give fresh
        // zero acceleration and velocity; a mask of 0xF0 replaces all four arguments.
        if ((defaultsMask & 0x10) != 0) {
            lifetime = -1L;
        }
        if ((defaultsMask & 0x20) != 0) {
            fadeOut = true;
        }
        if ((defaultsMask & 0x40) != 0) {
            acceleration = new Vector(0.0F, 0.0F);
        }
        if ((defaultsMask & 0x80) != 0) {
            velocity = new Vector(0.0F, 0.0F);
        }
        // The null checks run after the defaults are applied, so a defaulted acceleration or
        // velocity passes them.
        if (location == null) {
            Intrinsics.checkNotNullParameter(location, "location");
            throw null;
        }
        if (size == null) {
            Intrinsics.checkNotNullParameter(size, "size");
            throw null;
        }
        if (shape == null) {
            Intrinsics.checkNotNullParameter(shape, "shape");
            throw null;
        }
        if (acceleration == null) {
            Intrinsics.checkNotNullParameter(acceleration, "acceleration");
            throw null;
        }
        if (velocity == null) {
            Intrinsics.checkNotNullParameter(velocity, "velocity");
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
        Size sizeSpec = this.k;
        this.a = sizeSpec.getMass();
        float sizeDp = sizeSpec.getSizeInDp();
        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        this.b = sizeDp * system.getDisplayMetrics().density;
        this.c_3 = new Paint();
        this.d = 1.0F;
        this.f = this.b;
        this.g = 60.0F;
        this.h = 255;
        Resources resources = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
        float minimum = resources.getDisplayMetrics().density * 0.29F;
        // nextFloat returns values in [0, 1), so at density 3.0 the minimum is 0.87 and d falls in
        // [0.87, 3.48); the 1.0 set above is always overwritten.
        this.d = Random.Default.nextFloat() * (3 * minimum) + minimum;
        this.c_3.setColor(this.j_2);
    }

    public final void a(Vector force) {
        if (force != null) {
            // The scaling is done on a copy of the force, so the vector passed in is left
            // unchanged; a force of (4, 2) with mass 2 adds (2, 1) to o.
            Vector scaled = force.copy(force.getX(), force.getY());
            float mass = this.a;
            scaled.setX(scaled.getX() / mass);
            scaled.setY(scaled.getY() / mass);
            this.o.add(scaled);
            return;
        }
        Intrinsics.checkNotNullParameter(force, "force");
        throw null;
    }

    public final float a() {
        return this.b;
    }
}

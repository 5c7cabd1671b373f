/*
 * Builds the starting setup for a confetti burst on a KonfettiView. A single Random feeds both the
 * location and velocity modules. The colour, size and shape arrays each start with one entry, next
 * to a fresh ConfettiConfig. Every field except the view and the Random is non-final, so it can be
 * replaced after construction.
 */
package v.a.a;

import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;

import kotlin.jvm.internal.Intrinsics;

import nl.dionsegijn.konfetti.emitters.RenderSystem;
import nl.dionsegijn.konfetti.models.ConfettiConfig;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;
import nl.dionsegijn.konfetti.modules.LocationModule;
import nl.dionsegijn.konfetti.modules.VelocityModule;

public final class b_2 {
    public VelocityModule c;
    public int[] d;
    public ConfettiConfig g;
    public final KonfettiView i;
    public final Random a;
    public RenderSystem h;
    public LocationModule b;
    public Size[] e;
    public Shape[] f;

    public b_2(KonfettiView konfettiView) {
        if (konfettiView != null) {
            this.i = konfettiView;
            this.a = new Random();
            // Both modules share the same Random, so their draws come from a single sequence.
            this.b = new LocationModule(this.a);
            this.c = new VelocityModule(this.a);
            this.d = new int[]{-65536};
            // Each array starts with exactly one entry, so a caller that sets nothing gets one
            // colour, one size and one shape.
            this.e = new Size[]{new Size(16, 5.0F)};
            this.f = new Shape[]{Shape.Square.INSTANCE};
            this.g = new ConfettiConfig();
            return;
        }
        // A null view fails the not-null check and throws before any field is assigned.
        Intrinsics.checkNotNullParameter(konfettiView, "konfettiView");
        throw null;
    }
}

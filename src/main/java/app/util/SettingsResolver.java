package app.util;

import android.app.Activity;
import android.content.IntentSender;

/**
 * Handles the end of the settings check. Only status 6 leads to a dialog; any other failure, and
 * any error while showing it, leaves the user without a prompt.
 */
public final class SettingsResolver<TResult> implements b.h.a.c.o.c<b.h.a.c.i.f> {
    public final Activity activity;
    public final int requestCode;

    @Override
    public final void a(b.h.a.c.o.h<b.h.a.c.i.f> task1) {
        try {
            task1.a(b.h.a.c.d.j.b_2.class);
        } catch (b.h.a.c.d.j.b_2 e) {
            // Status code 6: the settings can be fixed by showing a resolution dialog.
            if (e.a_4.E() == 6) {
                try {
                    b.h.a.c.d.j.b_2 resolvable = (b.h.a.c.d.j.i) e;
                    resolvable.a_4.a(this.activity, this.requestCode);
                } catch (IntentSender.SendIntentException | ClassCastException ignored) {
                }
            }
        }
    }

    public SettingsResolver(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }
}

package app.location2;

import u.n_2;
import u.r.c.j;
import u.r.c.k;

/**
 * Failure callback for checkServiceArea. Any error is reported as out of service area.
 */
public final class LocationFailureHandler extends k implements u.r.b.b_2 {
    public final LocationViewModel viewModel;

    public LocationFailureHandler(LocationViewModel locationViewModel) {
        super(1);
        this.viewModel = locationViewModel;
    }

    @Override
    public Object a(Object obj) {
        Exception exc = (Exception) obj;
        if (exc != null) {
            this.viewModel.outOfServiceArea.b((Boolean) true);
            return n_2.a;
        }
        // Reached only with a null exception, and this path ends by throwing.
        j.a("it");
        throw null;
    }
}

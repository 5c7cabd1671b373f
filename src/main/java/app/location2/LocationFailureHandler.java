/*
 * Handles a failed service-area check. It marks the user as outside the service area on the
 * location view model, which is what its observers watch for. LocationViewModel attaches it as the
 * failure callback of the checkServiceArea call.
 */
package app.location2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationFailureHandler extends Lambda implements Function1 {
    public final LocationViewModel viewModel;

    public LocationFailureHandler(LocationViewModel locationViewModel) {
        super(1);
        this.viewModel = locationViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        if (exc != null) {
            // Any exception counts as being outside the area, so no error detail reaches the UI.
            this.viewModel.outOfServiceArea.setValue((Boolean) true);
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(exc, "it");
        throw null;
    }
}

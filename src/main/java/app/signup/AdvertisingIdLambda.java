/*
 * Stores the advertising ID delivered by DeviceUtils.fetchAdId in the view model's advertisingId
 * field, from which sign-up copies it into the new user and the sign-in report.
 */
package app.signup;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdvertisingIdLambda
        extends Lambda
        implements Function1
{
    public AdvertisingIdLambda(final SignUpViewModel viewModel)
    {
        super(1);
        this.viewModel = viewModel;
    }


    @Override
    public Object invoke(Object id)
    {
        final String id2 = (String) id;
        if (id2 == null) {
            // A null ID makes this check throw a NullPointerException.
            Intrinsics.checkNotNullParameter(id2, "it");
            throw null;
        } else {
            viewModel.advertisingId = id2;

            return Unit.INSTANCE;
        }
    }

    public final SignUpViewModel viewModel;
}

package app.signup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the fetched advertising id on the view model. A null id throws, leaving the field
 * unchanged.
 */
public final class AdvertisingIdLambda
        extends Lambda<Unit>
        implements Function1<String, Unit>
{
    public AdvertisingIdLambda(final SignUpViewModel viewModel)
    {
        super(1);
        this.viewModel = viewModel;
    }


    @Override
    public Unit invoke(String id)
    {
        final String id2 = id;
        if (id2 == null) {
            throw new NullPointerException("it");
        } else {
            viewModel.advertisingId = id2;

            return Unit.INSTANCE;
        }
    }

    public final SignUpViewModel viewModel;
}

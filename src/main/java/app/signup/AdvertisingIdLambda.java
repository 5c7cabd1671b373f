package app.signup;

import u.n_2;
import u.r.c.j;
import u.r.c.k;

/**
 * Stores the fetched advertising id on the view model. A null id throws, leaving the field
 * unchanged.
 */
public final class AdvertisingIdLambda
        extends k
        implements u.r.b.b_2
{
    public AdvertisingIdLambda(final SignUpViewModel viewModel)
    {
        super(1);
        this.viewModel = viewModel;
    }


    @Override
    public Object a(Object id)
    {
        final String id2 = (String) id;
        if (id2 == null) {
            j.a("it");
            throw null;
        } else {
            viewModel.advertisingId = id2;

            return n_2.a;
        }
    }

    public final SignUpViewModel viewModel;
}

package app.signup;

import b.g.g;
import b.g.q0.l_2;

/**
 * Forwards Facebook login success to the view model. It is registered in SignUpViewModel's
 * constructor.
 */
public final class FacebookLoginCallback
	implements g<l_2>
{
	@Override
	public void onSuccess(final l_2 result)
	{
		viewModel.handleFbLoginResult2(result);
	}

	public FacebookLoginCallback(SignUpViewModel viewModel) {
		this.viewModel = viewModel;
	}

	public final SignUpViewModel viewModel;
}

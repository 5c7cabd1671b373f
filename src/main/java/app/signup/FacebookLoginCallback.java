/*
 * Routes Facebook login outcomes into SignUpViewModel: success goes to handleFbLoginResult2, while
 * cancel and error reset the loading state, and an error also shows its message on the status
 * stream.
 */
package app.signup;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public final class FacebookLoginCallback
	implements FacebookCallback<LoginResult>
{
	@Override
	public void onSuccess(final LoginResult result)
	{
		viewModel.handleFbLoginResult2(result);
	}

	@Override
	public void onCancel()
	{
		viewModel.clearLoginState();
	}

	@Override
	public void onError(final FacebookException error)
	{
		viewModel.clearLoginState();
		viewModel.getStatusMessage().setValue(error != null ? error.getMessage() : null);
	}

	public FacebookLoginCallback(SignUpViewModel viewModel) {
		this.viewModel = viewModel;
	}

	public final SignUpViewModel viewModel;
}

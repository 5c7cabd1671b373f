/*
 * Publishes a created user on the view model's userResult, and is posted to the main looper so
 * that setValue runs on the main thread.
 */
package app.signup;

import com.quarinix.apiModel.User;

public final class PostUserRunnable
	implements Runnable
{


	@Override
	public final void run()
	{
		this.viewModel.userResult.setValue(this.user);
	}


	public PostUserRunnable(SignUpViewModel viewModel, User user)
	{
		this.viewModel = viewModel;
		this.user = user;
	}

	public final SignUpViewModel viewModel;
	public final User user;
}

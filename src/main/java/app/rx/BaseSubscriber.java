package app.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with empty callbacks, so subclasses only override what they need.
 */
public abstract class BaseSubscriber<T> implements Observer<T> {
	/**
	 * All three callbacks are no-ops, so a subclass overrides only the ones it uses.
	 */
	@Override
	public void onComplete() {}

	@Override
	public void onSubscribe(Disposable d) {}

	@Override
	public void onError(Throwable e) {}
}

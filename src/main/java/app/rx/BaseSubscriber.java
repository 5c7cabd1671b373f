package app.rx;

import s.d.n_2;
import s.d.t.b_2;

/**
 * Observer with empty callbacks, so subclasses only override what they need.
 */
public abstract class BaseSubscriber<T> implements n_2<T> {
	/**
	 * All three callbacks are no-ops, so a subclass overrides only the ones it uses.
	 */
	@Override
	public void b() {}

	@Override
	public void a(b_2 d) {}

	@Override
	public void a(Throwable e) {}
}

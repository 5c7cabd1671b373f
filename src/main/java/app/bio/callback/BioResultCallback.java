package app.bio.callback;

import app.dialog.Position;

import com.quarinix.loginWithPhone.bio.view.BioFragment;

import u.n_2;
import u.r.b.b_2;
import u.r.c.k;

public final class BioResultCallback extends k implements b_2 {
	public final BioFragment fragment;

	@Override
	public Object a(Object value) {
		Position birthDate = (Position) value;
		BioFragment.applyBirthday(fragment, birthDate);
		return n_2.a;
	}

	public BioResultCallback(BioFragment fragment) {
		super(1);
		this.fragment = fragment;
	}
}

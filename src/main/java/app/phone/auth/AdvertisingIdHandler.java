package app.phone.auth;

import u.n_2;
import u.r.b.b_2;
import u.r.c.j;
import u.r.c.k;

public final class AdvertisingIdHandler extends k implements b_2 {
	public final PhoneAuthViewModel viewModel;

	@Override
	public Object a(Object value) {
		String advertisingId = (String) value;
		if (advertisingId == null) {
			j.a("it");
			throw null;
		}
		viewModel.advertisingId = advertisingId;
		return n_2.a;
	}

	public AdvertisingIdHandler(PhoneAuthViewModel viewModel) {
		super(1);
		this.viewModel = viewModel;
	}
}

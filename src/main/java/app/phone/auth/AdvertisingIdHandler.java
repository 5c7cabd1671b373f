/*
 * One-argument callback that stores the String it receives in the view model's advertisingId
 * field, where submitNewUser later reads it; a null value makes the Kotlin check throw and leaves
 * the field unchanged.
 */
package app.phone.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdvertisingIdHandler extends Lambda implements Function1 {
	public final PhoneAuthViewModel viewModel;

	@Override
	public Object invoke(Object value) {
		String advertisingId = (String) value;
		if (advertisingId == null) {
			Intrinsics.checkNotNullParameter(advertisingId, "it");
			throw null;
		}
		viewModel.advertisingId = advertisingId;
		return Unit.INSTANCE;
	}

	public AdvertisingIdHandler(PhoneAuthViewModel viewModel) {
		super(1);
		this.viewModel = viewModel;
	}
}

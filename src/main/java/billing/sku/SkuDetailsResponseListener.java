package billing.sku;

import b.d.a.a.n_2;
import b.d.a.a.t_2;
import b.d.a.a.u_2;
import b.h.d.q.m.a.t1;
import b.h.d.s.d;

import com.quarinix.R;

import java.util.List;

import u.o.f;
import u.r.b.b_2;
import u.r.c.j;

public final class SkuDetailsResponseListener implements u_2 {
	public final SkuViewModel viewModel;
	public final b_2 callback;
	/**
	 * Checks whether the list of sku details is null/empty or if BillingResponse was not OK
	 * @param billingResult Google Billing Result
	 * @param skuDetailsList Sku Details
	 */
	public final void a(n_2 billingResult, List<t_2> skuDetailsList) {
		j.a(billingResult, "billingResult");

		// Success needs response code 0 and at least one sku. A non-empty list with a non-zero
		// code still takes the error path.
		if (billingResult.a == 0 && !(skuDetailsList == null || skuDetailsList.isEmpty())) {
			this.callback.a(f.a(skuDetailsList));
		} else {
			String errorMessage;
			// A blank debug message falls back to the generic string resource.
			if (t1.b((CharSequence) billingResult.b)) {
				errorMessage = this.viewModel.getString(R.string.something_went_wrong);
			} else {
				errorMessage = billingResult.b;
			}

			this.viewModel.getErrorMessageData().b(errorMessage);

			// Loading is cleared only on this error path; the success path leaves it unchanged
			// here.
			this.viewModel.getLoadingData().b(false);

			String debugMessage = billingResult.b;
			j.a(debugMessage, "billingResult.debugMessage");
			d.a().a(debugMessage);

			// The reported exception carries only the null-or-empty flag, not the response code.
			StringBuilder builder = (new StringBuilder())
				.append("querySkuDetailsAsync() response not OK - skuDetailsList.isNullOrEmpty() = ");
			boolean isNullOrEmpty;

			if (skuDetailsList != null && (skuDetailsList.isEmpty() ^ true)) {
				isNullOrEmpty = false;
			} else {
				isNullOrEmpty = true;
			}

			String message = builder.append(isNullOrEmpty).toString();
			if (message == null) {
				j.a("errorMessage");
				throw null;
			}
			RuntimeException exception = new RuntimeException(message);
			d.a().a(exception);
		}
	}

	public SkuDetailsResponseListener(SkuViewModel viewModel, b_2 callback) {
		this.viewModel = viewModel;
		this.callback = callback;
	}
}

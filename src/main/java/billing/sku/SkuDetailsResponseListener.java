/*
 * Handles the billing library's reply to a SKU details query for the event details screen. When
 * the response code is 0, the OK code in the Google Play Billing library, and the list has at
 * least one entry, the first entry goes to the callback. Any other reply shows an error message
 * through the view model, clears its loading flag and reports the failure to Crashlytics. The view
 * model and callback are held as given and never replaced.
 */
package billing.sku;

import app.core.details.viewmodel.EventDetailsViewModel;
import app.extensions.ViewExtensions;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.quarinix.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SkuDetailsResponseListener implements com.android.billingclient.api.SkuDetailsResponseListener {
	public final EventDetailsViewModel viewModel;
	public final Function1 callback;
	/**
	 * Checks whether the list of sku details is null/empty or if BillingResponse was not OK
	 * @param billingResult Google Billing Result
	 * @param skuDetailsList Sku Details
	 */
	@Override
	public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
		Intrinsics.checkNotNullExpressionValue(billingResult, "billingResult");

		// Both conditions must hold: an OK code with an empty or null list still takes the error
		// path.
		if (billingResult.getResponseCode() == 0 && !(skuDetailsList == null || skuDetailsList.isEmpty())) {
			this.callback.invoke(CollectionsKt.firstOrNull(skuDetailsList));
		} else {
			String errorMessage;
			// A blank debug message falls back to the app's generic string resource, so the status
			// message is never left empty.
			if (ViewExtensions.isBlank(billingResult.getDebugMessage())) {
				errorMessage = this.viewModel.getString(R.string.something_went_wrong);
			} else {
				errorMessage = billingResult.getDebugMessage();
			}

			this.viewModel.getStatusMessage().post(errorMessage);

			// The loading flag is cleared only on failure; on success the callback receives the
			// item and this listener leaves loading unchanged.
			this.viewModel.getLoading().post(false);

			String debugMessage = billingResult.getDebugMessage();
			Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");
			FirebaseCrashlytics.getInstance().log(debugMessage);

			StringBuilder builder = (new StringBuilder())
				.append("querySkuDetailsAsync() response not OK - skuDetailsList.isNullOrEmpty() = ");
			boolean isNullOrEmpty;

			// The flag in the report tells a bad response code apart from an empty result. For
			// example, a non-OK code with one SKU gives "... isNullOrEmpty() = false".
			if (skuDetailsList != null && (skuDetailsList.isEmpty() ^ true)) {
				isNullOrEmpty = false;
			} else {
				isNullOrEmpty = true;
			}

			String message = builder.append(isNullOrEmpty).toString();
			if (message == null) {
				Intrinsics.checkNotNullParameter(message, "errorMessage");
				throw null;
			}
			// The exception is only recorded, not thrown, so the billing callback returns
			// normally.
			RuntimeException exception = new RuntimeException(message);
			FirebaseCrashlytics.getInstance().recordException(exception);
		}
	}

	public SkuDetailsResponseListener(EventDetailsViewModel viewModel, Function1 callback) {
		this.viewModel = viewModel;
		this.callback = callback;
	}
}

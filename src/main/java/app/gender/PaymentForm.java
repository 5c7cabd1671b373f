/*
 * Enum of payment forms keyed by snake_case text, which toString returns and the Companion parser
 * reads back.
 */
package app.gender;

import kotlin.text.StringsKt;

public enum PaymentForm {
	FREE_CREDIT("free_credit"),
	GOOGLE_PLAY_BILLING("google_play_billing"),
	UNKNOWN("unknown");

	public String form;
	public static final PaymentFormParser Companion = new PaymentFormParser();

	private PaymentForm(String form) {
		this.form = form;
	}

	@Override
	public String toString() {
		return this.form;
	}

	public static final class PaymentFormParser {
		public PaymentFormParser() {
		}

		/**
		 * Comparison ignores case. UNKNOWN has no branch of its own, so null, "unknown" and any
		 * other text all reach the final fallback.
		 */
		public final PaymentForm parse(String form) {
			PaymentForm result;
			if (form == null) {
				result = PaymentForm.UNKNOWN;
			} else if (StringsKt.equals(form, "free_credit", true)) {
				result = PaymentForm.FREE_CREDIT;
			} else if (StringsKt.equals(form, "google_play_billing", true)) {
				result = PaymentForm.GOOGLE_PLAY_BILLING;
			} else {
				result = PaymentForm.UNKNOWN;
			}

			return result;
		}
	}
}

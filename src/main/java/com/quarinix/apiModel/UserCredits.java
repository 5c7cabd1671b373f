/*
 * Holds a credit balance in dollars, a count of free events and an update time, all final and
 * nullable. UserCreditsKt.hasCredits reads only freeEventCount.
 */
package com.quarinix.apiModel;

import org.joda.time.DateTime;

public final class UserCredits {
    public final Double creditDollars;
    public final Integer freeEventCount;
    public final DateTime updatedAt;

    public final Double getCreditDollars() {
        return this.creditDollars;
    }

    public final Integer getFreeEventCount() {
        return this.freeEventCount;
    }

    public final DateTime getUpdatedAt() {
        return this.updatedAt;
    }

    public UserCredits(Double creditDollars, Integer freeEventCount, DateTime updatedAt) {
        this.creditDollars = creditDollars;
        this.freeEventCount = freeEventCount;
        this.updatedAt = updatedAt;
    }


}

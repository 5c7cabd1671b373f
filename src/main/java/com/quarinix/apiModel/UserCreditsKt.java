/*
 * Returns true only when freeEventCount is non-null and above zero; a null count or 0 gives false
 * even if creditDollars is positive.
 */
package com.quarinix.apiModel;

public final class UserCreditsKt {
    public static final boolean hasCredits(UserCredits credits) {
        boolean hasCredits;
        if (credits.getFreeEventCount() != null) {
            Integer freeEventCount = credits.getFreeEventCount();
            if (freeEventCount > 0) {
                hasCredits = true;
                return hasCredits;
            }
        }

        hasCredits = false;
        return hasCredits;
    }
}

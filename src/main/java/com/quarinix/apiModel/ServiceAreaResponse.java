/*
 * Holds the answer to a service-area check: a waitlisted flag, a decision-level string and the
 * waitlisted region. waitlisted is a boxed Boolean, so testing it directly in a condition throws
 * NullPointerException when it is null.
 */
package com.quarinix.apiModel;

public final class ServiceAreaResponse {
    public final Boolean waitlisted;
    public final String decisionLevel;
    public final String waitlistedRegion;

    public final Boolean getWaitlisted() {
        return this.waitlisted;
    }

    public final String getDecisionLevel() {
        return this.decisionLevel;
    }

    public final String getWaitlistedRegion() {
        return this.waitlistedRegion;
    }

    public ServiceAreaResponse(Boolean waitlisted, String decisionLevel,
                               String waitlistedRegion) {
        this.waitlisted = waitlisted;
        this.decisionLevel = decisionLevel;
        this.waitlistedRegion = waitlistedRegion;
    }
}

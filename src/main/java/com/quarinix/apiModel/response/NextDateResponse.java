/*
 * Immutable reply about the next date: whether more dates are available, how many dates are done,
 * and the position in the queue. Boxed types let any of the three be null, and the constructor
 * stores them without checks.
 */
package com.quarinix.apiModel.response;

public final class NextDateResponse {

    public NextDateResponse(Boolean moreDatesAvailable, Integer datesCompleted, Integer positionInQueue) {
        this.moreDatesAvailable = moreDatesAvailable;
        this.datesCompleted = datesCompleted;
        this.positionInQueue = positionInQueue;
    }

    public final Integer datesCompleted;
    public final Boolean moreDatesAvailable;
    public final Integer positionInQueue;

    public final Integer getDatesCompleted() {
        return this.datesCompleted;
    }

    public final Boolean getMoreDatesAvailable() {
        return this.moreDatesAvailable;
    }

    public final Integer getPositionInQueue() {
        return this.positionInQueue;
    }
}

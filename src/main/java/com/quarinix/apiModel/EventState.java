/*
 * Names six event states, from purchasable through sold out, as plain enum constants.
 */
package com.quarinix.apiModel;

public enum EventState {
    PURCHASABLE,
    PAST,
    GOING,
    CHECK_IN_NOW,
    HAPPENING_NOW,
    SOLD_OUT;
}

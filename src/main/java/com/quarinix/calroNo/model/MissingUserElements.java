/*
 * Sign-up items that may be missing; each becomes one page in MissingInfoContainerActivity.
 */
package com.quarinix.calroNo.model;

import androidx.annotation.Keep;

@Keep
public enum MissingUserElements {
	BIRTHDAY, EMAIL
}

/*
 * Holds the birthday and email collected by the missing-info flow, sent as JSON between the two
 * activities.
 */
package com.quarinix.calroNo.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class MissingInfo {
	public String birthday;
	public String email;

	public MissingInfo(String birthday, String email) {
		this.birthday = birthday;
		this.email = email;
	}

	public final String getBirthday() {
		return this.birthday;
	}

	public final String getEmail() {
		return this.email;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Bit 1 of mask sets birthday to null and bit 2 sets email to null; the no-argument
	 * constructor passes 3, so both start null.
	 */
	public MissingInfo(String birthday, String email, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : birthday, (mask & 2) != 0 ? null : email);
	}

	public MissingInfo() {
		this(null, null, 3, null);
	}
}

/*
 * Mutable holder for values from remote configuration, read through plain getters and setters, for
 * example the referral text shown on the referral screen. @Keep keeps the class and its members
 * from being removed or renamed by code shrinking.
 */
package com.quarinix.remoteConfig;

import androidx.annotation.Keep;

import com.quarinix.remoteConfig.model.DatePrepInstruction;
import com.quarinix.remoteConfig.model.PhaseConfig;
import com.quarinix.remoteConfig.model.UpdateConfig;

import java.util.List;

@Keep
public final class RemoteConfigData {

	/**
	 * Ground-rules content kept as an HTML string.
	 */
	public String groundRulesHtml;

	public UpdateConfig updateConfig;

	public List<DatePrepInstruction> instructions;

	/**
	 * Boxed, so it stays null when the configuration gives no delay; callers must check before
	 * unboxing.
	 */
	public Double videoConnectDelaySeconds;

	public String buyButtonText;

	/**
	 * Defaults to true unless the configuration supplies a value.
	 */
	public Boolean useDateRequestCall = true;

	public String referralText;

	public String contactEmail;

	/**
	 * Defaults to false unless the configuration supplies a value; every other field starts as
	 * null.
	 */
	public Boolean showGroundRules = false;

	/**
	 * One entry per event phase, each with its own lead time and texts.
	 */
	public List<PhaseConfig> phaseConfigs;

	/**
	 * Held as raw text; no parsing or comparison happens in this class.
	 */
	public String minAppVersion;

	public String nextReleaseDate;

	public final Boolean getShowGroundRules() {
		return this.showGroundRules;
	}

	public final void setShowGroundRules(Boolean showGroundRules) {
		this.showGroundRules = showGroundRules;
	}

	public final String getContactEmail() {
		return this.contactEmail;
	}

	public final void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public final String getReferralText() {
		return this.referralText;
	}

	public final void setReferralText(String referralText) {
		this.referralText = referralText;
	}

	public final String getBuyButtonText() {
		return this.buyButtonText;
	}

	public final void setBuyButtonText(String buyButtonText) {
		this.buyButtonText = buyButtonText;
	}

	public final Boolean getUseDateRequestCall() {
		return this.useDateRequestCall;
	}

	public final void setUseDateRequestCall(Boolean useDateRequestCall) {
		this.useDateRequestCall = useDateRequestCall;
	}

	public final Double getVideoConnectDelaySeconds() {
		return this.videoConnectDelaySeconds;
	}

	public final void setVideoConnectDelaySeconds(Double videoConnectDelaySeconds) {
		this.videoConnectDelaySeconds = videoConnectDelaySeconds;
	}

	public final List<DatePrepInstruction> getInstructions() {
		return this.instructions;
	}

	public final void setInstructions(List<DatePrepInstruction> instructions) {
		this.instructions = instructions;
	}

	public final UpdateConfig getUpdateConfig() {
		return this.updateConfig;
	}

	public final void setUpdateConfig(UpdateConfig updateConfig) {
		this.updateConfig = updateConfig;
	}

	public final String getGroundRulesHtml() {
		return this.groundRulesHtml;
	}

	public final void setGroundRulesHtml(String groundRulesHtml) {
		this.groundRulesHtml = groundRulesHtml;
	}

	public final List<PhaseConfig> getPhaseConfigs() {
		return this.phaseConfigs;
	}

	public final void setPhaseConfigs(List<PhaseConfig> phaseConfigs) {
		this.phaseConfigs = phaseConfigs;
	}

	public final String getMinAppVersion() {
		return this.minAppVersion;
	}

	public final void setMinAppVersion(String minAppVersion) {
		this.minAppVersion = minAppVersion;
	}

	public final String getNextReleaseDate() {
		return this.nextReleaseDate;
	}

	public final void setNextReleaseDate(String nextReleaseDate) {
		this.nextReleaseDate = nextReleaseDate;
	}
}

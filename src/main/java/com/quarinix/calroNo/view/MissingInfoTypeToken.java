/*
 * Carries the MissingInfo type to Gson when IntroActivity parses the flow's result.
 */
package com.quarinix.calroNo.view;

import com.google.gson.reflect.TypeToken;

import com.quarinix.calroNo.model.MissingInfo;

public final class MissingInfoTypeToken extends TypeToken<MissingInfo> {
}

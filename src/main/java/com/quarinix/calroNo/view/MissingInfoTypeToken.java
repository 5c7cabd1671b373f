package com.quarinix.calroNo.view;

import b.h.f.f0.a;

import com.quarinix.calroNo.model.MissingInfo;

/**
 * IntroActivity uses this to parse the MissingInfo JSON returned under request code 115.
 */
public final class MissingInfoTypeToken extends a<MissingInfo> {
}

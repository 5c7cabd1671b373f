package app.util;

import com.quarinix.remoteConfig.RemoteConfigData;

/**
 * The fixed type argument stays readable at runtime; PrefsStore passes it when parsing stored
 * config.
 */
public final class RemoteConfigType extends b.h.f.f0.a<RemoteConfigData> { }

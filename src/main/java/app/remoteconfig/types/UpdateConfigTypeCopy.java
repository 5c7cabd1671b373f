package app.remoteconfig.types;

import com.quarinix.remoteConfig.model.UpdateConfig;

/**
 * This declares the same generic argument as UpdateConfigType, but as a separate class.
 */
public final class UpdateConfigTypeCopy extends b.h.f.f0.a<UpdateConfig> {
}

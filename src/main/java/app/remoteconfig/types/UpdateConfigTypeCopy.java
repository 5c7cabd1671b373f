/*
 * Gson type token for UpdateConfig, identical to UpdateConfigType.
 */
package app.remoteconfig.types;

import com.quarinix.remoteConfig.model.UpdateConfig;

public final class UpdateConfigTypeCopy extends com.google.gson.reflect.TypeToken<UpdateConfig> {
}

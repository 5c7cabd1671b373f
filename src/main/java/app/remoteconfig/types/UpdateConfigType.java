/*
 * Gson type token capturing UpdateConfig for deserialization with Gson.
 */
package app.remoteconfig.types;

import com.quarinix.remoteConfig.model.UpdateConfig;

public final class UpdateConfigType extends com.google.gson.reflect.TypeToken<UpdateConfig> {
}

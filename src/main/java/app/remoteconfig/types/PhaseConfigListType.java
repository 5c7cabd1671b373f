/*
 * Gson type token capturing List of PhaseConfig for deserialization.
 */
package app.remoteconfig.types;

import com.quarinix.remoteConfig.model.PhaseConfig;

import java.util.List;

public final class PhaseConfigListType extends com.google.gson.reflect.TypeToken<List<? extends PhaseConfig>> {
}

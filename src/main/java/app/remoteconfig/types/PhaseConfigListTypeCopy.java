/*
 * Gson type token for List of PhaseConfig, identical to PhaseConfigListType.
 */
package app.remoteconfig.types;

import com.quarinix.remoteConfig.model.PhaseConfig;

import java.util.List;

public final class PhaseConfigListTypeCopy extends com.google.gson.reflect.TypeToken<List<? extends PhaseConfig>> {
}

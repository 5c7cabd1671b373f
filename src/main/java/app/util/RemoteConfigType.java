/*
 * Gson type token used by PrefsStore to deserialize stored RemoteConfigData JSON.
 */
package app.util;

import com.quarinix.remoteConfig.RemoteConfigData;

public final class RemoteConfigType extends com.google.gson.reflect.TypeToken<RemoteConfigData> { }

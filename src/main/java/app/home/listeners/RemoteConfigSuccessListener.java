/*
 * Runs when a remote config task succeeds. It reads each known key from the activity's
 * FirebaseRemoteConfig and turns three JSON-valued keys into lists or an object with Gson. The
 * whole RemoteConfigData is then stored in preferences as one JSON string under
 * remote_config_data, and the ground rules dialog and StartupGate read that stored copy. If the
 * activity has no config or no application context, nothing is stored. The update check at the end
 * runs either way, and it sees fresh data or the copy saved earlier.
 */
package app.home.listeners;

import android.content.Context;

import app.remoteconfig.types.DatePrepInstructionListType;
import app.remoteconfig.types.PhaseConfigListType;
import app.remoteconfig.types.UpdateConfigType;
import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.remoteConfig.RemoteConfigData;
import com.quarinix.remoteConfig.model.UpdateConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigSuccessListener<TResult> implements OnSuccessListener {
    public final HomeActivity activity;

    public RemoteConfigSuccessListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The task result is cast but never read, so the data is saved whether activation reported
        // true or false.
        Boolean activated = (Boolean) obj;
        HomeActivity homeActivity = this.activity;
        FirebaseRemoteConfig config = homeActivity.remoteConfig;
        Context applicationContext = homeActivity.getApplicationContext();
        if (!(config == null || applicationContext == null)) {
            RemoteConfigData remoteConfigData = new RemoteConfigData();
            String phasesJson = config.getString("event_reminder_phases");
            Intrinsics.checkNotNullExpressionValue(phasesJson, "config.getString(EVENT_REMINDER_PHASES)");
            // If the JSON is malformed, Gson's fromJson throws. That ends this method before
            // anything is stored and before the update check runs.
            remoteConfigData.setPhaseConfigs((List) JsonMapper.INSTANCE.getGson().fromJson(phasesJson, new PhaseConfigListType().getType()));
            remoteConfigData.setContactEmail(config.getString("contact_email"));
            remoteConfigData.setMinAppVersion(config.getString("min_app_version"));
            String updateJson = config.getString("update_config");
            Intrinsics.checkNotNullExpressionValue(updateJson, "config.getString(UPDATE_CONFIG)");
            remoteConfigData.setUpdateConfig((UpdateConfig) JsonMapper.INSTANCE.getGson().fromJson(updateJson, new UpdateConfigType().getType()));
            remoteConfigData.setNextReleaseDate(config.getString("next_release_date"));
            String instructionsJson = config.getString("date_instructions");
            Intrinsics.checkNotNullExpressionValue(instructionsJson, "config.getString(DATE_INSTRUCTIONS)");
            remoteConfigData.setInstructions((List) JsonMapper.INSTANCE.getGson().fromJson(instructionsJson, new DatePrepInstructionListType().getType()));
            remoteConfigData.setReferralText(config.getString("referral_text"));
            remoteConfigData.setUseDateRequestCall(config.getBoolean("use_date_request_call"));
            // the active value, then the default, else 0
            Double delaySeconds = config.getDouble("preview_connect_delay_seconds");
            remoteConfigData.setVideoConnectDelaySeconds(delaySeconds.doubleValue());
            remoteConfigData.setShowGroundRules(config.getBoolean("show_ground_rules"));
            remoteConfigData.setGroundRulesHtml(config.getString("ground_rules_html"));
            remoteConfigData.setBuyButtonText(config.getString("buy_button_text"));
            PrefsStore prefsStore = PrefsStore.INSTANCE;
            // The whole object is written under one key each time, so it replaces the earlier
            // stored copy instead of merging with it.
            String toJson = JsonMapper.INSTANCE.getGson().toJson(remoteConfigData);
            Intrinsics.checkNotNullExpressionValue(toJson, "json");
            prefsStore.putString("remote_config_data", toJson, applicationContext);
        }
        // Outside the null check, so the update check runs even when nothing was saved.
        homeActivity.showUpdateIfNeeded();
    }
}

package app.home.listeners;

import android.content.Context;

import app.remoteconfig.types.DatePrepInstructionListType;
import app.remoteconfig.types.PhaseConfigListType;
import app.remoteconfig.types.UpdateConfigType;
import app.util.JsonMapper;
import app.util.PrefsStore;

import b.h.d.j0.g;
import b.h.d.j0.q.k;

import com.google.android.gms.tasks.OnSuccessListener;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.remoteConfig.RemoteConfigData;
import com.quarinix.remoteConfig.model.UpdateConfig;

import java.util.List;

import u.r.c.j;

/**
 * Copies the fetched remote config values into one RemoteConfigData and stores it as JSON for
 * later reads.
 */
public final class RemoteConfigSuccessListener<TResult> implements OnSuccessListener {
    public final HomeActivity activity;

    public RemoteConfigSuccessListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        Boolean activated = (Boolean) obj;
        HomeActivity homeActivity = this.activity;
        g config = homeActivity.remoteConfig;
        Context applicationContext = homeActivity.getApplicationContext();
        // Without the config object or an application context nothing is written, and the earlier
        // saved data stays in place.
        if (!(config == null || applicationContext == null)) {
            RemoteConfigData remoteConfigData = new RemoteConfigData();
            String phasesJson = config.b("event_reminder_phases");
            j.a(phasesJson, "config.getString(EVENT_REMINDER_PHASES)");
            // Type tokens keep the element types of the parsed lists and of the update object.
            remoteConfigData.setPhaseConfigs((List) JsonMapper.INSTANCE.getGson().a(phasesJson, new PhaseConfigListType().type));
            remoteConfigData.setContactEmail(config.b("contact_email"));
            remoteConfigData.setMinAppVersion(config.b("min_app_version"));
            String updateJson = config.b("update_config");
            j.a(updateJson, "config.getString(UPDATE_CONFIG)");
            remoteConfigData.setUpdateConfig((UpdateConfig) JsonMapper.INSTANCE.getGson().a(updateJson, new UpdateConfigType().type));
            remoteConfigData.setNextReleaseDate(config.b("next_release_date"));
            String instructionsJson = config.b("date_instructions");
            j.a(instructionsJson, "config.getString(DATE_INSTRUCTIONS)");
            remoteConfigData.setInstructions((List) JsonMapper.INSTANCE.getGson().a(instructionsJson, new DatePrepInstructionListType().type));
            remoteConfigData.setReferralText(config.b("referral_text"));
            remoteConfigData.setUseDateRequestCall(config.a("use_date_request_call"));
            double d = 0.0d;
            // look up the active values first, then the defaults, else fall back to 0
            Double delaySeconds = k.a(config.h.a, "preview_connect_delay_seconds");
            if (delaySeconds == null) {
                delaySeconds = k.a(config.h.b, "preview_connect_delay_seconds");
                if (delaySeconds == null) {
                    k.a("preview_connect_delay_seconds", "Double");
                    delaySeconds = Double.valueOf(d);
                }
            }
            // A key missing from both value sets gives 0.0 seconds.
            remoteConfigData.setVideoConnectDelaySeconds(delaySeconds.doubleValue());
            remoteConfigData.setShowGroundRules(config.a("show_ground_rules"));
            remoteConfigData.setGroundRulesHtml(config.b("ground_rules_html"));
            remoteConfigData.setBuyButtonText(config.b("buy_button_text"));
            PrefsStore prefsStore = PrefsStore.INSTANCE;
            String toJson = JsonMapper.INSTANCE.getGson().a(remoteConfigData);
            j.a(toJson, "json");
            // Everything is written under one key in a single put, replacing the earlier snapshot
            // as a whole.
            prefsStore.putString2("remote_config_data", toJson, applicationContext);
        }
        // Runs whether or not a new snapshot was stored.
        homeActivity.showUpdateIfNeeded();
    }
}

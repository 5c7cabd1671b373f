/*
 * Turns incoming link data into screen launches. The JSON readers pull a link path, scheme,
 * referral value or click flag from link parameters, and isDeepLinkIntent decides whether an
 * Intent needs routing. buildTargetIntent strips the scheme, splits the host from the path and
 * maps known hosts to activity Intents wrapped in an IntentTarget. Unmatched links fall to
 * fallbackIntent, which opens the entry point and carries any url or dialog from the extras.
 * buildPhaseDeepLinks and buildMessageLink write links that buildTargetIntent later parses, so
 * host names and keys must stay in step between the writers and the router.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.dialog.TextMessage;
import app.log.Logger;
import app.deeplink.phase.EventPhase;
import app.util.JsonMapper;

import app.extensions.ViewExtensions;

import com.quarinix.R;
import com.quarinix.entryPoint.EntryPointActivity;
import com.quarinix.eventDetails.view.EventDetailsActivity;
import com.quarinix.home.view.HomeActivity;
import com.quarinix.messageList.model.MatchItem;
import com.quarinix.messages.view.MessagesActivity;
import com.quarinix.referral.ReferralActivity;
import com.quarinix.settings.email.EmailVerifiedActivity;
import com.quarinix.waitingRoom.view.WaitingRoomActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class DeepLinkRouter {

    /**
     * Shared instance; the router has no instance fields, so one object serves every caller.
     */
    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();
    /**
     * "quarinix" must match the prefix that buildTargetIntent strips and that buildPhaseDeepLinks
     * and buildMessageLink write.
     */
    public static final String[] schemes = new String[] { "quarinix", "http", "https" };

    /**
     * The match is exact and case-sensitive through equals, so "HTTPS" or "Http" returns false.
     */
    public final boolean isSupportedScheme(String scheme) {
        if (ViewExtensions.isBlank(scheme)) {
            return false;
        }

        for (String s : schemes) {
            if (Intrinsics.areEqual(s, scheme)) return true;
        }

        return false;
    }

    /**
     * Prefers "$deeplink_path" over "+non_branch_link" when both are present; a null object,
     * neither key, or a JSONException all give null, the last after printing the stack trace.
     */
    public final String getDeeplinkPath(JSONObject json) {
        String deepLinkPath = null;

        if (json == null) return null;

        try {
            if (json.has("$deeplink_path")) { // Deep linked URL
                deepLinkPath = json.getString("$deeplink_path");
            } else if (json.has("+non_branch_link")) {
                deepLinkPath = json.getString("+non_branch_link");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deepLinkPath;
    }

    /**
     * Returns the "referral" value, or null when json is null, the key is absent or reading it
     * throws; the error is logged, not rethrown.
     */
    public final String getReferral(JSONObject json) {
        String referral = null;

        try {
            if (json != null && json.has("referral")) {
                referral = json.getString("referral");
            }
        } catch (JSONException e) {
            Logger.logError(e, null, 2);
        }

        return referral;
    }

    /**
     * Returns the scheme of the non-branch link, or null when there is none.
     */
    public final String getLinkScheme(JSONObject json) {
        try {
            if (json != null && json.has("+non_branch_link")) {
                String link = json.getString("+non_branch_link");

                Intrinsics.checkNotNullExpressionValue(link, "link");

                // Everything before the first colon is the scheme, so "abc:rest" gives "abc"; a
                // leading colon (index 0) or no colon (-1) fails the endIndex > 0 test and yields
                // null.
                int endIndex = link.indexOf(':');

                if (endIndex > 0)
                    return link.substring(0, endIndex);
            }
        } catch (JSONException e) {
            Logger.logError(e, null, 2);
        }

        return null;
    }

    /**
     * False when json is null or the key is absent, and also, after logging, when the value cannot
     * be read as a boolean.
     */
    public final boolean isClickedBranchLink(JSONObject json) {
        if (json != null) {
            try {
                if (json.has("+clicked_branch_link")) {
                    return json.getBoolean("+clicked_branch_link");
                }
            } catch (JSONException e) {
                Logger.logError(e, null, 2);
            }
        }

        return false;
    }

    /**
     * True when the intent's data has a supported scheme or its extras carry a deep link path, url or dialog message.
     */
    public final boolean isDeepLinkIntent(Intent intent) {
        Uri            data;
        Bundle         extras;
        String         scheme;
        boolean        isDeepLinkIntent;

        data   = null;
        extras = null;
        scheme = null;
        isDeepLinkIntent = false;

        if (intent != null) {
            data   = intent.getData();
            scheme = (data != null) ? data.getScheme() : scheme;
        }
        if (intent != null) {
            extras = intent.getExtras();
        }

        // Data alone is not enough: a Uri whose scheme is not in schemes leaves the result false,
        // though the extras check below can still make it true.
        isDeepLinkIntent = isDeepLinkIntent
                      || data != null
                      && isSupportedScheme(scheme);

        // check the extras for a deep link path, url or dialog
        isDeepLinkIntent =
            isDeepLinkIntent
         || (extras != null) &&
            (   extras.containsKey("$deeplink_path")
             || extras.containsKey("url")
             || extras.containsKey("dialog_message"));

        return isDeepLinkIntent;
    }

    /**
     * Example: an app-scheme link event/42?ref=x loses its scheme, splits into host event and path
     * 42?ref=x, is cut to 42 and opens EventDetailsActivity with event_id 42 and request code 108.
     * Every other matched route uses the (intent, 0, 2) constructor, which sets the request code
     * to -1.
     */
    public final IntentTarget buildTargetIntent(String deeplink, Bundle extras, Context context) {
        // A null context fails at once with the NullPointerException raised by
        // checkNotNullParameter.
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        // url is null, no extras
        if (ViewExtensions.isBlank(deeplink) && extras == null)
            return new IntentTarget(new Intent(context, EntryPointActivity.class), 0, 2);

        // linkTarget stays null when deeplink is blank, which hands the call to fallbackIntent so
        // url and dialog extras are still honoured.
        LinkTarget linkTarget = null;
        String host, path;
        host = null;
        path = deeplink;

        if (!ViewExtensions.isBlank(deeplink)) {
            String deepUri = null;
            String scheme = "quarinix" + "://";
            // app scheme
            if (deeplink != null && deeplink.startsWith(scheme) && deeplink.length() > scheme.length()) {
                deepUri = deeplink.substring(scheme.length());
                Intrinsics.checkNotNullExpressionValue(deepUri, "(this as java.lang.String).substring(startIndex)");
            // https only
            } else if (deeplink != null && deeplink.startsWith("https://") && deeplink.length() > 9) {
                deepUri = deeplink.substring("https://".length());
                Intrinsics.checkNotNullExpressionValue(deepUri, "(this as java.lang.String).substring(startIndex)");
                int startIndexFix = deepUri.indexOf('/');;
                if (startIndexFix > 0 ){
                    deepUri = deepUri.substring(startIndexFix + 1 );
                    Intrinsics.checkNotNullExpressionValue(deepUri, "(this as java.lang.String).substring(startIndex)");
                }
                // http only
            } else if (deeplink != null && deeplink.startsWith("http://") && deeplink.length() > 8) {
                // Same domain-dropping rule as the https branch.
                deepUri = deeplink.substring("http://".length());
                Intrinsics.checkNotNullExpressionValue(deepUri, "(this as java.lang.String).substring(startIndex)");
                int startIndexFix = deepUri.indexOf('/');;
                if (startIndexFix > 0 ){
                    deepUri = deepUri.substring(startIndexFix + 1 );
                    Intrinsics.checkNotNullExpressionValue(deepUri, "(this as java.lang.String).substring(startIndex)");
                }
            }

            // When no rule matched, path keeps the raw deeplink, so a bare event/42 routes the
            // same as the full app-scheme form.
            if (deepUri != null) path = deepUri;

            if (path != null) {
                // Split once, into host and path, so a path value may hold '/' (an image url).
                List<String> targets = new Regex("/").split(path, 2);
                if (targets != null) {
                    host = targets.get(0);

                    // A link with no '/' after the host leaves path null, which fails the event
                    // and waiting_room checks and every static comparison.
                    path = (1 < targets.size()) ? targets.get(1) : null;
                    // The query string is dropped entirely, so routes can only read parameters
                    // carried in the path itself.
                    if (path != null && path.contains("?"))
                        path = path.substring(0, path.indexOf('?'));

                    linkTarget = new LinkTarget(host, path);
                }
            }
        }

        // Go to entry point activity and navigate to url.
        if (linkTarget == null) {
            return fallbackIntent(extras, context);
        }

        // Routes are tried in order and the first match wins; the host "static" is checked three
        // times against different path values.
        if (Intrinsics.areEqual(linkTarget.host, "event") && linkTarget.path != null) {

            Intent intent = new Intent(context, EventDetailsActivity.class);
            intent.putExtra("event_id", linkTarget.path);
            return new IntentTarget(intent, 108);

        } else if (Intrinsics.areEqual(linkTarget.host, "waiting_room") && linkTarget.path != null) {

            Intent intent = new Intent(context, WaitingRoomActivity.class);
            intent.putExtra("event_id", linkTarget.path);
            return new IntentTarget(intent, 0, 2);

        } else if (Intrinsics.areEqual(linkTarget.host, "static") && Intrinsics.areEqual(linkTarget.path, "going_events")) {

            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("nav_item_res_id", R.id.navigation_home);
            intent.putExtra("event_tab_index", 1);
            return new IntentTarget(intent, 0, 2);

        } else if (Intrinsics.areEqual(linkTarget.host, "referral") && !ViewExtensions.isBlank(linkTarget.path)) {

            // A referral link with a non-blank path gets the same entry-point target as an
            // unmatched link, including url and dialog from the extras.
            return fallbackIntent(extras, context);

        } else if (Intrinsics.areEqual(linkTarget.host, "messages") && !ViewExtensions.isBlank(linkTarget.path)) {

            Intent intent;
            String channel, senderName, senderImgUrl, senderId;
            channel = senderName = senderImgUrl = senderId = null;

            // The path is read as &-separated key=value pairs, e.g. channel=c1&sender_name=A%20B
            // gives channel c1 and senderName "A B" after Uri.decode. Pairs that do not split into
            // exactly two parts are skipped, as are keys other than the four cases, such as
            // message.
            for (String item : StringsKt.split(linkTarget.path, new String[]{"&"}, false, 0)) {
                List<String> entry = StringsKt.split(item, new String[]{"="}, false, 0);

                if (entry.size() != 2) continue;

                switch (entry.get(0)) { // key
                    case "sender_name":
                        senderName = Uri.decode(entry.get(1));
                        break;
                    case "sender_img_url":
                        senderImgUrl = Uri.decode(entry.get(1));
                        break;
                    case "sender_id":
                        senderId = Uri.decode(entry.get(1));
                        break;
                    case "channel":
                        channel = Uri.decode(entry.get(1));
                        break;
                }
            }

            // Only the name is defaulted to empty; channel, sender id and image url stay null when
            // their keys are missing.
            if (senderName == null) senderName = "";

            MatchItem chatMessage =
                new MatchItem(senderName, senderId, channel, null, null, senderImgUrl, null, null, 216, null);

            intent = new Intent(context, MessagesActivity.class);
            // The MatchItem is serialized to a JSON string by the shared mapper and passed under
            // "match".
            intent.putExtra("match", JsonMapper.INSTANCE.getGson().toJson(chatMessage));
            return new IntentTarget(intent, 0, 2);

        } else if (Intrinsics.areEqual(linkTarget.host, "static") && Intrinsics.areEqual(linkTarget.path, "email_verified")) {

            Intent intent = new Intent(context, EmailVerifiedActivity.class);
            return new IntentTarget(intent, 0, 2);

        } else if (Intrinsics.areEqual(linkTarget.host, "static") && Intrinsics.areEqual(linkTarget.path, "invite_friends")) {

            Intent intent = new Intent(context, ReferralActivity.class);
            return new IntentTarget(intent, 0, 2);
        }

        return fallbackIntent(extras, context);
    }

    /**
     * Always opens EntryPointActivity with request code -1: url is copied from the extras, and a
     * dialog is attached only when both dialog_title and dialog_message keys are present. A null
     * message becomes empty, while a null title is passed as is.
     */
    public final IntentTarget fallbackIntent(Bundle bundle, Context context) {
        Intent intent = new Intent(context, EntryPointActivity.class);
        IntentTarget target = new IntentTarget(intent, 0, 2);

        target.url = bundle != null ? bundle.getString("url") : null;

        if (bundle != null) {
            boolean containsTitle   = bundle.containsKey("dialog_title");
            boolean containsMessage = bundle.containsKey("dialog_message");

            if (containsTitle && containsMessage) {
                String title     = bundle.getString("dialog_title");
                String rawMessage = bundle.getString("dialog_message");
                if (rawMessage == null) rawMessage = "";

                TextMessage textMessage = new TextMessage(title, rawMessage, false, 4);
                target.textMessage = textMessage;
            }
        }
        return target;
    }

    /**
     * EARLY points at the event host, SOON and NOW at waiting_room; e.g. SOON with id 42 gives
     * waiting_room/42 in the app scheme, which buildTargetIntent opens in WaitingRoomActivity. Any
     * other phase returns null, not an empty map.
     */
    public final Map<String, String> buildPhaseDeepLinks(EventPhase phase, final String eventId) {
        if (phase == null) {
            Intrinsics.checkNotNullParameter(phase, "phase");
            throw null;
        }
        if (eventId == null) {
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            throw null;
        }

        switch (phase) {
            case EARLY:
                return Collections.singletonMap("$deeplink_path", "quarinix" + "://" + "event" + "/" + eventId);
            case SOON:
            case NOW:
                return Collections.singletonMap("$deeplink_path", "quarinix" + "://" + "waiting_room" + "/" + eventId);
            default:
                break;
        }

        return null;
    }

    /**
     * Each value goes through Uri.encode, which escapes '&', '=' and '/', so a name or image url
     * cannot break the pair parsing on the way back. The message and giphyId keys are appended
     * only when non-null, and the router's parser has no case for either.
     */
    public final String buildMessageLink(String channel, String message, String giphyId, String otherUserId, String otherName, String imgUrl) {
        if (channel == null) {
            Intrinsics.checkNotNullParameter(channel, "channel");
            throw null;
        }
        if (otherUserId == null) {
            Intrinsics.checkNotNullParameter(otherUserId, "otherUserId");
            throw null;
        }
        if (otherName == null) {
            Intrinsics.checkNotNullParameter(otherName, "otherName");
            throw null;
        }
        if (imgUrl == null) {
            Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
            throw null;
        }

        // Keys must match the cases parsed in buildTargetIntent's messages route. Values are
        // URI-encoded.
        StringBuilder sb = new StringBuilder("quarinix://messages/channel=" + Uri.encode(channel) + "&sender_name="+Uri.encode(otherName)+"&sender_id=" + Uri.encode(otherUserId) + "&sender_img_url=" + Uri.encode(imgUrl));
        if (message != null) {
            sb.append("&message=" + Uri.encode(message));
        }
        if (giphyId != null) {
            sb.append("&giphy_id=" + Uri.encode(giphyId));
        }
        return sb.toString();
    }
}

/*
 * Holds one scheduled event reminder: notification title and message, optional deep-link extras,
 * the event id and phase, and the time it should fire. The nested Factory derives an item from a
 * PhaseConfig and an event date, or returns null when the config is incomplete. AlarmReceiver
 * later reads the same item back from an intent extra to build the notification. KeepName on the
 * class and every field keeps these names unchanged in the built app.
 */
package com.quarinix.scheduledWork;

import app.deeplink.DeepLinkRouter;
import app.deeplink.phase.EventPhase;

import com.google.android.gms.common.annotation.KeepName;
import com.quarinix.remoteConfig.model.PhaseConfig;

import java.util.Map;

import org.joda.time.DateTime;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@KeepName
public final class EventReminderItem
{
	@KeepName
	public final String title;
	@KeepName
	public final String message;
	@KeepName
	public final Map<String, String> deepLinks;
	@KeepName
	public final String eventId;
	@KeepName
	public final EventPhase phase;
	/**
	 * Fire time in epoch milliseconds, as produced by DateTime.getMillis in the factory.
	 */
	@KeepName
	public final long time;

	/**
	 * Rejects a null title, message, eventId or phase with an exception naming that parameter;
	 * deepLinks may be null, and AlarmReceiver then sets no extras.
	 */
	public EventReminderItem(String title, String message, Map<String, String> deepLinks, String eventId, EventPhase phase, long time) 
	{
		if (title == null)
		{
			Intrinsics.checkNotNullParameter(title, "title");
			throw null;
		}

		if (message == null)
		{
			Intrinsics.checkNotNullParameter(message, "message");
			throw null;
		}

		if (eventId == null)
		{
			Intrinsics.checkNotNullParameter(eventId, "eventId");
			throw null;
		}

		if (phase == null)
		{
			Intrinsics.checkNotNullParameter(phase, "phase");
			throw null;
		}

		this.title = title;
		this.message = message;
		this.deepLinks = deepLinks;
		this.eventId = eventId;
		this.phase = phase;
		this.time = time;
	}

    @Override
    public String toString()
    {
        return "EventReminderItem(" +
                "title='" + this.title + '\'' +
                 ", message='" + this.message + '\'' +
                 ", deepLinks=" + this.deepLinks +
                 ", eventId='" + this.eventId + '\'' +
                 ", phase=" + this.phase +
                 ", time=" + this.time +
                 ')';
    }
	
	/**
	 * Shared factory instance; it holds no state, and its constructor ignores the marker argument.
	 */
	public static final Factory factory = new Factory(null);

	public static final class Factory
    {
        public Factory(DefaultConstructorMarker marker)
        {
        }

        // Returns null when the config lacks any of the fields needed for a reminder
        public final EventReminderItem createItem(PhaseConfig config, String eventId, DateTime eventDate)
        {
        	if(config == null)
            {
                Intrinsics.checkNotNullParameter(config, "config");
                throw null;
            }

            if(eventId == null)
            {
                Intrinsics.checkNotNullParameter(eventId, "eventId");
                throw null;
            }

            if(eventDate == null)
            {
                Intrinsics.checkNotNullParameter(eventDate, "eventDate");
                throw null;
            }

        	// A missing secondsBeforeEvent also yields null, rather than a reminder at the event
        	// time itself.
        	if(config.getTitle() != null && config.getMessage() != null && config.getPhase() != null && config.getSecondsBeforeEvent() != null)
            {
                // Example: an eventDate of 18:00:00 with secondsBeforeEvent 900 gives a targetTime
                // of 17:45:00.
                DateTime targetTime = eventDate.minusSeconds((int) config.getSecondsBeforeEvent().longValue());
                // Built from the phase and event id; these become the notification extras when the
                // alarm fires.
                Map<String, String> map = DeepLinkRouter.INSTANCE.buildPhaseDeepLinks(config.getPhase(), eventId);
                String title = config.getTitle();
                String message = config.getMessage();
                EventPhase phase = config.getPhase();
                Intrinsics.checkNotNullExpressionValue(targetTime, "targetTime");

                // Only the millisecond value of targetTime is kept, so the time zone of eventDate
                // is not stored.
                return new EventReminderItem(title, message, map, eventId, phase, targetTime.getMillis());
            }

            return null;
        }
    }
}

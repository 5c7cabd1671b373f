/*
 * Defines the four phases a reminder can belong to, each with a lowercase name that toString
 * returns. fromPhaseName maps text back to a constant, ignoring case. ReminderScheduler builds its
 * alarm action strings from toString, so this name is what tells apart the alarms of one event.
 */
package app.deeplink.phase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum EventPhase {
    EARLY("early"),
    SOON("soon"),
    NOW("now"),
    UNKNOWN("unknown");

    public static final PhaseCompanion Companion = new PhaseCompanion((DefaultConstructorMarker) null);
    /**
     * Returned by toString and so appears in action strings such as "eventNotification_42_now".
     */
    public String phaseName;

    private EventPhase(String phaseName) {
        this.phaseName = phaseName;
    }

    public String toString() {
        return this.phaseName;
    }

    public static final class PhaseCompanion {
        public PhaseCompanion(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * A null name, or any other name not matched by the checks below, gives UNKNOWN without
         * changing its stored name.
         */
        public final EventPhase fromPhaseName(String phaseName) {
            if (phaseName != null) {
                String it = phaseName;

                EventPhase phase;
                // The comparisons ignore case, so "Soon" and "SOON" both give SOON. The text
                // "unknown" falls through to the final branch, which also gives UNKNOWN.
                if (it.equalsIgnoreCase("early")) {
                    phase = EventPhase.EARLY;
                } else if (it.equalsIgnoreCase("soon")) {
                    phase = EventPhase.SOON;
                } else if (it.equalsIgnoreCase("now")) {
                    phase = EventPhase.NOW;
                } else {
                    phase = EventPhase.UNKNOWN;
                }

                return phase;
            } else {
                return EventPhase.UNKNOWN;
            }
        }
    }
}

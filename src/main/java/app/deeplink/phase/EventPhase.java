package app.deeplink.phase;

import u.r.c.f;

public enum EventPhase {
    EARLY("early"),
    SOON("soon"),
    NOW("now"),
    UNKNOWN("unknown");

    public static final PhaseCompanion Companion = new PhaseCompanion((f) null);
    public String phaseName;

    /**
     * phaseName is what toString returns, so it becomes part of reminder action names, such as
     * "soon".
     */
    private EventPhase(String phaseName) {
        this.phaseName = phaseName;
    }

    public String toString() {
        return this.phaseName;
    }

    public static final class PhaseCompanion {
        public PhaseCompanion(f constructorMarker) {
        }

        /**
         * A null name gives UNKNOWN without changing its stored name. Any other name not matched
         * by the checks below is stored on UNKNOWN.
         */
        public final EventPhase fromPhaseName(String phaseName) {
            if (phaseName != null) {
                String it = phaseName;

                EventPhase phase;
                if (u.w.f.a(it, "early", true)) {
                    phase = EventPhase.EARLY;
                } else if (u.w.f.a(it, "soon", true)) {
                    phase = EventPhase.SOON;
                } else if (u.w.f.a(it, "now", true)) {
                    phase = EventPhase.NOW;
                } else {
                    // UNKNOWN keeps the unrecognised name for toString()
                    phase = EventPhase.UNKNOWN;
                    phase.phaseName = phaseName;
                }

                return phase;
            } else {
                return EventPhase.UNKNOWN;
            }
        }
    }
}

/*
 * Immutable description of a fragment to open: its class name, an optional parent id, an argument
 * map and a request id. The mask constructor applies the defaults first and only then checks and
 * assigns the fields.
 */
package app.dialog;

import java.util.Map;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentRequest {
    public final Map<String, Object> arguments;
    public final String fragmentClass;
    public final Integer parentId;
    public final Long requestId;

    // Bits of mask select the default value for the matching argument
    public FragmentRequest(String fragmentClass, Integer parentId, String name, Map arguments, Long requestId, int mask) {
        if ((mask & 2) != 0) {
            parentId = null;
        }
        int nameMask = mask & 4;
        if ((mask & 8) != 0) {
            arguments = null;
        }
        if ((mask & 16) != 0) {
            // With bit 16 set, the caller's id is replaced by a fresh random long, so each
            // defaulted request gets its own id.
            requestId = new Random().nextLong();
        }
        // This check runs after the defaults are applied. fragmentClass has no default, so a null
        // value throws whatever the mask is.
        if (fragmentClass == null) {
            Intrinsics.checkNotNullParameter(fragmentClass, "fragmentClass");
            throw null;
        }
        this.fragmentClass = fragmentClass;
        this.parentId = parentId;
        this.arguments = arguments;
        this.requestId = requestId;
    }

    public final String getFragmentClass() {
        return this.fragmentClass;
    }
}

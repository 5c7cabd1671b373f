/*
 * Immutable description of one photo option: an icon resource, a title resource and the non-null
 * action type it stands for.
 */
package app.photos.model;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoOption {

    public final int titleRes;
    public final int iconRes;
    public final PhotoOptionType type;

    /**
     * Arguments come icon first, then title, the reverse of the field order.
     */
    public PhotoOption(int iconRes, int titleRes, PhotoOptionType type) {
        if (type == null) {
            Intrinsics.checkNotNullParameter(type, "optionType");
            throw null;
        }
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.type = type;
    }
}

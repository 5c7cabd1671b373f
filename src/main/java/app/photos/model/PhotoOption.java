package app.photos.model;

import u.r.c.j;

public final class PhotoOption {

    public final int titleRes;
    public final int iconRes;
    public final PhotoOptionType type;

    /**
     * The resource ids are stored without checks. Only a null type is rejected.
     */
    public PhotoOption(int titleRes, int iconRes, PhotoOptionType type) {
        if (type == null) {
            j.a("optionType");
            throw null;
        }
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.type = type;
    }
}

/*
 * Holds two fixed permission name lists, exposed through a single instance. The required list is
 * the basic list plus "user_location".
 */
package app.permissions;

public final class PermissionLists {
    public static final PermissionLists instance;
    public static final String[] requiredPermissions;
    public static final String[] basicPermissions;

    static {
        PermissionLists permissionLists = new PermissionLists();
        instance = permissionLists;
        requiredPermissions = new String[]{"email", "user_birthday", "user_gender", "user_location"};
        basicPermissions = new String[]{"email", "user_birthday", "user_gender"};
    }

    /**
     * Returns the shared static array itself, so any change a caller makes is seen by every other
     * caller.
     */
    public final String[] getRequiredPermissions() {
        return requiredPermissions;
    }

    public final String[] getBasicPermissions() {
        return basicPermissions;
    }
}

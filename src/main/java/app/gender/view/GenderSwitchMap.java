/*
 * Both tables map a Gender ordinal to 1 for MALE, 2 for FEMALE and 3 for OTHER. Any other constant
 * keeps 0, so a switch over the table falls to its default.
 */
package app.gender.view;

import app.gender.Gender;

// Ordinal tables used when switching over Gender values
public final class GenderSwitchMap {
    public static final int[] firstGenderSwitch = new int[Gender.values().length];
    public static final int[] secondGenderSwitch;

    static {
        firstGenderSwitch[Gender.MALE.ordinal()] = 1;
        firstGenderSwitch[Gender.FEMALE.ordinal()] = 2;
        firstGenderSwitch[Gender.OTHER.ordinal()] = 3;
        // Sized and filled exactly like firstGenderSwitch, so the two arrays hold equal values.
        secondGenderSwitch = new int[Gender.values().length];
        secondGenderSwitch[Gender.MALE.ordinal()] = 1;
        secondGenderSwitch[Gender.FEMALE.ordinal()] = 2;
        secondGenderSwitch[Gender.OTHER.ordinal()] = 3;
    }
}

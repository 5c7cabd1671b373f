/*
 * Maps free-form gender strings to three enum values, and toString returns each value's stored
 * name.
 */
package app.gender

import java.util.Locale

enum class Gender(var genderName: String){
        MALE("male"),
        FEMALE("female"),
        OTHER("other_gender");

    override fun toString(): String = genderName

    companion object {
        /**
         * Null becomes OTHER, and "MALE" or "Female" match whatever their case.
         */
        fun fromString(gender: String?): Gender {
            if (gender == null) return OTHER
            if (gender.equals("male", ignoreCase = true)) return MALE
            if (gender.equals("female", ignoreCase = true)) return FEMALE
            // any other value becomes the display name of OTHER
            return OTHER.apply {
                // "Non Binary" becomes "non_binary". OTHER is one shared instance, so this name
                // stays for every later use until the next call.
                genderName = gender.replace(" ", "_").lowercase(Locale.US)
            }
        }
    }
}

/*
 * The two actions a photo option can carry: taking a new photo or choosing an existing one.
 */
package app.photos.model;

public enum PhotoOptionType {
    TAKE_PHOTO,
    CHOOSE_PHOTO
}

/*
 * Stand-in for EasyImage's pl.aprilapps.easyphotopicker.MediaSource (EasyImage is not served):
 * where a picked file came from, as told to DefaultCallback. Written from the calls the app makes.
 */
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    /** A photo taken with the camera. */
    CAMERA,
    /** An image chosen from the gallery or the documents picker. */
    GALLERY,
    /** The chooser was left before a source was picked. */
    CHOOSER
}

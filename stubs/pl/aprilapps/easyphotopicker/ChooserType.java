/*
 * Stand-in for EasyImage's pl.aprilapps.easyphotopicker.ChooserType (EasyImage is not served):
 * which sources EasyImage.openChooser offers. Written from the calls the app makes.
 */
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    /** The system chooser offers the camera next to the gallery/documents pickers. */
    CAMERA_AND_GALLERY
}

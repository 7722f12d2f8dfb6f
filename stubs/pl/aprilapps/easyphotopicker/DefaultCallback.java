/*
 * Stand-in for EasyImage's pl.aprilapps.easyphotopicker.DefaultCallback (EasyImage is not served):
 * receives the outcome of EasyImage.handleActivityResult. Written from the calls the app makes.
 */
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {

    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    /** Picking failed, for example the picked image could not be copied. */
    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    /** The user left the picker without picking. */
    public void onCanceled(MediaSource source) {
    }
}

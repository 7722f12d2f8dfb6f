/*
 * Stand-in for EasyImage's pl.aprilapps.easyphotopicker.MediaFile (EasyImage is not served): a
 * picked image, copied into a file of the app's cache folder. Written from the calls the app makes.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;

public class MediaFile {

    private final File file;

    public MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

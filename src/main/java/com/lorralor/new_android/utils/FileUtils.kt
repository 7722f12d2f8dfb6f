/*
 * Writes a bitmap as a quality-100 JPEG named IMG_<fileName>.jpg into the app's external files
 * directory and returns the file's path.
 */
package com.lorralor.new_android.utils

import android.content.Context
import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream

fun Context.saveBitmapToFile(bitmap: Bitmap, fileName: String) : String {

    val directory = getExternalFilesDir(null)

    val file = File(directory, "IMG_$fileName.jpg")
    // A file with the same name is deleted first, so the new image replaces it.
    if (file.exists()) {
        file.delete()
    }

    var path: String

    try {
        val out = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
        out.close()

        path = file.path

    } catch (e: Exception){
        // Any failure is printed and yields an empty path, which callers have to check for.
        e.printStackTrace()
        path = ""

    }

    return path
}

/*
 * Checks the external storage read and write permissions as one: access counts as granted only if
 * each entry of storagePermissions is granted, and the first missing one returns false.
 */
package com.app.granth.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean isStorageAccessGranted(Context aContext) {
        for (String lPermission : storagePermissions) {
            if (ContextCompat.checkSelfPermission(aContext, lPermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

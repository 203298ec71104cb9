package cc.pelbedor.kview.util;

import android.Manifest;

/**
 * Runtime permissions the cover needs: the phone state for calls, the contacts for the caller's
 * name and photo.
 */
public final class PermissionList {
    public static final String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS
    };
}

/*
 * Runtime permission helper built on static state. requestPermissions records the request code and
 * listener, then checks which permissions are still denied. If none are, it reports success at
 * once; otherwise it asks the system, sometimes after an explanation dialog. The hosting Activity
 * must forward its onRequestPermissionsResult to the method of the same name, which matches the
 * stored code and re-checks the permissions. Because code, listener and dialog arguments live in
 * static fields, each new call overwrites the previous one, so only one request is tracked at a
 * time.
 */
package com.zenlevio.hy.librarybundle.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

public class XPermission {
    /**
     * -1 means no request has been recorded yet; onRequestPermissionsResult ignores every result
     * until requestPermissions sets it.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    /**
     * These hold the arguments of the last alertAuthorityDialog call so that its button can repeat
     * the request; a later call replaces them.
     */
    private static int requestCodeDef;
    private static String[] permissionsDef;
    private static Context mContext;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions, boolean isAttention);
    }

    /**
     * Asks the system for every permission passed, granted or not; a non-Activity context is
     * rejected with IllegalArgumentException before any request.
     */
    public static void requestPermissionsAgain(Context context, String[] permissions, int requestCode) {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be an Activity");
        }
        ((Activity) context).requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(final Context context, int requestCode, final String[] permissions, String title, String des, OnPermissionListener listener) {
        // Stored before the check so that both the result callback and the dialog's cancel button
        // reach this listener.
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        final String[] deniedPermissions = getDeniedPermissions(context, permissions);
        if (deniedPermissions.length > 0) {
            // If any denied permission has no rationale flag, the system prompt is shown directly
            // and the privacy explanation dialog is skipped.
            if (hasAlwaysDeniedPermission(context, deniedPermissions)) {
                requestPermissionsAgain(context, permissions, requestCode);
            } else {
                // Confirming the privacy dialog requests the permissions. Cancelling reports the
                // denied set, with a fresh rationale check, without asking the system.
                AlertUtils.showPrivacy(context, title, des, new AlertUtils.OnClickListener() {
                    @Override
                    public void onClick() {
                        requestPermissionsAgain(context, permissions, requestCode);
                    }
                }, new AlertUtils.OnCancelClickListener() {
                    @Override
                    public void onClick() {
                        boolean hasAlwaysDenied = hasAlwaysDeniedPermission(context, deniedPermissions);
                        mOnPermissionListener.onPermissionDenied(deniedPermissions, hasAlwaysDenied);
                    }
                });
            }
        } else {
            // With nothing denied the system is never asked, and the listener, if set, hears
            // success synchronously.
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionGranted();
            }
        }
    }

    public static void alertAuthorityDialog(Context context, String[] permissions, int requestCode) {
        mContext = context;
        permissionsDef = permissions;
        requestCodeDef = requestCode;
        AlertDialogUtils.alertAuthorityDialog(context, permissions, new AlertDialogUtils.OnClickListener() {
            @Override
            public void onClick() {
                requestPermissionsAgain(mContext, permissionsDef, requestCodeDef);
            }
        });
    }

    public static void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (mRequestCode != -1 && requestCode == mRequestCode) {
            if (mOnPermissionListener != null) {
                // Denial is re-derived from checkSelfPermission on the returned permissions, so
                // success is reported only if every one of them is now granted.
                final String[] deniedPermissions = getDeniedPermissions(context, permissions);
                if (deniedPermissions.length > 0) {
                    boolean hasAlwaysDenied = hasAlwaysDeniedPermission(context, deniedPermissions);
                    mOnPermissionListener.onPermissionDenied(deniedPermissions, hasAlwaysDenied);
                } else {
                    mOnPermissionListener.onPermissionGranted();
                }
            }
        }
    }

    /**
     * Keeps the input order, and the returned array is sized exactly to the number of denied
     * permissions.
     */
    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissionList.add(permission);
            }
        }
        String[] deniedPermissions = new String[deniedPermissionList.size()];
        return deniedPermissionList.toArray(deniedPermissions);
    }

    /**
     * Returns true as soon as one permission has a false rationale flag, and false for an empty
     * array; the context is cast to Activity.
     */
    private static boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        for (String deniedPermission : deniedPermissions) {
            boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, deniedPermission);
            if (!rationale) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least one of the permissions is currently denied.
     */
    public static boolean getDenied(Context context, String[] permissions) {
        final String[] deniedPermissions = getDeniedPermissions(context, permissions);
        return deniedPermissions.length > 0;
    }

    /**
     * Checks only the first permission; an empty array counts as granted.
     */
    public static boolean firstPermissionGranted(Context context, String[] permissions) {
        if (permissions.length > 0) {
            int result = ContextCompat.checkSelfPermission(context, permissions[0]);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
}

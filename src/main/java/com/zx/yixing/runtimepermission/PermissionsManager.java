/*
 * Requests the ungranted dangerous permissions listed in the app's manifest and tracks each
 * waiting action until its results arrive. requestAllManifestPermissionsIfNecessary reads the
 * manifest list, filters it with checkSelfPermission and isDangerous, registers the action and
 * starts one system request; notifyPermissionsChange then feeds the results to every waiting
 * action. Both public methods are synchronized on the single instance, so two threads never change
 * mPendingActions at the same time.
 */
package com.zx.yixing.runtimepermission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: asks for the dangerous permissions the manifest requests and reports the results
 * to the waiting PermissionsResultAction. The activity must pass its onRequestPermissionsResult
 * to notifyPermissionsChange.
 */
public class PermissionsManager {
    /**
     * Every request goes out with this one code.
     */
    private final static int REQUEST_CODE = 1;

    /**
     * volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile PermissionsManager instance;

    /**
     * Actions still waiting for results.
     */
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        if (instance == null) {
            synchronized (PermissionsManager.class) {
                if (instance == null) {
                    instance = new PermissionsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Requests the manifest's dangerous permissions that are not granted yet. With none left to
     * ask for, action.onGranted() is called at once; otherwise the action waits for
     * notifyPermissionsChange.
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        // With a null activity nothing happens, and the action gets no callback at all.
        if (activity == null) {
            return;
        }
        List<String> toRequest = new ArrayList<>();
        for (String permission : getManifestPermissions(activity)) {
            // Normal permissions are granted at install, so only the ungranted dangerous ones are
            // requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && isDangerous(activity, permission)) {
                toRequest.add(permission);
            }
        }
        if (action != null) {
            if (toRequest.isEmpty()) {
                action.onGranted();
            } else {
                // The action is told which permissions were requested before it starts waiting.
                action.registerPermissions(toRequest);
                mPendingActions.add(action);
            }
        }
        // The request is sent even when the action is null, so the system dialog still appears
        // with nobody waiting for the results.
        if (!toRequest.isEmpty()) {
            ActivityCompat.requestPermissions(activity, toRequest.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Passes each result to every waiting action; an action that has all its results is
     * dropped. Works on a copy, so a callback may start a new request.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions == null || results == null) {
            return;
        }
        // Guards against arrays of different lengths; extra entries in the longer array are
        // ignored.
        int size = Math.min(permissions.length, results.length);
        for (PermissionsResultAction action : new ArrayList<>(mPendingActions)) {
            for (int i = 0; i < size; i++) {
                // Any code other than PERMISSION_GRANTED counts as DENIED.
                Permissions result = results[i] == PackageManager.PERMISSION_GRANTED
                        ? Permissions.GRANTED : Permissions.DENIED;
                if (action.onResult(permissions[i], result)) {
                    mPendingActions.remove(action);
                    // Once the action reports that it is complete, it gets no more results from
                    // this call.
                    break;
                }
            }
        }
    }

    private String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none; returning an empty
            // array keeps the caller's loop simple.
            if (packageInfo.requestedPermissions != null) {
                return packageInfo.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Own package; cannot happen.
        }
        return new String[0];
    }

    /**
     * Dangerous permissions are the ones asked for at run time; the others are granted at
     * install. A permission the system does not know is not asked for.
     */
    private boolean isDangerous(Activity activity, String permission) {
        try {
            PermissionInfo info = activity.getPackageManager().getPermissionInfo(permission, 0);
            // protectionLevel can carry flag bits above the base level; masking with
            // PROTECTION_MASK_BASE keeps only the base, so a dangerous permission with a flag set
            // still matches.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

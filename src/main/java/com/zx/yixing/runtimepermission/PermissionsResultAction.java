/*
 * Collects the results of one permission request. registerPermissions fills the pending set. Each
 * onResult call then removes one name and reports a denial at once. When the set empties,
 * onGranted is called only if nothing was denied. Both methods lock on the action, so the set and
 * mDenied change under one lock.
 */
package com.zx.yixing.runtimepermission;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Callback for one permission request. onDenied is called once for every denied permission;
 * onGranted once, when every permission of the request is granted.
 */
public abstract class PermissionsResultAction {

    /**
     * Permissions of the request that have no result yet.
     */
    private final Set<String> mPermissions = new HashSet<>();
    /**
     * Never reset once set, so after any denial this action never calls onGranted.
     */
    private boolean mDenied = false;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(Collection<String> permissions) {
        mPermissions.addAll(permissions);
    }

    /**
     * Takes the result of one permission. A permission this action did not ask for is ignored.
     * NOT_FOUND (the system does not know it) counts as granted.
     *
     * @return true when this action has no permission left to wait for
     */
    synchronized boolean onResult(String permission, Permissions result) {
        // remove returns false for a name that is no longer pending, so a second result for the
        // same permission is neither reported again nor able to end the action.
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result == Permissions.DENIED) {
            mDenied = true;
            onDenied(permission);
        }
        if (mPermissions.isEmpty()) {
            if (!mDenied) {
                onGranted();
            }
            return true;
        }
        return false;
    }
}

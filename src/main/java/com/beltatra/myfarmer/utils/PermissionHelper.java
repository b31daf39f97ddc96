package com.beltatra.myfarmer.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and runs one of three callbacks:
 * check(permissions).onSuccess(..).onFailure(..).onNeverAskAgain(..).run(). The activity must pass
 * its onRequestPermissionsResult here and call unsubscribe when destroyed.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 4711;
    private Activity activity;
    private String[] permissions;
    private Runnable success;
    private Runnable failure;
    private Runnable neverAskAgain;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper check(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper onSuccess(Runnable success) {
        this.success = success;
        return this;
    }

    public PermissionHelper onFailure(Runnable failure) {
        this.failure = failure;
        return this;
    }

    public PermissionHelper onNeverAskAgain(Runnable neverAskAgain) {
        this.neverAskAgain = neverAskAgain;
        return this;
    }

    /**
     * Runs onSuccess at once when every permission is granted; otherwise asks the system for the
     * missing ones, and the answer arrives through onRequestPermissionsResult.
     */
    public void run() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            call(success);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * onSuccess when all were granted; onNeverAskAgain when a denied one may no longer be asked
     * for (no rationale to show); otherwise onFailure. A cancelled request (no results) fails.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || activity == null) {
            return;
        }
        Runnable result = grantResults.length == 0 ? failure : success;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    result = neverAskAgain;
                    break;
                }
                result = failure;
            }
        }
        call(result);
    }

    /**
     * Drops the activity and the callbacks, so a late result runs nothing.
     */
    public void unsubscribe() {
        activity = null;
        success = failure = neverAskAgain = null;
    }

    private static void call(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}

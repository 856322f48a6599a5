/*
 * Runs one permission request for a PermissionBuilder and sorts the answers into the builder's
 * granted, denied and permanently denied sets, which this fragment mutates in place. requestNow
 * stores the builder and callbacks, then asks the system. onRequestPermissionsResult then either
 * reports all granted, hands rationale-worthy permissions to an explain callback, or hands
 * permanently denied ones to a forward-to-settings callback; otherwise it reports the final lists.
 * A return from the settings screen with SETTINGS_CODE re-requests the builder's forward
 * permissions.
 */
package com.bm001.arena.permissionx;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 无界面的 Fragment，发起权限请求并接收结果
 */
public class InvisibleFragment extends Fragment {
    /**
     * Checked in onRequestPermissionsResult so answers to other requests from this fragment are
     * ignored.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Package-visible so other code can open settings with this code and have onActivityResult
     * trigger a new request.
     */
    static final int SETTINGS_CODE = 2;

    /**
     * Receives freshly copied lists, so the receiver may keep or change them without touching the
     * builder's sets.
     */
    public interface RequestCallback {
        void callback(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    private PermissionBuilder pb;
    private ExplainReasonScopeCallback explainReasonCallback;
    private ExplainReasonScopeCallback2 explainReasonCallback2;
    private ForwardToSettingsScopeCallback forwardToSettingsCallback;
    private RequestCallback requestCallback;

    public void requestNow(PermissionBuilder builder, ExplainReasonScopeCallback explainCallback,
                           ExplainReasonScopeCallback2 explainCallback2, ForwardToSettingsScopeCallback forwardCallback,
                           RequestCallback callback, String... permissions) {
        pb = builder;
        explainReasonCallback = explainCallback;
        explainReasonCallback2 = explainCallback2;
        forwardToSettingsCallback = forwardCallback;
        requestCallback = callback;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Also returns when requestNow never stored a builder on this instance, because every step
        // below writes to the builder.
        if (requestCode != REQUEST_CODE || pb == null) return;
        // The granted set is rebuilt from this answer alone; the system re-check below adds back
        // any denied permission that is in fact held.
        pb.grantedPermissions.clear();
        List<String> showReasonList = new ArrayList<>();
        List<String> forwardList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                pb.grantedPermissions.add(permission);
                pb.deniedPermissions.remove(permission);
                pb.permanentDeniedPermissions.remove(permission);
            } else if (shouldShowRequestPermissionRationale(permission)) {
                showReasonList.add(permission);
                pb.deniedPermissions.add(permission);
            } else {
                forwardList.add(permission);
                pb.permanentDeniedPermissions.add(permission);
                pb.deniedPermissions.remove(permission);
            }
        }
        // Re-checks every denied permission against the system, because one may be held even
        // though this answer did not grant it.
        List<String> deniedList = new ArrayList<>(pb.deniedPermissions);
        deniedList.addAll(pb.permanentDeniedPermissions);
        for (String permission : deniedList) {
            if (PermissionX.isGranted(requireContext(), permission)) {
                pb.deniedPermissions.remove(permission);
                pb.grantedPermissions.add(permission);
            }
        }
        // Decided by count: for example, 3 requested and 3 granted gives true.
        boolean allGranted = pb.grantedPermissions.size() == pb.allPermissions.size();
        if (allGranted) {
            requestCallback.callback(true, new ArrayList<>(pb.allPermissions), new ArrayList<String>());
            return;
        }
        // A callback below that shows a dialog is expected to set showDialogCalled; if it stays
        // false, this method reports the final result itself.
        pb.showDialogCalled = false;
        if ((explainReasonCallback != null || explainReasonCallback2 != null) && !showReasonList.isEmpty()) {
            String[] list = showReasonList.toArray(new String[0]);
            // When both explain callbacks are set, the second form wins.
            if (explainReasonCallback2 != null) {
                explainReasonCallback2.callbcak(false, list);
            } else {
                explainReasonCallback.callbcak(list);
            }
        } else if (forwardToSettingsCallback != null && !forwardList.isEmpty()) {
            forwardToSettingsCallback.callbcak(forwardList.toArray(new String[0]));
        }
        if (!pb.showDialogCalled) {
            List<String> denied = new ArrayList<>(pb.deniedPermissions);
            denied.addAll(pb.permanentDeniedPermissions);
            requestCallback.callback(false, new ArrayList<>(pb.grantedPermissions), denied);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_CODE && pb != null) {
            // The list is copied before the builder's set is cleared, so requestAgain still gets
            // the names while the builder starts empty.
            List<String> again = new ArrayList<>(pb.forwardPermissions);
            pb.forwardPermissions.clear();
            pb.requestAgain(again);
        }
    }
}

package com.bm001.arena.permissionx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * PermissionBuilder is used to create and execute permission requests.
 */
public class PermissionBuilder {

    /**
     * The FragmentActivity is used to bound an InvisibleFragment to handle permission requests.
     */
    public FragmentActivity activity;

    /**
     * A set of permissions that are needed to request.
     */
    public List<String> allPermissions;

    /**
     * The callback of the explain reason scope.
     */
    private ExplainReasonScopeCallback explainReasonCallback = null;

    /**
     * The callback of the explain reason scope.
     */
    private ExplainReasonScopeCallback2 explainReasonCallback2 = null;

    /**
     * The callback of the forward to settings scope.
     */
    private ForwardToSettingsScopeCallback forwardToSettingsCallback = null;

    /**
     * The Callback of the request scope.
     */
    private InvisibleFragment.RequestCallback requestCallback = null;

    /**
     * The flag to mark should explain the reason before request permissions.
     */
    private boolean explainReasonBeforeRequest = false;

    /**
     * The ExplainReasonScope instance which used to explain the reason for request permissions.
     */
    protected ExplainReasonScope explainReasonScope;

    /**
     * The ForwardToSettingsScope instance which used to forward user to Settings to enable permissions manually.
     */
    protected ForwardToSettingsScope forwardToSettingsScope;

    /**
     * The flag to mark that the handle permission dialog has been requested.
     */
    protected boolean showDialogCalled;

    /**
     * The set of permissions that have been granted.
     */
    protected Set<String> grantedPermissions;

    /**
     * The set of permissions that have been denied.
     */
    protected Set<String> deniedPermissions;

    /**
     * The set of permissions that have been permanently denied.
     */
    protected Set<String> permanentDeniedPermissions;

    /**
     * The temp set of permissions that forward to settings for users to enable.
     */
    protected List<String> forwardPermissions;

    /**
     * The Constructor.
     * @param activity
     * @param allPermissions the permissions need to apply
     */
    public PermissionBuilder(FragmentActivity activity, List<String> allPermissions) {
        // Both scopes keep a reference to this builder. The permission list is stored as given,
        // not copied, so later changes to it by the caller affect the request.
        this.explainReasonScope = new ExplainReasonScope(this);
        this.forwardToSettingsScope = new ForwardToSettingsScope(this);
        this.showDialogCalled = false;
        this.grantedPermissions = new HashSet<>();
        this.deniedPermissions = new HashSet<>();
        this.permanentDeniedPermissions = new HashSet<>();
        this.forwardPermissions = new ArrayList<>();
        this.activity = activity;
        this.allPermissions = allPermissions;
    }

    /**
     * Set the explain reason callback to the PermissionBuilder.
     * @param callback the callback to notify developer to explain the reason to user.
     * @return PermissionBuilder
     */
    public PermissionBuilder onExplainRequestReason(ExplainReasonScopeCallback callback) {
        // Gives the callback a back-reference to this builder. A null callback throws
        // NullPointerException here.
        explainReasonCallback = callback;
        explainReasonCallback.permissionBuilder = this;
        return this;
    }

    /**
     * Set the explain reason callback to the PermissionBuilder.
     * @param callback the callback to notify developer to explain the reason to user.
     * @return PermissionBuilder
     */
    public PermissionBuilder onExplainRequestReason(ExplainReasonScopeCallback2 callback) {
        explainReasonCallback2 = callback;
        explainReasonCallback2.permissionBuilder = this;
        return this;
    }

    /**
     * Set the forward to Settings callback to the PermissionBuilder.
     * @param callback the callback to notify developer to forward user to Settings.
     * @return PermissionBuilder
     */
    public PermissionBuilder onForwardToSettings(ForwardToSettingsScopeCallback callback) {
        forwardToSettingsCallback = callback;
        forwardToSettingsCallback.permissionBuilder = this;
        return this;
    }

    /**
     * Let the PermissionBuilder start request the permissions.
     * @param callback The callback when all requests are finished.
     */
    public void request(final InvisibleFragment.RequestCallback callback) {
        // With no activity this returns without ever invoking the callback.
        if (activity == null) return;
        // The check and the fragment transaction in requestNow run on the UI thread, whichever
        // thread request() is called from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestCallback = callback;
                List<String> deniedList = new ArrayList<>();
                for (String permission : allPermissions) {
                    if (PermissionX.isGranted(activity, permission)) {
                        grantedPermissions.add(permission);
                    } else {
                        deniedList.add(permission);
                    }
                }

                // Every permission is already granted, so it reports success with the full list
                // and an empty denied list, and never shows a system prompt.
                if (deniedList.isEmpty()) {
                    callback.callback(true, allPermissions, new ArrayList<String>());
                } else {
                    // Explaining first only happens when at least one explain callback is set. The
                    // flag is cleared so the next request() goes straight to requestNow. The
                    // denied list is recorded so a later cancel reports it. The 2-variant callback
                    // runs first.
                    if ((explainReasonBeforeRequest && (explainReasonCallback != null||explainReasonCallback2!=null))) {
                        explainReasonBeforeRequest = false;
                        deniedPermissions.addAll(deniedList);
                        if (explainReasonCallback2 != null)
                            explainReasonCallback2.callbcak(true, deniedList.toArray(new String[deniedList.size()]));
                        if (explainReasonCallback != null)
                            explainReasonCallback.callbcak(deniedList.toArray(new String[deniedList.size()]));
                    } else {
                        // Passes the full list, not just the denied ones, so the result covers the
                        // granted permissions too.
                        requestNow(allPermissions, callback);
                    }
                }
            }
        });

    }

    /**
     * Requests the given permissions again, together with the permissions already granted.
     * @param permissions The permission list to request again.
     */
    protected void requestAgain(List<String> permissions) {
        // An empty list counts as a cancel and reports the current state. If request() never
        // stored a callback, nothing happens.
        if (permissions.isEmpty()) {
            onPermissionDialogCancel();
        } else {
            if (requestCallback != null) {
                // Granted permissions are requested again with the rest, so the final callback
                // describes the whole set.
                List<String> allowedList = new ArrayList<>(grantedPermissions.size());
                for (String aGrantedPermissionsList : grantedPermissions) {
                    allowedList.add(aGrantedPermissionsList);
                }
                allowedList.addAll(permissions);
                requestNow(allowedList, requestCallback);
            }
        }
    }
    /**
     * A false flag re-requests the permissions on the positive button; a true flag opens the app's
     * settings page. The flag is set even when no dialog ends up shown.
     */
    protected void showHandlePermissionDialog(boolean showReasonOrGoSettings, final List<String> permissions,
                                              final String message, final String positiveText, final String negativeText) {
        showDialogCalled = true;
        final List<String> realRequestPermissions=new ArrayList<>();
        for (String permission : permissions) {//剔除已经授权的权限，仅对有用的权限处理即可
            // Only permissions that are still ungranted and were part of the original request are
            // handled.
            if (!grantedPermissions.contains(permission)&&allPermissions.contains(permission)){
                realRequestPermissions.add(permission);
            }
        }
        if (realRequestPermissions.isEmpty()){ //没有需要处理的权限，直接走取消回调
            // With nothing left to handle, it reports the result immediately without showing a
            // dialog.
            onPermissionDialogCancel();
            return;
        }
        try{
            // The dialog is attached to the current foreground activity, not to the builder's
            // activity. If building or showing it throws, no callback fires.
            AlertDialog.Builder builder = new AlertDialog.Builder(BasisConfigConstant.getForegroundActivity());
            builder.setTitle("权限提示");
            builder.setMessage(message);
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (!showReasonOrGoSettings) {
                        requestAgain(realRequestPermissions);
                    } else {
                        forwardToSettings(realRequestPermissions);
                    }
                }
            });
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    onPermissionDialogCancel();
                }
            });
            // Each path back to the caller goes through a button. Letting the dialog be dismissed
            // would leave the request without a result.
            builder.setCancelable(false);//点击空白区域，Dialog不消失
            builder.setIcon(ConfigConstant.getInstance().mLogicIconId);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }catch (Exception ignored){

        }
    }

    private void requestNow(List<String> permissions, InvisibleFragment.RequestCallback callback) {
        InvisibleFragment invisibleFragment = getInvisibleFragment();
        invisibleFragment.requestNow(this, explainReasonCallback,explainReasonCallback2, forwardToSettingsCallback, callback, permissions.toArray(new String[permissions.size()]));
    }

    /**
     * Reuses the fragment by tag so repeated requests share one instance. commitNow attaches it
     * before requestNow uses it. If the commit throws, the new fragment is still returned.
     */
    private InvisibleFragment getInvisibleFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment existedFragment = fragmentManager.findFragmentByTag("InvisibleFragment");
        if (existedFragment != null) {
            return (InvisibleFragment) existedFragment;
        } else {
            InvisibleFragment invisibleFragment = new InvisibleFragment();
            try{
                fragmentManager.beginTransaction().add(invisibleFragment, "InvisibleFragment").commitNow();
            }catch (Exception e){
                e.printStackTrace();
            }
            return invisibleFragment;
        }
    }

    private void forwardToSettings(List<String> permissions) {
        // Records which permissions were sent to settings so they can be checked again on return.
        forwardPermissions.addAll(permissions);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        try{
            // The settings result comes back with request code 2. In the fallback it goes to the
            // foreground activity instead of the fragment.
            getInvisibleFragment().startActivityForResult(intent, InvisibleFragment.SETTINGS_CODE);
        }catch (Exception e){
            e.printStackTrace();
            BasisConfigConstant.getForegroundActivity().startActivityForResult(intent, InvisibleFragment.SETTINGS_CODE);
        }

    }

    /**
     * Success means there are neither denied nor permanently denied permissions. The allowed list
     * comes from a HashSet, so its order is not defined.
     */
    private void onPermissionDialogCancel() {
        List<String> deniedList = new ArrayList<>();
        deniedList.addAll(deniedPermissions);
        deniedList.addAll(permanentDeniedPermissions);
        if (requestCallback != null) {

            List<String> allowedList = new ArrayList<>(grantedPermissions.size());
            for (String aGrantedPermissionsList : grantedPermissions) {
                allowedList.add(aGrantedPermissionsList);
            }
            requestCallback.callback(deniedList.isEmpty(), allowedList, deniedList);
        }
    }

    /**
     * Takes effect only if an explain callback is also set, and only for the next request().
     */
    public PermissionBuilder explainReasonBeforeRequest() {
        explainReasonBeforeRequest = true;
        return this;
    }
}

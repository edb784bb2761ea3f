package com.app.micaihu.view.lunch.dialog;

import android.os.Bundle;

import com.app.micaihu.R;
import com.app.micaihu.analytics.BundleKeys;

/**
 * 权限申请说明，参数为各权限是否已授权
 */
public class PermissionDialog extends BaseDialog {

    public static PermissionDialog newInstance(Bundle args) {
        PermissionDialog dialog = new PermissionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getTitle() {
        return R.string.permission_title;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.permission_message,
                permissionState(BundleKeys.Permission.PHONE_STATE, R.string.permission_granted, R.string.permission_denied),
                permissionState(BundleKeys.Permission.STORAGE, R.string.permission_granted, R.string.permission_denied));
    }

    @Override
    protected int getConfirmText() {
        return R.string.permission_confirm;
    }
}

/*
 * Explains permission requests. newInstance stores the caller's flags as fragment arguments. A
 * flag of true shows the granted wording for that permission and false shows the denied one, with
 * phone state first and storage second.
 */
package com.app.micaihu.view.lunch.dialog;

import android.os.Bundle;

import com.app.micaihu.R;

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
        return permissionMessage(R.string.permission_message, R.string.permission_granted, R.string.permission_denied);
    }

    @Override
    protected int getConfirmText() {
        return R.string.permission_confirm;
    }
}

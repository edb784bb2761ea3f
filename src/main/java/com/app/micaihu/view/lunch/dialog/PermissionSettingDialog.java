/*
 * Uses the same pattern as PermissionDialog with the wording pair reversed: a flag of true means
 * the permission was refused and picks permission_denied, while false picks permission_granted.
 */
package com.app.micaihu.view.lunch.dialog;

import android.os.Bundle;

import com.app.micaihu.R;

/**
 * 权限被永久拒绝，引导去设置中开启；参数为各权限是否被拒绝
 */
public class PermissionSettingDialog extends BaseDialog {

    public static PermissionSettingDialog newInstance(Bundle args) {
        PermissionSettingDialog dialog = new PermissionSettingDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getTitle() {
        return R.string.permission_title;
    }

    @Override
    protected CharSequence getMessage() {
        return permissionMessage(R.string.permission_setting_message, R.string.permission_denied, R.string.permission_granted);
    }

    @Override
    protected int getConfirmText() {
        return R.string.permission_setting_confirm;
    }
}

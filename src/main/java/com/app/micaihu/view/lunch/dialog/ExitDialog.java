/*
 * Exit confirmation built on BaseDialog. It takes no arguments, because its title, message and
 * confirm text are fixed resources.
 */
package com.app.micaihu.view.lunch.dialog;

import com.app.micaihu.R;

/**
 * 未授权时确认退出
 */
public class ExitDialog extends BaseDialog {

    public static ExitDialog newInstance() {
        return new ExitDialog();
    }

    @Override
    protected int getTitle() {
        return R.string.exit_title;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.exit_message);
    }

    @Override
    protected int getConfirmText() {
        return R.string.exit_confirm;
    }
}

/*
 * Base for non-cancelable alert dialogs. Subclasses supply the title, message and confirm text,
 * and cancel or confirm taps go to an optional listener. show tags the fragment with the
 * subclass's simple name. permissionMessage fills a two-slot format string with one wording per
 * permission, phone state first and storage second.
 */
package com.app.micaihu.view.lunch.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.app.micaihu.R;
import com.app.micaihu.analytics.BundleKeys;

/**
 * 启动页提示框：标题、内容、取消与确认
 */
public abstract class BaseDialog extends DialogFragment {
    private OnActionListener listener;

    protected abstract int getTitle();

    protected abstract CharSequence getMessage();

    protected abstract int getConfirmText();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps do not close the dialog, so the user has to choose a
        // button.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setMessage(getMessage())
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(getConfirmText(), (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .create();
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * 权限说明：参数中为true的权限显示 whenTrue，否则显示 whenFalse
     */
    protected String permissionMessage(int format, int whenTrue, int whenFalse) {
        Bundle args = getArguments();
        // Needs non-null arguments, and a missing key reads as false. For example, PHONE_STATE
        // true and STORAGE false fill the format with whenTrue and then whenFalse.
        return getString(format, getString(args.getBoolean(BundleKeys.Permission.PHONE_STATE) ? whenTrue : whenFalse),
                getString(args.getBoolean(BundleKeys.Permission.STORAGE) ? whenTrue : whenFalse));
    }

    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }
}

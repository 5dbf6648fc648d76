/*
 * Receives the dialog's choice: onConfirm for the OK button, onCancel for the cancel button.
 */
package com.talnero.ift.core.dialog.listener;

public interface DialogListener {
    void onConfirm();

    void onCancel();
}

/*
 * Handles the delete dialog's confirm button: it asks the adapter to delete the stored comment's
 * cid at the holder's current adapter position, then dismisses the dialog.
 */
package com.box.lib_social.comment.adapter;

import android.view.View;

import com.box.lib_common.widget.CustomAlertDialog;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener deleteListener;
    final CustomAlertDialog dialog;

    ConfirmDeleteListener(DeleteClickListener deleteListener, CustomAlertDialog dialog) {
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        deleteListener.adapter.delComment(deleteListener.adapter.mUuid, deleteListener.comment.cid, deleteListener.holder.getAdapterPosition());
        dialog.dismiss();
    }
}

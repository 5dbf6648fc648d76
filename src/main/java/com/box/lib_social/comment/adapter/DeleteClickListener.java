/*
 * Handles a comment row's delete button by building a CustomAlertDialog titled with the
 * delete-comment string. Its confirm button is wired to ConfirmDeleteListener, and its cancel
 * button just dismisses it. The adapter, comment and holder are kept as package-visible fields so
 * the confirm step can read the cid, the tid and the holder's position when it runs.
 */
package com.box.lib_social.comment.adapter;

import android.view.View;

import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_common.widget.CustomAlertDialog;
import com.box.lib_social.R;

class DeleteClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentList comment;
    final CommentListAdapter.CommentViewHolder holder;

    DeleteClickListener(CommentListAdapter adapter, CommentList comment, CommentListAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
       // The dialog uses the adapter's activity as its context.
       final CustomAlertDialog dialog = new CustomAlertDialog(adapter.mActivity, false);
        dialog.setTitle(R.string.delete_comment);
        dialog.setConfirmButton(adapter.mActivity.getResources().getString(R.string.delete), new ConfirmDeleteListener(this, dialog));
        dialog.setCancelButton(adapter.mActivity.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}

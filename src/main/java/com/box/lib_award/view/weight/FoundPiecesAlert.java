/*
 * Builds a dialog that shows a collected puzzle card's image and count and closes from its close
 * icon; nothing appears until show is called.
 */
package com.box.lib_award.view.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_apidata.entities.award.AwardCardBean;
import com.box.lib_award.R;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;

/**
 * Shows the puzzle card that was just collected: its picture and how many cards the user has.
 */
public class FoundPiecesAlert {

    private final Dialog mDialog;

    public FoundPiecesAlert(Activity activity, AwardCardBean card) {
        mDialog = new Dialog(activity);
        mDialog.setContentView(R.layout.found_pieces_alert);
        ImageView cardView = mDialog.findViewById(R.id.iv_card);
        TextView numView = mDialog.findViewById(R.id.tv_card_num);
        View closeView = mDialog.findViewById(R.id.iv_close);
        // With a null card the dialog still opens, showing whatever the layout's image and text
        // views hold by default.
        if (card != null) {
            ImageRequestBuilder.with(activity).load(card.getCardImg(), cardView);
            numView.setText(activity.getString(R.string.found_pieces_num, card.getCardNum()));
        }
        // Dismissing only hides this dialog, so a later show on the same object displays it again.
        closeView.setOnClickListener(v -> mDialog.dismiss());
    }

    public void show() {
        mDialog.show();
    }
}

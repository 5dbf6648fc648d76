/*
 * Shows MessageItem rows in a list through BaseRVAdapter. Every data row uses the
 * vidcast_item_message layout, and MessageHolder looks up its two text views once, when the row
 * view is made. bindData then fills those views with the message text and its add time, formatted
 * in the default locale's short date-time style.
 */
package com.box.lib_club_social.message.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.box.lib_apidata.entities.MessageItem;
import com.box.lib_club_social.R;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Messages: text and the time they came.
 */
public class MessageAdapter extends BaseRVAdapter<MessageItem, MessageAdapter.MessageHolder> {

    public MessageAdapter(Context context, List<MessageItem> data) {
        super(context, data);
    }

    @Override
    protected int getItemType(int position) {
        // Every data row returns this one layout id, which BaseRVAdapter also uses as the view
        // type, so all message rows share a type and recycle each other's holders.
        return R.layout.vidcast_item_message;
    }

    @Override
    public void bindData(MessageHolder holder, MessageItem item, int position) {
        holder.content.setText(item.content);
        // Date reads addTime as milliseconds since the epoch, and the formatter uses the default
        // locale's short date and short time styles.
        holder.time.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(item.addTime)));
    }

    @Override
    public MessageHolder createViewHolder(View view, int viewType) {
        return new MessageHolder(view);
    }

    static class MessageHolder extends BaseViewHolder {
        final TextView content;
        final TextView time;

        MessageHolder(View itemView) {
            super(itemView);
            // The views are found once per inflated row, so binding only sets text.
            content = itemView.findViewById(R.id.tv_message_content);
            time = itemView.findViewById(R.id.tv_message_time);
        }
    }
}

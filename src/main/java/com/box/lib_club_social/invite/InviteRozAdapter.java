/*
 * RecyclerView adapter for the invite contact list with two row kinds: an entry whose phone is
 * "header" becomes a header row with an invite-all button, and every other entry becomes a contact
 * row with a name and an invite button. getItemType returns the layout resource id as the view
 * type, and createViewHolder and bindData branch on that same id. A tap on either button logs an
 * "invite_friend" event and is forwarded to the InviteRozListener, but only while one is set.
 */
package com.box.lib_club_social.invite;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_club_social.R;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.utils.ContactsUtils;

import java.util.List;

public class InviteRozAdapter extends BaseRVAdapter<ContactsUtils.ContactInfo, BaseViewHolder> {

    private InviteRozListener onInviteClickListener;

    public InviteRozAdapter(Context context, List<ContactsUtils.ContactInfo> mData) {
        super(context, mData);
    }

    @Override
    public int getItemCount() {
        // A null data list yields zero rows instead of failing.
        return mData == null?0:mData.size();
    }

    @Override
    protected int getItemType(int position) {
        // An entry whose phone is "header" is the placeholder for the invite-all header row
        if (TextUtils.equals(mData.get(position).getPhone(), "header")) return R.layout.header_invite;
        return R.layout.vidcast_item_invite;
    }

    public void setOnInviteClickListener(InviteRozListener onInviteClickListener) {
        this.onInviteClickListener = onInviteClickListener;
    }

    @Override
    public void bindData(BaseViewHolder holder, ContactsUtils.ContactInfo data, int position) {
        // Header rows bind nothing here; their text and click handler are set once in
        // HeaderViewHolder's constructor.
        if (holder.getItemViewType() == R.layout.vidcast_item_invite) {
            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            // The holder keeps the bound contact so the click handler, attached once when the
            // holder is created, sends whichever contact the recycled row currently shows.
            itemHolder.contact = data;
            String name = itemHolder.contact.getName();
            itemHolder.tvUserName.setText(name);
            itemHolder.inviteButton.getBackground().setColorFilter(mContext.getResources().getColor(R.color.theme), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == R.layout.vidcast_item_invite) {
            return new ItemViewHolder(view);
        }
        // Any view type other than the contact layout gets a header holder.
        return new HeaderViewHolder(view);
    }

    class ItemViewHolder extends BaseViewHolder {
        ImageView ivUserAvatar;
        TextView tvUserName;
        TextView inviteButton;
        ContactsUtils.ContactInfo contact;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ivUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            inviteButton = itemView.findViewById(R.id.invite_friend);
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener the tap does nothing, and no log is sent.
                    if (onInviteClickListener != null) {
                        new LogReporter.Builder().build(mContext).sendTypedLog("invite_friend","user_open",null);
                        onInviteClickListener.onInviteClick(contact);
                    }
                }
            });
        }

    }

    class HeaderViewHolder extends BaseViewHolder {
        TextView tvInviteAll;
        TextView tvInviteDes;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvInviteAll = itemView.findViewById(R.id.tv_invite_all);
            tvInviteDes = itemView.findViewById(R.id.tv_invite_des);
            // The invite_together string is used as a format pattern, with the app name filled
            // into its placeholder.
            tvInviteDes.setText(String.format(mContext.getResources().getString(R.string.invite_together), mContext.getString(R.string.app_name)));
            tvInviteAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInviteClickListener != null) {
                        new LogReporter.Builder().build(mContext).sendTypedLog("invite_friend","user_open",null);
                        onInviteClickListener.onAllInviteClick();
                    }
                }
            });

        }


    }

    /**
     * Callbacks the fragment implements: onInviteClick for one contact row, onAllInviteClick for
     * the header's invite-all button.
     */
    interface InviteRozListener {
        void onInviteClick(ContactsUtils.ContactInfo contact);
        void onAllInviteClick();
    }
}

/*
 * Binds a list of contacts to rows that each show a name and an invite button, tinting the button
 * background with the theme colour on every bind. Each holder remembers the contact it was last
 * bound to. This lets the click listener, set once when the holder is created, report the current
 * row's contact to the registered InviteAdapterListener. contacts is public and is read directly,
 * so code that replaces or changes it must notify the adapter.
 */
package com.box.lib_club_social.invite;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_club_social.R;
import com.box.lib_common.utils.ContactsUtils;

import java.util.ArrayList;

/**
 * One row per contact: its name and an invite button.
 */
public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.ItemViewHolder> {

    /**
     * May be null, which gives zero rows.
     */
    public ArrayList<ContactsUtils.ContactInfo> contacts;
    private final Context context;
    private InviteAdapterListener onInviteClickListener;

    public InviteAdapter(ArrayList<ContactsUtils.ContactInfo> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }

    public void setOnInviteClickListener(InviteAdapterListener listener) {
        this.onInviteClickListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.vidcast_item_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.contact = contacts.get(position);
        holder.tvUserName.setText(holder.contact.getName());
        // SRC_ATOP paints the theme colour over the opaque pixels of the background. The filter is
        // applied again on each bind.
        holder.inviteButton.getBackground().setColorFilter(context.getResources().getColor(R.color.theme), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvUserName;
        final TextView inviteButton;
        /**
         * Reassigned in onBindViewHolder, so a recycled holder reports the contact it now shows,
         * not the one it was created for.
         */
        ContactsUtils.ContactInfo contact;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            inviteButton = itemView.findViewById(R.id.invite_friend);
            inviteButton.setOnClickListener(view -> {
                // With no listener set, a tap does nothing.
                if (onInviteClickListener != null) {
                    onInviteClickListener.onInviteClick(contact);
                }
            });
        }
    }

    public interface InviteAdapterListener {
        void onInviteClick(ContactsUtils.ContactInfo contact);
    }
}

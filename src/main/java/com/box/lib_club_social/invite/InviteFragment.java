/*
 * Shows the contacts handed to refresh in a RecyclerView and sends invitations through
 * ShareUtilsNewHelper.shareToContacts. Invitations go either to one contact through the adapter's
 * onInviteClick callback or, from the invite-all button, to the adapter's whole list capped at
 * 100. The adapter is built over contactsUsers, so refresh changes that list in place and notifies
 * the adapter instead of replacing it. inviteUsers keeps a copy of the last list refreshed, and
 * onResume and onHiddenChanged replay it through refresh so the screen is rebuilt when the
 * fragment comes back.
 */
package com.box.lib_club_social.invite;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_club_social.R;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.utils.ContactsUtils;
import com.box.lib_common.widget.recyclerview.CommDecoration;
import com.box.lib_social.share.ShareUtilsNewHelper;

import java.util.ArrayList;
import java.util.List;

public class InviteFragment extends BaseFragment implements InviteAdapter.InviteAdapterListener {

    private TextView tv_inviteFriend;
    private InviteAdapter inviteAdapter;
    private RecyclerView recyclerView;
    /**
     * Backing list passed to the adapter's constructor; refresh clears and refills it in place
     * rather than assigning a new list.
     */
    private ArrayList<ContactsUtils.ContactInfo> contactsUsers = new ArrayList<>();
    /**
     * Copy of the last list given to refresh, kept so onResume and onHiddenChanged can show it
     * again.
     */
    private List<ContactsUtils.ContactInfo> inviteUsers = new ArrayList<>();
    private String smsShareContent;
    private long lastClickTime;

    public InviteFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lazyLoad();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vidcast_fragment_invite, container, false);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh(inviteUsers);
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_inviteFriend = view.findViewById(R.id.invite_all_friend);
        recyclerView = view.findViewById(R.id.recyclerview);
        // Tints the button's background with the theme color; SRC_ATOP recolors the drawable while
        // keeping its own shape and transparency.
        tv_inviteFriend.getBackground().setColorFilter(getResources().getColor(R.color.theme), PorterDuff.Mode.SRC_ATOP);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CommDecoration decoration = new CommDecoration(mActivity, LinearLayout.VERTICAL);
        decoration.setmHeight(1);
        recyclerView.addItemDecoration(decoration);
        inviteAdapter = new InviteAdapter(contactsUsers,getContext());
        inviteAdapter.setOnInviteClickListener(this);
        recyclerView.setAdapter(inviteAdapter);
        tv_inviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the adapter's own contacts list; subList below is a view over it, not a
                // copy, so with 250 contacts indices 0 to 99 are passed.
                ArrayList<ContactsUtils.ContactInfo>  contacts = inviteAdapter.contacts;
                if (contacts.size()>100) {
                    // Above 100 contacts only the first 100 are shared.
                    List<ContactsUtils.ContactInfo> contactInfos = contacts.subList(0, 100);
                    ShareUtilsNewHelper.shareToContacts(contactInfos, getActivity(),"");
                }else {
                    ShareUtilsNewHelper.shareToContacts(contacts, getActivity(),"");
                }
            }
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    @Override
    public void onInviteClick(ContactsUtils.ContactInfo contact) {
        // shareToContacts takes a list, so the single tapped contact is wrapped in a one-element
        // list.
        List<ContactsUtils.ContactInfo>  contacts = new ArrayList<>();
        contacts.add(contact);
        ShareUtilsNewHelper.shareToContacts(contacts, getActivity(),"");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The clear is repeated inside refresh; inviteUsers is a separate list, so clearing
        // contactsUsers here does not lose what refresh replays.
        contactsUsers.clear();
        refresh(inviteUsers);
    }

    /**
     * Copies channelLists into contactsUsers and saves the same entries in inviteUsers; a null
     * list is ignored, while an empty one clears the screen. The argument must not be
     * contactsUsers itself, since that list is cleared before the copy.
     */
    public void refresh(List<ContactsUtils.ContactInfo> channelLists) {
        if (channelLists != null) {
            this.contactsUsers.clear();
            this.contactsUsers.addAll(channelLists);
            // The adapter is null until onViewCreated; a refresh before then only fills the lists,
            // and the adapter created later over contactsUsers starts with them.
            if (inviteAdapter != null) {
                inviteAdapter.notifyDataSetChanged();
            }
           setInviteUsers(contactsUsers);
        }

    }

    public void setInviteUsers(List<ContactsUtils.ContactInfo> channelPage) {
        if (channelPage != null) {
            this.inviteUsers.clear();
            this.inviteUsers.addAll(channelPage);
        }
    }
}

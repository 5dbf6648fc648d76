/*
 * Invite screen with four share-channel buttons bound by ButterKnife and a contact list whose
 * first row is an invite-all header. refresh copies contacts into contactsUsers, the list the
 * InviteRozAdapter was built over, and makes sure index 0 holds a placeholder whose phone is
 * "header". The adapter draws that placeholder as the header row, and onAllInviteClick skips it.
 * inviteUsers keeps the last list shown, header included, and onResume and onHiddenChanged replay
 * it through refresh. Every share, by channel or to contacts, passes linkPath from the fragment
 * arguments.
 */
package com.box.lib_club_social.invite;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_club_social.R;
import com.box.lib_club_social.R2;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.utils.ContactsUtils;
import com.box.lib_common.widget.recyclerview.CommDecoration;
import com.box.lib_social.share.ShareUtilsNewHelper;

import java.util.ArrayList;
import java.util.List;

public class InviteRozFragment extends BaseFragment implements InviteAdapter.InviteAdapterListener, InviteRozAdapter.InviteRozListener, View.OnClickListener{

    private TextView tv_inviteFriend;
    private InviteRozAdapter inviteAdapter;
    private RecyclerView recyclerView;
    private ArrayList<ContactsUtils.ContactInfo> contactsUsers = new ArrayList<>();
    private List<ContactsUtils.ContactInfo> inviteUsers = new ArrayList<>();
    /**
     * Read from the "linkPath" argument in onViewCreated; stays null if there are no arguments or
     * the key is absent.
     */
    private String linkPath;
    private String shareContent;

    public InviteRozFragment() {
    }


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R2.id.tv_invite_wa)
    TextView mTvInviteWa;

    @BindView(R2.id.tv_invite_me)
    TextView mTvInviteMe;

    @BindView(R2.id.tv_invite_sms)
    TextView mTvInviteSms;

    @BindView(R2.id.tv_invite_mo)
    TextView mTvInviteMo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    } 

    /**
     * Each channel button passes its own channel code to shareToChannel together with linkPath;
     * clicks arrive through the SafeClickListener set in onViewCreated, and other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_invite_wa) {
            ShareUtilsNewHelper.shareToChannel(mActivity,2,linkPath);
        } else if (view.getId() == R.id.tv_invite_me) {
            ShareUtilsNewHelper.shareToChannel(mActivity,6,linkPath);
        } else if (view.getId() == R.id.tv_invite_sms) {
            ShareUtilsNewHelper.shareToChannel(mActivity,3,linkPath);
        } else if (view.getId() == R.id.tv_invite_mo) {
            ShareUtilsNewHelper.shareToChannel(mActivity,4,linkPath);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.roz_fragment_invite, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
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

        // Joins the app description, a blank line, the download line with the app name filled in,
        // and a store link made of APP_GP_LINK followed by APP_PACKAGENAME.
        shareContent = getString(R.string.app_share_des) + "\n\n"
                + String.format(getString(R.string.download_rozbuzz_app_now), getString(R.string.app_name)) + "\n"
                + Constants.APP_GP_LINK + Constants.APP_PACKAGENAME;

        tv_inviteFriend = view.findViewById(R.id.invite_all_friend);
        // The layout's invite-all button is hidden here; invite-all is offered by the adapter's
        // header row instead.
        tv_inviteFriend.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CommDecoration decoration = new CommDecoration(mActivity, LinearLayout.VERTICAL);
        decoration.setmHeight(1);
        recyclerView.addItemDecoration(decoration);
        // Built over contactsUsers, so refresh updates the rows by changing that list in place.
        inviteAdapter = new InviteRozAdapter(getContext(),contactsUsers);
        inviteAdapter.setOnInviteClickListener(this);
        inviteAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(inviteAdapter);

        // One wrapper forwards clicks from all four channel buttons to onClick.
        SafeClickListener mListener = new SafeClickListener(this);
        mTvInviteWa.setOnClickListener(mListener);
        mTvInviteMe.setOnClickListener(mListener);
        mTvInviteSms.setOnClickListener(mListener);
        mTvInviteMo.setOnClickListener(mListener);

        // mTvInviteMe is shown only when the stored SP_FB_SHARE_SWITCH flag is true; with no
        // stored value the default false hides it.
        boolean isShowShareByFb = SharedPrefUtil.getBoolean(mActivity, "SP_FB_SHARE_SWITCH", false);
        if (!isShowShareByFb) {
            mTvInviteMe.setVisibility(View.GONE);
        }

        if(getArguments() != null) {
            linkPath = getArguments().getString("linkPath");
        }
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
        List<ContactsUtils.ContactInfo>  contacts = new ArrayList<>();
        contacts.add(contact);
        new LogReporter.Builder().build(mActivity).sendSimpleLog("CONSTANT_CLICK");
        ShareUtilsNewHelper.shareToContacts(contacts, getActivity(),linkPath);
    }

    /**
     * The contacts without the header row; above 100 only the first 100 go to shareToContacts.
     */
    @Override
    public void onAllInviteClick() {
        // Starting at index 1 drops the placeholder that refresh puts at index 0; with 151 entries
        // this leaves 150 contacts, of which the first 100 are shared, and with only the
        // placeholder the list is empty.
        List<ContactsUtils.ContactInfo> contacts = inviteAdapter.getData().subList(1, inviteAdapter.getData().size());
        if (contacts.size()>100) {
            List<ContactsUtils.ContactInfo> contactInfos = contacts.subList(0, 100);
            ShareUtilsNewHelper.shareToContacts(contactInfos, getActivity(),linkPath);
        }else {
            ShareUtilsNewHelper.shareToContacts(contacts, getActivity(),linkPath);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        contactsUsers.clear();
        refresh(inviteUsers);
    }

    /**
     * Copies channelLists into contactsUsers, adds the header placeholder at index 0 if missing,
     * notifies the adapter and saves the result in inviteUsers; null is ignored, and an empty list
     * still yields the placeholder so the header row shows.
     */
    public void refresh(List<ContactsUtils.ContactInfo> channelLists) {
        if (channelLists != null) {
            this.contactsUsers.clear();
            this.contactsUsers.addAll(channelLists);
            // Make sure the first entry is the "header" placeholder used by the adapter's header row
            if (contactsUsers.size() > 0) {
                // Only index 0 is checked, so a list that already starts with the placeholder,
                // such as inviteUsers saved by an earlier refresh, does not get a second one.
                if (!TextUtils.equals(contactsUsers.get(0).getPhone(),"header")) {
                    ContactsUtils.ContactInfo contactInfo = new ContactsUtils.ContactInfo();
                    contactInfo.setPhone("header");
                    contactsUsers.add(0,contactInfo);
                }
            }else {
                ContactsUtils.ContactInfo contactInfo = new ContactsUtils.ContactInfo();
                contactInfo.setPhone("header");
                contactsUsers.add(0,contactInfo);
            }

            if (inviteAdapter != null) {
                inviteAdapter.notifyDataSetChanged();
            }
           setInviteUsers(contactsUsers);
        }

    }

    /**
     * Replaces inviteUsers with a copy of channelPage; null leaves it unchanged.
     */
    public void setInviteUsers(List<ContactsUtils.ContactInfo> channelPage) {
        if (channelPage != null) {
            this.inviteUsers.clear();
            this.inviteUsers.addAll(channelPage);
        }
    }
}

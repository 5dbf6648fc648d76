/*
 * Connects InviteRozFragment's four invite TextViews to their ids in the inflated view.
 * Utils.findRequiredViewAsType fails at once, naming the field, if a view is missing or is not a
 * TextView. unbind nulls those fields and drops the target, so the binding is used exactly once:
 * built after the view is inflated and unbound when the view goes away.
 */
package com.box.lib_club_social.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_club_social.R;

public class InviteRozFragment_ViewBinding implements Unbinder {
    private InviteRozFragment target;

    @UiThread
    public InviteRozFragment_ViewBinding(InviteRozFragment target, View source) {
        this.target = target;

        target.mTvInviteWa = Utils.findRequiredViewAsType(source, R.id.tv_invite_wa, "field 'mTvInviteWa'", TextView.class);
        target.mTvInviteMe = Utils.findRequiredViewAsType(source, R.id.tv_invite_me, "field 'mTvInviteMe'", TextView.class);
        target.mTvInviteSms = Utils.findRequiredViewAsType(source, R.id.tv_invite_sms, "field 'mTvInviteSms'", TextView.class);
        target.mTvInviteMo = Utils.findRequiredViewAsType(source, R.id.tv_invite_mo, "field 'mTvInviteMo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRozFragment target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInviteWa = null;
        target.mTvInviteMe = null;
        target.mTvInviteSms = null;
        target.mTvInviteMo = null;
    }
}

/*
 * Lists users with a follow button whose label comes from the follow state stored on the device by
 * pid, read fresh on every bind. A tap sends "cancel" or "sub" through
 * WeMediaRepository.getFollow, depending on the state read at bind time. Only when a response
 * arrives is the flipped state saved and every row rebound, so the labels follow the stored state.
 * A failure changes nothing.
 */
package com.box.lib_club_social.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.box.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.WeMediaRepository;
import com.box.lib_club_social.R;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Users by name, each with a follow button that shows and toggles the follow state kept on the device
 * (VidcastDbUtils, by pid): "1" followed.
 */
public class FollowUserAdapter extends BaseRVAdapter<User, FollowUserAdapter.UserHolder> {

    public FollowUserAdapter(Context context, List<User> data) {
        super(context, data);
    }

    @Override
    protected int getItemType(int position) {
        return R.layout.vidcast_item_user;
    }

    @Override
    public void bindData(UserHolder holder, User user, int position) {
        holder.name.setText(user.getNickname());
        // Captured at bind time and used by the click. The rebind after a successful toggle reads
        // the new state, so the next tap sends the opposite action.
        boolean followed = isFollowed(user.getPid());
        holder.follow.setText(followed ? R.string.club_following : R.string.club_follow);
        // A new WeMediaRepository is made for each tap. The request runs on io and its answer is
        // handled on the main thread.
        holder.follow.setOnClickListener(v -> new WeMediaRepository(mContext).getFollow(followed ? "cancel" : "sub", user.getPid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> result) {
                        // The state saved is the opposite of the one captured at bind. For
                        // example, a followed user sends "cancel" and saves "0", and after the
                        // rebind the label reads club_follow.
                        VidcastDbUtils.saveFollowState(mContext, user.getPid(), followed ? "0" : "1");
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                }));
    }

    /**
     * No stored row, or any state other than "1", counts as not followed.
     */
    private boolean isFollowed(String pid) {
        User state = VidcastDbUtils.queryFollowState(mContext, pid);
        return state != null && TextUtils.equals(state.getFollowState(), "1");
    }

    @Override
    public UserHolder createViewHolder(View view, int viewType) {
        return new UserHolder(view);
    }

    static class UserHolder extends BaseViewHolder {
        final TextView name;
        final TextView follow;

        UserHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_user_name);
            follow = itemView.findViewById(R.id.tv_follow);
        }
    }
}

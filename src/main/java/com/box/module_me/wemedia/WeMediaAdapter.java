/*
 * Shows a list of authors, each row with avatar, name, follower count and one of two follow
 * buttons, and keeps those rows in step with follow calls to the backend. Either setItems or the
 * subscriber from showInto fills mItems, and onBindViewHolder reads each row from it. A tap on a
 * follow button runs follow, which on a success code flips that row's own subscribe flag and
 * rebinds every row. The adapter's list is the one piece of state all of these share.
 */
package com.box.module_me.wemedia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.wemedia.Suballlist;
import com.box.lib_apidata.entities.wemedia.Sublist;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.WeMediaRepository;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.router.Routers;
import com.box.module_me.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rows of authors (followed list and search): avatar, name, followers, and a follow / following
 * toggle; a tap on a row opens the author's page.
 */
public class WeMediaAdapter extends RecyclerView.Adapter<WeMediaAdapter.Holder> {

    /**
     * Owned copy: setItems clears and refills it, so later changes to the caller's list do not
     * reach the rows. The row objects themselves are shared, and follow writes into them.
     */
    private final List<Suballlist> mItems = new ArrayList<>();
    private final WeMediaRepository mRepository;

    public WeMediaAdapter(WeMediaRepository repository) {
        mRepository = repository;
    }

    public void setItems(List<Suballlist> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Shows a page of authors in place of the rows, and the empty view when it holds none. */
    public DefaultSubscriber<Sublist> showInto(View empty) {
        return new DefaultSubscriber<Sublist>() {
            @Override
            protected void onResponse(Sublist sublist) {
                // A null page, a null list or an empty list all count as none; for example, a page
                // with 0 authors clears the rows and shows the empty view. The sublist itself must
                // be non-null.
                boolean none = sublist.page == null || sublist.page.suballlist == null || sublist.page.suballlist.isEmpty();
                setItems(none ? null : sublist.page.suballlist);
                empty.setVisibility(none ? View.VISIBLE : View.GONE);
            }

            // A failed load leaves the current rows and the empty view as they were.
            @Override
            protected void onFailure(Exception e) {
            }
        };
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_item_wemedia, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Suballlist item = mItems.get(position);
        // The flag is a string, and only exactly "1" counts as followed, so "0", null or any other
        // value shows the follow button.
        boolean followed = "1".equals(item.getIsSubscribe());
        holder.tvName.setText(item.getName());
        holder.tvFans.setText(holder.itemView.getContext().getString(R.string.me_wemedia_fans, item.getFansNumber()));
        ImageRequestBuilder.with(holder.itemView.getContext()).load(item.getHeadimage(), holder.ivAvatar, R.mipmap.avatarguset);
        holder.tvFollow.setVisibility(followed ? View.GONE : View.VISIBLE);
        holder.tvFollowing.setVisibility(followed ? View.VISIBLE : View.GONE);
        // These listeners capture this bind's item and followed values. After a follow succeeds,
        // notifyDataSetChanged rebinds the row, so the captured state is refreshed before the next
        // tap.
        holder.tvFollow.setOnClickListener(v -> follow(item, true));
        holder.tvFollowing.setOnClickListener(v -> follow(item, false));
        holder.itemView.setOnClickListener(v -> {
            User user = new User();
            user.setPid(item.getId());
            user.setNickname(item.getName());
            user.setAvatar(item.getHeadimage());
            user.setDescription(item.getDescribe());
            Routers.openUserWeMediaFollow(user, false, followed ? "1" : "0");
        });
    }

    /**
     * Passing true sends "sub" and false sends "unsub". The answer is delivered on the main
     * thread, which this code relies on because it changes views.
     */
    private void follow(Suballlist item, boolean follow) {
        mRepository.getFollow(follow ? "sub" : "unsub", item.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> entity) {
                        // Only a non-null answer with code 0 changes the flag. Any other code, or
                        // an error, leaves the buttons as they were.
                        if (entity != null && entity.getCode() == 0) {
                            item.setIsSubscribe(follow ? "1" : "0");
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvFans;
        final TextView tvFollow;
        final TextView tvFollowing;

        Holder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_name);
            tvFans = view.findViewById(R.id.tv_fans);
            tvFollow = view.findViewById(R.id.tv_follow);
            tvFollowing = view.findViewById(R.id.tv_following);
        }
    }
}

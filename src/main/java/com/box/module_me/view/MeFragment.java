/*
 * Builds the personal centre page: two buttons open the followed-authors screen and the author
 * application, and each resume shows the current user's name and avatar.
 */
package com.box.module_me.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.User;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.report.LogConstant;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.module_me.R;

/**
 * The personal centre: the signed-in user's name and avatar (empty for a guest), the authors the
 * user follows, and the application to become an author.
 */
@Route(path = "/me/mefragment")
public class MeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching, as Fragment.onCreateView requires; the fragment
        // manager adds the returned view itself.
        View view = inflater.inflate(R.layout.me_fragment_me, container, false);
        view.findViewById(R.id.tv_wemedia).setOnClickListener(v -> {
            // The visit is logged to the report service before the screen opens.
            new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog(LogConstant.me_wemedia);
            Routers.openWeMedia();
        });
        view.findViewById(R.id.tv_join).setOnClickListener(v -> Routers.openJoinWeMedia());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        // Read in onResume rather than once, so the name and avatar follow a sign-in or sign-out
        // made on another screen.
        boolean loggedIn = UserAccountManager.getInstance().isLoggedIn(requireContext());
        User user = loggedIn ? UserAccountManager.getInstance().getCurrentUser() : null;
        ((TextView) view.findViewById(R.id.tv_name)).setText(user == null ? "" : user.getNickname());
        // A guest gets an empty name and a null image address, with R.mipmap.avatarguset passed as
        // the image resource beside it.
        ImageRequestBuilder.with(this).load(user == null ? null : user.getAvatar(), (ImageView) view.findViewById(R.id.iv_avatar), R.mipmap.avatarguset);
    }
}

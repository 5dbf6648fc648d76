/*
 * Shows the image at the "path" extra with Glide. "Use" returns RESULT_OK with no data, and "Back"
 * finishes without setting a result, which the caller receives as RESULT_CANCELED. The caller
 * keeps the path itself.
 */
package com.box.lib_camera.ui;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_camera.R;
import com.box.lib_common.base.BaseActivity;
import com.bumptech.glide.Glide;

/**
 * Shows the picture (extra "path"): "Use" answers RESULT_OK, "Back" cancels.
 */
@Route(path = "/camera/activity/takepicturepreactivity")
public class TakeAPicturePreActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_preview);
        Glide.with(this).load(getIntent().getStringExtra(TakeAPictureActivity.EXTRA_PATH))
                .into((ImageView) findViewById(R.id.iv_preview));
        findViewById(R.id.tv_preview_use).setOnClickListener(v -> {
            // No Intent is attached because TakeAPictureActivity returns its own stored path.
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.tv_preview_back).setOnClickListener(v -> finish());
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}

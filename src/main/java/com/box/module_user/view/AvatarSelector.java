package com.box.module_user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Picks a photo for the avatar: show opens the device's image picker, and the chosen image comes
 * back to the caller under its request code, its content uri as the extra "path" (the form that
 * ImageUtils.cropFromUri reads). A cancelled pick returns RESULT_CANCELED.
 */
public class AvatarSelector extends Activity {
    private static final int REQUEST_PICK = 1;

    public static void show(View anchor, Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AvatarSelector.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            setResult(RESULT_OK, new Intent().putExtra("path", data.getData().toString()));
        }
        finish();
    }
}

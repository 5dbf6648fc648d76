/*
 * Lists the file paths of the device's images from the media store, newest first, and shows them
 * in a grid whose adapter loads each path into an ImageView with Glide. The path list is filled
 * once in onCreate before the adapter is set, so the grid and the click handler index the same
 * fixed list. A tap sets RESULT_OK with the path under TakeAPictureActivity.EXTRA_PATH and
 * finishes. TakeAPictureActivity reads that result after opening this screen by its route for
 * REQUEST_ALBUM.
 */
package com.box.lib_camera.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_camera.R;
import com.box.lib_common.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures (media store), newest first; a tap hands the picture's file path back
 * (extra "path").
 */
@Route(path = "/camera/activity/RozAlbumActivity")
public class AlbumActivity extends BaseActivity {

    /**
     * Grid position n is always paths.get(n), because getCount, getItem, getView and the click
     * listener all read this one list.
     */
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_album);
        // The projection holds only the DATA column, so index 0 in the loop is the path. A null
        // cursor leaves the list empty, and try-with-resources skips closing a null resource.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        GridView grid = findViewById(R.id.gv_album);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is. This relies on the root of camera_item_album
                // being an ImageView, since both branches cast to it.
                ImageView image = convertView != null ? (ImageView) convertView
                        : (ImageView) getLayoutInflater().inflate(R.layout.camera_item_album, parent, false);
                // Glide is bound to the activity, so a load still in flight is dropped when the
                // activity is destroyed.
                Glide.with(AlbumActivity.this).load(paths.get(position)).into(image);
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The key is the one TakeAPictureActivity reads in onActivityResult for REQUEST_ALBUM.
            setResult(RESULT_OK, new Intent().putExtra(TakeAPictureActivity.EXTRA_PATH, paths.get(position)));
            finish();
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}

package com.box.module_user.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.event.RxEvent;
import com.box.module_user.R;

/**
 * Edits one profile text: the nickname (extra edit_flag 0, text in user_name) or the description
 * (edit_flag 1, text in user_des). Save returns the text under the same extra name.
 */
public class EditSomeMessageActivity extends BaseSwipeBackActivity {

    private EditText mEtMessage;
    private String mKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_edit_message);
        mKey = getIntent().getIntExtra("edit_flag", 0) == 0 ? "user_name" : "user_des";
        mEtMessage = findViewById(R.id.et_message);
        mEtMessage.setText(getIntent().getStringExtra(mKey));
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(mKey, mEtMessage.getText().toString()));
            finish();
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent rxEvent) {
    }
}

/*
 * A dialog that shows a download's progress on a bar and as a number followed by a percent sign,
 * and passes taps on its cancel view to the callback given to setCancelCallback. Because it is not
 * cancelable, the back key does not close it.
 */
package com.box.lib_club_social.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.box.lib_club_social.R;

/**
 * The progress of a download, in percent, with a button that cancels it.
 */
public class DownloadDialog extends Dialog {

    public interface DownloadDialogCancel {
        void onCancel();
    }

    private final ProgressBar progressBar;
    private final TextView percentView;
    private DownloadDialogCancel cancelCallback;

    public DownloadDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.club_dialog_download);
        setCancelable(false);
        progressBar = findViewById(R.id.pb_download);
        percentView = findViewById(R.id.tv_download_percent);
        // The tap only calls the callback and does not dismiss the dialog, so whoever owns the
        // dialog must close it; with no callback set, the tap does nothing.
        findViewById(R.id.tv_download_cancel).setOnClickListener(v -> {
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        });
    }

    public void setCancelCallback(DownloadDialogCancel cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setMax(long max) {
        progressBar.setMax((int) max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The label shows progress as given and is not worked out from max; for example, with max
        // 100 and progress 40, the bar is two-fifths full and the label reads 40%.
        percentView.setText(progress + "%");
    }
}

/*
 * Binds the report-comment screen to its views. The constructor looks up the back button, the
 * title, the submit button and the radio group of report reasons by id, checks each type and
 * stores them in the activity's fields. unbind clears those fields once.
 */
package com.box.lib_social.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_social.R;

public class ReportCommentActivity_ViewBinding implements Unbinder {
  private ReportCommentActivity target;

  @UiThread
  public ReportCommentActivity_ViewBinding(ReportCommentActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'submit'", TextView.class);
    target.reportGroup = Utils.findRequiredViewAsType(source, R.id.rg_comment_report_list, "field 'reportGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ReportCommentActivity target = this.target;
    // Calling unbind twice throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.submit = null;
    target.reportGroup = null;
  }
}

/*
 * Shows the stored push-notification history as a RecyclerView list and reopens the content a row
 * points to when it is tapped. Each bound row shows the title, date and image, greys the title
 * when the item is already read, and records the item as shown in PushHistoryCache. A tap marks
 * the row read in the same cache, routes to a detail screen chosen by the item's atype, and then
 * sends a "p_h_click" log.
 */
package com.box.lib_push.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.utils.DateUtils;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_push.R;
import com.box.lib_push.R2;
import com.bumptech.glide.Glide;

import java.util.List;

public class PushHistoryAdapter extends RecyclerView.Adapter<PushHistoryAdapter.MyViewHolder> {
  private Activity mActivity;
  private List<PushHistory> pushHistoryList;
  /**
   * Created from the activity in the constructor; bind writes show status to it and row clicks
   * write read status.
   */
  private PushHistoryCache pushHistoryCache;

  public PushHistoryAdapter(Activity activity, List<PushHistory> pushHistoryList) {
    this.mActivity = activity;
    this.pushHistoryList = pushHistoryList;
    pushHistoryCache = new PushHistoryCache(activity);
  }

  /**
   * The title is greyed at once so the row looks read without waiting for a rebind; only after the
   * read flag is saved does the click lead on to navigation.
   */
  private void onRowClick(MyViewHolder holder, PushHistory pushHistory, View view) {
    holder.tvTitle.setTextColor(Color.GRAY);
    pushHistoryCache.updateReadStatus(pushHistory.getTid());
    // The item captured at bind time is opened, the same one whose read flag was just saved.
    getPushIntent(pushHistory);
    LogReporter reporter = new LogReporter.Builder().build(mActivity);
    String action = "p_h_click";
    reporter.sendTypedLog(action, "", "1");
  }

  /**
   * Picks the detail screen from atype: "3" to "7" open UGC detail, "8" show detail, "9" video
   * detail, and "0", "2" or any other value open article detail with the PGC conversion. For
   * example, atype "5" reaches openUgcDetail. atype must not be null, since switching on a null
   * String throws NullPointerException.
   */
  private void getPushIntent(PushHistory pushHistory) {
    String atype = pushHistory.getAtype();
    switch (atype) {
      case "3":
      case "5":
      case "4":
      case "6":
      case "7":
        Routers.openUgcDetail(PushHistory.convertToNewsItem(pushHistory), false, "push", -1, 0L, false,
            Constants.PUSH_FROM_HISTORY);
        break;
      case "8":
        Routers.openShowDetail(PushHistory.convertToNewsItem(pushHistory), "push", -1, false,
            Constants.PUSH_FROM_HISTORY);
        break;
      case "9":
        Routers.placeholderVideoDetailWithType(PushHistory.convertToNewsItem(pushHistory), "push", -1, 0L, false,
            Constants.PUSH_FROM_HISTORY);
        break;
      case "0":
      case "2":
      default:
        Routers.openArticleDetail(mActivity, PushHistory.convertToPgcNewsItem(pushHistory), "push", 0, -1,
            Constants.PUSH_FROM_HISTORY);
        break;
    }
  }

  /**
   * The count is the size of the list passed to the constructor at the time it is asked.
   */
  @Override public int getItemCount() {
    return pushHistoryList.size();
  }

  @Override public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
    final PushHistory pushHistory = pushHistoryList.get(position);
    holder.tvTitle.setText(pushHistory.getTitle());
    // The stored datetime is divided by 1000 before formatting, so 1700000000000 is passed on as
    // 1700000000.
    holder.tvDate.setText(
        DateUtils.convertTimestamp(pushHistory.getDatetime() / 1000));
    // Both colours are set explicitly because holders are recycled; without the else branch an
    // unread row could keep the grey of a read row shown earlier in the same holder.
    if (pushHistory.getReadStatus()) {
      holder.tvTitle.setTextColor(Color.GRAY);
    } else {
      holder.tvTitle.setTextColor(mActivity.getResources().getColor(R.color.black_30));
    }
    Glide.with(mActivity).load(pushHistory.getImg()).into(holder.ivNewz);
    // Runs on every bind, so scrolling an item back into view calls updateShowStatus again for the
    // same tid.
    pushHistoryCache.updateShowStatus(pushHistory.getTid());

    // The listener is replaced on each bind so that its lambda captures the item now shown in this
    // holder, not one from an earlier position.
    holder.rlContainer.setOnClickListener(new SafeClickListener(view -> onRowClick(holder, pushHistory, view)));
  }

  @NonNull @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.push_history_row, parent, false);
    return new MyViewHolder(itemView);
  }

  /**
   * Fields are null until ButterKnife.bind runs in the constructor; the R2 ids select the views in
   * push_history_row.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvDate)
    TextView tvDate;
    @BindView(R2.id.ivNewz)
    ImageView ivNewz;
    @BindView(R2.id.rlContainer)
    RelativeLayout rlContainer;

    MyViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}

/*
 * Shows the Feedback items of one owned list. updateDataList replaces its contents in place and
 * redraws. Each bind fills a row's text, its reply and a time relative to the moment of binding,
 * and hides the reply view when there is none.
 */
package com.box.module_setting.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.Feedback;
import com.box.lib_common.utils.TimeUtils;
import com.box.module_setting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feedback list: each entry's text, the reply when there is one, and its time.
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    private final Activity activity;
    /**
     * Must be non-null, since getItemCount calls size() on it; updateDataList changes it in place
     * rather than replacing it.
     */
    private final ArrayList<Feedback> feedbackList;

    public FeedbackAdapter(Activity activity, ArrayList<Feedback> feedbackList) {
        this.activity = activity;
        this.feedbackList = feedbackList;
    }

    public void updateDataList(List<Feedback> list) {
        feedbackList.clear();
        // Items are copied in, so later changes to the caller's list don't show until the next
        // update.
        feedbackList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.setting_item_feedback, parent, false);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        Feedback feedback = feedbackList.get(position);
        holder.tvContent.setText(feedback.getContent());
        holder.tvReply.setText(feedback.getReply());
        // Hidden when the reply is null or empty and shown otherwise, so a recycled row never
        // keeps another entry's visibility.
        holder.tvReply.setVisibility(TextUtils.isEmpty(feedback.getReply()) ? View.GONE : View.VISIBLE);
        // Computed against the current time at bind, so the shown relative time stays the same
        // until the row is bound again.
        holder.tvTime.setText(TimeUtils.getRelativeTime(activity, System.currentTimeMillis(), feedback.getAddTime()));
    }

    @Override
    public int getItemCount() {
        return feedbackList.size();
    }

    static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        final TextView tvContent;
        final TextView tvReply;
        final TextView tvTime;

        FeedbackViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_feedback_content);
            tvReply = itemView.findViewById(R.id.tv_feedback_reply);
            tvTime = itemView.findViewById(R.id.tv_feedback_time);
        }
    }
}

/*
 * Binds a list of CommLangBean to rows inflated from item_lang_choose_new_start, putting each
 * bean's title into tv_lang_name. Every bind installs a fresh click handler that captures that
 * position's bean. The handler reads the listener only at tap time, so setOnLangChooseListener can
 * come before or after binding.
 */
package com.box.lib_common.lang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.lang.CommLangBean;
import com.box.lib_common.R;

import java.util.ArrayList;

/**
 * The language list of the first-run picker: one item per language, showing its own name. A tap
 * hands the language to the listener.
 */
public class LangChooseNewStartAdapter extends RecyclerView.Adapter<LangChooseNewStartAdapter.LangViewHolder> {

    private final Context context;
    private final ArrayList<CommLangBean> langs;
    /**
     * May stay null; taps are then ignored.
     */
    private OnLangChooseListener listener;

    public LangChooseNewStartAdapter(Context context, ArrayList<CommLangBean> langs) {
        this.context = context;
        this.langs = langs;
    }

    public void setOnLangChooseListener(OnLangChooseListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LangViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lang_choose_new_start, parent, false);
        return new LangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LangViewHolder holder, int position) {
        CommLangBean langBean = langs.get(position);
        holder.tvLangName.setText(langBean.getTitle());
        // Recycled holders are bound again, and this replaces the old handler, so a tap reports
        // the bean now shown in the row rather than an earlier one.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v, langBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is never reached with it.
        return langs == null ? 0 : langs.size();
    }

    static class LangViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is created, not on every bind.
         */
        final TextView tvLangName;

        LangViewHolder(View itemView) {
            super(itemView);
            tvLangName = itemView.findViewById(R.id.tv_lang_name);
        }
    }

    public interface OnLangChooseListener {
        void onClick(View view, CommLangBean langBean);
    }
}

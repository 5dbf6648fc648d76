/*
 * mLang holds the chosen language code. Each bind checks the row whose code equals it and sets a
 * click listener that stores that row's code and redraws all rows, which moves the check to the
 * tapped row.
 */
package com.box.module_setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.lang.CommLangBean;
import com.box.module_setting.R;

import java.util.ArrayList;

/**
 * The language list of the settings' language chooser: each language by its own name, the chosen
 * one checked. A tap chooses a language; getmLang() is the chosen one (the current language at
 * first).
 */
public class LangChooseAdapter extends RecyclerView.Adapter<LangChooseAdapter.LangViewHolder> {

    private final ArrayList<CommLangBean> langs;
    /**
     * Starts as currentLang. If that matches no row's code, no row is checked until the first tap.
     */
    private String mLang;

    public LangChooseAdapter(ArrayList<CommLangBean> langs, String currentLang) {
        this.langs = langs;
        this.mLang = currentLang;
    }

    public String getmLang() {
        return mLang;
    }

    @NonNull
    @Override
    public LangViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_lang_choose, parent, false);
        return new LangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LangViewHolder holder, int position) {
        CommLangBean langBean = langs.get(position);
        holder.tvLangName.setText(langBean.getTitle());
        holder.rbLang.setChecked(langBean.getLang().equals(mLang));
        // Set on every bind, replacing the listener from the view's previous position, so a
        // recycled row stores its current language.
        holder.itemView.setOnClickListener(v -> {
            mLang = langBean.getLang();
            // Redraws every row so the previously checked button unchecks.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return langs == null ? 0 : langs.size();
    }

    static class LangViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLangName;
        final RadioButton rbLang;

        LangViewHolder(View itemView) {
            super(itemView);
            tvLangName = itemView.findViewById(R.id.tv_lang_name);
            rbLang = itemView.findViewById(R.id.rb_lang);
        }
    }
}

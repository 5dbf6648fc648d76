/*
 * Lists CityBean titles in a RecyclerView and draws a section header above the first city of each
 * section. Section data comes from the SectionScrollerAdapter that CitySelectFragment also hands
 * to its bubble scroller, so headers and scroller agree. A row tap looks up the city at the
 * holder's current position and passes it to OnCitySelectListener.
 */
package com.box.module_pgc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.Section;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.utils.LangUtils;
import com.box.module_pgc.R;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder>
{
    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same items.
     */
    private List<CityBean> mContacts;
    private LayoutInflater mInflater;
    private OnCitySelectListener onCitySelectListener;
    private SectionScrollerAdapter mContactScrollerAdapter;


    public CityAdapter(Context context, List<CityBean> contacts,
                       SectionScrollerAdapter adapter)
    {
        this.mContacts = contacts;
        mInflater = LayoutInflater.from(context);
        this.mContactScrollerAdapter = adapter;
    }

    @Override
    public int getItemCount()
    {
        return mContacts.size();
    }


    public void setOnCitySelectListener(OnCitySelectListener listener)
    {
        onCitySelectListener = listener;
    }
    @Override
    public void onBindViewHolder(CityViewHolder holder, int position)
    {
        // Get item
        final CityBean city = mContacts.get(position);
        holder.titleView.setText(city.getTitle());

        // Load section
        final Section section = mContactScrollerAdapter.getSectionAt(position);

        // The section starts at this item
        if (section != null && section.getIndex() == position)
        {
            holder.titleIndexView.setText(section.getTitle());
            if (LangUtils.getSkinLang(holder.itemView.getContext()).equals("en"))
            {
                holder.titleIndexView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            holder.titleIndexView.setVisibility(View.GONE);
        }
    }

    @Override public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.pgc_item_city, parent, false);
        return new CityViewHolder(view);
    }


    public interface OnCitySelectListener
    {
        void onCitySelect(CityBean city);
    }

    class CityViewHolder extends RecyclerView.ViewHolder
    {
        private TextView titleIndexView;
        private TextView titleView;
        public CityViewHolder(View view)
        {
            super(view);
            titleIndexView = view.findViewById(R.id.city_title_index);
            titleView      = view.findViewById(R.id.city_title);

            view.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view)
        {
            // NO_POSITION means the row is being removed or awaits layout, so the click is ignored
            // rather than indexing the list with -1.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
            {
                return;
            }
            final CityBean city = mContacts.get(position);
            // With no listener set, taps are silently dropped.
            if (onCitySelectListener != null)
            {
                onCitySelectListener.onCitySelect(city);
            }
        }
    }


}

/*
 * Backs a list widget with TeamColor entries, showing each one as a swatch filled from its color
 * code, next to its name. Rows reuse recycled views through a ViewHolder kept in the view's tag,
 * so each new row inflates the layout and looks up its children only once.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnotor.baseball.android.next.models.TeamColor;
import com.jalnotor.football.android.next.R;

import java.util.List;

public class TeamColorAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept as passed in, so getCount and getColor see later changes to the same list.
     */
    private List<TeamColor> colors;

    public TeamColorAdapter(Context context, List<TeamColor> colors) {
        inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return getColor(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an entry's id changes when the list is reordered.
        return position;
    }

    public TeamColor getColor(int position) {
        return colors.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View currentView;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            currentView = inflater.inflate(R.layout.item_color, null);

            holder.colorView = currentView.findViewById(R.id.colorView);
            holder.colorName = currentView.findViewById(R.id.colorName);

            currentView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            currentView = convertView;
        }

        TeamColor teamColor = getColor(position);

        // Color.parseColor throws on a code it cannot read. The error is logged and the name is
        // still set below.
        try {
            holder.colorView.setBackgroundColor(Color.parseColor(teamColor.code));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("BS", "Unknown color: " + teamColor.toString());
        }
        holder.colorName.setText(teamColor.name);

        return currentView;
    }

    private class ViewHolder {
        View colorView;
        TextView colorName;
    }
}

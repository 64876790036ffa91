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

/**
 * The list passed in is stored as is, not copied; getCount and getView read it live.
 */
public class TeamColorAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TeamColor> teams;

    public TeamColorAdapter(Context context, List<TeamColor> appTeams) {
        inflater = LayoutInflater.from(context);
        teams = appTeams;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return getTeam(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public TeamColor getTeam(int position) {
        return teams.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View currentView;
        ViewHolder holder;

        // A fresh row stores its holder as the view tag, so recycled rows reuse it instead of
        // searching for the child views again.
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

        TeamColor currentTeam = getTeam(position);

        // parseColor throws on a code it can't read; the failure is only logged, and the name
        // below is still set.
        try {
            holder.colorView.setBackgroundColor(Color.parseColor(currentTeam.code));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("BS", "Unknown color: " + currentTeam.toString());
        }
        holder.colorName.setText(currentTeam.name);

        return currentView;
    }

    private class ViewHolder {
        View colorView;
        TextView colorName;
    }
}

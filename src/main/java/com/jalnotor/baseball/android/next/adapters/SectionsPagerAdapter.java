/*
 * Supplies the league screen's pager with its sections: three pages, or four with a leading
 * playoffs page. getItem builds each page fresh, and the titles come from a string array chosen in
 * the constructor.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalnotor.baseball.android.next.fragments.PlayoffsFragment;
import com.jalnotor.baseball.android.next.fragments.ScoreboardFragment;
import com.jalnotor.baseball.android.next.fragments.SeasonStatsFragment;
import com.jalnotor.baseball.android.next.fragments.StandingsFragment;
import com.jalnotor.football.android.next.R;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must hold at least getCount() entries, because getPageTitle indexes it directly.
     */
    private String[] sectionTitles;
    private boolean playoffs = false;

    public SectionsPagerAdapter(Context context, FragmentManager fm, boolean hasPlayoffs) {
        super(fm);
        if (hasPlayoffs) {
            sectionTitles = context.getResources().getStringArray(R.array.league_sections_playoffs);
        } else {
            sectionTitles = context.getResources().getStringArray(R.array.league_sections);
        }
        playoffs = hasPlayoffs;
    }

    @Override
    public Fragment getItem(int position) {
        // Shifting by one puts playoffs at -1, so the other pages reach the same branches with or
        // without playoffs. Example: with playoffs, position 0 becomes -1 (PlayoffsFragment), 1
        // becomes 0 (StandingsFragment) and 3 becomes 2 (SeasonStatsFragment). Without playoffs, 0
        // falls through to StandingsFragment.
        if (playoffs) {
            position--;
        }

        if (position == -1) {
            return new PlayoffsFragment();
        } else if (position == 1) {
            return new ScoreboardFragment();
        } else if (position == 2) {
            return new SeasonStatsFragment();
        } else {
            return new StandingsFragment();
        }
    }

    @Override
    public int getCount() {
        if (playoffs) {
            return 4;
        } else {
            return 3;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sectionTitles[position];
    }
}

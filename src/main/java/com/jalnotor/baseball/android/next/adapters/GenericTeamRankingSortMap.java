/*
 * Numbers the three team ranking sorts 1 to 3 by ordinal, once at class load, so a switch can read
 * the case for a GenericTeamRankingView.RANKING_SORT constant from this table.
 */
package com.jalnotor.baseball.android.next.adapters;

import com.jalnotor.baseball.android.next.views.GenericTeamRankingView;

public final class GenericTeamRankingSortMap {
    /**
     * Holds one slot per enum constant. Any constant not set below reads as 0.
     */
    public static final int[] $SwitchMap$com$jalnotor$baseball$android$next$views$GenericTeamRankingView$RANKING_SORT = new int[GenericTeamRankingView.RANKING_SORT.values().length];

    static {
        $SwitchMap$com$jalnotor$baseball$android$next$views$GenericTeamRankingView$RANKING_SORT[GenericTeamRankingView.RANKING_SORT.TOTAL_OFFENSE.ordinal()] = 1;
        $SwitchMap$com$jalnotor$baseball$android$next$views$GenericTeamRankingView$RANKING_SORT[GenericTeamRankingView.RANKING_SORT.PASSING_YARDS.ordinal()] = 2;
        $SwitchMap$com$jalnotor$baseball$android$next$views$GenericTeamRankingView$RANKING_SORT[GenericTeamRankingView.RANKING_SORT.RUSHING_YARDS.ordinal()] = 3;
    }
}

/*
 * Gives each GenericRankingView.RANKING_SORT constant a fixed case number, filled once in the
 * static initializer, so other code can switch on the number found at that constant's ordinal.
 */
package com.jalnotor.baseball.android.next.adapters;

import com.jalnotor.baseball.android.next.views.GenericRankingView;

public final class GenericRankingSortMap {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index. Constants not
     * assigned below keep 0.
     */
    public static final int[] $SwitchMap$com$jalnotor$baseball$android$next$views$GenericRankingView$RANKING_SORT = new int[GenericRankingView.RANKING_SORT.values().length];

    static {
        $SwitchMap$com$jalnotor$baseball$android$next$views$GenericRankingView$RANKING_SORT[GenericRankingView.RANKING_SORT.QB_YDS.ordinal()] = 1;
        $SwitchMap$com$jalnotor$baseball$android$next$views$GenericRankingView$RANKING_SORT[GenericRankingView.RANKING_SORT.RUSH_YDS.ordinal()] = 2;
        $SwitchMap$com$jalnotor$baseball$android$next$views$GenericRankingView$RANKING_SORT[GenericRankingView.RANKING_SORT.PASS_YDS.ordinal()] = 3;
        $SwitchMap$com$jalnotor$baseball$android$next$views$GenericRankingView$RANKING_SORT[GenericRankingView.RANKING_SORT.PASS_RECEIVING.ordinal()] = 4;
    }
}

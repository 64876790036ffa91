/*
 * Extends BaseballTeam and also carries a nested BaseballTeam in teamJson, which is exposed only
 * through a getter.
 */
package com.jalnotor.baseball.android.next.api.ruth.models;

import com.jalnotor.baseball.android.next.models.BaseballTeam;

public final class MpRuthTeam extends BaseballTeam {

    private BaseballTeam teamJson;

    public final BaseballTeam getTeamJson() {
        return teamJson;
    }
}

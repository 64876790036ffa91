package com.jalnotor.cyengine.billy;

import com.jalnotor.cyengine.persona.samples.PersonaBillySample;

import java.util.List;

/**
 * Groups sentence samples by use: game-level texts, article titles, All Star and Power Ranking
 * texts. No field is initialised in this class, so each getter returns null until its field is
 * populated, and callers should expect null.
 */
public final class BillyData
{

    /** Introductions for batters at game-level. */
    private List<PersonaBillySample> listIntroductionsBatter;
    /** Introductions for pitchers at game-level. */
    private List<PersonaBillySample> listIntroductionsPitcher;
    /** Summaries at game-level. */
    private List<PersonaBillySample> listSummaries;
    /** Statistics summary for batter at game-level. */
    private List<PersonaBillySample> listStatisticsBatter;
    /** Statistics summary for pitcher at game-level. */
    private List<PersonaBillySample> listStatisticsPitcher;
    /** Conclusions for batter at game-level. */
    private List<PersonaBillySample> listConclusionsBatter;
    /** Conclusions for pitcher at game-level. */
    private List<PersonaBillySample> listConclusionsPitcher;

    /** List of article titles. */
    private List<PersonaBillySample> listArticleTitles;

    /** List of All Star title sentences. */
    private List<PersonaBillySample> listAllStarTitles;
    /** List of All Star descriptions sentences. */
    private List<PersonaBillySample> listAllStarMessages;

    /** List of Power Ranking title sentences. */
    private List<PersonaBillySample> listPowerRankingsTitles;
    /** List of Power Ranking descriptions sentences. */
    private List<PersonaBillySample> listPowerRankingsMessages;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; every other getter here behaves the same way.
     */
    public final List<PersonaBillySample> getListIntroductionsBatter()
    {
        return listIntroductionsBatter;
    }

    public final List<PersonaBillySample> getListIntroductionsPitcher()
    {
        return listIntroductionsPitcher;
    }

    public final List<PersonaBillySample> getListSummaries()
    {
        return listSummaries;
    }

    public final List<PersonaBillySample> getListStatisticsBatter()
    {
        return listStatisticsBatter;
    }

    public final List<PersonaBillySample> getListStatisticsPitcher()
    {
        return listStatisticsPitcher;
    }

    public final List<PersonaBillySample> getListConclusionsBatter()
    {
        return listConclusionsBatter;
    }

    public final List<PersonaBillySample> getListConclusionsPitcher()
    {
        return listConclusionsPitcher;
    }

    public final List<PersonaBillySample> getListArticleTitles()
    {
        return listArticleTitles;
    }

    public final List<PersonaBillySample> getListAllStarTitles()
    {
        return listAllStarTitles;
    }

    public final List<PersonaBillySample> getListAllStarMessages()
    {
        return listAllStarMessages;
    }

    public final List<PersonaBillySample> getListPowerRankingsTitles()
    {
        return listPowerRankingsTitles;
    }

    public final List<PersonaBillySample> getListPowerRankingsMessages()
    {
        return listPowerRankingsMessages;
    }
}

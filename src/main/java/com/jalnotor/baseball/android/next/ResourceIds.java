package com.jalnotor.baseball.android.next;

import com.jalnotor.football.android.next.R;

/**
 * Aliases over the generated R class, under the names the screens use.
 */
public final class ResourceIds {

    private ResourceIds() { }

    public static final class ViewIds {
        public static final int appIcon = R.id.appIcon;
        public static final int appIconNumber = R.id.appIconNumber;
        public static final int awardImage = R.id.awardImage;
        public static final int awardsAllStars = R.id.awardsAllStars;
        public static final int awardsBaseballCupChampion = R.id.awardsBaseballCupChampion;
        public static final int awardsCoachSeasonsCount = R.id.awardsCoachSeasonsCount;
        public static final int awardsCoachYear = R.id.awardsCoachYear;
        public static final int awardsConferenceChampion = R.id.awardsConferenceChampion;
        public static final int awardsDerekAward = R.id.awardsDerekAward;
        public static final int awardsJohnAward = R.id.awardsJohnAward;
        public static final int awardsRoty = R.id.awardsRoty;
        public static final int awardsShelfRecyclerView = R.id.awardsShelfRecyclerView;
        public static final int awardsTitle = R.id.awardsTitle;
        public static final int bestTeamLabel = R.id.bestTeamLabel;
        public static final int bestTeamLogo = R.id.bestTeamLogo;
        public static final int bonusIcon = R.id.bonusIcon;
        public static final int bonusProgressView = R.id.bonusProgressView;
        public static final int bonusResultLabel = R.id.bonusResultLabel;
        public static final int citiesLayout = R.id.citiesLayout;
        public static final int citiesRecyclerView = R.id.citiesRecyclerView;
        public static final int cityDetailsBackground = R.id.cityDetailsBackground;
        public static final int cityDetailsCard = R.id.cityDetailsCard;
        public static final int cityDetailsLayout = R.id.cityDetailsLayout;
        public static final int cityDetailsName = R.id.cityDetailsName;
        public static final int cityDetailsTeamBackground = R.id.cityDetailsTeamBackground;
        public static final int cityDetailsTeamLogo = R.id.cityDetailsTeamLogo;
        public static final int cityLandscape = R.id.cityLandscape;
        public static final int cityNameField = R.id.cityNameField;
        public static final int cityNameFieldLayout = R.id.cityNameFieldLayout;
        public static final int coachName = R.id.coachName;
        public static final int coachNameField = R.id.coachNameField;
        public static final int coachSubtitle = R.id.coachSubtitle;
        public static final int container = R.id.container;
        public static final int contractMoneyField = R.id.contractMoneyField;
        public static final int contractPlayerInfo = R.id.contractPlayerInfo;
        public static final int contractYearsLabel = R.id.contractYearsLabel;
        public static final int currentFanBonus = R.id.currentFanBonus;
        public static final int currentStrategyDescription = R.id.currentStrategyDescription;
        public static final int dailyBonusStarLabel = R.id.dailyBonusStarLabel;
        public static final int dailyBonusTimerLabel = R.id.dailyBonusTimerLabel;
        public static final int daysRowLayout1 = R.id.daysRowLayout1;
        public static final int daysRowLayout2 = R.id.daysRowLayout2;
        public static final int emptyInboxCard = R.id.emptyInboxCard;
        public static final int emptyView = R.id.emptyView;
        public static final int endSeasonKeepTeam = R.id.endSeasonKeepTeam;
        public static final int endSeasonLabel = R.id.endSeasonLabel;
        public static final int endSeasonNewTeam = R.id.endSeasonNewTeam;
        public static final int endSeasonStanding = R.id.endSeasonStanding;
        public static final int fakeToolbar = R.id.fakeToolbar;
        public static final int fakeToolbarTitle = R.id.fakeToolbarTitle;
        public static final int fansLabel = R.id.fansLabel;
        public static final int fansLevelGold = R.id.fansLevelGold;
        public static final int fansLevelPlatine = R.id.fansLevelPlatine;
        public static final int fansLevelSilver = R.id.fansLevelSilver;
        public static final int filtersLayout = R.id.filtersLayout;
        public static final int giftImage = R.id.giftImage;
        public static final int headerPlayers = R.id.headerPlayers;
        public static final int inboxSearchHint = R.id.inboxSearchHint;
        public static final int inboxSearchIcon = R.id.inboxSearchIcon;
        public static final int layoutRoot = R.id.layoutRoot;
        public static final int listenableScrollView = R.id.listenableScrollView;
        public static final int listenableScrollview = R.id.listenableScrollview;
        public static final int loadingImage = R.id.loadingImage;
        public static final int loadingScreen = R.id.loadingScreen;
        public static final int loadingText = R.id.loadingText;
        public static final int nameField = R.id.nameField;
        public static final int newGameLayout = R.id.newGameLayout;
        public static final int nextTierFanLabel = R.id.nextTierFanLabel;
        public static final int pager = R.id.pager;
        public static final int pagerTitleStrip = R.id.pagerTitleStrip;
        public static final int playerCard = R.id.playerCard;
        public static final int playerDetailsHeader = R.id.playerDetailsHeader;
        public static final int playerLevelIcon = R.id.playerLevelIcon;
        public static final int playerLevelRadio = R.id.playerLevelRadio;
        public static final int playerName = R.id.playerName;
        public static final int playerRating = R.id.playerRating;
        public static final int playerTitle = R.id.playerTitle;
        public static final int playerTitlesLayout = R.id.playerTitlesLayout;
        public static final int recyclerView = R.id.recyclerView;
        public static final int resultsRecyclerView = R.id.resultsRecyclerView;
        public static final int rewardsImage = R.id.rewardsImage;
        public static final int rewardsLabel = R.id.rewardsLabel;
        public static final int rewardsLayout = R.id.rewardsLayout;
        public static final int searchFiltersLayout = R.id.searchFiltersLayout;
        public static final int searchHintCard = R.id.searchHintCard;
        public static final int searchSortSummaryLabel = R.id.searchSortSummaryLabel;
        public static final int searchSummaryLabel = R.id.searchSummaryLabel;
        public static final int searchSummaryLayout = R.id.searchSummaryLayout;
        public static final int seasonPassingInterceptions = R.id.seasonPassingInterceptions;
        public static final int seasonPassingRatio = R.id.seasonPassingRatio;
        public static final int seasonPassingSacks = R.id.seasonPassingSacks;
        public static final int seasonPassingTitle = R.id.seasonPassingTitle;
        public static final int seasonPassingTouchdowns = R.id.seasonPassingTouchdowns;
        public static final int seasonPassingYards = R.id.seasonPassingYards;
        public static final int seasonQbLabels = R.id.seasonQbLabels;
        public static final int seasonQbValues = R.id.seasonQbValues;
        public static final int seasonReceivingLabels = R.id.seasonReceivingLabels;
        public static final int seasonReceivingPercentage = R.id.seasonReceivingPercentage;
        public static final int seasonReceivingReceptions = R.id.seasonReceivingReceptions;
        public static final int seasonReceivingTargets = R.id.seasonReceivingTargets;
        public static final int seasonReceivingTitle = R.id.seasonReceivingTitle;
        public static final int seasonReceivingTouchdowns = R.id.seasonReceivingTouchdowns;
        public static final int seasonReceivingValues = R.id.seasonReceivingValues;
        public static final int seasonReceivingYardsPerAttempts = R.id.seasonReceivingYardsPerAttempts;
        public static final int seasonRushingAttempts = R.id.seasonRushingAttempts;
        public static final int seasonRushingLabels = R.id.seasonRushingLabels;
        public static final int seasonRushingTd = R.id.seasonRushingTd;
        public static final int seasonRushingTitle = R.id.seasonRushingTitle;
        public static final int seasonRushingValues = R.id.seasonRushingValues;
        public static final int seasonRushingYards = R.id.seasonRushingYards;
        public static final int seasonRushingYardsPerAttempts = R.id.seasonRushingYardsPerAttempts;
        public static final int seasonStatsSeparator = R.id.seasonStatsSeparator;
        public static final int seasonStatsTitle = R.id.seasonStatsTitle;
        public static final int sortRadio = R.id.sortRadio;
        public static final int splashBall = R.id.splashBall;
        public static final int teamAwardsCard = R.id.teamAwardsCard;
        public static final int teamBackground = R.id.teamBackground;
        public static final int teamColorLayout = R.id.teamColorLayout;
        public static final int teamColorSpinner = R.id.teamColorSpinner;
        public static final int teamConferenceLayout = R.id.teamConferenceLayout;
        public static final int teamConferenceSpinner = R.id.teamConferenceSpinner;
        public static final int teamLogo = R.id.teamLogo;
        public static final int teamLogoHint = R.id.teamLogoHint;
        public static final int teamName = R.id.teamName;
        public static final int teamNameField = R.id.teamNameField;
        public static final int totalRemainingMoney = R.id.totalRemainingMoney;
        public static final int validateButton = R.id.validateButton;
        public static final int viewPager = R.id.viewPager;
        public static final int welcomeScreen = R.id.welcomeScreen;
        public static final int worstTeamLabel = R.id.worstTeamLabel;
        public static final int worstTeamLogo = R.id.worstTeamLogo;
    }

    public static final class Id {
        public static final int filtersLayout = R.id.filtersLayout;
        public static final int filtersRecyclerView = R.id.filtersRecyclerView;
        public static final int filtersScrim = R.id.filtersScrim;
        public static final int lineupBattersEmptyView = R.id.lineupBattersEmptyView;
        public static final int lineupBattersHeader = R.id.lineupBattersHeader;
    }

    public static final class Styleables {
        public static final int[] CutoutTextView = R.styleable.CutoutTextView;
        public static final int[] ElasticDragDismissFrameLayout = R.styleable.ElasticDragDismissFrameLayout;
    }
}

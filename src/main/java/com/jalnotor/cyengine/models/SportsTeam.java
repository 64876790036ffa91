package com.jalnotor.cyengine.models;

import android.graphics.Color;

import com.jalnotor.cyengine.models.football.FootballPlayer;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Serializable base team; subclasses manage the players. New teams start with popularity 50, money
 * 180 and Elo 1200.
 */
public abstract class SportsTeam implements Serializable
{

    public static final int CONFERENCE_WEST = 0;
    public static final int CONFERENCE_EAST = 1;
    public static final int COACHING_TEAM_BUILDING = 0;
    public static final String FREE_AGENTS_NAME = "Free Agents";
    /**
     * Positional arguments: the second one is printed first, so ("A", "B") gives "The B A".
     */
    protected static final String TEAM_NAME_FORMATTER = "The %2$s %1$s";
    protected static final String TEAM_NAME_LOWER_FORMATTER = "the %2$s %1$s";
    protected static final int COACHING_FOCUS_BATTERS = 1;
    protected static final int COACHING_FOCUS_PITCHERS = 2;
    /** The initial ELO score for every sports team, before doing anything. */
    private static final int ELO_START = 1200;
    /**
     * Used both as the color prefix and as the separator between entries of the L10 string.
     */
    private static final String SHARP = "#";

    protected String                  name;
    protected String                  city;
    protected String                  color;
    protected int                     logo;
    protected int                     conference     = CONFERENCE_WEST;
    protected int                     coachingStyle  = COACHING_TEAM_BUILDING;
    private   double teamMoney;
    /** Main coach name. */
    private String coachName = "coach";
    private int    elo;
    private int    popularity;
    private String id;
    /**
     * "/" holds neither W nor L, so the first updateStreak call takes the fresh-start branch.
     */
    private String streak = "/";
    /**
     * Grows by two characters per result, such as "W#"; see updateStreak.
     */
    private String l10    = "";


    /**
     * Create a new team.
     */
    public SportsTeam()
    {
        this.id = UUID.randomUUID().toString();
        this.popularity = 50;
        this.teamMoney = 180D;
        this.elo = ELO_START;
    }

    /**
     * Getter.
     *
     * @return Id.
     */
    public String getId()
    {
        return id;
    }

    /**
     * Setter.
     *
     * @param id New id.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Getter.
     *
     * @return City.
     */
    public String getCity()
    {
        return city;
    }

    /**
     * Setter.
     *
     * @param city City.
     */
    public void setCity(String city)
    {
        this.city = city;
    }

    /**
     * Getter.
     *
     * @return Name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Setter.
     *
     * @param name Name.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Getter.
     *
     * @return As a color string.
     */
    public String getColor()
    {
        return color;
    }

    /**
     * Setter.
     *
     * @param color Color string.
     */
    public void setColor(String color)
    {
        this.color = color;
    }

    /**
     * Getter.
     *
     * @return Integer.
     */
    public int getColorAsInt()
    {
        String stringColor = color;
        // Adds "#" only when none appears anywhere, so "FF0000" and "#FF0000" both parse;
        // Color.parseColor throws IllegalArgumentException on strings it cannot read.
        if (color != null && !color.contains(SHARP))
        {
            stringColor = SHARP + color;
        }
        return Color.parseColor(stringColor);
    }

    /**
     * Getter.
     *
     * @return Logo.
     */
    public int getLogo()
    {
        return logo;
    }

    /**
     * Setter.
     *
     * @param logo Ressource ID of the logo.
     */
    public void setLogo(int logo)
    {
        this.logo = logo;
    }

    /**
     * Getter.
     *
     * @return Conference.
     */
    public int getConference()
    {
        return conference;
    }

    /**
     * Setter.
     *
     * @param conference Conference.
     */
    public void setConference(int conference)
    {
        // Only 0 and 1 are kept; any other value, such as 5 or -1, becomes CONFERENCE_WEST.
        this.conference = conference < CONFERENCE_WEST || conference > CONFERENCE_EAST ? CONFERENCE_WEST : conference;
    }

    /**
     * Getter.
     *
     * @return Name.
     */
    public String getCoachName()
    {
        return this.coachName;
    }

    /**
     * Setter.
     *
     * @param coachName Name.
     */
    public void setCoachName(String coachName)
    {
        this.coachName = coachName;
    }

    /**
     * Getter.
     *
     * @return Style.
     */
    public int getCoachingStyle()
    {
        return coachingStyle;
    }

    /**
     * Setter.
     *
     * @param coachingStyle Style.
     */
    public void setCoachingStyle(int coachingStyle)
    {
        this.coachingStyle = coachingStyle;
    }

    /**
     * Elo score.
     *
     * @return Elo.
     */
    public int getElo()
    {
        return elo;
    }

    /**
     * More points for this team.
     *
     * @param points Elo.
     */
    public void addElo(double points)
    {
        // The cast truncates toward zero, so fractions are lost on every call: 1200 + 10.7 gives
        // 1210, and 1200 - 10.7 gives 1189.
        this.elo = (int) (this.elo + points);
    }

    /**
     * Resets to the starting score of 1200.
     */
    protected void reinitElo()
    {
        this.elo = ELO_START;
    }

    /**
     * Chain of results during games.
     *
     * @return String
     */
    public String getL10()
    {
        return this.l10;
    }

    /**
     * Official trigram.
     *
     * @return String (upper case)
     */
    public String getTrigram()
    {
        String trigram;
        // Cities shorter than three characters are used whole, e.g. "LA" stays "LA". Locale.US
        // keeps upper-casing independent of the device locale. A null city throws
        // NullPointerException.
        if (this.city.length() <3)
        {
            trigram = this.city.toUpperCase(Locale.US);
        }
        else
        {
            trigram = this.city.substring(0, 3).toUpperCase(Locale.US);
        }

        return trigram;
    }

    /**
     * Streak
     *
     * @return String
     */
    public String getStreak()
    {
        return this.streak;
    }

    /**
     * New win for this team.
     *
     * @param teamWins It's a win ?
     */
    public void updateStreak(boolean teamWins)
    {
        // The streak is "W" or "L" followed by a count, e.g. "W3" plus a win gives "W4", and a
        // loss gives "L1". Integer.valueOf throws NumberFormatException if anything other than
        // digits remains after the letter is removed.
        if (this.streak.contains("W"))
        {
            if (teamWins)
            {
                this.streak = "W" + (Integer.valueOf(this.streak.replace("W", "")) + 1);
            }
            else
            {
                this.streak = "L1";
            }
        }
        else if (this.streak.contains("L"))
        {
            if (teamWins)
            {
                this.streak = "W1";
            }
            else
            {
                this.streak = "L" + (Integer.valueOf(this.streak.replace("L", "")) + 1);
            }
        }
        else
        {
            // Reached only while the streak holds neither letter, such as the initial "/".
            this.streak = teamWins ? "W1" : "L1";
        }

        // L10
        this.l10 += (teamWins ? "W" : "L") + SHARP;
        // Each result adds two characters, so beyond 20 (more than ten results) the oldest "W#" or
        // "L#" is dropped: 22 characters become 20, keeping the last ten.
        if (this.l10.length() > 20)
        {
            this.l10 = this.l10.substring(2, this.l10.length());
        }
    }

    /**
     * Getter.
     *
     * @return From -200 to 250.
     */
    public int getPopularity()
    {
        return this.popularity;
    }

    /**
     * Setter. Ensure popularity stays inside [-200, 250] range whatever the change.
     *
     * @param popularity Nouvelle popularité.
     */
    private void setPopularity(int popularity)
    {
        // Clamps into [-200, 250], e.g. 300 becomes 250 and -500 becomes -200.
        this.popularity = popularity < -200 ? -200 : popularity > 250 ? 250 : popularity;
    }

    /**
     * Ajouter de la popularité à cette team.
     *
     * @param boost Points à ajouter.
     */
    public void addPopularity(int boost)
    {
        // Popularité doit toujours rester dans la range [-200, 250].
        setPopularity(getPopularity() + boost);
    }

    /**
     * When the team makes some money... or loses some.
     *
     * @param moneyBonus Maybe negative.
     */
    public void addMoneyBonus(double moneyBonus)
    {
        setTeamMoney(getTeamMoney() + moneyBonus);
    }

    /**
     * Getter.
     *
     * @return Money.
     */
    public double getTeamMoney()
    {
        return this.teamMoney;
    }

    /**
     * Setter.
     *
     * @param money New value.
     */
    protected void setTeamMoney(double money)
    {
        // Negative results clamp to 0, so 50 + (-80) leaves 0 and the shortfall is lost.
        this.teamMoney = money < 0 ? 0D : money;
    }

    @Override
    public String toString()
    {
        // Name before city: with city "Paris" and name "Lions" this gives "Lions Paris".
        return String.format(Locale.US, "%2$s %1$s", this.city, this.name);
    }

    /**
     * Return a player based on its string name.
     *
     * @param playerName Name.
     *
     * @return Player.
     */
    public abstract SportsPlayer getPlayerByName(String playerName);

    /**
     * Return a player, based on its string ID.
     *
     * @param playerId Id.
     *
     * @return Player.
     */
    public abstract SportsPlayer getPlayerById(String playerId);

    /**
     * Getter.
     *
     * @param lowerCaseFirst True for "the ..." in the middle of a sentence, false for "The ...".
     *
     * @return Complete name of the team.
     */
    public abstract String getTeamCompleteName(boolean lowerCaseFirst);

    /**
     * Getter.
     *
     * @return The name that everybody uses, like 'the Warriors'.
     */
    public abstract String getTeamCompleteName();

    /**
     * Add a new player to this team.
     *
     * @param player The player itself.
     */
    public abstract void addNewPlayer(SportsPlayer player);

    /**
     * Génère l'équipe.
     *
     * @param existingNames      Les noms existants, à ne pas générer.
     * @param listPlayersPerTeam La liste des joueurs par équipe.
     */
    public abstract void generateTeam(List<String> existingNames, Map<String, List<FootballPlayer>> listPlayersPerTeam);
}

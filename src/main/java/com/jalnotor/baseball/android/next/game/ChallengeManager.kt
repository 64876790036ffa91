package com.jalnotor.baseball.android.next.game

import android.content.Context
import android.os.AsyncTask
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.cyengine.models.Challenge
import com.jalnotor.cyengine.tools.Logger
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.football.android.next.R
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Callable

/**
 * Manager handling events with challenges.
 */
object ChallengeManager {

    /**
     * Cache for challenges from JSON file.
     */
    lateinit var listChallenges: Array<Challenge>
        private set

    /**
     * Global challenge manager switch, enabled by default.
     */
    var isEnabled = true

    fun loadChallenges(context: Context) {
        try {
            val jsonQuests = Strings.getStringFromAssets(context, "data/challenges.json")
            val listChallengeType = object : TypeToken<Array<Challenge>>() {}.type
            // On failure listChallenges keeps its previous value, or stays uninitialized on the
            // first load.
            listChallenges = Gson().fromJson(jsonQuests, listChallengeType)
        } catch (e: Exception) {
            Logger.log("Can't load quests")
            e.printStackTrace()
        }
    }

    /**
     * Advance quest for the player, trigger some quests.
     */
    @JvmStatic
    fun advanceChallenge(player: Player, challengeId: Int, commitAndSave: Boolean = true, tries: Int = 0) {

        if (!isEnabled) {
            return
        }

        // Runs on the AsyncTask pool, so the caller returns before the lists change or the player
        // is saved. The returned Task is not kept, and an exception inside it, such as
        // listChallenges never being loaded, only fails that Task. The lists change under this
        // manager's lock, as in completeChallenge, so parallel changes never interleave.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable { synchronized(this) {

            // Check if the player already has this quest progress
            if (player.listChallengesInProgress.contains(challengeId)) {

                var challengeFound: Challenge? = null
                // If the JSON has duplicate ids, the last match wins.
                listChallenges.forEach { challenge ->
                    if (challenge.id == challengeId) {
                        challengeFound = challenge
                    }
                }

                // Ignore unknown challenges below id 10000
                if (challengeFound == null && challengeId < 10000) {
                    return@Callable
                }

                // Move the challenge to the waiting list
                player.listChallengesInProgress.remove(challengeId)
                // Only ids still in progress move, so repeat calls for the same id after the first
                // do nothing.
                player.listWaitingChallenges.add(challengeId)

                // Save the player if requested
                if (commitAndSave) {
                    DataContainer.INSTANCE.savePlayer()
                }

            }
        } })
    }

    /**
     * Complete a quest, do reward and complete.
     * @param player player who will get the quest rewards.
     * @param team team with rewards or not.
     * @param challenge challenges to complete.
     * @return true if the challenge was completed.
     */
    @Synchronized
    fun completeChallenge(player: Player, team: FootballTeam, challenge: Challenge): Boolean {

        // Make sure that this quest is waiting for reward
        if (player.listWaitingChallenges.contains(challenge.id)) {

            // Move this quest to the finished challenges
            player.listWaitingChallenges.remove(challenge.id)
            player.listFinishedChallenges.add(challenge.id)

            if (challenge.unlockedQuests != null) {
                // Unlocked quests start only on this path. A challenge not in the waiting list
                // unlocks nothing and gives no reward.
                player.listChallengesInProgress.addAll(challenge.unlockedQuests!!.toList())
            }

            // Select quest reward operation
            applyReward(challenge, team)

            DataContainer.INSTANCE.savePlayer()

            return true
        }

        return false
    }

    /**
     * Apply quest reward.
     * @param challenge the completed quest.
     * @param playerTeam player team.
     */
    private fun applyReward(challenge: Challenge, playerTeam: FootballTeam) {

        // Any other rewardType grants nothing, but the season is still saved below.
        when (challenge.rewardType) {
            0 -> {
                playerTeam.addPopularity(challenge.rewardAmount)
            }
            1 -> {
                // Give 20 energy to all players
                playerTeam.listPlayers.forEach {
                    // The fixed 20 ignores rewardAmount.
                    it.addOrRemoveEnergy(20)
                }
            }
            2 -> {

                playerTeam.addMoneyBonus(challenge.rewardAmount.toDouble())
            }
        }

        DataContainer.INSTANCE.saveCurrentSeasonInBackground()
    }

    /**
     * Describe quest rewards with challenge formatters.
     * @param context context used for resources.
     * @param challenge quest with resources
     */
    fun describeReward(context: Context, challenge: Challenge): String {

        // Unknown reward types fall back to the energy text.
        return when (challenge.rewardType) {
            0 -> context.getString(R.string.challenge_reward_formatter_fans, challenge.rewardAmount)
            1 -> context.getString(R.string.challenge_reward_formatter_energy)
            2 -> context.getString(R.string.challenge_reward_formatter_money, challenge.rewardAmount)
            else -> context.getString(R.string.challenge_reward_formatter_energy)
        }
    }
}

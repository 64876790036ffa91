/*
 * Checks the Realm store behind persona posts and inbox mail: after startNewGame, messages created
 * through the persona and postman engines of DataContainer are read back through RealmGuardian
 * queries. Each test opens its own Realm from getRealm and closes it at the end.
 */
package com.jalnotor.baseball.android.next.models.realm

import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.EngineFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RealmGuardianTest {

    private val context get() = EngineFixture.context
    private val data = DataContainer.INSTANCE

    @Test
    fun personaPosts_areStoredAndReadNewestFirst() {
        data.startNewGame()
        data.getPersonaEngine(context).createNewSeasonMessage()
        // The 5 ms pause makes the second post's postTime later than the first's, so the
        // newest-first order can be checked.
        Thread.sleep(5)
        data.getPersonaEngine(context).createOffseasonMessage()

        val realm = RealmGuardian.getRealm()
        val messages = RealmGuardian.getPersonnaMessages(realm)
        assertEquals(2, messages.size)
        assertTrue(messages[0].postTime > messages[1].postTime)
        assertTrue(messages.all { it.authorId.startsWith("c") && it.content.isNotEmpty() })
        realm.close()
    }

    @Test
    fun inboxMail_isStoredUnreadAndCanBeMarkedRead() {
        data.startNewGame()
        data.getPostmanEngine(context).sendGenericMessage("Owner", "Welcome", "Good luck", "welcome")

        val realm = RealmGuardian.getRealm()
        val inbox = RealmGuardian.getListInboxMessages(realm)
        assertEquals(1, inbox.size)
        assertEquals(1, RealmGuardian.getUnreadMessagesCount(realm))
        // The tag is the fourth argument of sendGenericMessage.
        assertEquals(1, RealmGuardian.getListInboxMessagesByTag(realm, "welcome").size)
        // The query LUCK finds the body Good luck, so the search must ignore case.
        assertEquals(1, RealmGuardian.getListInboxMessagesByQuery(realm, "LUCK").size)

        // Marking the single message read must bring the unread count to 0 and empty the unread
        // list.
        RealmGuardian.markInboxMessageAsRead(realm, inbox[0])
        assertEquals(0, RealmGuardian.getUnreadMessagesCount(realm))
        assertFalse(RealmGuardian.getUnreadMessages(realm).isNotEmpty())
        realm.close()
    }
}

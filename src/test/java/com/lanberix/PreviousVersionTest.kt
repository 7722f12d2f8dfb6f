package com.lanberix

import com.lanberix.coach.api.server.CoachApiServer
import com.lanberix.trainer.app.MyCoachAppFree
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Boots the previous version (MyCoachAppFree) for each test, with its server API stand-in up and
 * empty. The stand-in starts when the test is made, before anything reads Constants' host (read
 * once per Robolectric sandbox), so no test calls the host the code names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyCoachAppFree::class)
abstract class PreviousVersionTest {
    /**
     * The server is reset for each test instance, so every test starts with no users and no
     * workouts on it.
     */
    protected val server: CoachApiServer = CoachApiServer.start().also { it.reset() }
}

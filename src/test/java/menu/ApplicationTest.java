/*
 * Checks what the application sets up when Robolectric creates it: the leaderboard manager
 * singleton exists, and the application, asked as the observer whether a challenge game may start,
 * answers no and says why in a toast.
 */
package menu;

import com.scoreloop.client.android.ui.OnCanStartGamePlayObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** The application as the system creates it: the leaderboard service and its challenge gate. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void leaderboardStartsAndRefusesChallenges() {
        assertNotNull(ScoreloopManagerSingleton.get());
        OnCanStartGamePlayObserver app = (OnCanStartGamePlayObserver) RuntimeEnvironment.getApplication();
        assertFalse(app.onCanStartGamePlay());
        assertEquals("Challenges are not available", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of the update check that the main screen runs at launch, served by a
 * MetadataServer. They check that metadata ad settings reach MainActivity's static fields, that a
 * newer version offers an update whose forced form closes the app on cancel, and that a failed
 * download is retried once and then ignored. The check runs off the main thread, so the tests poll
 * with idleUntil.
 */
package com.melvinor.real.talking.clock;

import static com.melvinor.real.talking.clock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private MetadataServer server;

    @Before
    public void setUp() throws Exception {
        server = new MetadataServer();
        // The first test asserts that no dialog appears at all, so with this count the launch does
        // not show the rate dialog.
        prefs().edit().putInt("APP_OPEN_COUNTER", 2).commit();
    }

    @After
    public void tearDown() {
        server.close();
        MainActivity.adNetwork = "ADMOB";
        // The metadata changes these static ad settings, so they are put back to the defaults
        // other tests expect.
        MainActivity.showBackAdAdmob = MainActivity.showBackAdFan = false;
    }

    private static MainActivity launch() {
        return TestSupport.launch(new Intent(app(), MainActivity.class));
    }

    /**
     * idleUntil waits up to about 5 s for a dialog other than previous to appear, and the
     * assertion then requires it to be the update dialog.
     */
    private static AlertDialog updateDialog(AlertDialog previous) throws InterruptedException {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update New Version!", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void theMetadataAdSettingsReachTheMainScreen() throws Exception {
        launch();
        // The stub metadata switches the network to "FAN" and enables both back-press ads.
        assertTrue(idleUntil(() -> "FAN".equals(MainActivity.adNetwork)));
        assertTrue(MainActivity.showBackAdAdmob && MainActivity.showBackAdFan);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndAForcedOneClosesOnCancel() throws Exception {
        // Raising latest_version from 1 to 5 makes the served version newer, which brings up the
        // update dialog.
        server.body = server.body.replace("<latest_version>1<", "<latest_version>5<");
        launch();
        updateDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + app().getPackageName(), shadowOf(app()).getNextStartedActivity().getDataString());

        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // With forced update on, the dialog's negative button finishes the activity.
        server.body = server.body.replace("<isForceUpdate>false", "<isForceUpdate>true");
        MainActivity activity = launch();
        updateDialog(first).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedDownloadIsRetriedThenEndsQuietly() throws Exception {
        // A null body makes every request return 404. The wait ends at the second request, the
        // retry, and afterwards the defaults remain, no dialog appears and the screen stays open.
        server.body = null;
        MainActivity activity = launch();
        assertTrue(idleUntil(() -> server.requests == 2));
        idle(100);
        assertEquals("ADMOB", MainActivity.adNetwork);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }
}

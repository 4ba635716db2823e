package com.melvinor.real.talking.clock;

import static com.melvinor.real.talking.clock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    /**
     * Purchases outlive a single test because they are static. Consuming each owned product here
     * keeps one test's premium ownership from leaking into the next.
     */
    @After
    public void tearDown() {
        for (String product : InAppBillingService.getPurchases().keySet()) InAppBillingService.consume(product);
    }

    private static MainActivity launch() {
        return TestSupport.launch(new Intent(app(), MainActivity.class));
    }

    /**
     * The loop starts at child 1, so entry k of the result is list child k + 1. click depends on
     * that offset.
     */
    private static List<String> rows(MainActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.drawer_list);
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.rowText)).getText().toString());
        return titles;
    }

    /**
     * The row is found through rows(), and 1 is added to undo the skipped first child. If the
     * title is absent, indexOf gives -1 and the lookup lands on child 0. The 1000 ms idle runs
     * delayed main-looper work before the caller asserts.
     */
    private static void click(MainActivity activity, String title) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.drawer_list);
        ((View) list.getChildAt(rows(activity).indexOf(title) + 1).findViewById(R.id.rowText).getParent()).performClick();
        idle(1000);
    }

    /**
     * Each call removes the next recorded activity start, so the checks after successive clicks
     * line up one to one.
     */
    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void drawerHoldsTheMenuItemsAndOpensWhatTheyName() {
        MainActivity activity = launch();
        // The drawer's open or closed state is read from the parent of the list, not from the list
        // itself.
        View drawerView = (View) activity.findViewById(R.id.drawer_list).getParent();
        // The toolbar button is matched by its text or content description through findByText.
        findByText(activity.findViewById(R.id.tool_bar), "Open menu").performClick();
        assertEquals(View.VISIBLE, drawerView.getVisibility());
        assertEquals(Arrays.asList("Share this App", "Rate this App 5\u2605", "Check for Updates", "Other Sample Studio Apps",
                "Like on Facebook", "Donate the Developer", "Remove Ads", "Alarm Settings", "Privacy Policy",
                "Solid Color Wallpapers"), rows(activity));
        assertEquals("Talking Clock", ((TextView) activity.findViewById(R.id.name)).getText().toString());

        click(activity, "Alarm Settings");
        // Clicking a row closes the drawer before its target starts.
        assertEquals(View.GONE, drawerView.getVisibility());
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The main screen passes its AdMob interstitial to SettingsActivity through a static
        // field, so both refer to the same object.
        assertSame(activity.adMobInterstitial, SettingsActivity.adMobInterstitial);
        click(activity, "Privacy Policy");
        assertEquals("http://www.clockapp.example/contents/privacy_policy_vB.html", nextStarted().getDataString());
        click(activity, "Solid Color Wallpapers");
        assertEquals("market://details?id=com.melvinor.solid.wallpaper1000", nextStarted().getDataString());
        click(activity, "Rate this App 5\u2605");
        assertEquals("market://details?id=" + app().getPackageName(), nextStarted().getDataString());
        // After the installer package is changed, the rate and wallpaper rows are clicked again to
        // check that their market links stay the same.
        app().getPackageManager().setInstallerPackageName(app().getPackageName(), "org.other.store");
        click(activity, "Rate this App 5\u2605");
        assertEquals("market://details?id=" + app().getPackageName(), nextStarted().getDataString());
        click(activity, "Solid Color Wallpapers");
        assertEquals("market://details?id=com.melvinor.solid.wallpaper1000", nextStarted().getDataString());
        click(activity, "Share this App");
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        click(activity, "Like on Facebook");
        assertEquals("fb://page/000000000000000", nextStarted().getDataString());
    }

    @Test
    public void theStoreAnswersUnpaidUntilATestOwnsPremium() {
        MainActivity activity = launch();
        click(activity, "Donate the Developer");
        AlertDialog donate = ShadowAlertDialog.getLatestAlertDialog();
        donate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(activity, "Remove Ads");
        assertFalse(prefs().getBoolean("IS_PREMIUM", false));
        assertTrue(rows(activity).contains("Remove Ads"));

        // Once premium is owned, the next "Remove Ads" click finds it, sets IS_PREMIUM, drops the
        // row and shows a "Refresh" view.
        InAppBillingService.addOwnedPurchase("com.melvinor.premium", "inapp");
        click(activity, "Remove Ads");
        assertTrue(prefs().getBoolean("IS_PREMIUM", false));
        assertFalse(rows(activity).contains("Remove Ads"));
        assertNotNull(findByText(activity.findViewById(android.R.id.content), "Refresh"));
    }

    @Test
    public void ownedPurchasesAtLaunchUnlockPremiumAndConsumeDonations() {
        // Both purchases are owned before launch. Launch keeps premium and consumes the donation
        // with a thank-you toast, leaving premium as the only owned key.
        InAppBillingService.addOwnedPurchase("com.melvinor.premium", "inapp");
        InAppBillingService.addOwnedPurchase("com.melvinor.donation.5", "inapp");
        MainActivity activity = launch();
        assertTrue(prefs().getBoolean("IS_PREMIUM", false));
        assertFalse(rows(activity).contains("Remove Ads"));
        assertEquals("Thank you for your donation!", toastText());
        assertEquals(Arrays.asList("com.melvinor.premium"), new ArrayList<>(InAppBillingService.getPurchases().keySet()));
    }
}

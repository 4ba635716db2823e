/*
 * Handles taps in the navigation drawer's list. It closes the drawer, rebuilds the entry list from
 * MainActivity's menu actions and the promoted packages, and acts on the tapped entry. Two fixed
 * keys, matched in any letter case, open the alarm settings screen or the privacy page. Any other
 * entry goes to AppUpdateHelper.shareWithMessage.
 */
package com.melvinor.real.talking.clock;

import android.content.Intent;
import android.net.Uri;

import com.melvinor.util.AdapterEventListener;
import com.melvinor.util.AppUpdateHelper;
import com.melvinor.util.PromotedApps;

import java.util.ArrayList;
import java.util.List;

class MainItemClickListener implements AdapterEventListener {

    private final MainActivity activity;

    MainItemClickListener(final MainActivity aActivity) {
        activity = aActivity;
    }

    /**
     * The position indexes menuActions (when present) followed by PromotedApps.getPromotedPackages(), in that
     * order; the list is rebuilt per click to match the adapter.
     */
    @Override
    public void onItemSelected(int pos) {
        activity.drawer.closeDrawers();
        List<String> data = new ArrayList<>();
        if (activity.menuActions != null) {
            data.addAll(activity.menuActions);
        }
        data.addAll(PromotedApps.getPromotedPackages());
        // pos must fall inside the rebuilt list, so the adapter must show the same entries in the
        // same order.
        String selItem = data.get(pos);
        if (selItem.equalsIgnoreCase("custom.alarm.settings")) {
            // Set through static fields before the launch, so the settings screen works with
            // MainActivity's ad objects.
            SettingsActivity.adMobInterstitial = activity.adMobInterstitial;
            SettingsActivity.facebookInterstitial = activity.facebookInterstitial;
            Intent activityIntent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
            activity.startActivity(activityIntent);
        } else if (selItem.equalsIgnoreCase("melvinor.privacy.policy")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            // The page opens in whatever app handles ACTION_VIEW for the URL, in a new task.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.setData(Uri.parse("http://www.clockapp.example/contents/privacy_policy_vB.html"));
            activity.startActivity(browserIntent);
        } else {
            AppUpdateHelper.shareWithMessage(activity.getApplicationContext(), 7, selItem);
        }
    }
}

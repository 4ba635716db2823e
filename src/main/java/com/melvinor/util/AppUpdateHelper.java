/*
 * Static helpers for an Android app: per-app counters and flags in the private "<package>_PREF"
 * preferences, install-source checks, share, store and web intents, a wake lock, snackbars and
 * toasts. checkForUpdates hands UpdateCheckTask an UpdateCheckCallback, which passes any response
 * it receives to parseAppMetaData. That method fills the package-level static fields at the end of
 * the class and reports chosen values to the caller. An optional message dialog comes first, and
 * its listeners then call showUpdateDialog, so the update prompt follows it. updateDialog and
 * snackbar are single shared slots, so a newly shown dialog or snackbar replaces what the listener
 * classes dismiss.
 */
package com.melvinor.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvinor.rater.AppRater;
import com.muddzdev.styleabletoast.StyleableToast;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AppUpdateHelper {

    public static int retryLimit = 2;
    /**
     * Used by isAppOpenInterval; with 10, launches 1, 10, 20, 30 and so on return true.
     */
    public static int openCountInterval = 10;
    /**
     * FanAdListener calls loadAd on this after every dismissal, so it has to be assigned before
     * adListener receives a dismissal event.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Holds at most one lock, because acquireWakeLock releases the previous one before replacing
     * it.
     */
    private static PowerManager.WakeLock wakeLock;
    public static boolean enableFlagD = false;
    public static String configFileName = "jib2.xml";
    /**
     * useAlternatePublisher chooses which of two publisher searches openAppAction option 3 opens;
     * enableFlagR and enableFlagS start true and the other flags here start false.
     */
    public static boolean enableFlagE, enableFlagF, enableFlagG, enableFlagH, enableFlagI, enableFlagJ, useAlternatePublisher,
            enableFlagL, enableFlagM, enableFlagN, enableFlagO, enableFlagR = true, enableFlagS = true;
    public static List<String> appList;
    public static List<Integer> itemList;
    public static boolean showRateItem = true, showUpdateItem = true, showOtherAppsItem = true, showFacebookItem = true,
            showDonateItem = true, showRemoveAdsItem = true, showPromotedApps = true, hideBranding, useRandomHeaderBg;
    public static String configUrl = "http://www.clockapp.example/contents/";

    /**
     * Returns true only on the first call for this app's preferences: the flag defaults to true
     * when absent, and false is written back on every call, so each later call reads false.
     */
    public static boolean isFirstTimeOpen(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(context.getPackageName() + "_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        boolean isFirstTimeOpen = mPrefs.getBoolean("IS_FIRST_TIME_OPEN", true);
        editor.putBoolean("IS_FIRST_TIME_OPEN", false);
        // commit writes synchronously, so the false flag is stored before the method returns.
        editor.commit();
        return isFirstTimeOpen;
    }

    /**
     * Post-increment counter starting at 1: with the key absent it reads 1, stores 2 and returns
     * 1; the next call reads 2, stores 3 and returns 2.
     */
    public static int getAndIncrementCounter(Context context, String key) {
        SharedPreferences mPrefs = context.getSharedPreferences(context.getPackageName() + "_PREF", Context.MODE_PRIVATE);
        int counter = mPrefs.getInt(key, 1);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(key, ++counter);
        editor.commit();
        return (counter - 1);
    }

    /**
     * Advances the counter under key and reports whether its value before the increment is a
     * multiple of interval. With interval 3, successive calls see 1, 2, 3, 4, 5, 6 and return true
     * on the third and sixth. An interval of 0 throws ArithmeticException from the modulo;
     * parseAppMetaData and showUpdateDialog pass intervals read from the XML.
     */
    public static boolean isEveryNth(Context context, String key, int interval) {
        SharedPreferences mPrefs = context.getSharedPreferences(context.getPackageName() + "_PREF", Context.MODE_PRIVATE);
        int counter = mPrefs.getInt(key, 1);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(key, counter + 1);
        editor.commit();
        if (counter % interval == 0) {
            return true;
        } else {
            return false;
        }
    }

    // True on the first launch and on every openCountInterval-th launch.
    public static boolean isAppOpenInterval(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(context.getPackageName() + "_PREF", Context.MODE_PRIVATE);
        int counter = mPrefs.getInt("APP_OPEN_COUNTER", 1);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("APP_OPEN_COUNTER", counter + 1);
        editor.commit();
        // counter == 1 is tested on its own because 1 % openCountInterval is not 0 for any
        // interval above 1.
        return counter == 1 || counter % openCountInterval == 0;
    }

    /**
     * Matches the fully qualified class name against the running services ActivityManager reports,
     * returning on the first hit.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks the name up in this app's own package; getIdentifier returns 0 when no resource of
     * that name and type exists.
     */
    public static int getResourceId(Context c, String name, String resourceType) {
        return c.getResources().getIdentifier(name, resourceType, c.getPackageName());
    }

    /**
     * No active network gives a null NetworkInfo and false; a network that is still connecting
     * already counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Compares the installer package PackageManager recorded for this app with the Play Store's; a
     * null installer gives false here and in isInstalledFromAmazon, and true in isSideloaded.
     */
    public static boolean isInstalledFromPlayStore(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null && installer.equals("com.android.vending");
    }

    public static boolean isInstalledFromAmazon(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null && installer.equals("com.amazon.venezia");
    }

    public static boolean isSideloaded(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName()) == null;
    }

    /**
     * mutate() gives this drawable its own state before the filter is set, so other drawables
     * loaded from the same resource keep their colors; SRC_IN keeps the icon's alpha shape and
     * paints it in color.
     */
    public static Drawable getTintedDrawable(Context context, int res, int color) {
        Drawable icon = context.getResources().getDrawable(res);
        icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return icon;
    }

    /**
     * Returns true while the counter's value before the increment is at most expCount. With
     * expCount 3 the first three calls return true and every later one false, while the stored
     * counter keeps growing.
     */
    public static boolean isWithinCount(Context context, String key, int expCount) {
        SharedPreferences mPrefs = context.getSharedPreferences(context.getPackageName() + "_PREF", Context.MODE_PRIVATE);
        int counterVal = mPrefs.getInt(key, 1);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(key, counterVal + 1);
        editor.commit();
        if (counterVal > expCount) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true while fewer than expHours have passed since a start time stored under key.
     * Example with expHours 24: the first call stores now and sees about 0 hours, true; a call 30
     * hours later computes 108000000 / 3600000 = 30, false.
     */
    public static boolean isWithinHours(Context context, String key, double expHours) {
        SharedPreferences mPrefs = context.getSharedPreferences(context.getPackageName() + "_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        long timestamp = mPrefs.getLong(key, 0);
        // A stored 0 means no start time yet, so the first call records the current time and later
        // calls keep that start.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
            editor.putLong(key, timestamp);
            editor.commit();
        }
        double hours = (double) (System.currentTimeMillis() - timestamp) / (1000 * 3600);
        if (hours < expHours) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The flags turn the screen on fully when acquired and keep it on briefly after release;
     * acquire() has no timeout, so the lock stays held until releaseWakeLock or the next
     * acquireWakeLock.
     */
    public static void acquireWakeLock(Context context) {
        if (wakeLock != null) wakeLock.release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "My WakeLock===");
        wakeLock.acquire();
    }

    public static void releaseWakeLock() {
        if (wakeLock != null) wakeLock.release();
        // Clearing the field stops a later call from releasing the same lock again.
        wakeLock = null;
    }

    public static void showPromotion(Activity activity) {
        AppRater.showRateDialog(activity);
    }

    /**
     * Option 1 shares a store link to this app through a chooser, 2 opens this app's store page, 3
     * opens a publisher app listing, 4 a Facebook page, 5 a website; other values do nothing. For
     * 2 and 3 the store app's URI scheme is tried first, with the store's web URL as fallback when
     * no activity handles it.
     */
    public static void openAppAction(Context context, int option) {
        String packageName = context.getPackageName();

        if (option == 1) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this cool Android App '"
                    + context.getResources().getString(R.string.app_name)
                    + "' at \n" + "https://play.google.com/store/apps/details?id=" + packageName);
            shareIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(shareIntent, "Share '"
                    + context.getResources().getString(R.string.app_name) + "' via").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (option == 2) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (!AppUpdateHelper.isInstalledFromAmazon(context)) {
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                } else {
                    intent.setData(Uri.parse("amzn://apps/android?p=" + packageName));
                }
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                if (!AppUpdateHelper.isInstalledFromAmazon(context)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                } else {
                    intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
                }
                context.startActivity(intent);
            }
        } else if (option == 3) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (!AppUpdateHelper.isInstalledFromAmazon(context)) {
                    if (useAlternatePublisher) {
                        intent.setData(Uri.parse("market://search?q=pub:Sample+Labs"));
                    } else {
                        intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
                    }
                } else {
                    intent.setData(Uri.parse("amzn://apps/android?p=com.melvinor.solid.wallpaper1000&showAll=1"));
                }
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                if (!AppUpdateHelper.isInstalledFromAmazon(context)) {
                    if (useAlternatePublisher) {
                        intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:Sample+Labs"));
                    } else {
                        intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:Example+Studio"));
                    }
                } else {
                    intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.melvinor.solid.wallpaper1000&showAll=1"));
                }
                context.startActivity(intent);
            }
        } else if (option == 4) {
            // Tries the Facebook app's page URI first; if no activity handles it a web page URL is
            // tried, and if that start throws any Exception a second web URL is opened.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("fb://page/000000000000000")));
            } catch (ActivityNotFoundException e) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://www.facebook.com/n/?ExampleStudio"));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e2) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse("https://www.facebook.com/ExampleStudio"));
                    context.startActivity(i);
                }
            }
        } else if (option == 5) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("http://www.studio.example"));
            context.startActivity(i);
        }
    }

    /**
     * Option 6 shares message followed by a download line with this app's store link; option 7
     * opens a store entry for message; other options do nothing.
     */
    public static void shareWithMessage(Context context, int option, String message) {
        String packageName = context.getPackageName();
        String tailText = "\n\n" + "Download '"
                + context.getResources().getString(R.string.app_name)
                + "' App at https://play.google.com/store/apps/details?id=" + packageName;
        if (option == 6) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, message + tailText);
            shareIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(shareIntent, "Share this via").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        } else if (option == 7) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (!isInstalledFromAmazon(context)) {
                    // A dot marks message as a package id opened as a details page; otherwise it
                    // is a search term, so "com.example.app" opens its page and "clock" runs an
                    // apps-only search.
                    if (message.contains(".")) {
                        intent.setData(Uri.parse("market://details?id=" + message));
                    } else {
                        intent.setData(Uri.parse("market://search?q=" + message + "&c=apps"));
                    }
                } else {
                    if (message.contains(".")) {
                        intent.setData(Uri.parse("amzn://apps/android?p=" + message));
                    } else {
                        intent.setData(Uri.parse("amzn://apps/android?s=" + message));
                    }
                }
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                if (!isInstalledFromAmazon(context)) {
                    if (message.contains(".")) {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + message));
                    } else {
                        intent.setData(Uri.parse("http://play.google.com/store/search?q=" + message + "&c=apps"));
                    }
                } else {
                    if (message.contains(".")) {
                        intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + message));
                    } else {
                        intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?s=" + message));
                    }
                }
                context.startActivity(intent);
            }
        }
    }

    static InterstitialAdListener adListener = new FanAdListener();

    /**
     * Holds 24 names, matched by index to the 24 hex strings in primaryColors.
     */
    private static String[] colorNames = {"White", "Red", "Pink", "Purple", "Deep Purple", "Indigo", "Blue", "Light Blue", "Cyan", "Teal", "Green", "Light Green", "Lime", "Yellow", "Amber", "Orange", "Deep Orange", "Brown", "Grey", "Blue Grey", "Dark Grey", "Dark Brown", "Bright Green", "Black"};

    private static String[] primaryColors = {"#ffffff", "#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5", "#2196f3", "#03a9f4", "#00bcd4", "#009688", "#4caf50", "#8bc34a", "#cddc39", "#ffeb3b", "#ffc107", "#ff9800", "#ff5722", "#795548", "#9e9e9e", "#607d8b", "#263238", "#3e2723", "#76ff03", "#000000"};

    private static String[] accentColors = {
            "#ffffff", "#ff1744", "#9c27b0", "#4a148c", "#d50000", "#aa00ff", "#6200ea", "#3f51b5", "#1a237e", "#304ffe", "#2196f3", "#00bcd4", "#006064", "#009688", "#004d40", "#00bfa5", "#c51162", "#4caf50", "#00e676",
            "#00c853", "#8bc34a", "#33691e", "#b2ff59", "#76ff03", "#aeea00", "#ff9800", "#ffff00", "#ffc107", "#ff5722", "#bf360c", "#3e2723", "#795548", "#9e9e9e", "#212121",
            "#607d8b", "#263238", "#ef9a9a", "#880e4f", "#ce93d8", "#b39ddb", "#7986cb", "#90caf9", "#81d4fa",
            "#80cbc4", "#8bc34a", "#c5e1a5", "#000000", "#fff59d", "#dce775", "#ffd54f", "#ffe0b2", "#ffccbc", "#bcaaa4", "#bdbdbd"
    };

    /**
     * Parses sResponse[0] as XML and takes the first <app> element whose <package> text equals
     * this app's package name, copying its tags into the static fields. The caller's callback then
     * gets the result values, after which this app's versionCode is read, the promoted package is
     * looked up, and the message or update dialog is chosen. Each tag read must be present, or
     * item(0) returns null and the call throws; UpdateCheckCallback catches such exceptions.
     */
    static void parseAppMetaData(String[] sResponse, final Activity activity, UpdateCallback callback, final String[] values, final boolean showUpdate)
            throws PackageManager.NameNotFoundException, IOException, ParserConfigurationException, SAXException {

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(sResponse[0])));
        doc.getDocumentElement().normalize();

        NodeList nList = doc.getElementsByTagName("app");

        String[] resValues;
        Element element;

        // Slots 0 to 2 hold adNetwork, showBackAdAdmob and showBackAdFan, plus one slot per
        // requested tag: with values {"a", "b"} the array has 5 slots and slots 3 and 4 get the
        // text of <a> and <b>. With no matching element every slot stays null.
        if (values != null && values.length > 0)
            resValues = new String[values.length + 3];
        else
            resValues = new String[3];

        for (int i = 0; i < nList.getLength(); i++) {
            element = (Element) nList.item(i);

            String packageName = element.getElementsByTagName("package").item(0).getTextContent();

            if (activity.getPackageName().equals(packageName)) {

                latestVersion = element.getElementsByTagName("latest_version").item(0).getTextContent();

                updateDescription = element.getElementsByTagName("update_description").item(0).getTextContent();
                // Integer.valueOf throws NumberFormatException for non-numeric text, which
                // propagates out of this method.
                updateReminderInterval = Integer.valueOf(element.getElementsByTagName("update_reminder_interval").item(0).getTextContent());
                // Boolean tags are true only when their text is "true" in any letter case; any
                // other text reads as false.
                isForceUpdate = element.getElementsByTagName("isForceUpdate").item(0).getTextContent().equalsIgnoreCase("true");
                generalMessage = element.getElementsByTagName("general_msg").item(0).getTextContent();
                isPromote = element.getElementsByTagName("gen_msg_type_promote").item(0).getTextContent().equalsIgnoreCase("true");
                promotePackageId = element.getElementsByTagName("gen_msg_type_promote_pkid").item(0).getTextContent();
                messageReminderInterval = Integer.valueOf(element.getElementsByTagName("msg_reminder_interval").item(0).getTextContent());

                adNetwork = element.getElementsByTagName("ad_network").item(0).getTextContent();

                showBackAdAdmob = element.getElementsByTagName("show_back_ad_admob").item(0).getTextContent().equalsIgnoreCase("true");
                showBackAdFan = element.getElementsByTagName("show_back_ad_fan").item(0).getTextContent().equalsIgnoreCase("true");

                resValues[0] = adNetwork;
                resValues[1] = String.valueOf(showBackAdAdmob);
                resValues[2] = String.valueOf(showBackAdFan);

                if (values != null && values.length > 0) {
                    for (int j = 0; j < values.length; j++) {
                        resValues[j + 3] = element.getElementsByTagName(values[j]).item(0).getTextContent();
                    }
                }

                metaDataFound = true;
                break;
            }
        }

        if (metaDataFound) {
            System.out.println("App meta data FOUND Ver ==== " + latestVersion);
        } else {
            System.out.println("App meta data NOT FOUND ==== ");
        }

        callback.onResult(resValues);

        currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;


        // Only non-system packages are checked, so a system package with the promoted id never
        // counts as installed; the match ignores case.
        for (PackageInfo packageInfo : activity.getPackageManager().getInstalledPackages(0)) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (packageInfo.packageName.equalsIgnoreCase(promotePackageId)) {
                    isPromoteInstalled = true;
                    break;
                }
            }
        }

        // The APP_MSG_REMINDER counter advances only when showUpdate is true and generalMessage is
        // non-empty, and the message shows when that counter is a multiple of
        // messageReminderInterval. With interval 3, the third and sixth such calls show it and the
        // others go straight to showUpdateDialog. With showUpdate false no dialog is shown.
        if (showUpdate == false || !(generalMessage != null && !generalMessage.equals("") && isEveryNth(activity, "APP_MSG_REMINDER", messageReminderInterval))) {
            if (showUpdate) {
                showUpdateDialog(activity);
            }
            return;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Messgage!");
        builder.setMessage(generalMessage);
        builder.setCancelable(true);
        builder.setIcon(R.drawable.icon_dark_info);
        // PromoOkListener opens the promoted package's store page only for a promotion; both it
        // and the cancel listener then call showUpdateDialog.
        builder.setPositiveButton(isPromote ? "DOWNLOAD" : "OK", new PromoOkListener(activity));
        builder.setOnCancelListener(new PromoCancelListener(activity));

        // A promotion whose package is already installed is skipped and the update dialog is tried
        // directly; plain messages always show.
        if (!isPromote) {
            updateDialog = builder.show();
        } else if (isPromote && !isPromoteInstalled) {
            updateDialog = builder.show();
        } else {
            showUpdateDialog(activity);
        }
    }

    /**
     * Shows the prompt when latestVersion, read as an int, exceeds versionCode and the
     * APP_UPDATE_REMINDER counter is a multiple of updateReminderInterval. Because && stops at the
     * first false test, the counter advances only when a newer version exists. Example:
     * latestVersion "12", versionCode 10 and interval 2 show it on every second such call.
     */
    static void showUpdateDialog(Activity activity) {
        if ((Integer.valueOf(latestVersion) > currentVersionCode) && isEveryNth(activity, "APP_UPDATE_REMINDER", updateReminderInterval)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Update New Version!");
            builder.setCancelable(!isForceUpdate);
            builder.setMessage(updateDescription);
            builder.setIcon(R.drawable.icon_dark_info);
            builder.setPositiveButton("Update", new UpdateClickListener());
            builder.setNegativeButton("Cancel", new CancelUpdateListener(activity));

            // The message dialog uses the same slot, so one still showing is dismissed before the
            // reference is overwritten.
            if (AppUpdateHelper.updateDialog != null && AppUpdateHelper.updateDialog.isShowing()) {
                AppUpdateHelper.updateDialog.dismiss();
            }

            AppUpdateHelper.updateDialog = builder.show();
            // The button's listener is replaced after show() because the dialog's own button
            // handling dismisses it on click; RateClickListener dismisses it only for non-forced
            // updates, so a forced prompt stays up.
            Button btnPositive = AppUpdateHelper.updateDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btnPositive.setOnClickListener(new RateClickListener(activity));
        }
    }

    /**
     * Passes the app name string to the task; whatever response UpdateCheckCallback gets goes to
     * parseAppMetaData with values and showUpdate.
     */
    public static void checkForUpdates(final Activity activity, UpdateCallback callback, final String[] values, boolean showUpdate) {
        new UpdateCheckTask(new UpdateCheckCallback(activity, callback, values, showUpdate)).execute(activity.getResources().getString(R.string.app_name));
    }

    /**
     * Without a listener the snackbar is short and text is ignored; with one it stays until
     * dismissed and gets a bold yellow action labelled text, or OK when text is null or empty. The
     * static field lets SnackbarActionListener dismiss it, and a later call replaces it.
     */
    public static void showSnackbar(final Activity activity, String message, int bgColor, int txtColor, String text, final View.OnClickListener listener) {
        AppUpdateHelper.snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);

        View sbView = AppUpdateHelper.snackbar.getView();
        sbView.setBackgroundColor(bgColor);
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);

        textView.setTextColor(txtColor);

        if (listener != null) {
            if (text == null || text.equals("")) {
                text = "OK";
            }

            TextView tv = (TextView) AppUpdateHelper.snackbar.getView().findViewById(R.id.snackbar_action);
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            AppUpdateHelper.snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
            AppUpdateHelper.snackbar.setActionTextColor(Color.YELLOW);
            AppUpdateHelper.snackbar.setAction(text, new SnackbarActionListener(listener));
        }
        AppUpdateHelper.snackbar.show();
    }

    public static void showInfoToast(Context context, String message) {
        new StyleableToast.Builder(context).text(message).textColor(Color.WHITE)
                .backgroundColor(Color.parseColor("#865aff")).length(Toast.LENGTH_LONG).iconStart(R.drawable.icon_dark_info).show();
    }

    /**
     * Defaults to false when IS_PREMIUM has not been stored; nothing in this class writes it.
     */
    public static boolean isPremium(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(context.getPackageName() + "_PREF", Context.MODE_PRIVATE);
        return mPrefs.getBoolean("IS_PREMIUM", false);
    }

    /**
     * Update-check state written by parseAppMetaData and read by showUpdateDialog and the listener
     * classes; being static, it persists until the process ends.
     */
    static int currentVersionCode;
    static String generalMessage, promotePackageId, updateDescription, adNetwork;
    static int messageReminderInterval, updateReminderInterval;
    static boolean isPromote, isForceUpdate, isPromoteInstalled, metaDataFound, showBackAdAdmob, showBackAdFan;
    static AlertDialog updateDialog;
    /**
     * FanAdListener calls onAdDismissed on this after each interstitial dismissal, so it needs a
     * value before then.
     */
    static AdCallback adCallback;
    /**
     * Until a matching <app> element is parsed, showUpdateDialog compares 1 with versionCode.
     */
    static String latestVersion = "1";
    static Snackbar snackbar;

    static int launchCount = 0;
}

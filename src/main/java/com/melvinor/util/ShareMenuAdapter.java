/*
 * Builds the rows of a menu list: a header with app name and icon, fixed action rows enabled by
 * AppUpdateHelper flags, then custom and promoted app rows. Titles, icons and action keys are kept
 * in three parallel arrays. List position p shows index p - 1, because position 0 is the header.
 * When billing is enabled, the constructor starts a billing session whose setup, inventory,
 * purchase and consume callbacks are the listener classes that take this adapter as owner.
 */
package com.melvinor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialripple.MaterialRippleLayout;
import com.melvinor.billing.BillingSession;
import com.melvinor.billing.iab.util.OnConsumeListener;
import com.melvinor.billing.iab.util.OnInventoryListener;
import com.melvinor.billing.iab.util.OnPurchaseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ShareMenuAdapter.
 *
 */
public class ShareMenuAdapter extends RecyclerView.Adapter {

    /**
     * The activity.
     */
    static Activity activity;
    /**
     * The titles.
     */
    private String titles[];
    /**
     * The icons.
     */
    private Integer[] icons;
    /**
     * The keys.
     */
    String keys[];
    /**
     * The menu.
     */
    private Menu menu;
    /**
     * The is premium.
     */
    private boolean isPremium;
    /**
     * The listener.
     */
    private AdapterEventListener listener;

    /**
     * The subtitle.
     */
    private String subtitle = AppUpdateHelper.hideBranding ? "" : "A Sample Studio Initiative";
    /**
     * The header icon res.
     */
    private int headerIconRes = R.drawable.ic_launcher;

    /**
     * The purchase listener.
     */
    OnPurchaseListener purchaseListener = new PurchaseListener(this);



    /**
     * The inventory listener.
     */
    OnInventoryListener inventoryListener = new InventoryListener(this);
    /**
     * The donation listener.
     */
    OnConsumeListener donationListener = new DonationPurchaseListener(this);
    /**
     * The app title.
     */
    private String appTitle;
    /**
     * The billing.
     */
    BillingSession billing;

    /**
     * Instantiates a new share menu adapter.
     *
     * @param activity   the activity
     * @param PUBLIC_KEY the public key
     */
    public ShareMenuAdapter(final Activity activity, final String PUBLIC_KEY) {
        // The activity field is static and must be set before loadItems, which reads it for the
        // install source and package name. A second adapter replaces it for all instances.
        this.activity = activity;

        loadItems();

        appTitle = activity.getApplicationContext().getResources().getString(R.string.app_name);
        // Billing starts only when isInstalledFromAmazon is false and a donate or remove-ads item
        // is enabled. Otherwise billing stays null.
        if (!AppUpdateHelper.isInstalledFromAmazon(activity)) {
            if (AppUpdateHelper.showRemoveAdsItem || AppUpdateHelper.showDonateItem) {
                // Any exception while creating the session or starting setup is swallowed, so the
                // menu still works. billing is then null if the constructor threw, or set but not
                // set up if startSetup threw.
                try {
                    billing = new BillingSession(activity, PUBLIC_KEY);
                    billing.startSetup(new SetupFinishedListener(this));
                } catch (final Exception ignored) {

                }
            }
        }

    }

    /**
     * On item selected.
     *
     * @param index the index
     */
    void onItemSelected(final int index) {
        // index points into titles. The title is then searched in appList followed by all promoted
        // titles, unfiltered. With appList [A, B] and promoted [X, Y], a tap on Y reports 3. A
        // title in neither list reports -1, and duplicate titles report the first match.
        // setListener must have been called first.
        final String title = titles[index];
        final List<String> l = new ArrayList<>();
        if (AppUpdateHelper.appList != null)
            l.addAll(AppUpdateHelper.appList);
        l.addAll(PromotedApps.getPromotedTitles());
        final int pos = l.indexOf(title);
        listener.onItemSelected(pos);
    }

    /**
     * Load items.
     */
    private void loadItems() {
        // Each branch adds to all three lists together, so titles, keys and icons stay the same
        // length and index-aligned.
        final List<String> titlesList = new ArrayList<>();
        final List<Integer> iconList = new ArrayList<>();
        final List<String> keysList = new ArrayList<>();
        titlesList.add("Share this App");
        keysList.add("SHARE");
        iconList.add(R.drawable.ic_share);
        if (AppUpdateHelper.showRateItem) {
            titlesList.add("Rate this App 5\u2605");
            keysList.add("RATE");
            iconList.add(R.drawable.ic_star);
        }

        if (AppUpdateHelper.showUpdateItem) {
            titlesList.add("Check for Updates");
            keysList.add("UPDATE");
            iconList.add(R.drawable.ic_update);
        }
        if (AppUpdateHelper.showOtherAppsItem) {
            titlesList.add("Other Sample Studio Apps");
            keysList.add("OTHER_APP");
            iconList.add(R.drawable.ic_google_play);
        }
        if (AppUpdateHelper.showFacebookItem) {
            titlesList.add("Like on Facebook");
            keysList.add("FACEBOOK");
            iconList.add(R.drawable.ic_facebook);
        }
        // Installs flagged by isInstalledFromAmazon get no donate or remove-ads row, matching the
        // constructor, which starts no billing for them.
        if (!AppUpdateHelper.isInstalledFromAmazon(activity)) {
            if (AppUpdateHelper.showDonateItem) {
                titlesList.add("Donate the Developer");
                keysList.add("DONATE");
                iconList.add(R.drawable.ic_donate);
            }
        }
        if (!AppUpdateHelper.isPremium(activity) && !AppUpdateHelper.isInstalledFromAmazon(activity)) {
            if (AppUpdateHelper.showRemoveAdsItem) {
                titlesList.add("Remove Ads");
                keysList.add("REMOVE_AD");
                iconList.add(R.drawable.ic_buy);
            }
        }
        if (AppUpdateHelper.appList != null) {
            for (int i = 0; i < AppUpdateHelper.appList.size(); i++) {
                titlesList.add(AppUpdateHelper.appList.get(i));
                keysList.add("CUSTOM");
                // Each custom row takes its icon from itemList at the same index. A null itemList,
                // or one shorter than appList, falls back to ic_menu_red. With three apps and two
                // icons, the third row uses ic_menu_red.
                if (AppUpdateHelper.itemList != null)
                    try {
                        iconList.add(AppUpdateHelper.itemList.get(i));
                    } catch (final IndexOutOfBoundsException ignored) {
                        iconList.add(R.drawable.ic_menu_red);
                    }
                else
                    iconList.add(R.drawable.ic_menu_red);
            }
        }
        if (AppUpdateHelper.showPromotedApps) {
            for (int i = 0; i < PromotedApps.getPromotedTitles().size(); i++) {
                // A promoted entry whose package matches this app's package, ignoring case, is
                // skipped. Titles, packages and icons are read at the same index i.
                if (!activity.getPackageName().equalsIgnoreCase(PromotedApps.getPromotedPackages().get(i))) {
                    titlesList.add(PromotedApps.getPromotedTitles().get(i));
                    keysList.add("CUSTOM");
                    iconList.add(PromotedApps.getPromotedIcons().get(i));
                }
            }
        }

        // The arrays are replaced whole, so a caller that reloads must also notify the adapter, as
        // unlockPremium does.
        titles = titlesList.toArray(new String[0]);
        keys = keysList.toArray(new String[0]);
        icons = iconList.toArray(new Integer[0]);
    }

    /**
     * Unlock premium.
     */
    final void unlockPremium() {
        // Hides the buy action only if a menu was given through setMenu. It then stores IS_PREMIUM
        // in the package-named preferences with a synchronous commit, rebuilds the rows and
        // redraws the whole list.
        isPremium = true;
        if (menu != null)
            if (menu.findItem(R.id.action_buy) != null)
                menu.findItem(R.id.action_buy).setVisible(false);
        final SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName() + "_PREF", Context.MODE_PRIVATE);
        final SharedPreferences.Editor sEdit = sp.edit();
        sEdit.putBoolean("IS_PREMIUM", isPremium);
        sEdit.commit();
        loadItems();
        notifyDataSetChanged();
    }

    /**
     * Show donate dialog.
     */
    final void showDonateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Donate the Developer");
        builder.setCancelable(true);
        // The option order must match the position branches in DonateClickListener. Item 2,
        // "Donate $5", starts checked, so pressing Donate without choosing buys the $5 product.
        final CharSequence[] options = {"Donate $1", "Donate $2",
                "Donate $5", "Donate $10", "Donate $20", "Donate $50", "Donate $100"};
        builder.setSingleChoiceItems(options, 2, new ChoiceClickListener(this));

        builder.setPositiveButton("Donate", new DonateClickListener(this));
        builder.setNegativeButton("Cancel", new CancelClickListener(this));
        builder.show();
    }


    /**
     * Gets the billing.
     *
     * @return the billing
     */
    public BillingSession getBilling() {
        // Null when billing was skipped or the session constructor threw.
        return billing;
    }

    /**
     * Creates the holder.
     *
     * @param viewGroup the view group
     * @param i         the i
     * @return the menu view holder
     */
    public MenuViewHolder createHolder(final ViewGroup viewGroup, final int i) {
        // Type 1 rows are wrapped in a ripple layout on API 14 and later; type 0 is the header.
        // getItemViewType returns only 0 or 1, so the null return is not reached through
        // onCreateViewHolder.
        if (i == 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row, viewGroup, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                v = MaterialRippleLayout.on(v).rippleOverlay(true).rippleAlpha(0.2f).rippleColor(0xFF585858).rippleHover(true).create();
            return new MenuViewHolder(this, v, i);
        } else if (i == 0) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header, viewGroup, false);
            return new MenuViewHolder(this, view, i);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Adds one position for the header: five titles give positions 0 to 5.
        return titles.length + 1;
    }

    /**
     * Sets the menu.
     *
     * @param menu the new menu
     */
    public void setMenu(final Menu menu) {
        this.menu = menu;
    }

    @Override
    public int getItemViewType(final int position) {
        // Position 0 gets the header type and every other position the row type, matching
        // MenuViewHolder's type checks.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Bind holder.
     *
     * @param holder   the holder
     * @param position the position
     */
    public void bindHolder(final MenuViewHolder holder, final int position) {
        // Rows read index position - 1, so position 1 shows titles[0] and icons[0]. The header
        // shows the launcher icon, the app name and the subtitle, which is empty when branding is
        // hidden.
        if (holder.viewType == 1) {
            holder.rowText.setText(titles[position - 1]);
            holder.rowIcon.setImageResource(icons[position - 1]);
        } else {
            holder.circleView.setImageResource(headerIconRes);
            holder.nameView.setText(appTitle);
            holder.infoView.setText(subtitle);
        }
    }

    /**
     * Sets the listener.
     *
     * @param listener the new listener
     */
    public void setListener(final AdapterEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast holds because every holder comes from createHolder.
        final MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        bindHolder(menuViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Buy premium.
     */
    public void buyPremium() {
        // Any exception from the purchase call, including one from a null billing, ends in a
        // "Please Try Later" toast. Otherwise the result arrives in purchaseListener.
        try {
            billing.launchPurchaseFlow(activity, "com.melvinor.premium", "inapp", 10001, purchaseListener, "PREMIUM_BUY");
        } catch (final Exception ignored) {
            AppUpdateHelper.showInfoToast(activity, "Please Try Later");
        }
    }
}

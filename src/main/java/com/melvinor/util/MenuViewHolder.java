/*
 * Holds the views of either the header or one menu row, and turns a tap into the action named in
 * the adapter's keys array. The adapter creates type 0 for the header at position 0 and type 1 for
 * every row. A tapped position minus one indexes keys, which runs parallel to the adapter's titles
 * and icons.
 */
package com.melvinor.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The Class MenuViewHolder.
 */
public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * The adapter.
     */
    final ShareMenuAdapter adapter;
    /**
     * The row text.
     */
    TextView rowText;
    /**
     * The row icon.
     */
    ImageView rowIcon;
    /**
     * The name view.
     */
    TextView nameView;
    /**
     * The info view.
     */
    TextView infoView;
    /**
     * The circle view.
     */
    ImageView circleView;
    /**
     * The header bg.
     */
    RelativeLayout headerBg;
    /**
     * The view type.
     */
    int viewType;

    /**
     * Instantiates a new menu view holder.
     *
     * @param adapter  the adapter
     * @param itemView the item view
     * @param type     the type
     */
    public MenuViewHolder(final ShareMenuAdapter adapter, final View itemView, final int type) {
        super(itemView);
        this.adapter = adapter;
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
        // A type 1 holder looks up only rowText and rowIcon, so its header fields stay null.
        // bindHolder chooses fields by viewType, so the two must agree.
        if (type == 1) {
            rowText = (TextView) itemView.findViewById(R.id.rowText);
            rowIcon = (ImageView) itemView.findViewById(R.id.rowIcon);
            viewType = 1;
        } else {
            nameView = (TextView) itemView.findViewById(R.id.name);
            infoView = (TextView) itemView.findViewById(R.id.otherInfo);
            circleView = (ImageView) itemView.findViewById(R.id.circleView);
            if (AppUpdateHelper.useRandomHeaderBg) {
                headerBg = (RelativeLayout) itemView.findViewById(R.id.header_bg);
                final Random r = new Random();
                // nextInt(87) + 1 gives 1 to 87, padded to two digits. For example, 7 selects
                // drawable bg_poly_07 and 42 selects bg_poly_42. A new background is picked every
                // time a header holder is created.
                final int randInt = r.nextInt(87) + 1;
                String value = Integer.toString(randInt);
                if (value.length() < 2) value = "0" + value;
                headerBg.setBackgroundResource(AppUpdateHelper.getResourceId(ShareMenuAdapter.activity, "bg_poly_" + value, "drawable"));
            }
            viewType = 0;
        }
    }

    @Override
    public void onClick(final View v) {
        // Position 0 is the header, so tapping it gives -1 and is ignored. The row at position 3
        // reads keys[2].
        final int pos = getPosition() - 1;
        if (pos >= 0) {
            final String action = adapter.keys[pos];
            if (action.equals("SHARE")) {
                AppUpdateHelper.openAppAction(ShareMenuAdapter.activity, 1);
            } else if (action.equals("RATE")) {
                AppUpdateHelper.openAppAction(ShareMenuAdapter.activity, 2);
            } else if (action.equals("UPDATE")) {
                // UPDATE opens the same action 2 as RATE.
                AppUpdateHelper.openAppAction(ShareMenuAdapter.activity, 2);
            } else if (action.equals("OTHER_APP")) {
                AppUpdateHelper.openAppAction(ShareMenuAdapter.activity, 3);
            } else if (action.equals("FACEBOOK")) {
                AppUpdateHelper.openAppAction(ShareMenuAdapter.activity, 4);
            } else if (action.equals("DONATE")) {
                adapter.showDonateDialog();
            } else if (action.equals("REMOVE_AD")) {
                adapter.buyPremium();
            } else if (action.equals("CUSTOM")) {
                // CUSTOM rows pass their key index to the adapter, which maps the row's title to
                // an index for its listener.
                adapter.onItemSelected(pos);
            }
        }
    }
}

/*
 * Refreshes the main activity's date views, then reposts itself on the activity's handler one
 * second later.
 */
package com.melvinor.real.talking.clock;

class PeriodicRefreshTask implements Runnable {
	final MainActivity mainActivity;

	PeriodicRefreshTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void run() {
		mainActivity.updateDateViews();
		mainActivity.handler.postDelayed(this, 1000);
	}
}

/*
 * Stand-in for the support library's WakefulBroadcastReceiver (shrunk name android.support.v4.b.i):
 * a plain BroadcastReceiver.
 */
package android.support.v4.b;

import android.content.BroadcastReceiver;

public abstract class i extends BroadcastReceiver {
}

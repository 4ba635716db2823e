/*
 * Stand-in for the support library's NotificationCompat.Builder (shrunk name android.support.v4.a.bu),
 * handing on to android.app.Notification.Builder.
 */
package android.support.v4.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class bu {
    private final Notification.Builder builder;

    public bu(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    /** Ticker text. */
    public bu c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** Title. */
    public bu a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public bu b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Large icon. */
    public bu a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** Content intent. */
    public bu a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Time shown. */
    public bu a(long when) {
        builder.setWhen(when);
        return this;
    }

    /** Auto cancel. */
    public bu a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Small icon. */
    public bu a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Accent colour. */
    public bu b(int color) {
        builder.setColor(color);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}

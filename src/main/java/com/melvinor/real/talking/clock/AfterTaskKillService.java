/*
 * Service that schedules the next alarm broadcast and a once-a-minute widget refresh through
 * AlarmManager, and shows a foreground notification with the next alarm time. onCreate registers
 * two receivers for package-specific actions and builds the matching PendingIntents, which every
 * later scheduling call relies on. onStartCommand dispatches on the ACTION extra to scheduleAlarm,
 * scheduleWidgetRefresh or cancellation. scheduleAlarm reads the frequency and custom-time
 * settings through AlarmHelper after handing it the context and preferences. The static
 * alarmManager and notificationBuilder are shared by all instances.
 */
package com.melvinor.real.talking.clock;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.melvinor.util.AppUpdateHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AfterTaskKillService extends Service {
    /**
     * Rebuilt on every showNotification call.
     */
    private static Notification.Builder notificationBuilder;
    PendingIntent widgetIntent;
    PendingIntent alarmIntent;
    /**
     * Fetched lazily in several methods and reassigned on each onStartCommand.
     */
    private static AlarmManager alarmManager;

    IntentFilter alarmFilter;
    IntentFilter widgetFilter;
    private Handler handler = new Handler();
    /**
     * Both receivers get this service; they are registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver alarmReceiver = new AlarmReceiver(this);
    private BroadcastReceiver widgetReceiver = new ServiceReceiver(this);

    @SuppressLint("NewApi")
    final void scheduleWidgetRefresh(){
        // With no widget ids, neither a widget update nor a next refresh alarm is set.
        if(MyAppWidgetProvider.getWidgetIds(getApplicationContext()).length == 0)
            return;
        MyAppWidgetProvider.updateWidgets(getApplicationContext());
        int REFRESH_MIN = 1;
        int REFRESH_SEC = 1;
        // The second is set after the minute is added. For example, 10:42:37 becomes 10:43:01, so
        // the refresh lands just past the next minute mark rather than a full 60 seconds later.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, REFRESH_MIN);
        c.set(Calendar.SECOND, REFRESH_SEC);
        if(alarmManager == null)
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancelling first keeps at most one pending widget alarm.
        alarmManager.cancel(widgetIntent);
        // From API 23 the exact-while-idle call lets the alarm fire in Doze. From API 19, plain
        // set() may be deferred and batched, so setExact is used.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), widgetIntent);
        else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), widgetIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), widgetIntent);
    }

    @SuppressLint("NewApi")
    private void showNotification(String message) {
        Intent snIntent = new Intent(getApplicationContext(), MainActivity.class);
        PendingIntent pSnIntent = PendingIntent.getActivity(getApplicationContext(), 0, snIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder = new Notification.Builder(getApplicationContext(), getPackageName())
                .setTicker(getResources().getString(R.string.app_name))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(message)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setContentIntent(pSnIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            notificationBuilder.setSmallIcon(R.drawable.clock);
            notificationBuilder.setColor(Color.BLUE);
        }else{
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        }
        Notification notification = notificationBuilder.build();
        // FLAG_ONGOING_EVENT stops the user from swiping the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // The constant id 100 means each call replaces the same foreground notification.
        startForeground(100, notification);
    }

    @SuppressLint("NewApi")
    public void scheduleAlarm(boolean toSnooze){
        Calendar c = Calendar.getInstance();
        // AlarmHelper's static context and prefs must be set before getAnnFreq and the other
        // readers run. SNOOZE_MIN is read from this same preference file.
        AlarmHelper.appContext = getApplicationContext();
        AlarmHelper.prefs = getSharedPreferences(getPackageName() + "_PREF", Context.MODE_PRIVATE);
        int freq = AlarmHelper.getAnnFreq();
        if(alarmManager == null)
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancelling before the frequency check means frequency 6 leaves no alarm pending.
        alarmManager.cancel(alarmIntent);

        // frequency 6: no alarm configured
        if(freq == 6) {
            showNotification("Alarm Not Set.");
            AppUpdateHelper.showInfoToast(getApplicationContext(), "Alarm not set, go to settings.");
            return;
        }

        int CURRENT_HOUR = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int CURRENT_MIN = Calendar.getInstance().get(Calendar.MINUTE);

        System.out.println("NOW FREQ == "+freq+" CURRENT HOUR == "+CURRENT_HOUR+" MIN == "+CURRENT_MIN);

        int tempMinFreq = 5;
        // frequencies 1-4 round up to the next 5/10/15/30 minute mark
        if(freq == 1) {
            int i = 1;
            // For example, at minute 42: i=1 gives 43, i=2 gives 44, and i=3 gives 45, which
            // divides by 5, so 3 minutes are added. At minute 45 the loop reaches i=5, giving :50,
            // so the target is always strictly later. The other rounding branches work the same
            // way; with freq 4 at minute 42, i=18 reaches :00 of the next hour through Calendar
            // carry.
            while(i <= tempMinFreq && ((i+CURRENT_MIN) % 5) != 0){
                i++;
            }
            c.add(Calendar.MINUTE, i);
        }else if(freq == 2) {
            int i = 1, tempMinFreq2 = 10;
            while(i <= tempMinFreq2 && ((i+CURRENT_MIN) % 10) != 0){
                i++;
            }
            c.add(Calendar.MINUTE, i);
        }else if(freq == 3) {
            int i = 1, tempMinFreq2 = 15;
            while(i <= tempMinFreq2 && ((i+CURRENT_MIN) % 15) != 0){
                i++;
            }
            c.add(Calendar.MINUTE, i);
        }else if(freq == 4) {
            int i = 1, tempMinFreq2 = 30;
            while(i <= tempMinFreq2 && ((i+CURRENT_MIN) % 30) != 0){
                i++;
            }
            c.add(Calendar.MINUTE, i);
        }else if(freq == 5){
            // top of the next hour
            c.add(Calendar.HOUR_OF_DAY, 1);
            // For example, 10:42 becomes 11:00. At 23:42 the add carries into the next day.
            c.set(Calendar.MINUTE, 0);
        }else if(freq == 7) {
            // custom daily time, or snooze
            int customHour = AlarmHelper.getCustomHour();
            int customMin = AlarmHelper.getCustomMin();
            // Snooze rounds up to the next 5-minute mark, then adds 5 more when SNOOZE_MIN is 10.
            // For example, 10:42 with 10 gives i=3 plus 5, so 10:50. Other stored values add no
            // minutes.
            if(toSnooze == true){
                int snoozeMin = getSharedPreferences(getPackageName() + "_PREF", Context.MODE_PRIVATE).getInt("SNOOZE_MIN", 5);
                int i = 1, tempMinFreq2 = 5;
                while(i <= tempMinFreq2 && ((i+CURRENT_MIN) % 5) != 0){
                    i++;
                }
                if(snoozeMin == 5)
                    c.add(Calendar.MINUTE, i);
                else if(snoozeMin == 10)
                    c.add(Calendar.MINUTE, (i + 5));
            }else {
                // For example, now 10:42 and custom 7:30: 21 hours are added, giving 7:42
                // tomorrow, then the minute becomes 30. With custom 10:50 no hours are added, so
                // the alarm is at 10:50 today; with custom 10:30, 24 hours are added.
                if(customHour > CURRENT_HOUR) {
                    int hourDiff = customHour - CURRENT_HOUR;
                    c.add(Calendar.HOUR_OF_DAY, hourDiff);
                }else if(customHour < CURRENT_HOUR){
                    int hourToSet = 24 - (CURRENT_HOUR - customHour);
                    c.add(Calendar.HOUR_OF_DAY,  hourToSet);
                }else if(CURRENT_MIN >= customMin){
                    int hourToSet = 24;
                    c.add(Calendar.HOUR_OF_DAY,  hourToSet);
                }
                c.set(Calendar.MINUTE, customMin);
            }
        }
        // All scheduled frequencies fire at second 2.
        c.set(Calendar.SECOND, 2);
        int HOUR_OF_DAY = c.get(Calendar.HOUR_OF_DAY);
        int MINUTE = c.get(Calendar.MINUTE);
        int DAY_OF_YEAR = c.get(Calendar.DAY_OF_YEAR);
        int YEAR = c.get(Calendar.YEAR);

        if(AlarmHelper.isNotifChecked())
            showNotification("Next Alarm @ "+(HOUR_OF_DAY<=12?HOUR_OF_DAY==0?"12":HOUR_OF_DAY:HOUR_OF_DAY-12)
                    +":"+(MINUTE<10?("0"+MINUTE):MINUTE)+" "+(HOUR_OF_DAY<12?"AM":"PM")+
                    " "+new SimpleDateFormat("EEEE").format(c.getTime()));
        else
            stopForeground(true);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), alarmIntent);
        else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), alarmIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), alarmIntent);

        System.out.println((toSnooze?"Snoozed === ":"Stopped === ")+"Next Alarm @ ==== "+new Date(c.getTimeInMillis()));
        // The +1 rounds a partial minute up. For example, 8 min 30 s gives 8 + 1 = 9, so the text
        // reads "Next Alarm after 9 minutes". 59 min 30 s gives 60, which is turned into 0 minutes
        // and one more hour.
        long millis = c.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60 + 1;
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        if(minutes == 60) {
            minutes = 0;
            hours = hours + 1;
        }
        // When minutes are zero, only the hours are shown.
        String text = (toSnooze?"Snoozed for ":"Next Alarm after ") + (hours>0?hours+" hours "+(minutes>0?minutes+" minutes":""):minutes+" minutes");
        AppUpdateHelper.showInfoToast(getApplicationContext(),text);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        // The receivers listen for the same action strings that the PendingIntents below
        // broadcast, so scheduled alarms reach them while the service is alive.
        alarmFilter = new IntentFilter(getApplication().getPackageName() + "_ALARM_NOW_ACTION");
        registerReceiver(alarmReceiver, alarmFilter);
        widgetFilter = new IntentFilter(getApplication().getPackageName() + "_WIDGET_NOW_ACTION");
        registerReceiver(widgetReceiver, widgetFilter);
        // Request codes 0 and 1, along with the differing actions, keep the two PendingIntents
        // separate. FLAG_UPDATE_CURRENT reuses an existing matching intent.
        alarmIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(getApplication().getPackageName() + "_ALARM_NOW_ACTION"), PendingIntent.FLAG_UPDATE_CURRENT);
        widgetIntent = PendingIntent.getBroadcast(this, 1,
                new Intent(getApplication().getPackageName() + "_WIDGET_NOW_ACTION"), PendingIntent.FLAG_UPDATE_CURRENT);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Channel id is the package name, matching the id the notification builder uses.
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("");
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Pairs with the two registrations in onCreate.
        unregisterReceiver(alarmReceiver);
        unregisterReceiver(widgetReceiver);
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        AlarmHelper.appContext = getApplicationContext();
        AlarmHelper.prefs = getSharedPreferences(getPackageName() + "_PREF", Context.MODE_PRIVATE);
        int freq = AlarmHelper.getAnnFreq();
        // the intent is null when the system restarts a sticky service
        String userAction = intent!=null?intent.getStringExtra("ACTION"):null;
        System.out.println("USER_ACTION ==========  "+userAction);

        if(userAction != null) {
            // After the alarm is cancelled, a notification is kept while widgets exist; otherwise
            // the service leaves the foreground.
            if(userAction.equals("STOP_ALARM")) {
                alarmManager.cancel(alarmIntent);
                if(MyAppWidgetProvider.getWidgetIds(getApplicationContext()).length > 0)
                    showNotification("Alarm Not Set.");
                else
                    stopForeground(true);
                AppUpdateHelper.showInfoToast(getApplicationContext(), "Alarm Stopped");
            }
            else if(userAction.equals("START_ALARM")) {
                // ALARM_SNOOZE defaults to false. True selects the snooze path, which
                // scheduleAlarm only uses for frequency 7.
                scheduleAlarm(intent.getBooleanExtra("ALARM_SNOOZE", false));
                scheduleWidgetRefresh();
            }else if(userAction.equals("START_WIDGET_HANDLER")) {
                scheduleWidgetRefresh();
                // With no alarm configured, scheduleWidgetRefresh posts no notification, so one is
                // posted here while widgets are refreshed.
                if(freq == 6)
                    showNotification("Alarm Not Set.");
            }else if(userAction.equals("STOP_WIDGET_HANDLER")) {
                if(alarmManager == null)
                    alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(widgetIntent);
                // With an alarm configured, its notification stays in place.
                if(freq == 6)
                    stopForeground(true);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is removed, the service leaves the foreground only if no alarm is
        // configured and no widget exists.
        AlarmHelper.appContext = getApplicationContext();
        AlarmHelper.prefs = getSharedPreferences(getPackageName() + "_PREF", Context.MODE_PRIVATE);
        int freq = AlarmHelper.getAnnFreq();
        if(freq == 6) {
            if(MyAppWidgetProvider.getWidgetIds(getApplicationContext()).length == 0)
                stopForeground(true);
        }
    }
}

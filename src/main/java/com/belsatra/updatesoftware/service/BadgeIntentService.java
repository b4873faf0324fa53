package com.belsatra.updatesoftware.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belsatra.updatesoftware.R;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Each request replaces the previous notification with a fresh one carrying the badge count,
 * because that badge library reads the count from a posted notification.
 */
public class BadgeIntentService extends IntentService {

	private NotificationManager notificationManager;
	private int notificationId = 0;

	public BadgeIntentService(){
		super(BadgeIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if(intent != null){
			try{
				// A missing extra gives a count of 0.
				int badgeCount = intent.getIntExtra("badgeCount", 0);

			/*Create a new notification and cancel the old one*/
				notificationManager.cancel(notificationId);

				// A new id each time keeps the fresh notification from reusing the cancelled one;
				// the counter lives only as long as this service instance.
				notificationId++;

				Notification.Builder builder = new Notification.Builder(getApplicationContext())
					.setContentTitle("")
					.setContentText("")
					.setSmallIcon(R.mipmap.ic_launcher)
					.setNumber(badgeCount);

				Notification notification = builder.build();

			/*Set the badge with the notification*/
				ShortcutBadger.applyNotification(getApplicationContext(), notification,
					/*Pass the badge count here*/
					badgeCount);


				notificationManager.notify(notificationId, notification);

			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onStart(Intent intent, int startId) {
		// The manager is fetched before super.onStart hands the intent to the worker thread, so
		// onHandleIntent never finds it null.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		super.onStart(intent, startId);
	}
}

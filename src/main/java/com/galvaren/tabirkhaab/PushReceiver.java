/*
 * Turns SLS push broadcasts into notifications. onReceive splits the "Message" extra into five
 * comma-separated fields and passes them to a SendNotification task. That task builds the tap
 * intent and downloads the icon in the background, then posts a custom-layout notification on the
 * main thread. The receiver reports the push as opened to SLS whenever a RequestId is present.
 * generateViewId hands out view ids from a shared atomic counter.
 */
package com.galvaren.tabirkhaab;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import ir.lansatec.android.slspush.SLS;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive and read later by SendNotification, which runs after onReceive has
     * returned.
     */
    Context context;

    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    @Override
    public void onReceive(Context context, Intent intent) {

	this.context = context;
	long requestId = intent.getLongExtra("RequestId", -1);
	String msg = intent.getStringExtra("Message");
	try {

	    // Format: message, title, icon url, intent value, intent type

	    String temp = msg.replace("\"", "");
	    // Quotes are stripped before the split, so a field that contains a comma shifts the fields
	    // after it. Fewer than five fields, or a null Message, throws, and the exception is only
	    // logged.
	    String[] msg_array = temp.split(",");

	    String message = msg_array[0];
	    String title = msg_array[1];
	    String icon_url = msg_array[2].trim();
	    String intentValue = msg_array[3].trim();
	    String intentType = msg_array[4].trim();

	    // The order differs from the message: params[2] is the intent value, params[3] the icon
	    // URL and params[4] the intent type, as doInBackground reads them.
	    String[] parama = { message, title, intentValue, icon_url, intentType };

	    SendNotification noti = new SendNotification(context);
	    noti.execute(parama);
	} catch (Exception e) {
	    e.printStackTrace();
	}

	// Runs even when parsing failed, as long as RequestId was sent; -1 is the default when it is
	// missing.
	if (requestId != -1)
	    SLS.OpenedPush(context, requestId);
    }

    /**
     * Lock-free counter: it reads the value, computes the next one and retries if another thread
     * changed the counter in between. Ids stay in 1..0x00FFFFFF; when the counter holds
     * 0x00FFFFFF, that value is returned and the counter is set to 1.
     */
    public static int generateViewId() {
	for (;;) {
	    final int result = sNextGeneratedId.get();
	    // aapt-generated IDs have the high byte nonzero; clamp to the range
	    // under that.
	    int newValue = result + 1;
	    if (newValue > 0x00FFFFFF)
		newValue = 1; // Roll over to 1, not 0.
	    if (sNextGeneratedId.compareAndSet(result, newValue)) {
		return result;
	    }
	}
    }

    private class SendNotification extends AsyncTask<String, Void, Bitmap> {

	Context ctx;
	Intent intent;
	String title, message;

	public SendNotification(Context context) {
	    super();
	    this.ctx = context;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
	    message = params[0];
	    title = params[1];

	    // "View" and "Edit" open the intent value as a URI with that action; any other type
	    // launches this app's own start activity.
	    if (params[4].equals("View")) {
		intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse(params[2]));
	    } else if (params[4].equals("Edit")) {
		intent = new Intent(android.content.Intent.ACTION_EDIT);
		intent.setData(Uri.parse(params[2]));
	    } else {
		intent = context.getPackageManager().getLaunchIntentForPackage(
			context.getPackageName());
	    }

	    // Any failure, such as a bad URL or no network, leaves bmp null, and that null is passed
	    // on to the notification image.
	    Bitmap bmp;
	    try {
		URL url = new URL(params[3]);
		HttpURLConnection connection = (HttpURLConnection) url
			.openConnection();
		connection.setDoInput(true);
		connection.connect();
		InputStream input = connection.getInputStream();

		bmp = BitmapFactory.decodeStream(input);
		input.close();
		connection.disconnect();

	    } catch (Exception e) {
		e.printStackTrace();
		bmp = null;
	    }

	    return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
	    super.onPostExecute(result);

	    custome(result);
	}

	@SuppressWarnings("deprecation")
	private void standard(Bitmap result) {
	    int smallIcon = context
		    .getResources()
		    .getIdentifier("gcm", "drawable", context.getPackageName());

	    try {

		PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0,
			intent, 0);

		Uri defaultSoundUri = RingtoneManager
			.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
			context).setSmallIcon(smallIcon).setContentTitle(title)
			.setContentText(message).setAutoCancel(false)
			.setSound(defaultSoundUri).setLargeIcon(result)
			.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) context
			.getSystemService(ctx.NOTIFICATION_SERVICE);

		notificationManager.notify(1/* ID of notification */,
			notificationBuilder.build());

	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	/**
	 * Resources are looked up by name at run time: the layout "gcm" with views notification_image,
	 * notification_title and notification_text. getIdentifier returns 0 when a name is not found.
	 */
	private void custome(Bitmap result) {
	    int smallIcon = context
		    .getResources()
		    .getIdentifier("gcm", "drawable", context.getPackageName());

	    int layout_id = context.getResources().getIdentifier("gcm", "layout",
		    context.getPackageName());
	    int image_id = context.getResources().getIdentifier(
		    "notification_image", "id", context.getPackageName());

	    int title_id = context.getResources().getIdentifier(
		    "notification_title", "id", context.getPackageName());
	    int text_id = context.getResources().getIdentifier(
		    "notification_text", "id", context.getPackageName());

	    // A fixed id means each new push replaces the previous notification instead of adding
	    // another.
	    int NOTIFICATION_ID = 1;

	    String ns = Context.NOTIFICATION_SERVICE;
	    NotificationManager mNotificationManager = (NotificationManager) context
		    .getSystemService(ns);

	    CharSequence tickerText = title;
	    long when = System.currentTimeMillis();

	    Notification notification = new Notification(smallIcon, tickerText,
		    when);

	    RemoteViews contentView = new RemoteViews(context.getPackageName(),
		    layout_id);

	    contentView.setImageViewBitmap(image_id, result);
	    contentView.setTextViewText(title_id, title);
	    contentView.setTextViewText(text_id, message);

	    notification.contentView = contentView;

	    PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0,
		    intent, 0);
	    notification.contentIntent = pendingIntent;

	    notification.flags |= Notification.FLAG_ONGOING_EVENT;
	    notification.flags |= Notification.FLAG_AUTO_CANCEL;

	    notification.defaults |= Notification.DEFAULT_LIGHTS;
	    notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

	    mNotificationManager.notify(NOTIFICATION_ID, notification);
	}
    }
}

/*
 * Turns push messages and scheduled requests into stored messages and system notifications.
 * Messenger handles incoming Firebase messages and Worker handles jobs enqueued by schedule. Each
 * one fills a Message, inserts it through DatabaseUtil to get its id, then builds a Notification
 * whose show posts it on CHANNEL_ID, which createChannel registers. show chooses the tap behaviour
 * from the category: OPEN_LINK with a URL in userInfo adds Accept and Decline buttons, and
 * otherwise a non-zero action opens that navigation destination with the message id.
 * NotificationActivity exists so the Decline button can cancel its notification.
 */
package com.selvoza.androidapp.shared;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.providers.UserProvider;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.core.Model;
import com.selvoza.fan.models.Message;
import com.selvoza.fan.utils.DatabaseUtil;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Notification {

    /**
     * Position in this list is the integer category stored with each message; index 1, OPEN_LINK,
     * is the one show handles specially.
     */
    public static final List<String> CATEGORIES = Arrays.asList(
        "DEFAULT",
        "OPEN_LINK"
    );

    private static final String CHANNEL_ID = "com.hometown.tix.notifications";

    private static final String CHANNEL_NAME = "Event Buddy";

    private static final String CHANNEL_DESC = "Event Buddy App Notifications";

    /**
     * Source of on-screen notification ids. Each show takes the next value, starting at 1, so
     * notifications posted by this process do not replace one another.
     */
    private static final AtomicInteger ID = new AtomicInteger(0);

    private static int _getID() {
        return ID.incrementAndGet();
    }

    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    public static final String FIELD_USER_INFO = "userInfo";

    public static final String FIELD_URL = "URL";

    /**
     * Builds the Decline button's intent, carrying the notification id so NotificationActivity can
     * cancel that notification.
     */
    private static PendingIntent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID,notificationId);

        // Using the notification id as the request code keeps one PendingIntent per notification;
        // FLAG_CANCEL_CURRENT replaces any older one that has the same code.
        return PendingIntent.getActivity(context, notificationId, intent,
            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Has no UI: it only cancels the notification named in its extras and closes.
     */
    public static class NotificationActivity extends Activity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // An intent without the extra yields -1.
            notificationManager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));
            finish();
        }
    }

    public static class Action {

    }

    /**
     * Must run before show can take effect on Android 8.0 and later, where a notification posted
     * to an unregistered channel is not displayed. Creating a channel that already exists does not
     * add a second one.
     */
    public static void createChannel() {
        final NotificationChannel channel = new NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH
        );

        channel.setDescription(CHANNEL_DESC);

        final NotificationManager manager = Application.getInstance().getSystemService(NotificationManager.class);

        manager.createNotificationChannel(channel);
    }

    private final long _id;

    private final String _title;

    private final String _message;

    private final String _image;

    private final int _action;

    private final String _category;

    private final String _userInfo;

    public static class Publisher {

    }

    public static class Messenger extends FirebaseMessagingService  {
        @Override
        public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
            // Messages are dropped until the app has a UUID.
            if(Application.getInstance().getUUID() == null) {
                return;
            }

            final RemoteMessage.Notification notification = remoteMessage.getNotification();
            final Map<String, String> data = remoteMessage.getData();

            String title = null;
            String body = null;
            String image = null;
            String category = null;
            String userInfo = null;

            // Whenever the data map is non-empty, only its fields are used, even if it has no title
            // or body.
            if(data != null && !data.isEmpty()) {
                title = data.get("title");
                body = data.get("body");

                if(data.containsKey("image")) {
                    image = data.get("image");
                }

                if(data.containsKey("category")) {
                    category = data.get("category");
                }

                if(data.containsKey("userInfo")) {
                    userInfo = data.get("userInfo");
                }
            }
            else if(notification != null) {
                title = notification.getTitle();
                body = notification.getBody();

                Uri uri = notification.getImageUrl();

                if(uri != null) {
                    image = uri.toString();
                }
            }

            final Message message = new Message();

            message.title = title;
            message.body = body;
            message.image = image;
            message.date = System.currentTimeMillis();
            // An unknown category name gives -1 from indexOf, and the thread below turns that into
            // 0, so "PROMO" ends up as DEFAULT.
            message.category = category != null ? CATEGORIES.indexOf(category) : 0;
            message.userInfo = userInfo;

            // The insert happens before the notification is built, so the stored row id can be
            // passed on as the deep link argument.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    final long[] ids = DatabaseUtil.INSTANCE.messageInsert(message);

                    // One message is passed in, and its row id is the first entry of the result.
                    message.id = ids[0];

                    if(message.category < 0 || message.category >= CATEGORIES.size()) {
                        message.category = 0;
                    }

                    // Every pushed message links to the message screen through
                    // R.id.navigation_message, with its row id as the "id" argument.
                    Notification.Builder builder = new Notification.Builder()
                        .setId(message.id)
                        .setTitle(message.title)
                        .setMessage(message.body)
                        .setCategory(CATEGORIES.get(message.category))
                        .setUserInfo(message.userInfo)
                        .setAction(R.id.navigation_message);

                    if (message.image != null) {
                        builder.setImage(message.image);
                    }

                    builder.build().show();
                }
            };

            thread.start();
        }

        /**
         * Forwards a refreshed push token to the user provider. Any failure is only printed, so it
         * does not escape the service callback.
         */
        @Override
        public void onNewToken(@NonNull String token) {
            try {
                UserProvider.getInstance().updateDeviceID(token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void scheduleJob() {

        }
    }

    /**
     * Runs a request enqueued by schedule and repeats the Messenger path: store the message, then
     * show it.
     */
    public static class Worker extends androidx.work.Worker {
        public Worker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            final Data data = getInputData();

            final Message message = new Message();

            // Keys match those written by schedule; the text is stored under "message" but becomes
            // the message body.
            message.title = data.getString("title");
            message.body = data.getString("message");
            message.image = data.getString("image");
            message.date = System.currentTimeMillis();
            // schedule() writes "category" as an index into CATEGORIES, and "userInfo". The
            // "action" it writes is not read, and R.id.navigation_message is used instead.
            message.category = data.getInt("category", 0);
            message.userInfo = data.getString("userInfo");

            if(message.category < 0 || message.category >= CATEGORIES.size()) {
                message.category = 0;
            }

            // doWork runs on a WorkManager background thread, so the insert is done here directly,
            // and show still posts the notification from its own thread.
            final long[] ids = DatabaseUtil.INSTANCE.messageInsert(message);

            message.id = ids[0];

            Builder builder = new Notification.Builder()
                .setId(message.id)
                .setTitle(message.title)
                .setMessage(message.body)
                .setCategory(CATEGORIES.get(message.category))
                .setUserInfo(message.userInfo)
                .setAction(R.id.navigation_message);

            if(message.image != null) {
                builder.setImage(message.image);
            }

            builder.build().show();

            // Success is reported once show has started its thread, not when the notification
            // appears.
            return Result.success();
        }
    }

    /**
     * The title defaults to the app name and the action to 0, which means no tap destination.
     */
    public static class Builder {
        private long _id;

        private String _title;

        private String _message;

        private String _image;

        private int _action;

        private String _category;

        private String _userInfo;

        public Builder() {
            this._title = ResourceUtil.getString(R.string.app_name);
            this._action = 0;
        }

        public Builder setId(long id) {
            this._id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this._title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this._message = message;
            return this;
        }

        public Builder setImage(String image) {
            this._image = image;
            return this;
        }

        public Builder setAction(int action) {
            this._action = action;
            return this;
        }

        public Builder setCategory(String category) {
            this._category = category;
            return this;
        }

        public Builder setUserInfo(String userInfo) {
            this._userInfo = userInfo;
            return this;
        }

        public Notification build() {
            return new Notification(this);
        }
    }

    public abstract static class Option {

    }

    /**
     * Hands this notification's fields to WorkManager so Worker can rebuild it and show it at
     * date. The category is stored as its CATEGORIES index: 0 when unset and -1 when unknown, and
     * Worker maps -1 back to 0.
     */
    public void schedule(Calendar date) {
        final Data data = new Data.Builder()
            .putString("title", _title)
            .putString("message", _message)
            .putString("image", _image)
            .putInt("action", _action)
            .putInt("category", _category != null ? CATEGORIES.indexOf(_category) : 0)
            .putString("userInfo", _userInfo)
            .build();

        // Milliseconds from now until date; a date two hours ahead gives 7,200,000.
        final long delay = date.getTimeInMillis() - System.currentTimeMillis();

        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(Worker.class)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(data)
            .build();

        WorkManager.getInstance(Application.getContext())
            .beginWith(work)
            .enqueue();
    }

    /**
     * Posts the notification from a new thread because the large icon is downloaded synchronously
     * with Picasso get(), which Picasso refuses to run on the main thread.
     */
    public void show() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                final int id = _getID();

                // userInfo is parsed as a JSON object only when it is non-empty; only its URL
                // field is read below.
                final JsonObject userInfo =
                    _userInfo != null && !_userInfo.isEmpty()
                        ? Model.toJson(_userInfo)
                        : null;

                Bitmap largeIcon = null;

                // Any load failure leaves largeIcon null, and the notification is then shown
                // without it.
                try {
                    largeIcon = Picasso.get().load(_image).get();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                androidx.core.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(Application.getInstance(), CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_h)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setContentTitle(_title)
                    .setContentText(_message)
                    .setStyle(new NotificationCompat
                        .BigTextStyle()
                        .bigText(_message))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setAutoCancel(true);

                if (largeIcon != null) {
                    builder.setLargeIcon(largeIcon);
                }

                // An OPEN_LINK notification never gets a content intent, even with a non-zero
                // action; without a URL it gets no buttons either.
                if(_category != null && _category.equals(CATEGORIES.get(1))) {
                    String URL = null;

                    if(userInfo != null && userInfo.has(FIELD_URL)) {
                        URL = userInfo.get(FIELD_URL).getAsString();
                    }

                    if(URL != null) {

                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData( Uri.parse(URL));

                        // Accept opens the URL in whichever app handles ACTION_VIEW for it.
                        final PendingIntent pendingIntent = PendingIntent.getActivity(
                            Application.getContext(),
                            0,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        );

                        builder.addAction(
                            new androidx.core.app.NotificationCompat.Action(null,
                                "Accept",
                                pendingIntent
                            ));

                        // Decline launches NotificationActivity, which cancels this notification
                        // by id.
                        builder.addAction(
                            new NotificationCompat.Action(null,
                                "Decline",
                                getDismissIntent(id, Application.getContext())
                            ));
                    }
                }
                else if(_action != 0) {
                    // The message row id travels as the "id" argument to the chosen destination in
                    // the mobile_navigation graph.
                    Bundle args = new Bundle();
                    args.putLong("id", _id);

                    builder.setContentIntent(new NavDeepLinkBuilder(Application.getInstance())
                        .setGraph(R.navigation.mobile_navigation)
                        .setDestination(_action)
                        .setArguments(args)
                        .createPendingIntent());
                }

                // Auto-cancel removes the notification when it is tapped; the id from _getID is
                // the one the Decline intent cancels.
                NotificationManagerCompat.from(Application.getInstance()).notify(id, builder.build());
            }
        };

        thread.start();
    }

    private Notification(Builder builder) {
        this._id = builder._id;
        this._title = builder._title;
        this._message = builder._message;
        this._image = builder._image;
        this._action = builder._action;
        this._category = builder._category;
        this._userInfo = builder._userInfo;
    }

}

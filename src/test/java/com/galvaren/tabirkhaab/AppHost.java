/*
 * Runs the app under Robolectric from a list of step words. main() hands its arguments to the test
 * through a system property, runs start() under JUnit and exits with 0 or 1 by the result. start()
 * builds MainActivity, applies each step to whichever activity is on top, and then calls show().
 * show() settles the main looper, swaps the ResultActivity controller in or out, and prints the
 * screen along with any new dialog, notification or log line. The fields carry state from one
 * show() to the next, so each report holds only what changed. DictionaryTest and PushTest also use
 * the static helpers.
 */
package com.galvaren.tabirkhaab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start. Robolectric is its host here: main() boots AppContext and MainActivity from the
 * manifest, then carries out the steps given, each the host's part of one user action, and after
 * each prints what the screen shows. Steps: type TEXT, tap N, menu NAME, back,
 * push MESSAGE [REQUEST_ID].
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * Only log lines with one of these tags are printed; lines with other tags are still counted
     * in logsShown and skipped.
     */
    private static final List<String> LOG_TAGS = Arrays.asList("baas", "SLS", "Splash",
            "AppList", "Visiblity", "Adad");

    /**
     * Built once in start() and kept for the whole run; it is paused under a ResultActivity and
     * resumed when that closes.
     */
    private ActivityController<MainActivity> main;
    /**
     * Non-null only while a ResultActivity is on top; top() prefers it over main.
     */
    private ActivityController<ResultActivity> result;
    /**
     * getLatestAlertDialog keeps returning the same dialog, so this remembers which one was
     * already printed.
     */
    private AlertDialog dialogShown;
    /**
     * The notification manager keeps every notification posted so far; only those that add to this
     * set are new and get printed.
     */
    private final Set<Notification> notificationsShown = new HashSet<Notification>();
    /**
     * Index of the next ShadowLog entry to examine. ShadowLog.getLogs() holds every line since the
     * test began, so this only grows.
     */
    private int logsShown;

    public static void main(String[] args) {
        // JUnitCore creates the test itself and passes it no arguments, so the steps travel as one
        // newline-joined property; a push message containing spaces stays one argument.
        System.setProperty("tabirkhaab.steps", String.join("\n", args));
        Result run = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : run.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 1 if start() threw, for instance on an unknown step or a step missing its
        // argument.
        System.exit(run.wasSuccessful() ? 0 : 1);
    }

    /** Runs AsyncTasks where they are started, so that each step ends with their work done. */
    static void runTasksInPlace() {
        // With Runnable::run as the executor, an AsyncTask's work runs synchronously in execute();
        // call this before the activity is built, as start() and the tests' setup do.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Picks the item with that id from the menu the activity itself inflates. */
    static boolean menu(Activity activity, int id) {
        // A fresh menu is filled by the activity's own onCreateOptionsMenu, so ids come from its
        // menu resource; the result is whatever onOptionsItemSelected returns.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return activity.onOptionsItemSelected(menu.findItem(id));
    }

    /**
     * True if any line under tag has exactly this message; the stubbed SDKs report their calls
     * only by logging.
     */
    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    static Intent push(String message, String requestId) {
        // Shaped like a push delivery: the c2dm RECEIVE action, the app's package as category, and
        // the text under the Message extra.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("Message", message);
        // A request id is put as a long. Long.parseLong throws on anything that is not a whole
        // number, which is why start() checks -?\d+ first.
        return requestId == null ? push : push.putExtra("RequestId", Long.parseLong(requestId));
    }

    @Test
    public void start() {
        runTasksInPlace();
        // setup() drives create through resume, so the first show() already sees the filled list.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("== start");
        show();
        String steps = System.getProperty("tabirkhaab.steps", "");
        // An empty property means no steps. The limit -1 keeps empty trailing strings, so "type"
        // followed by an empty argument clears the search box.
        String[] args = steps.isEmpty() ? new String[0] : steps.split("\n", -1);
        for (int i = 0; i < args.length; i++) {
            Activity top = top();
            String step = args[i];
            if (step.equals("type")) {
                // A step that takes an argument consumes the next element with ++i; if the step
                // comes last with nothing after it, this throws ArrayIndexOutOfBoundsException.
                step += " " + args[++i];
                ((EditText) top.findViewById(R.id.edtSearch)).setText(args[i]);
            } else if (step.equals("tap")) {
                step += " " + args[++i];
                ListView list = (ListView) top.findViewById(R.id.lstContent);
                int row = Integer.parseInt(args[i]);
                // The row view is built through the adapter, and the position is also passed as
                // the id; for example, "tap 5" clicks the sixth row with id 5.
                list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            } else if (step.equals("menu")) {
                step += " " + args[++i];
                // The item is named by its id resource name, so "menu action_about" resolves to
                // R.id.action_about; an unknown name gives 0.
                menu(top, top.getResources().getIdentifier(args[i], "id", top.getPackageName()));
            } else if (step.equals("back")) {
                top.onBackPressed();
            } else if (step.equals("push")) {
                String message = args[++i];
                // The next argument counts as a request id only if it is a whole number. For
                // example, "push Hi 42" sends 42, but in "push Hi back" the word back stays a step
                // of its own.
                String requestId = i + 1 < args.length && args[i + 1].matches("-?\\d+") ? args[++i] : null;
                step += " " + message + (requestId == null ? "" : " " + requestId);
                RuntimeEnvironment.getApplication().sendBroadcast(push(message, requestId));
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            System.out.println("== " + step);
            show();
        }
    }

    private Activity top() {
        return result != null ? result.get() : main.get();
    }

    private void show() {
        shadowOf(Looper.getMainLooper()).idle();
        // A ResultActivity that called finish(), for example on back, is torn down and main
        // resumed, much as the back stack would pop. The second idle runs work that main's
        // onResume posts.
        if (result != null && result.get().isFinishing()) {
            result.pause().stop().destroy();
            result = null;
            main.resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity top = top();
        // Robolectric only records startActivity calls. An intent for ResultActivity is turned
        // into a real activity built from that intent, so its extras arrive; any other intent,
        // such as a share chooser, is only printed, together with its wrapped EXTRA_INTENT.
        Intent started = shadowOf(top).getNextStartedActivity();
        if (started != null && started.getComponent() != null
                && started.getComponent().getClassName().equals(ResultActivity.class.getName())) {
            // Main is paused but not stopped, which matches how show() later resumes it.
            main.pause();
            result = Robolectric.buildActivity(ResultActivity.class, started).setup();
            top = result.get();
        } else if (started != null) {
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("started: " + started.getAction() + " " + started.getStringExtra(Intent.EXTRA_TITLE)
                    + (inner == null ? "" : " / " + inner.getAction() + " " + inner.getType() + ": "
                            + inner.getStringExtra(Intent.EXTRA_TEXT)));
        }
        // A finishing activity is reported in place of its views; for main, this is where back
        // leads.
        if (top.isFinishing()) {
            System.out.println("finished: " + top.getClass().getSimpleName());
        } else if (top == main.get()) {
            ListView list = (ListView) top.findViewById(R.id.lstContent);
            System.out.println("list (" + list.getCount() + "):");
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println("  " + i + ": " + ((TextView) row.findViewById(R.id.txtview)).getText());
            }
        } else {
            System.out.println("result: " + ((TextView) top.findViewById(R.id.txtResult)).getText());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Printed only when the dialog is new and still showing, so a dismissed dialog that
        // getLatestAlertDialog still returns is not reported again.
        if (dialog != null && dialog != dialogShown && dialog.isShowing()) {
            dialogShown = dialog;
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        NotificationManager notifications = top.getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (notificationsShown.add(notification)) {
                // The notification's custom RemoteViews are inflated into a throwaway parent to
                // read the title and text; the saved intent is what tapping the notification would
                // start.
                View view = notification.contentView.apply(top, new FrameLayout(top));
                System.out.println("notification: "
                        + ((TextView) view.findViewById(R.id.notification_title)).getText() + ": "
                        + ((TextView) view.findViewById(R.id.notification_text)).getText() + " (opens "
                        + shadowOf(notification.contentIntent).getSavedIntent() + ")");
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // logsShown persists between calls, so each show() prints only lines logged since the
        // previous call.
        for (; logsShown < logs.size(); logsShown++) {
            if (LOG_TAGS.contains(logs.get(logsShown).tag)) {
                System.out.println("log " + logs.get(logsShown).tag + ": " + logs.get(logsShown).msg);
            }
        }
    }
}

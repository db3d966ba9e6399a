/*
 * Drives the app end to end under Robolectric. The entry screen takes an ID and a type and starts
 * the second screen; that screen takes a coin amount, shows a loading dialog for twenty seconds,
 * then shows an alert with video and rate actions. Time moves only when a test calls idle, so each
 * assertion is pinned to a known moment on the main looper's clock. Ads are observed through the
 * log lines that InterstitialAd.show() writes. The helpers chain: entryScreen feeds secondScreen,
 * which replays the started intent through AppLauncher.start.
 */
package com.brivilia.uxo.fffree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Posted tasks, such as ad loads and the app's delayed callbacks, run only when this moves the
     * clock past their due time; idle(0) runs just those already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The ad units whose interstitials the ad stand-in has shown, in order. */
    private static List<String> adsShown() {
        List<String> units = new ArrayList<>();
        // Each show() logs "shown: " plus the unit id under this tag, so stripping the prefix
        // leaves the ids in show order; Robolectric starts each test with an empty log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            units.add(item.msg.replace("shown: ", ""));
        }
        return units;
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Both fields are set before the click, so an empty string here reaches the app's fill-first
     * check.
     */
    private static Activity entryScreen(String id, String type) throws Exception {
        Activity main = AppLauncher.launch();
        type(main, R.id.editText, id);
        type(main, R.id.editText3, type);
        main.findViewById(R.id.button2).performClick();
        return main;
    }

    private static SecondActivity secondScreen(String coins) throws Exception {
        // The intent the entry screen started is replayed as a real launch, so its ID and Type
        // extras reach SecondActivity; the ID is always "42" and the type "gold".
        SecondActivity second = (SecondActivity) AppLauncher.start(
                shadowOf(entryScreen("42", "gold")).getNextStartedActivity());
        type(second, R.id.editText2, coins);
        second.findViewById(R.id.button3).performClick();
        return second;
    }

    private static AlertDialog resultDialog() {
        // Twenty seconds covers the whole loading time, since the dialog is still up at 19999 ms
        // and the result appears at 20000. Clearing the log afterwards drops the interstitials
        // shown so far, so a caller's adsShown sees only ads caused by its own taps.
        idle(20000);
        ShadowLog.clear();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static View withText(View view, String text) {
        // Depth-first, the root before its children, so the first match in child order wins;
        // buttons match too, being TextViews. It gives null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View inDialog(Dialog dialog, int string) {
        // The resource is resolved through the dialog's own context, so the match is against the
        // text actually displayed.
        return withText(dialog.getWindow().getDecorView(), dialog.getContext().getString(string));
    }

    @Test
    public void entryScreenSendsBothFieldsToSecondScreen() throws Exception {
        Activity main = entryScreen("42", "gold");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("ID"));
        assertEquals("gold", next.getStringExtra("Type"));
        assertTrue(main.isFinishing());
        // InterstitialAd.loadAd completes in a posted task, so this lets that task run before the
        // log is read.
        idle(0);
        assertEquals(List.of(Utils.ADMOB_INTER), adsShown());
    }

    @Test
    public void entryScreenWithAnEmptyFieldStays() throws Exception {
        Activity main = entryScreen("42", "");
        assertEquals("Fill the Following first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void secondScreenLoadsForTwentySecondsThenShowsTheResult() throws Exception {
        SecondActivity second = secondScreen("100");
        // One millisecond short of the twenty-second loading time.
        idle(19999);
        // The entry screen's interstitial, then the second screen's.
        assertEquals(List.of(Utils.ADMOB_INTER, Utils.ADMOB_INTER), adsShown());
        Dialog loading = second.mView.getDialog();
        assertTrue(loading.isShowing());
        assertSame(loading, ShadowDialog.getLatestDialog());

        // The final millisecond takes the loading dialog down and puts the result dialog up in the
        // same step.
        idle(1);
        assertFalse(loading.isShowing());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        for (int string : new int[] {R.string.Dialogtit, R.string.Dialogdes, R.string.Video, R.string.Rate}) {
            assertNotNull(inDialog(result, string));
        }
        // Back leaves the result dialog showing, so only its own buttons close it.
        result.onBackPressed();
        assertTrue(result.isShowing());
    }

    /** A second screen whose loading view is up. */
    private static ActivityController<SecondActivity> loading() {
        // Built without an intent, so this screen has no ID or Type extras; idle(0) lets the
        // loading dialog fragment show before the controller is returned.
        ActivityController<SecondActivity> screen = Robolectric.buildActivity(SecondActivity.class).setup();
        type(screen.get(), R.id.editText2, "100");
        screen.get().findViewById(R.id.button3).performClick();
        idle(0);
        return screen;
    }

    @Test
    public void secondScreenLeftWhileLoadingDoesNotCrash() throws Exception {
        // Left for another app: the result waits for the user's return.
        loading().pause().saveInstanceState(new Bundle()).stop();
        idle(20000);
        // The check is by type because the loading dialog is a plain Dialog and only the result is
        // an AlertDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Closed with Back: no result comes.
        ActivityController<SecondActivity> closed = loading();
        closed.get().onBackPressed();
        closed.pause().stop().destroy();
        // Running past the full loading time shows that no delayed callback brings up a result for
        // the destroyed screen.
        idle(20000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void secondScreenWithAnEmptyFieldStays() throws Exception {
        SecondActivity second = secondScreen("");
        idle(0);
        assertEquals("Fill the Following first", ShadowToast.getTextOfLatestToast());
        // The loading fragment never attaches, and no dialog of any kind is recorded, since
        // Robolectric resets its dialog record for each test.
        assertFalse(second.mView.isAdded());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resultVideoShowsTheVideoAd() throws Exception {
        secondScreen("100");
        inDialog(resultDialog(), R.string.Video).performClick();
        idle(0);
        // Only the video unit appears because resultDialog cleared the two interstitials shown
        // earlier.
        assertEquals(List.of(Utils.ADMOB_VIDEO), adsShown());
    }

    @Test
    public void resultRateOpensTheStorePage() throws Exception {
        SecondActivity second = secondScreen("100");
        inDialog(resultDialog(), R.string.Rate).performClick();
        Intent store = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link names the app's own package.
        assertEquals(Uri.parse("market://details?id=com.brivilia.uxo.fffree"), store.getData());
        idle(0);
        // Rating also shows one interstitial, logged once the posted load has run.
        assertEquals(List.of(Utils.ADMOB_INTER), adsShown());
    }

    @Test
    public void resultOkClosesTheDialog() throws Exception {
        secondScreen("100");
        AlertDialog result = resultDialog();
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(result.isShowing());
        // Closing with OK likewise shows one interstitial.
        assertEquals(List.of(Utils.ADMOB_INTER), adsShown());
    }

    @Test
    public void adsByTimeWaitForTheDelay() throws Exception {
        Activity main = AppLauncher.launch();
        // With a 5000 ms delay, nothing is shown at 4900 ms and one interstitial is shown by 5100
        // ms; the exact edge inside that window is not pinned down.
        Utils.showAdsByTime(5000, main);
        idle(4900);
        assertEquals(List.of(), adsShown());
        idle(200);
        assertEquals(List.of(Utils.ADMOB_INTER), adsShown());
    }
}

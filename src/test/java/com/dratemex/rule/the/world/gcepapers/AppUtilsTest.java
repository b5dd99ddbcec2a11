/*
 * Robolectric tests of the dialogs and toasts from AppUtils, each shown over a set-up
 * AskUsActivity. The first test checks that the confirmation dialog shows its title, message and
 * button texts, that a given yes listener runs without closing the dialog, and that the close icon
 * dismisses it. It then checks the plain alert's title and message, the custom toast's text and
 * icon, the cache toast's text and one error string resource. The second test checks a hidden no
 * button and a yes button that has no listener.
 */
package com.dratemex.rule.the.world.gcepapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratemex.rule.the.world.gcepapers.activities.AskUsActivity;
import com.dratemex.rule.the.world.gcepapers.util.AppUtils;
import com.dratemex.rule.the.world.gcepapers.util.ErrorMessage;
import com.dratemex.rule.the.world.gcepapers.widgets.ConfirmationDialogueBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogsAndToastsShowWhatTheyAreGiven() {
        Activity activity = Robolectric.buildActivity(AskUsActivity.class).setup().get();
        // A one-element array lets the lambda set a flag the test reads afterwards, because locals
        // captured by a lambda must be effectively final.
        boolean[] confirmed = {false};
        // The no-button text passed here is empty, and the assertions below expect the dialog to
        // show "No" in its place.
        AppUtils.buildErrorDialoge(activity, "Download failed", "Try again later", "Again", true,
                v -> confirmed[0] = true, "", true, v -> { });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmationDialogueBox && dialog.isShowing());
        assertEquals("Download failed", text(dialog, R.id.dialog_title_tv));
        assertEquals("Try again later", text(dialog, R.id.confirmation_title));
        assertEquals("Again", text(dialog, R.id.yes_btn));
        assertEquals("No", text(dialog, R.id.no_btn));
        dialog.findViewById(R.id.yes_btn).performClick();
        // With a listener given, the yes click runs it and leaves the dialog open. Closing it is
        // left to the close icon.
        assertTrue(confirmed[0] && dialog.isShowing());
        dialog.findViewById(R.id.dialog_close_iv).performClick();
        assertFalse(dialog.isShowing());

        AppUtils.showSimpleAlert(activity, "Heads up", "New papers are in", null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Heads up", shadowOf(alert).getTitle().toString());
        assertEquals("New papers are in", shadowOf(alert).getMessage().toString());

        AppUtils.showCustomToast(activity, "Saved", R.mipmap.ic_launcher);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        assertNotNull(((ImageView) toast.getView().findViewById(R.id.image)).getDrawable());

        AppUtils.showToastLoadedFromCache(activity);
        assertEquals("Loaded from cache", ShadowToast.getTextOfLatestToast());
        // Checks that the string id held by ErrorMessage.NO_INTERNET resolves to this text.
        assertEquals("No internet connection", activity.getString(ErrorMessage.NO_INTERNET.value()));
    }

    @Test
    public void hiddenButtonIsGoneAndButtonWithoutListenerDismisses() {
        Activity activity = Robolectric.buildActivity(AskUsActivity.class).setup().get();
        // The yes text is empty with a null listener, and the no button is given the text Cancel
        // with its flag set to false.
        AppUtils.buildErrorDialoge(activity, "Title", "Message", "", true, null, "Cancel", false, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button no = dialog.findViewById(R.id.no_btn);
        // A false flag hides the no button as GONE, yet its text is still set.
        assertEquals(View.GONE, no.getVisibility());
        assertEquals("Cancel", no.getText().toString());
        // An empty yes text falls back to "Yes".
        assertEquals("Yes", text(dialog, R.id.yes_btn));
        dialog.findViewById(R.id.yes_btn).performClick();
        // With no yes listener, the click dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}

/*
 * Stateless static helpers used across screens. They check entered text and connectivity, tint
 * progress bars and convert dp to pixels. They also show messages to the user through a system
 * alert, a custom two-button dialog built on ConfirmationDialogueBox, a custom-layout toast and a
 * short cache notice. Each method works only on its arguments and the views it creates or looks
 * up.
 */
package com.dratemex.rule.the.world.gcepapers.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dratemex.rule.the.world.gcepapers.R;
import com.dratemex.rule.the.world.gcepapers.widgets.ConfirmationDialogueBox;

import java.net.InetAddress;

public class AppUtils {
    private static String TAG = AppUtils.class.getSimpleName();

    /**
     * Returns True if EditText is empty or of no data, returns false vice versa
     *
     * @param dataEntered
     * @return
     */
    public static boolean isEditTextEmpty (String dataEntered) {
        boolean isEmpty = true;
        // Only plain spaces are stripped, so "   " becomes "" and counts as empty, while "\t"
        // keeps length 1 and counts as data. A null check comes first so the replace call never
        // runs on null.
        if ((dataEntered == null) || (dataEntered.replace(" ", "").length() <= 0)) {
            isEmpty = true;
        }
        else {
            isEmpty = false;
            // This goes straight to android.util.Log, so it is written regardless of the
            // MODE_DEBUG switch in this package's Log wrapper.
            android.util.Log.d(TAG,"ediTText not Empty: "+ dataEntered.length());
        }
        return isEmpty;
    }

    public static void setProgressBarColor(ProgressBar mBar, int color) {
        // Indeterminate mode is set first so the drawable being tinted is the one actually drawn;
        // MULTIPLY scales its existing colours by the given colour.
        mBar.setIndeterminate(true);
        mBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True whenever any active network object exists; its connected state is not consulted.
        return activeNetwork != null;
    }

    /**
     * Checking if the internet is there or not
     *
     * @return
     */
    public static boolean isInternetAvailable() {
        boolean isInternetOn = false;
        // make a DNS request.
        try {
            // A blocking DNS lookup. On Android's main thread it throws
            // NetworkOnMainThreadException, which the empty catch turns into a false result, so
            // call this from a background thread.
            InetAddress ipAddress = InetAddress.getByName("google.com");
            if (!ipAddress.equals("")) {
                isInternetOn = true;
            }
        }
        catch (Exception e)
        {
        }
        return isInternetOn;
    }

    /*
    Fancy little alert
     */
    public static void showSimpleAlert(Context ctx, String message, String body,
                                       DialogInterface.OnClickListener mClickListner) {
        // The dialog is created first and then configured through its own setters before show,
        // rather than through the builder.
        AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
        alertDialog.setTitle(message);
        alertDialog.setMessage(body);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", mClickListner);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.show();
    }

    public static void buildErrorDialoge(final Context mContext, String title, String errorMessage, String okButtonText,
                                         boolean isOkButtonVisible, View.OnClickListener okButton, String cancelButtonText,
                                         boolean isCancelButtonVisible, View.OnClickListener cancelButton) {
        // The dialog's constructor has already inflated its layout, so the findViewById lookups
        // below succeed immediately.
        final ConfirmationDialogueBox dialog = new ConfirmationDialogueBox(mContext);
        ((TextView) dialog.findViewById(R.id.dialog_title_tv)).setText(title);
        ((TextView) dialog.findViewById(R.id.confirmation_title)).setText(errorMessage);
        // Both button texts must be non-null, since isEmpty is called on them; an empty string
        // keeps the text defined in the layout.
        if (!okButtonText.isEmpty()) {
            ((Button) dialog.findViewById(R.id.yes_btn)).setText(okButtonText);
        }
        if (!cancelButtonText.isEmpty()) {
            ((Button) dialog.findViewById(R.id.no_btn)).setText(cancelButtonText);
        }
        // Three outcomes per button: visible with a null listener only dismisses, visible with a
        // listener runs the caller's code without dismissing, and hidden removes the button from
        // layout with GONE.
        if (isOkButtonVisible) {
            if (okButton == null) {
                ((Button) dialog.findViewById(R.id.yes_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                ((Button) dialog.findViewById(R.id.yes_btn)).setOnClickListener(okButton );
            }
        } else {
            ((Button) dialog.findViewById(R.id.yes_btn)).setVisibility(View.GONE);
        }
        if (isCancelButtonVisible) {
            // Same three outcomes as the OK button, applied to the cancel button.
            if (cancelButton == null) {
                ((Button) dialog.findViewById(R.id.no_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                ((Button) dialog.findViewById(R.id.no_btn)).setOnClickListener(cancelButton);
            }
        } else {
            ((Button) dialog.findViewById(R.id.no_btn)).setVisibility(View.GONE);
        }

        dialog.show();
    }
    /**
     * Show a custom Toast which serves as a crouton
     * @param mActivity
     */
    public static void showCustomToast(Activity mActivity, String message, int imageRes) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // The root view is looked up in the activity's current layout and passed as the parent for
        // inflation.
        View layout = inflater.inflate(R.layout.toast,
                mActivity.findViewById(R.id.toast_layout_root));

        ImageView image = layout.findViewById(R.id.image);
        image.setImageResource(imageRes);
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);

        // A Toast built with new needs setView before show, so the inflated layout is attached
        // here and centred vertically with zero offsets.
        Toast toast = new Toast(mActivity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public static void showToastLoadedFromCache(Context mContext) {
        Toast.makeText(mContext, mContext.getResources().getString(R.string.cache_data), Toast.LENGTH_SHORT).show();
    }

    /**
     * Example: 16 dp on a screen with density 2.0 gives 32.0, cast to 32 px; a fractional result
     * such as 10.5 is truncated to 10.
     */
    public static int getDensityIndependentPixel(int dp, Context mContext) {
        // Convert the dps to pixels, based on density scale
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp , mContext.getResources().getDisplayMetrics());
    }

}

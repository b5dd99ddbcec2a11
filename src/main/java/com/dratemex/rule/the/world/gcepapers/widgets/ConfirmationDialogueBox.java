/*
 * Dialog without a title bar that inflates the confirmation layout in its constructor. It keeps
 * references to the title, detail text and two buttons, and wires the close icon to dismiss.
 * Callers set texts and button listeners after construction and then call show.
 */
package com.dratemex.rule.the.world.gcepapers.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.rule.the.world.gcepapers.R;

public class ConfirmationDialogueBox extends Dialog {
    TextView detail;
    TextView title;
    ImageView closeBtn;
    Context context;
    Button mYesButton;
    Button mNoButton;

    public ConfirmationDialogueBox(Context context) {
        super(context);
        this.context = context;

        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_confirmation_dialog);

        // These lookups only resolve because setContentView has already run above.
        title = findViewById(R.id.dialog_title_tv);
        detail = findViewById(R.id.confirmation_title);
        closeBtn = findViewById(R.id.dialog_close_iv);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mYesButton = findViewById(R.id.yes_btn);
        mNoButton = findViewById(R.id.no_btn);
    }
}

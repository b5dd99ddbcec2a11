/*
 * Screen that inflates its layout and shows a fixed invitation text in one TextView; each setup
 * step prints and swallows its own exceptions.
 */
package com.dratemex.rule.the.world.gcepapers.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dratemex.rule.the.world.gcepapers.R;

public class AskUsActivity extends AppCompatActivity {

    /**
     * The literal quotation marks are part of the text and display on screen.
     */
    private static final String CONTENT_ASK_US = "\" We are happy to listen to any query you may have," +
            " and we will try to answer it in the best way you can understand. \"";
    TextView tvContentAskUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ask_us);
            // Must run before setData, which reads the TextView this lookup assigns.
            initViews();
            setData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews() {
        try {
            tvContentAskUs = findViewById(R.id.tv_content_ask_us);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setData() {
        try {
            tvContentAskUs.setText(CONTENT_ASK_US);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

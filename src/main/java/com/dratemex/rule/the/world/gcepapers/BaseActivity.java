package com.dratemex.rule.the.world.gcepapers;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's AppCompat screens, which use its support action bar and fragment manager.
 */
public class BaseActivity extends AppCompatActivity {
}

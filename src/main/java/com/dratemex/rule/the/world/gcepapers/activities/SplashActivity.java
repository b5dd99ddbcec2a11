/*
 * Shows a splash screen while it fetches the subject list over HTTP, then opens DashboardActivity
 * with the parsed GetSubjects as an intent extra. onCreate reads any cached copy of the list
 * first, then finds the views, wires the retry label and issues the request. That order matters
 * because every fallback reads the cache field and the retry listener needs tvRetry. A new
 * response is preferred to the cache and replaces it. A network error, a blank body or no
 * connectivity falls back on the cache, and with no cache the server-unavailable view is shown
 * until the user taps retry.
 */
package com.dratemex.rule.the.world.gcepapers.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dratemex.rule.the.world.gcepapers.GCEPapers;
import com.dratemex.rule.the.world.gcepapers.R;
import com.dratemex.rule.the.world.gcepapers.cache.CacheTransactionException;
import com.dratemex.rule.the.world.gcepapers.constant.AppConstants;
import com.dratemex.rule.the.world.gcepapers.dto.GetSubjects;
import com.dratemex.rule.the.world.gcepapers.util.AppUtils;

public class SplashActivity extends Activity {

    /**
     * Tapped by the user to run initWebRequest again after a failed attempt.
     */
    private TextView tvRetry;
    /**
     * Parsed subject list handed to startDashboard; every path sets it just before calling that
     * method.
     */
    private GetSubjects mSubject;
    /**
     * Raw JSON of the subject list, read once in initData; null or empty means there is nothing to
     * fall back on.
     */
    private String cache;
    /**
     * Serves both as the cache key and as the intent extra key, so the dashboard has to read the
     * extra under this same name.
     */
    public static final String SUBJECT_DATA = "mSubject";
    private Context mContext;
    /**
     * Made visible only when neither the network nor the cache yields a subject list.
     */
    private View serverUnavailable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            // The cache has to be read before initWebRequest runs, since every fallback branch
            // checks the cache field.
            initData();
            initViews();
            // Depends on tvRetry being set by initViews; run earlier, the listener call would fail
            // and only be logged by the catch.
            initClickListners();
            initWebRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//OnCreate ends here

    /**
     * Initilzie All click Listners
     */
    private void initClickListners() {
        try {
            tvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries with the cache that was read at launch; initData is not run again.
                    initWebRequest();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }//initClickListeners()

    /**
     * Init All View members
     */
    private void initViews() {
        try {
            tvRetry = findViewById(R.id.tv_retry);
            serverUnavailable = findViewById(R.id.server_unavailable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//initViews()

    /**
     * Reads the cached subject list
     */
    private void initData() {
        try {
            mContext = getApplicationContext();
            try {
                // A CacheTransactionException leaves cache null, which the request path treats the
                // same as having no cached copy.
                cache = GCEPapers.mCacheManager.readString(SUBJECT_DATA);
            } catch (CacheTransactionException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//initData()

    /**
     * Initiate network request, falling back to the cached subject list
     */
    private void initWebRequest() {
        try {
            // With no connection, no request is queued and the cache decides the outcome at once.
            if (AppUtils.isNetworkConnected(mContext)) {
                StringRequest stringRequest = new StringRequest(Request.Method.GET, AppConstants.URL_GET_SUBJECTS,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // Spaces are stripped before the length check, so a body such
                                    // as "   " becomes "" with length 0 and counts as empty,
                                    // moving on to the cache branch.
                                    if (!response.isEmpty() && response.replaceAll(" ", "").length() > 0) {
                                        showError(false);
                                        // parseNetworkResponse has already checked that this body
                                        // parses as GetSubjects.
                                        mSubject = new Gson().fromJson(response, GetSubjects.class);
                                        startDashboard();
                                        // The old entry is deleted before the fresh body is
                                        // written under the same key, so the next launch reads
                                        // this response. The dashboard has started already, so a
                                        // failed write costs only the cache.
                                        GCEPapers.mCacheManager.deleteFile(SUBJECT_DATA);
                                        GCEPapers.mCacheManager.write(response, SUBJECT_DATA);
                                    } else if (cache != null && !cache.isEmpty()) {
                                        showError(false);
                                        mSubject = new Gson().fromJson(cache, GetSubjects.class);
                                        startDashboard();
                                    } else {
                                        // The body is blank and there is no cache, so the error
                                        // view stays up and only the retry label can start another
                                        // attempt.
                                        showError(true);
                                    }
                                } catch (CacheTransactionException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any VolleyError lands here, including the ParseError raised in
                        // parseNetworkResponse for a body that is not a subject list.
                        if (cache != null && !cache.isEmpty()) {
                            showError(false);
                            mSubject = new Gson().fromJson(cache, GetSubjects.class);
                            startDashboard();
                        } else {
                            showError(true);
                        }

                    }
                }) {
                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        // A body that is not a subject list fails the request, so it is never
                        // cached and the error listener falls back on the cache.
                        Response<String> parsed = super.parseNetworkResponse(response);
                        try {
                            // Parsed only as a check and the result is discarded; onResponse
                            // parses the same body again once it is delivered.
                            new Gson().fromJson(parsed.result, GetSubjects.class);
                            return parsed;
                        } catch (JsonSyntaxException e) {
                            return Response.error(new ParseError(e));
                        }
                    }
                };
                // The request runs asynchronously on the shared Volley queue, so initWebRequest
                // returns before either listener fires.
                GCEPapers.mVolleyManager.getRequestQueue().add(stringRequest);
            } else {
                if (cache != null && !cache.isEmpty()) {
                    showError(false);
                    mSubject = new Gson().fromJson(cache, GetSubjects.class);
                    startDashboard();
                } else {
                    showError(true);
                }
            }//else ends here
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//initWebRequest()

    /**
     * Start DashboardActivity
     */
    private void startDashboard() {
        try {
            Intent mainIntent = new Intent(SplashActivity.this, DashboardActivity.class);
            // The dashboard receives the parsed object under SUBJECT_DATA, not the JSON string.
            mainIntent.putExtra(SUBJECT_DATA, mSubject);
            SplashActivity.this.startActivity(mainIntent);
            // finish removes the splash from the back stack, so pressing back in the dashboard
            // does not return here.
            SplashActivity.this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//startDashboard()


    /**
     * @param isShowError whether the server unavailable view is shown
     */
    private void showError(boolean isShowError) {
        try {
            // Each dashboard start first calls this with false, so an error view left by an
            // earlier failed attempt does not linger.
            if (isShowError)
                serverUnavailable.setVisibility(View.VISIBLE);
            else
                serverUnavailable.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//showError();

    @Override
    protected void onPause() {
        try {
            super.onPause();
            GCEPapers.mVolleyManager.getRequestQueue().cancelAll(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}//SplashActivity

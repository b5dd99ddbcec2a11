/*
 * Screen with its action bar hidden that pages through a paper's questions, with an "n of total"
 * counter above them. The paper and its subject code, year, session and zone arrive as intent
 * extras keyed by YearsExpandableListAdapter constants, and go to the page adapter together with
 * the shared Volley image loader. Pages change with a zoom-out transition.
 */
package com.dratemex.rule.the.world.gcepapers.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dratemex.rule.the.world.gcepapers.BaseActivity;
import com.dratemex.rule.the.world.gcepapers.GCEPapers;
import com.dratemex.rule.the.world.gcepapers.R;
import com.dratemex.rule.the.world.gcepapers.adapter.DisplayPapersAdapter;
import com.dratemex.rule.the.world.gcepapers.adapter.YearsExpandableListAdapter;
import com.dratemex.rule.the.world.gcepapers.custom.ZoomOutPageTransformer;
import com.dratemex.rule.the.world.gcepapers.dto.Paper;
import com.dratemex.rule.the.world.gcepapers.util.Log;

public class DisplayPapers extends BaseActivity {
    private final String TAG = DisplayPapers.class.getSimpleName();
    private Paper mPaperData;
    private ViewPager mViewPagerDisplayPapers;
    private DisplayPapersAdapter mPaperDisplayAdapter;
    private TextView mTextViewViewPagerCountTracker;
    private String subjectCode;
    private String subjectYear;
    private String subjectSession;
    private String subjectZone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_display_papers);
            getSupportActionBar().hide();
            // Must run first: the counter text and adapter below read the paper it loads, and a
            // null paper makes the rest of onCreate end in the catch.
            getData();
            initViews();
            // Starts at the first page, e.g. "1 of 12" for a paper with 12 questions.
            mTextViewViewPagerCountTracker.setText("1 of " + mPaperData.getQuestions().size());
            mPaperDisplayAdapter = new DisplayPapersAdapter(
                    this, GCEPapers.mVolleyManager.getImageLoader(), mPaperData, subjectCode,
                    subjectYear, subjectSession, subjectZone);
            mViewPagerDisplayPapers.setAdapter(mPaperDisplayAdapter);
            initListners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListners() {
        try {
            mViewPagerDisplayPapers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Positions are zero-based, so position 0 shows "1 of N".
                    mTextViewViewPagerCountTracker.setText((position + 1) + " of " + mPaperData.getQuestions().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        try {
            mViewPagerDisplayPapers = findViewById(R.id.vp_papers);
            mTextViewViewPagerCountTracker = findViewById(R.id.tv_count_tracker);
            // The true argument asks ViewPager to draw pages from last to first.
            mViewPagerDisplayPapers.setPageTransformer(true, new ZoomOutPageTransformer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        try {
            // With no extras getExtras returns null, so this line throws before any field is set
            // and all five stay null.
            mPaperData = (Paper) getIntent().getExtras().getSerializable(YearsExpandableListAdapter.DATA_PAPER);
            subjectCode = getIntent().getStringExtra(YearsExpandableListAdapter.SUBJECT_CODE);
            subjectYear = getIntent().getStringExtra(YearsExpandableListAdapter.YEAR_NAME);
            subjectSession = getIntent().getStringExtra(YearsExpandableListAdapter.SESSION_NAME);
            subjectZone = getIntent().getStringExtra(YearsExpandableListAdapter.PAPER_ZONE);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}

/*
 * Pages through the question images of one paper, one page for each entry in the paper's question
 * list. Each page inflates paper_image_view and builds an image URL from the subject code, year,
 * session, zone and question entry. It loads that URL through the given Volley ImageLoader and
 * attaches PhotoView zoom plus an ImageViewFucntionality touch listener. Pages are added to the
 * container when instantiated and removed when destroyed, and the inflated view itself is the key
 * the pager compares in isViewFromObject.
 */
package com.dratemex.rule.the.world.gcepapers.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dratemex.rule.the.world.gcepapers.R;
import com.dratemex.rule.the.world.gcepapers.constant.AppConstants;
import com.dratemex.rule.the.world.gcepapers.dto.Paper;
import com.dratemex.rule.the.world.gcepapers.util.ImageViewFucntionality;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DisplayPapersAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    String mSubjectCode, mSubjectSession, mSubjectZone, mSubjectYear;
    Paper mPaper;
    ImageLoader mImageLoader;
    NetworkImageView mImageView;
    PhotoViewAttacher mAttacher;
    private int mCurrentPage = 1;

    public DisplayPapersAdapter(Context context, ImageLoader imageLoader, Paper paper, String subjectCode, String subjectYear,
                                String subjectSession, String subjectZone) {
        try {
            mContext = context;
            mPaper = paper;
            this.mImageLoader = imageLoader;
            this.mSubjectCode = subjectCode;
            this.mSubjectSession = subjectSession;
            this.mSubjectYear = subjectYear;
            this.mSubjectZone = subjectZone;
            ImageLoader.getImageListener
                    (mImageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // The page count is the number of questions, so a paper with an empty question list gives
        // an empty pager.
        return mPaper.getQuestions().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its own key, so an identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.paper_image_view, container, false);
        // The URL is BASE_URL, then code, year, session, zone and the question entry with
        // SLASH between them, then PNG_EXTENSION.
        String imageURL = AppConstants.BASE_URL + mSubjectCode + AppConstants.SLASH + mSubjectYear
                + AppConstants.SLASH + mSubjectSession + AppConstants.SLASH + mSubjectZone + AppConstants.SLASH
                + mPaper.getQuestions().get(position) + AppConstants.PNG_EXTENSION;
        // mImageView and mAttacher are overwritten by each page that is built, so they refer to
        // the last page instantiated, which need not be the page on screen.
        mImageView = itemView.findViewById(R.id.image_view_paper);
        mImageView.setImageUrl(imageURL, mImageLoader);
        mAttacher = new PhotoViewAttacher(mImageView);
        mImageView.setOnTouchListener(new ImageViewFucntionality());
        // Under the PagerAdapter contract the adapter adds the page to the container itself.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reverses the addView done in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the position the pager reports as its current page.
        mCurrentPage = position;
    }
}//DisplayPapersAdapter

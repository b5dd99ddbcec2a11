/*
 * Backs an expandable navigation list with three fixed groups: O-Levels, A-Levels and a childless
 * Ask Us. Children of the first two groups are the subjects from the GetSubjects data. Each child
 * row shows the subject name and an icon loaded over the network from imageSubjectURL plus the
 * subject code and PNG_EXTENSION. Group and child positions serve as their ids, and both kinds of
 * row reuse convertView when the list supplies one.
 */
package com.dratemex.rule.the.world.gcepapers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dratemex.rule.the.world.gcepapers.GCEPapers;
import com.dratemex.rule.the.world.gcepapers.R;
import com.dratemex.rule.the.world.gcepapers.constant.AppConstants;
import com.dratemex.rule.the.world.gcepapers.dto.ALevel;
import com.dratemex.rule.the.world.gcepapers.dto.GetSubjects;
import com.dratemex.rule.the.world.gcepapers.dto.OLevel;
import com.dratemex.rule.the.world.gcepapers.util.AppUtils;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Group positions are fixed at 0 for O-Levels, 1 for A-Levels and 2 for Ask Us, and every
     * lookup below branches on these values.
     */
    public static final int POSITION_O_LEVEL = 0;
    public static final int POSITION_A_LEVEL = 1;
    public static final int POSITION_ASK_US = 2;
    private Context mContext;
    /**
     * Base URL for subject icons; getChildView appends the subject code and PNG_EXTENSION to it.
     */
    private static String imageSubjectURL = "http://exam-archive.example/app-data/icon/";

    private ExpandableListView mExpandableList;

    private GetSubjects mSubjectData;

    public ExpandableListAdapter(Context context, GetSubjects mSubjects, ExpandableListView exp) {
        this.mContext = context;
        this.mSubjectData = mSubjects;
        this.mExpandableList = exp;
    }

    @Override
    public int getGroupCount() {
        // The added one makes room for the Ask Us group at POSITION_ASK_US, which has no subject
        // list behind it.
        return mSubjectData.getParentCount(mSubjectData) + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Ask Us and any position past it report zero children, so no subject rows are requested
        // for them.
        if (groupPosition == POSITION_O_LEVEL)
            return mSubjectData.getoLevel().size();
        else if (groupPosition == POSITION_A_LEVEL)
            return mSubjectData.getaLevel().size();
        else if (groupPosition == POSITION_ASK_US)
            return 0;
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the whole subject list for a level; positions 2 and above return null.
        if (groupPosition == POSITION_O_LEVEL)
            return mSubjectData.getoLevel();
        else if (groupPosition == POSITION_A_LEVEL)
            return mSubjectData.getaLevel();
        else
            return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == POSITION_O_LEVEL)
            return mSubjectData.getoLevel().get(childPosition);
        else if (groupPosition == POSITION_A_LEVEL)
            return mSubjectData.getaLevel().get(childPosition);
        else
            return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions are used as ids; since hasStableIds is false, the list does not rely on them
        // staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is used, so ids repeat across groups: the first O-Level subject and
        // the first A-Level subject both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = "";
        // Positions past Ask Us keep the empty title.
        if (groupPosition == POSITION_O_LEVEL)
            headerTitle = "O-Levels";
        else if (groupPosition == POSITION_A_LEVEL)
            headerTitle = "A-Levels";
        else if (groupPosition == POSITION_ASK_US)
            headerTitle = "Ask Us";
        View view = convertView;
        // A new row is inflated only when no recycled one is given; a reused row has its title and
        // padding set again below.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.listheader, null);
        }
        TextView lblListHeader = view.findViewById(R.id.tv_heading);
        lblListHeader.setText(headerTitle);
        // Each dimension is read in pixels, cast to int and passed through
        // AppUtils.getDensityIndependentPixel before it is used as padding; the left side uses the
        // navigation-left dimension and the other three sides share one value.
        lblListHeader.setPadding(AppUtils.getDensityIndependentPixel((int) mContext.getResources().getDimension(R.dimen.padding_navigation_left), mContext),
                AppUtils.getDensityIndependentPixel((int) mContext.getResources().getDimension(R.dimen.padding_navigation), mContext),
                AppUtils.getDensityIndependentPixel((int) mContext.getResources().getDimension(R.dimen.padding_navigation), mContext),
                AppUtils.getDensityIndependentPixel((int) mContext.getResources().getDimension(R.dimen.padding_navigation), mContext));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText;
        // Stays empty for groups that have no subjects.
        String imageURL = "";
        if (groupPosition == POSITION_O_LEVEL) {
            childText = mSubjectData.getoLevel().get(childPosition).getSubject();
            // For a subject with code X the icon URL is imageSubjectURL followed by X and then
            // PNG_EXTENSION.
            imageURL = imageSubjectURL + mSubjectData.getoLevel().get(childPosition).getCode() + AppConstants.PNG_EXTENSION;
        } else if (groupPosition == POSITION_A_LEVEL) {
            childText = mSubjectData.getaLevel().get(childPosition).getSubject();
            imageURL = imageSubjectURL + mSubjectData.getaLevel().get(childPosition).getCode() + AppConstants.PNG_EXTENSION;
        } else
            childText = "";
        View view = convertView;
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.list_submenu, null);
        }
        TextView txtListChild = view
                .findViewById(R.id.submenu);
        NetworkImageView networkImageView = view.findViewById(R.id.image_view_subjects);
        ImageLoader.getImageListener(networkImageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        // The URL is set on every call, recycled row or not, so each row is pointed at the icon
        // for its own subject through the shared application image loader.
        networkImageView.setImageUrl(imageURL, GCEPapers.mVolleyManager.getImageLoader());
        txtListChild.setText(childText);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children are selectable, so the list reports clicks on every subject row.
        return true;
    }
}//ExpandableListAdapter

/*
 * Lists the years of one subject as groups and each year's papers as their children. Tapping a
 * paper row or its text opens DisplayPapers for that paper. The SubjectDetails can be swapped with
 * setSubjectDetails, but nothing here calls notifyDataSetChanged, so the owner of the list decides
 * when it redraws. Every tap checks connectivity first, then either starts DisplayPapers with the
 * paper and its subject code, year name, session and zone as extras, or shows a short toast.
 */
package com.dratemex.rule.the.world.gcepapers.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratemex.rule.the.world.gcepapers.R;
import com.dratemex.rule.the.world.gcepapers.activities.DisplayPapers;
import com.dratemex.rule.the.world.gcepapers.dto.Paper;
import com.dratemex.rule.the.world.gcepapers.dto.SubjectDetails;
import com.dratemex.rule.the.world.gcepapers.dto.Year;
import com.dratemex.rule.the.world.gcepapers.util.AppUtils;

public class YearsExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private SubjectDetails mSubjectsDetails;
    private static final int YEAR = R.id.year_expandable;
    private static final int PAPER = R.id.paper_expandable;
    /**
     * Extra keys for DisplayPapers, which has to read the extras under these same names.
     */
    public static final String DATA_PAPER = "DATA_PAPER";
    public static final String SUBJECT_CODE = "SUBJECT_CODE";
    public static final String YEAR_NAME = "YEAR_NAME";
    public static final String SESSION_NAME = "SESSION_NAME";
    public static final String PAPER_ZONE = "PAPER_ZONE";


    public YearsExpandableListAdapter(Context context, SubjectDetails subjects) {
        this.mContext = context;
        this.mSubjectsDetails = subjects;

    }

    /**
     * Replaces the data only; groups and children are read from the new object on the next calls.
     */
    public void setSubjectDetails(SubjectDetails subjects) {
        this.mSubjectsDetails = subjects;
    }

    @Override
    public int getGroupCount() {
        return mSubjectsDetails.getYears().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A year's child count is its paper count; groupPosition has to lie within the year list.
        return mSubjectsDetails.getYears().get(groupPosition).getPapers().size();
    }

    @Override
    public Year getGroup(int groupPosition) {


        return mSubjectsDetails.getYears().get(groupPosition);
    }

    @Override
    public Year getChild(int groupPosition, int childPosition) {
        // Returns the year rather than a paper; getChildView picks the paper out of it by
        // childPosition.
        return mSubjectsDetails.getYears().get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, and hasStableIds is false, so the list does not rely
        // on ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Year year = getGroup(groupPosition);
        View view = convertView;
        // A recycled group row is reused as it is, with only its heading text replaced.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.parent_view, null);
        }
        TextView heading = view.findViewById(R.id.tv_Parent);
        heading.setText(year.getDisplayText().trim());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Year year = getChild(groupPosition, childPosition);
        View view = convertView;
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.child_view, null);
        }
        LinearLayout lLinearLayoutChildParent = view.findViewById(R.id.ll_child_view_parent);
        TextView childText = view.findViewById(R.id.tvChild);
        // For a paper value " 2 ", the row reads a dash, four spaces, the paper string, one space
        // and then "2".
        childText.setText("-    " + mContext.getResources().getString(R.string.paper) + " " + year.getPapers().get(childPosition).getPaper().trim());

        // Listeners are set again on every call, so a recycled row drops the previous row's
        // listener along with its captured year and childPosition.
        lLinearLayoutChildParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, the paper screen is not opened and a short toast shows the
                // server_not_avalible_image_screen string instead.
                if (AppUtils.isNetworkConnected(mContext)) {
                    Intent mIntent = new Intent(mContext, DisplayPapers.class);
                    mIntent.putExtra(DATA_PAPER, year.getPapers().get(childPosition));
                    mIntent.putExtra(SUBJECT_CODE, mSubjectsDetails.getSubjectCode());
                    mIntent.putExtra(YEAR_NAME, year.getName());
                    mIntent.putExtra(SESSION_NAME, year.getSession());
                    // The zone extra carries the same getPaper value that labels the row.
                    mIntent.putExtra(PAPER_ZONE, year.getPapers().get(childPosition).getPaper());
                    mContext.startActivity(mIntent);
                } else
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.server_not_avalible_image_screen), Toast.LENGTH_SHORT).show();

            }
        });
        // Performs the same action as the row listener, so taps on the text and on the surrounding
        // layout both open the paper.
        childText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(mContext)) {
                    Intent mIntent = new Intent(mContext, DisplayPapers.class);
                    mIntent.putExtra(DATA_PAPER, year.getPapers().get(childPosition));
                    mIntent.putExtra(SUBJECT_CODE, mSubjectsDetails.getSubjectCode());
                    mIntent.putExtra(YEAR_NAME, year.getName());
                    mIntent.putExtra(SESSION_NAME, year.getSession());
                    mIntent.putExtra(PAPER_ZONE, year.getPapers().get(childPosition).getPaper());
                    mContext.startActivity(mIntent);
                } else
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.server_not_avalible_image_screen), Toast.LENGTH_SHORT).show();

            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}//YearsExpandableListAdapter

/*
 * Binds a list of topics to a RecyclerView, one row per topic. onCreateViewHolder inflates the
 * platform's single-line list item and keeps its TextView, and onBindViewHolder writes the name of
 * the topic at that position into it. The list is held by reference, so getItemCount reports
 * whatever the list holds when the RecyclerView asks.
 */
package com.dratemex.rule.the.world.gcepapers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratemex.rule.the.world.gcepapers.dto.Topic;

import java.util.List;

/**
 * One row per topic, showing its name.
 */
public class TopicalListAdapter extends RecyclerView.Adapter<TopicalListAdapter.TopicViewHolder> {

    private final List<Topic> mTopics;
    private final Context mContext;

    public TopicalListAdapter(List<Topic> topics, Context context) {
        mTopics = topics;
        mContext = context;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds because the root of simple_list_item_1 is a TextView. attachToRoot is
        // false because the RecyclerView adds the row itself.
        return new TopicViewHolder((TextView) LayoutInflater.from(mContext)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        holder.mName.setText(mTopics.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mTopics.size();
    }

    /**
     * The row view is itself the TextView, so the holder passes it to the superclass as itemView
     * and also keeps it as mName.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;

        TopicViewHolder(TextView name) {
            super(name);
            mName = name;
        }
    }
}

/*
 * List adapter over a caller-owned list of Daily items, held without copying, so rows show
 * whatever the list holds when the view next asks. Each row is list_row: title and duration text
 * come straight from the item, and Picasso loads its thumbnail URL into the image view.
 */
package com.dradatro.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.model.Daily;
import com.squareup.picasso.Picasso;
import com.tubevideodownloaderpro.R;

import java.util.List;

/**
 * A row per search result: thumbnail, title and duration.
 */
public class SearchListAdapter extends BaseAdapter {

    private Activity activity;
    private List<Daily> items;

    public SearchListAdapter(Activity activity, List<Daily> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its layout; all three fields are set again below so none of the old
        // item's content is left.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);
        }
        Daily item = items.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.duration)).setText(item.getDuration());
        Picasso.with(activity).load(item.getThumbnailUrl()).into((ImageView) convertView.findViewById(R.id.thumbnail));
        return convertView;
    }
}

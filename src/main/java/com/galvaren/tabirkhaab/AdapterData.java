/*
 * Binds a list of Struct items to rows of R.layout.adapter_data and shows each item's title in a
 * TextView. Rows are recycled: a ViewHolder is made once per inflated row, stored as the view's
 * tag and refilled on every getView. It needs AppContext.context, AppContext.inflater and
 * MainActivity.typeface to be set before the first row is drawn.
 */
package com.galvaren.tabirkhaab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterData extends ArrayAdapter<Struct> {
    /**
     * Uses the static application context, so AppContext.onCreate must already have run; words is
     * the list the adapter displays.
     */
    public AdapterData(ArrayList<Struct> words) {

	super(AppContext.context, R.layout.adapter_data, words);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	Struct item = getItem(position);
	ViewHolder holder;
	if (convertView == null) {
	    convertView = AppContext.inflater.inflate(R.layout.adapter_data,
		    parent, false);
	    holder = new ViewHolder(convertView);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	holder.fill(this, item, position);
	return convertView;
    }

    private static class ViewHolder {
	public TextView txtTitle;

	public ViewHolder(View view) {
	    this.txtTitle = (TextView) view.findViewById(R.id.txtview);
	}

	public void fill(final ArrayAdapter<Struct> adapter, final Struct item,
		final int position) {
	    this.txtTitle.setText(item.title);
	    this.txtTitle.setTypeface(MainActivity.typeface);

	}
    }
}

/*
 * Shows each profile row of a database cursor as a list item. newView inflates profile_row without
 * attaching it to the parent. bindView then fills its profile_name text from the cursor's current
 * row through the activity's database helper.
 */
package com.belnevo.mc;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

class ProfileCursorAdapter extends CursorAdapter {
    final ProfileActivity activity;
    LayoutInflater inflater;

    ProfileCursorAdapter(ProfileActivity activity, Context context, Cursor c) {
        super(context, c);
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv = view.findViewById(R.id.profile_name);
        tv.setText(activity.database.getProfileName(cursor));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view attaches the row itself.
        return inflater.inflate(R.layout.profile_row, parent, false);
    }
}

/*
 * Stores the long-pressed row id in selectedId, where both delete dialogs read it, and opens the
 * list's context menu; returning true consumes the press.
 */
package com.belnevo.mc;

import android.view.View;
import android.widget.AdapterView;

class ProfileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ProfileActivity activity;

    ProfileItemLongClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        activity.selectedId = (int)id;
        activity.profileList.showContextMenu();
        return true;
    }
}

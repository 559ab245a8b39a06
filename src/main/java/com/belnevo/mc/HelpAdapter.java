/*
 * List adapter for help entries. Each new row is inflated from help_row, and its icon, title and
 * description views are cached in a HelpRowHolder stored as the row's tag, so recycled rows reuse
 * that holder. Row content comes from the HelpItem at the same position, with its string resource
 * ids resolved through the help activity.
 */
package com.belnevo.mc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class HelpAdapter extends BaseAdapter
{
    final HelpActivity activity;
    private ArrayList<HelpItem> items;
    private LayoutInflater inflater;
    
    public HelpAdapter(HelpActivity helpActivity, Context context, ArrayList<HelpItem> helpItems) 
    { 
        super();
        activity = helpActivity;
        items = helpItems;
  
        inflater = LayoutInflater.from(context);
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
      // Positions double as ids, since HelpItem carries no id of its own.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        HelpRowHolder holder;
        
        if (convertView == null) 
        {
            convertView = inflater.inflate(R.layout.help_row, null);
            holder = new HelpRowHolder(this);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.title = convertView.findViewById(R.id.title);
            holder.description = convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } 
        else
        {
            // A recycled row was made by the branch above, so its tag is a HelpRowHolder.
            holder = (HelpRowHolder)convertView.getTag();
        }
        
        holder.icon.setImageResource(items.get(position).getIconRes());
        
        holder.title.setText(activity.getString(items.get(position).getTitleRes()));
        holder.description.setText(activity.getString(items.get(position).getDescriptionRes()));
        
        return convertView;
    }  
}

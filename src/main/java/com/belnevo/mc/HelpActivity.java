/*
 * Shows a help list chosen by the "screen" extra of the starting intent. onCreate inflates the
 * help layout and calls the matching create method. That method sets the title and subtitle views
 * and builds HelpItem entries, each pairing a drawable with a title and a description string. The
 * list is shown through a HelpAdapter on help_list, and the close icon gets a HelpCloseListener.
 */
package com.belnevo.mc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.a.a;

import java.util.ArrayList;

public class HelpActivity extends Activity
{
    private a analytics;
    ImageView closeIcon;

    /**
     * Needs setContentView to have run, since it looks up the title and subtitle views. Returns
     * eight items in display order, starting with the home entry and ending with settings.
     */
    private ArrayList<HelpItem> createHomeGuideItems()
    {
        TextView title = findViewById(R.id.title);
        title.setText(R.string.guide_dialog_home_title);

        TextView subtitle = findViewById(R.id.subtitle);
        subtitle.setText(R.string.guide_dialog_subtitle);

        ArrayList<HelpItem> items = new ArrayList<>();
        items.add(new HelpItem(
            this,
            R.drawable.guide_home,
            R.string.guide_home_title,
            R.string.guide_home_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_profile,
            R.string.guide_profile_title,
            R.string.guide_profile_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_home_next_period,
            R.string.guide_home_next_period_title,
            R.string.guide_home_next_period_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_home_next_ovulation,
            R.string.guide_home_next_ovulation_title,
            R.string.guide_home_next_ovulation_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_home_menstrual_bar,
            R.string.guide_home_menstrual_bar_title,
            R.string.guide_home_menstrual_bar_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_home_calendar,
            R.string.guide_home_calendar_title,
            R.string.guide_home_calendar_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_home_chart,
            R.string.guide_home_chart_title,
            R.string.guide_home_chart_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_home_setting,
            R.string.guide_home_setting_title,
            R.string.guide_home_setting_description
        ));
        return items;
    }

    /**
     * Returns six items: the shared home entry first, then the calendar slide, touch and icon
     * guides.
     */
    private ArrayList<HelpItem> createCalendarGuideItems()
    {
        TextView title = findViewById(R.id.title);
        title.setText(R.string.guide_dialog_calendar_title);

        TextView subtitle = findViewById(R.id.subtitle);
        subtitle.setText(R.string.guide_dialog_subtitle);

        ArrayList<HelpItem> items = new ArrayList<>();
        items.add(new HelpItem(
            this,
            R.drawable.guide_home,
            R.string.guide_home_title,
            R.string.guide_home_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_calendar_slide,
            R.string.guide_calendar_slide_title,
            R.string.guide_calendar_slide_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_calendar_touch,
            R.string.guide_calendar_touch_title,
            R.string.guide_calendar_touch_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_calendar_menstrual_icon,
            R.string.guide_calendar_menstrual_icon_title,
            R.string.guide_calendar_menstrual_icon_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_calendar_ovulation_icon,
            R.string.guide_calendar_ovulation_icon_title,
            R.string.guide_calendar_ovulation_icon_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_calendar_sex_pill_icon,
            R.string.guide_calendar_sex_pill_icon_title,
            R.string.guide_calendar_sex_pill_icon_description
        ));
        return items;
    }

    /**
     * Returns four items: the home entry first, then the chart first-date, day-length and
     * average-length guides.
     */
    private ArrayList<HelpItem> createChartGuideItems()
    {
        TextView title = findViewById(R.id.title);
        title.setText(R.string.guide_dialog_chart_title);

        TextView subtitle = findViewById(R.id.subtitle);
        subtitle.setText(R.string.guide_dialog_subtitle);

        ArrayList<HelpItem> items = new ArrayList<>();
        items.add(new HelpItem(
            this,
            R.drawable.guide_home,
            R.string.guide_home_title,
            R.string.guide_home_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_chart_first_date,
            R.string.guide_chart_first_date_title,
            R.string.guide_chart_first_date_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_chart_day_length,
            R.string.guide_chart_day_length_title,
            R.string.guide_chart_day_length_description
        ));
        items.add(new HelpItem(
            this,
            R.drawable.guide_chart_average_length,
            R.string.guide_chart_average_length_title,
            R.string.guide_chart_average_length_description
        ));
        return items;
    }

    /**
     * Returns only the shared home entry, so the profile screen's help shows a single row.
     */
    private ArrayList<HelpItem> createProfileGuideItems()
    {
        TextView title = findViewById(R.id.title);
        title.setText(R.string.guide_dialog_profile_title);

        TextView subtitle = findViewById(R.id.subtitle);
        subtitle.setText(R.string.guide_dialog_subtitle);

        ArrayList<HelpItem> items = new ArrayList<>();
        items.add(new HelpItem(
            this,
            R.drawable.guide_home,
            R.string.guide_home_title,
            R.string.guide_home_description
        ));
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        analytics = a.a(this);
        // Starts empty, so a screen value that matches no branch still gives the adapter a list
        // with no rows. In that case the title and subtitle keep whatever the layout defines.
        ArrayList<HelpItem> items = new ArrayList<>();
        Intent intent = getIntent();

        // The branches check the names home, calendar, chart and profile in that order, and the
        // first match replaces items with its list.
        if (intent.getStringExtra("screen").equals("home"))
        {
            items = createHomeGuideItems();
        }
        else if (intent.getStringExtra("screen").equals("calendar"))
        {
            items = createCalendarGuideItems();
        }
        else if (intent.getStringExtra("screen").equals("chart"))
        {
            items = createChartGuideItems();
        }
        else if (intent.getStringExtra("screen").equals("profile"))
        {
            items = createProfileGuideItems();
        }

        ListView helpList = findViewById(R.id.help_list);
        // The chosen items are handed to HelpAdapter, which supplies the rows of help_list.
        helpList.setAdapter(new HelpAdapter(this, this, items));
        closeIcon = findViewById(R.id.close_icon);
        // The close icon is wired last, after the list is in place.
        closeIcon.setOnClickListener(new HelpCloseListener(this));
    }
}

/*
 * Displays one chart at a time, chosen from a context menu opened on the title bar. onCreate
 * registers both the title and the dropdown icon for that menu and shows the cycle chart first.
 * onContextItemSelected maps the chosen item to a chart type, rebuilds the chart through showChart
 * and sets the matching title.
 */
package com.belnevo.mc;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.a.a;

import org.a.b_2;

public class ChartActivity extends Activity {

    private a analytics;

    private com.google.android.gms.ads.h adView;
    private TextView titleView;
    private ImageView dropdownView;
    private LinearLayout chartContainer;

    // Types of charts
    private final int cycleChartType = 1;
    /**
     * Type codes passed to ChartBuilder.buildChart; onContextItemSelected maps the cycle, period
     * and sex menu items to 1, 2 and 3.
     */
    private final int periodChartType = 2;
    private final int sexChartType = 3;

    /**
     * This method will take a chart type (defined by some constants at the top
     * of the class' source file) and will execute the code needed to display
     * the chart on the screen.
     *
     * @param type An integer representing the 'type' of view to be shown
     */
    private void showChart(int type) {
        // Each call adds a new view, so clearing first keeps only the newly built chart in the
        // container.
        chartContainer.removeAllViews();

        ChartBuilder builder = new ChartBuilder();
        // The chart fills the whole container in both directions.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        b_2 view = builder.buildChart(this, type);
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.calendar_background));
        chartContainer.addView(view, lp);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // IDs other than cycle, period and sex change neither the chart nor the title.
        switch(itemId) {
            case R.id.cycle:
                showChart(cycleChartType);
                titleView.setText(getString(R.string.chart_title_cycle));
                break;
            case R.id.period:
                showChart(periodChartType);
                titleView.setText(getString(R.string.chart_title_period));
                break;
            case R.id.sex:
                showChart(sexChartType);
                titleView.setText(getString(R.string.chart_title_sex));
                break;
        }

        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chart);
        analytics = a.a(this);

        Utils.setupMenuBar(this, getString(R.string.chart_title), false, "chart");

        titleView = findViewById(R.id.menu_title);
        // The title text and the dropdown icon both open the same menu from onCreateContextMenu.
        registerForContextMenu(titleView);

        dropdownView = findViewById(R.id.menu_title_dropdown);
        dropdownView.setVisibility(View.VISIBLE);
        registerForContextMenu(dropdownView);

        titleView.setOnClickListener(new ChartMenuClickListener(this));
        dropdownView.setOnClickListener(new ChartMenuOpenListener(this));
        chartContainer = findViewById(R.id.chart_view);

        // Initialize the chart
        showChart(cycleChartType);

        adView = Utils.addAdFooter(this, adView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(getString(R.string.chart_title));

        MenuInflater inflater = getMenuInflater();
        // Items come from chart_type; onContextItemSelected acts on those with ids cycle, period
        // and sex.
        inflater.inflate(R.menu.chart_type, menu);

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.c();
        }

        super.onDestroy();
    }
}

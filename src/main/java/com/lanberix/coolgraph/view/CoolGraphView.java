/*
 * Draws a bar chart from child views. addPlot takes a list of Plot points and a pixel size. It
 * adds a label column on the left and one CustomVerticalBar for each of the newest 15 points at
 * most, each scaled so the largest y value fills the column height. Bars are laid out right to
 * left, and each is placed left of the next index's bar by view id, so every Plot needs a distinct
 * id first. Labels that sit too close to each other are then cut to a dash. Only the plots list is
 * cleared between calls; child views added earlier stay.
 */
package com.lanberix.coolgraph.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.my_coach.lib.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CoolGraphView extends RelativeLayout {

    /**
     * Drawable for the bars; 0 means unset and becomes R.drawable.graph on the first addPlot, then
     * stays.
     */
    int plot_res_id = 0;

    public ArrayList<Plot> plots = new ArrayList<Plot>();
    /**
     * Expected label height in pixels, set by addPlot and also used as the minimum spacing when
     * labels are cut.
     */
    public int tv_height = 0;
    /**
     * Height of the bar built most recently; it is overwritten for each bar in turn.
     */
    public int plot_h = 0;
    private Typeface font;
    Context context;
    int width;
    int height;

    public CoolGraphView(Context context){
        super(context);
        this.context = context;
        font = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLight.ttf");
    }

    public CoolGraphView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        font = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLight.ttf");
    }

    public CoolGraphView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        font = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLight.ttf");
    }

    public void setPlotBack(int resId){
        plot_res_id = resId;
    }

    public void addPlot(ArrayList<Plot> plots, int width, int height) {
        long time1 = System.currentTimeMillis();
        // get view sizes
        this.width = width;
        this.height = height;

        // set tv_height
        tv_height = height*754/10000;

	    // clear before adding
        this.plots.clear();

	    // set all data
        this.plots.addAll(plots);

        //calculate all sizes
        int mark_z_width = width/10; // width of zone with the numbers ancor text
        // Example with width 1000: the mark zone is 100, the content 900, x_margin 18 and plot_w
        // (900-360)/15 = 36; mark_z_height is height minus 90.
        int width_copy = width - mark_z_width; //width of the content
        int x_margin = width_copy / 50;
        int plot_w = (width_copy - 20 * x_margin) / 15;
        // Starts at 1 so y_rate never divides by zero when the list is empty or no y exceeds 1.
        int y_max = 1;
        int mark_z_height = height - 5*x_margin;

        // create mark zone
        RelativeLayout rlMark = new RelativeLayout(context);
        addView(rlMark);
        RelativeLayout.LayoutParams rlMParams = new RelativeLayout.LayoutParams(mark_z_width, mark_z_height);
        rlMParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlMParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlMark.setLayoutParams(rlMParams);
        long time2 = System.currentTimeMillis();

        // get max y value
        for (int i=0; i< plots.size(); i++){
            if(plots.get(i).getY() > y_max){
                y_max = (int) plots.get(i).getY();
            }
        }

        // set y rate
        float y_rate = (float) mark_z_height/(float) y_max;

        int last_plot_id = 0;

        // set first index value since form wich position we wil be listing
        if (15 < plots.size()){
            // With 20 plots this is 5, so the loop below draws indices 19 down to 5.
            last_plot_id = plots.size() - 15;
        }

        ArrayList<TextView> marks = new ArrayList<TextView>(); // for moving marks if they are to near to their brothers
        if(plot_res_id == 0){
            plot_res_id = R.drawable.graph;
        }
        long time3 = System.currentTimeMillis();
        int cur_margin = 0;
        CustomVerticalBar rlToAdd;
        // Runs from the newest point at the end of the list toward older ones, so each bar's right
        // neighbour already has its id set.
        for (int i = plots.size()-1; i >= last_plot_id; i--){
            // create plot
            rlToAdd = new CustomVerticalBar(context);
            rlToAdd.setId(plots.get(i).getID());
            rlToAdd.setTextSizeInPixels(plot_w);
            // x_value is read as seconds and turned into milliseconds; the 1000L literal keeps the
            // product in long. DateFormat.getInstance formats it with the locale's short date and
            // time style.
            String date = SimpleDateFormat.getInstance().format(new java.util.Date(plots.get(i).x_value*1000L));
            rlToAdd.setText(date);
            plot_h = (int) (plots.get(i).getY()*y_rate);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(plot_w, plot_h);
            // Each bar sits inside a container five bars wide and full height, centred at the
            // bottom, and the negative right margins below pull these containers together.
            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(plot_w * 5, LayoutParams.MATCH_PARENT);

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // if new plot is first set its position to the right
            if(i == plots.size()-1){
                newParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // With x_margin 18 and plot_w 36 this is 18-72 = -54; the margin for the other
                // bars below is 18-144 = -126.
                newParams.rightMargin = x_margin - 2*plot_w;
            }else {
                newParams.addRule(RelativeLayout.LEFT_OF, plots.get(i+1).getID());
                newParams.rightMargin = x_margin - 4*plot_w;
            }
            rlToAdd.setBarLayoutParams(params);
            rlToAdd.setBarBackgroundResource(plot_res_id);
            rlToAdd.setLayoutParams(newParams);

            // create mark text
            TextView tvToAdd = new TextView(context);
            int y_value = (int) plots.get(i).getY();
            tvToAdd.setTypeface(font);
            tvToAdd.setText("-"+y_value);
            tvToAdd.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The label's bottom is raised by the bar height less tv_height, so a label tv_height
            // tall ends level with the bar's top in the equally tall mark zone.
            cur_margin = plot_h - tv_height;
            params1.bottomMargin = cur_margin;
            tvToAdd.setLayoutParams(params1);

            rlMark.addView(tvToAdd);
            addView(rlToAdd);
            marks.add(tvToAdd);
        }
        long time4 = System.currentTimeMillis();
        Log.d("TimeLogTag", "1) "+String.valueOf(time4-time3));

        long time5 = System.currentTimeMillis();
        // check are we need to move mark
        if (marks.size() > 0){
            ArrayList<Integer> margins = new ArrayList<Integer>();
            for(int i=0; i < marks.size(); i++){
                margins.add(((RelativeLayout.LayoutParams)marks.get(i).getLayoutParams()).bottomMargin);
            }

            // For each label, any other still-visible label whose margin differs but lies within
            // tv_height+5 gets margin 0 and only a dash. With tv_height 60, margins 100 and 150
            // differ by 50 < 65, so the second is cut. Labels with equal margins are not compared.
            for(int i=0; i < margins.size(); i++){
                int current_v = margins.get(i);
                for(int offset=0; offset < margins.size(); offset++){
                    int serching_v = margins.get(offset);
                    if(serching_v != 0){
                        if(current_v != serching_v){
                            if(Math.abs(current_v - serching_v)< tv_height+5){
                                margins.set(offset, 0);
                                marks.get(offset).setText("-");
                            }
                        }
                    }
                }
            }
            long time6 = System.currentTimeMillis();
            Log.d("TimeLogTag", "4) "+String.valueOf(time6-time5));
        }
    }

    /**
     * Reads the size from the view's layout params, which must be RelativeLayout.LayoutParams for
     * the cast to succeed; MATCH_PARENT or WRAP_CONTENT come through as their negative constants.
     */
    public void getWH(CoolGraphView cgv){
        RelativeLayout.LayoutParams rmParams = (LayoutParams) cgv.getLayoutParams();
        width = rmParams.width;
        height = rmParams.height;
    }

    /**
     * Only stores the size; bars already added keep their layout.
     */
    public void updateSize(int w, int h){
        width = w;
        height = h;
    }
}

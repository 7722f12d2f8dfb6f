/*
 * A compound view that inflates R.layout.custom_bar into itself, a bar with a date label.
 * CoolGraphView uses it for every chart bar through its setters. Those setters use dateTV and bar,
 * which initView fills only outside the layout editor; in edit mode they stay null.
 */
package com.lanberix.coolgraph.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.my_coach.lib.R;

/**
 * A compound component which displays vertical bar and text below
 */
public class CustomVerticalBar extends RelativeLayout {

    private TextView dateTV;
    private RelativeLayout bar;
    private ViewGroup rootView;

    public CustomVerticalBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public CustomVerticalBar(Context context) {
        super(context);

        initView();
    }

    private void initView(){
        if (!isInEditMode()) {
            // Inflated without attaching and then added by hand. Passing the root still lets the
            // layout's own size attributes become layout params.
            rootView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.custom_bar, (ViewGroup) getRootView(), false);
            addView(rootView);

            dateTV = (TextView) rootView.findViewById(R.id.dateTV);
            // Each bar loads its own Typeface from the asset file.
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "HelveticaNeueLight.ttf");
            dateTV.setTypeface(font);
            bar = (RelativeLayout) rootView.findViewById(R.id.bar);
        }
    }

    public void setDateTV(String date){
        dateTV.setText(date);
    }

    /**
     * The size is set in raw pixels, not scaled units, so the chart can pass its bar width
     * directly.
     */
    public void setTextSizeInPixels(float px_size){
        float currentSize = dateTV.getTextSize();
        float newSize = px_size;
        dateTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
    }

    public void setBarBackgroundResource(int background){
        bar.setBackgroundResource(background);
    }

    public void setBarId(int id){
        bar.setId(id);
    }

    /**
     * The params are applied to the inner bar, not to this container, which CoolGraphView
     * positions separately.
     */
    public void setBarLayoutParams(LayoutParams params){
        bar.setLayoutParams(params);
    }

    public void setText(String text){
        dateTV.setText(text);
    }
}

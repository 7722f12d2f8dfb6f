/*
 * An integer data point for the chart library's DataPointInterface, with x and y returned as
 * doubles. The separate id is used by CoolGraphView as its bar's view id and as the anchor for its
 * left neighbour.
 */
package com.lanberix.coolgraph.view;

import com.jjoe64.graphview.series.DataPointInterface;

public class Plot implements DataPointInterface{

    int x_value;
    int y_value;
    /**
     * Stays 0 until setID is called.
     */
    int id;

    public Plot(int x, int y){
        x_value = x;
        y_value = y;
    }

    @Override
    public double getX() {
        return x_value;
    }

    @Override
    public double getY() {
        return y_value;
    }

    public void setID(int id){
        this.id = id;
    }

    public int getID(){
        return this.id;
    }
}

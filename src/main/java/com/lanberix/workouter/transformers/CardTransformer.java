/*
 * Tilts each ViewPager page by -30° around Y and 2° around X per unit of offset; a centred page
 * (0) stays flat.
 */
package com.lanberix.workouter.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {

    public void transformPage(View view, float position) {
        view.setRotationY(position * -30);
        view.setRotationX(position * 2);
    }

}

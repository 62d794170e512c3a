/*
 * A line chart view that is always laid out vertically, keeps a holder of Paint objects that are
 * created when the view is attached and partly released when it is detached, and builds square
 * touch regions around each data point. The touch size J is read once from a dimension resource in
 * the constructor. The method b returns one list of Regions per set, in the same order as the sets
 * and their points.
 */
package com.db.chart.view;

import C1.b_2;

import D1.a_2;
import D1.c_2;

import E5.d_2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Iterator;

public class LineChartView extends c_2 {
    public final d_2 K;
    public final float J;

    public LineChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(a_2.VERTICAL);
        // The styled attributes are obtained and recycled at once; no value is read from them.
        context.getTheme().obtainStyledAttributes(attributeSet, F1.a_2.a, 0, 0).recycle();
        this.K = new d_2();
        // J is in pixels, because getDimension converts the dimension resource for the current
        // display.
        this.J = getResources().getDimension(2131165340);
    }

    // One touch region per point: a square of half-size J centred on the point.
    @Override
    public final ArrayList b(ArrayList sets) {
        ArrayList regions = new ArrayList(sets.size());

        Iterator it = sets.iterator();
        while (it.hasNext()) {
            C1.a_2 set = (C1.a_2) it.next();
            ArrayList setRegions = new ArrayList(set.a.size());

            Iterator pointIt = set.a.iterator();
            while (pointIt.hasNext()) {
                b_2 point = (b_2) pointIt.next();
                float x = point.c;
                float y = point.d;
                float radius = this.J;
                // The int casts truncate toward zero. With x 10.7, y 5.2 and J 4.0, the region is
                // (6, 1, 14, 9).
                setRegions.add(new Region((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius)));
            }
            regions.add(setRegions);
        }
        return regions;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        d_2 paints = this.K;
        paints.getClass();
        // New Paints are created on every attach, so holder fields cleared on detach are filled
        // again here. Field a fills and strokes, fields b and c only stroke, and all three are
        // antialiased.
        Paint paint = new Paint();
        paints.a = paint;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        ((Paint)paints.a).setAntiAlias(true);
        Paint paint2 = new Paint();
        paints.b = paint2;
        paint2.setStyle(Paint.Style.STROKE);
        ((Paint)paints.b).setAntiAlias(true);
        Paint paint3 = new Paint();
        paints.c = paint3;
        paint3.setStyle(Paint.Style.STROKE);
        ((Paint)paints.c).setAntiAlias(true);
        Paint paint4 = new Paint();
        paint4.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        d_2 paints = this.K;
        // Only fields c and a are cleared here. Field b keeps its Paint until the next attach
        // replaces it.
        paints.c = null;
        paints.a = null;
    }
}

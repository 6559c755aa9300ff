/* Stand-in for MPAndroidChart's LineChart (not served): it keeps the LineData it is given and
   draws each set as a line over the visible x range. Touch, drag, scale, pinch, borders and the
   value count only record the setting. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    public boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom = false;
    public boolean drawBorders = false;
    public int maxVisibleValueCount = 100;
    /** Visible x range limits; 0 means no limit. */
    public float minVisibleXRange = 0f, maxVisibleXRange = 0f;
    /** Wanted x at the left edge, kept inside the data when drawn. */
    public float viewLeftX = 0f;

    private LineData data;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() { return data; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    /** Takes the y axes' ranges from the data's bounds and redraws. */
    public void notifyDataSetChanged() {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            int side = axis.side.ordinal();
            axis.axisMinimum = data.yMin[side];
            axis.axisMaximum = data.yMax[side];
        }
        invalidate();
    }

    public void moveViewToX(float xValue) {
        viewLeftX = xValue;
        invalidate();
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        minVisibleXRange = minXRange;
        maxVisibleXRange = maxXRange;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) return;
        // the visible x window: the data's span limited to the visible range, its left edge kept inside the data
        float span = data.xMax - data.xMin;
        float visible = span;
        if (maxVisibleXRange > 0) visible = Math.min(visible, maxVisibleXRange);
        visible = Math.max(visible, minVisibleXRange);
        float left = Math.max(data.xMin, Math.min(viewLeftX, data.xMax - visible));
        float xScale = visible > 0 ? getWidth() / visible : 0;
        float density = getResources().getDisplayMetrics().density;
        line.setStyle(Paint.Style.STROKE);
        for (LineDataSet set : data.dataSets) {
            YAxis axis = set.axisDependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            float yRange = Math.max(axis.axisMaximum - axis.axisMinimum, 1e-6f);
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.entries) {
                if (e.getX() < left || e.getX() > left + visible) continue;
                float px = (e.getX() - left) * xScale;
                float py = getHeight() - (e.getY() - axis.axisMinimum) / yRange * getHeight();
                if (first) path.moveTo(px, py);
                else path.lineTo(px, py);
                first = false;
            }
            line.setStrokeWidth(set.lineWidthDp * density);
            line.setColor(set.color);
            canvas.drawPath(path, line);
        }
    }
}

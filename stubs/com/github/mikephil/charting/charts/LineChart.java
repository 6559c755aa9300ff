/* Stand-in for MPAndroidChart's LineChart (not served): it keeps the LineData it is given and
   draws each set as a line over the visible x range, with axis labels, value labels and a legend.
   It has no touch gestures, so the touch, drag, scale and pinch switches only record the setting. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;
import java.util.Locale;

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
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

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

    /** Values are written beside the points only while fewer than count entries are visible. */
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

    /** Values and axis labels are written with one decimal. */
    private static String label(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) return;
        float density = getResources().getDisplayMetrics().density;
        text.setTextSize(10 * density);
        float textH = text.getTextSize();
        RectF box = new RectF(axisLeft.enabled ? 4 * textH : 0, 2 * textH,
                getWidth() - (axisRight.enabled ? 4 * textH : 0), getHeight() - (xAxis.enabled ? 2 * textH : 0));

        // the visible x window: the data's span limited to the visible range, its left edge kept inside the data
        float span = data.xMax - data.xMin;
        float visible = span;
        if (maxVisibleXRange > 0) visible = Math.min(visible, maxVisibleXRange);
        visible = Math.max(visible, minVisibleXRange);
        float left = Math.max(data.xMin, Math.min(viewLeftX, data.xMax - visible));
        float right = left + visible;
        float xScale = visible > 0 ? box.width() / visible : 0;

        int shown = 0;
        for (LineDataSet set : data.dataSets) {
            for (Entry e : set.entries) if (e.getX() >= left && e.getX() <= right) shown++;
        }
        for (LineDataSet set : data.dataSets) {
            YAxis axis = set.axisDependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            float yRange = Math.max(axis.axisMaximum - axis.axisMinimum, 1e-6f);
            Path path = new Path();
            float lastX = 0, lastY = 0;
            boolean first = true;
            List<Entry> entries = set.entries;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (e.getX() < left || e.getX() > right) continue;
                float px = box.left + (e.getX() - left) * xScale;
                float py = box.bottom - (e.getY() - axis.axisMinimum) / yRange * box.height();
                if (first) {
                    path.moveTo(px, py);
                } else if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                    // control points reach a share of the step towards each neighbour
                    float d = (px - lastX) * set.cubicIntensity;
                    path.cubicTo(lastX + d, lastY, px - d, py, px, py);
                } else {
                    path.lineTo(px, py);
                }
                if (shown < maxVisibleValueCount) {
                    text.setColor(set.valueTextColor);
                    canvas.drawText(label(e.getY()), px, py - textH / 2, text);
                }
                lastX = px;
                lastY = py;
                first = false;
            }
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(set.lineWidthDp * density);
            line.setColor(set.color);
            canvas.drawPath(path, line);
        }

        if (xAxis.enabled) {
            text.setTypeface(xAxis.typeface);
            text.setColor(xAxis.textColor);
            String first = label(left), last = label(right);
            float shiftFirst = xAxis.avoidFirstLastClipping ? 0 : text.measureText(first) / 2;
            float shiftLast = xAxis.avoidFirstLastClipping ? text.measureText(last) : text.measureText(last) / 2;
            canvas.drawText(first, box.left - shiftFirst, box.bottom + 1.5f * textH, text);
            canvas.drawText(last, box.right - shiftLast, box.bottom + 1.5f * textH, text);
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.enabled || axis.axisMinimum > axis.axisMaximum) continue;
            text.setTypeface(axis.typeface);
            text.setColor(axis.textColor);
            float x = axis == axisLeft ? 0 : box.right + textH / 2;
            canvas.drawText(label(axis.axisMaximum), x, box.top + textH, text);
            canvas.drawText(label(axis.axisMinimum), x, box.bottom, text);
        }
        if (legend.enabled) {
            text.setTypeface(legend.typeface);
            float x = box.left;
            for (LineDataSet set : data.dataSets) {
                line.setStyle(Paint.Style.FILL);
                line.setColor(set.color);
                canvas.drawRect(x, textH / 2, x + textH, 1.5f * textH, line);
                text.setColor(legend.textColor);
                canvas.drawText(set.label, x + 1.5f * textH, 1.4f * textH, text);
                x += 2.5f * textH + text.measureText(set.label);
            }
        }
        if (drawBorders) {
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(density);
            line.setColor(axisLeft.textColor);
            canvas.drawRect(box, line);
        }
    }
}

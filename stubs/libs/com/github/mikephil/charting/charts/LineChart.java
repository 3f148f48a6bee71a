// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which cannot be had
// here. A plain View that draws the data given to setData: each data set's points joined by
// lines, with its circles and values, the x labels, the value range on the left (and on the right
// while that axis is enabled), the legend and the description. Tapping near a point calls the
// OnChartValueSelectedListener's onValueSelected; tapping elsewhere calls onNothingSelected.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View {

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private String description = "";
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener listener;
    /** Share of the x range drawn so far (animateX runs it from 0 to 1). */
    private float phaseX = 1f;
    // The plot area and value range, found again for each draw and each tap.
    private float left, top, right, bottom, yMin, yMax;
    private int xCount;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /** Draws the lines in from left to right over the given time. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float labelSize = 11 * density;
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        findArea();

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(labelSize);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Only the lowest and highest values are labelled on each side here, with no grid lines;
        // MPAndroidChart's YAxis places several evenly spaced labels and draws grid lines across
        // the plot by default.
        canvas.drawText(label(yMax), left - 4 * density, top + labelSize / 2, paint);
        canvas.drawText(label(yMin), left - 4 * density, bottom, paint);
        if (axisRight.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label(yMax), right + 4 * density, top + labelSize / 2, paint);
            canvas.drawText(label(yMin), right + 4 * density, bottom, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        List<String> xVals = data.getXVals();
        float labelY = labelsOnTop ? top - 8 * density : bottom + 16 * density;
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(xVals.get(i), xPos(i), labelY, paint);
        }
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(density);
        canvas.drawLine(left, bottom, right, bottom, paint);

        for (ILineDataSet set : data.getDataSets()) {
            drawSet(canvas, set);
        }

        // Legend along the bottom left, description at the bottom right.
        float legendY = getHeight() - 8 * density;
        float x = left;
        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            float r = 4 * density;
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + r, legendY - r, r, paint);
            } else {
                canvas.drawRect(x, legendY - 2 * r, x + 2 * r, legendY, paint);
            }
            x += 3 * r;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x, legendY, paint);
            x += paint.measureText(set.getLabel()) + 12 * density;
        }
        if (description.length() > 0) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 8 * density, legendY, paint);
        }
    }

    private void drawSet(Canvas canvas, ILineDataSet set) {
        float maxX = phaseX * Math.max(xCount - 1, 0);
        Path line = new Path();
        float firstX = 0, lastX = 0;
        boolean started = false;
        for (Entry e : set.getEntries()) {
            if (e.getXIndex() > maxX) continue;
            float px = xPos(e.getXIndex()), py = yPos(e.getVal());
            if (!started) {
                line.moveTo(px, py);
                firstX = px;
                started = true;
            } else {
                line.lineTo(px, py);
            }
            lastX = px;
        }
        if (!started) return;
        if (set.isDrawFilled()) {
            Path fill = new Path(line);
            fill.lineTo(lastX, bottom);
            fill.lineTo(firstX, bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * density);
        float radius = set.getCircleRadius() * density;
        // Every point gets its circle and its value label here, since ILineDataSet has no switch
        // for them; MPAndroidChart's LineDataSet can turn circles and values off with
        // setDrawCircles and setDrawValues.
        for (Entry e : set.getEntries()) {
            if (e.getXIndex() > maxX) continue;
            float px = xPos(e.getXIndex()), py = yPos(e.getVal());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px, py, radius, paint);
            if (set.isDrawCircleHole()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, radius / 2, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label(e.getVal()), px, py - radius - 4 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        // Only the lifting of a finger is handled here, as a tap, so the chart never drags or
        // pinch-zooms; MPAndroidChart's charts scale and drag by default while touch is enabled.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            findArea();
            int bestSet = -1;
            Entry best = null;
            float bestDistance = 24 * density;
            List<ILineDataSet> sets = data.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                for (Entry e : sets.get(s).getEntries()) {
                    float d = (float) Math.hypot(event.getX() - xPos(e.getXIndex()), event.getY() - yPos(e.getVal()));
                    if (d <= bestDistance) {
                        bestDistance = d;
                        best = e;
                        bestSet = s;
                    }
                }
            }
            if (listener != null) {
                if (best != null) {
                    // The tapped point is only reported to the listener here and nothing is drawn
                    // for it; MPAndroidChart also marks the highlighted value on the chart.
                    listener.onValueSelected(best, bestSet, new Highlight(best.getXIndex(), bestSet));
                } else {
                    listener.onNothingSelected();
                }
            }
            performClick();
        }
        return true;
    }

    /** The plot area inside the labels and legend, and the value range it spans. */
    private void findArea() {
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float valueRoom = 0;
        for (ILineDataSet set : data.getDataSets()) {
            valueRoom = Math.max(valueRoom, set.getValueTextSize() + set.getCircleRadius() + 6);
        }
        left = 40 * density;
        right = getWidth() - (axisRight.isEnabled() ? 40 : 32) * density;
        top = ((labelsOnTop ? 20 : 4) + valueRoom) * density;
        bottom = getHeight() - (labelsOnTop ? 28 : 44) * density;
        xCount = data.getXVals().size();
        yMin = 0;
        yMax = 0;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                yMin = Math.min(yMin, e.getVal());
                yMax = Math.max(yMax, e.getVal());
                xCount = Math.max(xCount, e.getXIndex() + 1);
            }
        }
        if (yMax == yMin) yMax = yMin + 1;
    }

    private float xPos(int xIndex) {
        if (xCount <= 1) return (left + right) / 2;
        return left + (right - left) * xIndex / (xCount - 1);
    }

    private float yPos(float val) {
        return bottom - (bottom - top) * (val - yMin) / (yMax - yMin);
    }

    private static String label(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}

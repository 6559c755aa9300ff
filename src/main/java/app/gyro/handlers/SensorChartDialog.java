/*
 * Shows a dialog that plots live readings from one sensor as three lines, one per axis, and prints
 * the latest values as text. setUpViews picks the sensor from sensorType, styles a chart that
 * ignores touch and starts a plot thread. onResume registers this dialog as the sensor listener,
 * while onPause, onCancel and onDestroy unregister it and interrupt the thread. onSensorChanged
 * handles a reading only while initialReading is true and clears the flag after each one.
 */
package app.gyro.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import dialogs.BaseDialog;

import com.obverix.cardboardcompatibilitychecker.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;

public final class SensorChartDialog extends BaseDialog implements SensorEventListener {

	/**
	 * Expected to be gyro, accel or magnet; any other value leaves the accelerometer selected.
	 */
	public final String sensorType;

	public SensorManager sensorManager;

	public CardView dialogButton;

	public Sensor sensor;
	/**
	 * Holds the thread started in setUpViews so that later setup calls and lifecycle callbacks can
	 * interrupt it.
	 */
	public Thread plotThread = null;

	public LineChart chart;

	public TextView xText, yText, zText;

	/**
	 * When false, onSensorChanged ignores readings; it starts true so that the first reading is
	 * plotted.
	 */
	public boolean initialReading = true;

	public SensorChartDialog(String sensorType) {
		this.sensorType = sensorType;
	}

	@Override
	public void setUpViews(View rootView) {
		TextView title = rootView.findViewById(R.id.real_plot1);
		dialogButton = rootView.findViewById(R.id.dialog_button1);
		xText = rootView.findViewById(R.id.x_axis);
		yText = rootView.findViewById(R.id.y_axis);
		zText = rootView.findViewById(R.id.z_axis);

		Typeface josL = Typeface.createFromAsset(requireContext().getAssets()
				, "fonts/josl.ttf");
		Typeface josR = Typeface.createFromAsset(requireContext().getAssets()
				, "fonts/josr.ttf");
		Typeface josB = Typeface.createFromAsset(requireContext().getAssets()
				, "fonts/josb.ttf");

		xText.setTypeface(josR);
		yText.setTypeface(josR);
		zText.setTypeface(josR);

		title.setTypeface(josB);

		// Mode 0 makes this button dismiss the dialog.
		dialogButton.setOnClickListener(new ButtonClickListener(this, 0));

		sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		switch (sensorType) {
			case "gyro" -> sensor = sensorManager.getDefaultSensor
					(Sensor.TYPE_GYROSCOPE);
			case "accel" -> sensor = sensorManager.getDefaultSensor
					(Sensor.TYPE_ACCELEROMETER);
			case "magnet" -> sensor = sensorManager.getDefaultSensor
					(Sensor.TYPE_MAGNETIC_FIELD);
		}

		// Chart Initialization
		chart = rootView.findViewById(R.id.chart1);

		// Touch, drag and zoom are all turned off, so the chart moves only when onSensorChanged
		// shifts the view.
		chart.setTouchEnabled(false);
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);
		LineData data = new LineData();
		data.setValueTextColor(Color.BLACK);
		chart.setData(data);

		// Chart Attributes
		Legend legend = chart.getLegend();
		legend.setTypeface(josL);
		legend.setTextColor(Color.WHITE);

		XAxis xAxis = chart.getXAxis();
		xAxis.setTypeface(josL);
		xAxis.setTextColor(Color.WHITE);
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setEnabled(true);

		YAxis lAxis = chart.getAxisLeft();
		lAxis.setTypeface(josL);
		lAxis.setTextColor(Color.WHITE);

		YAxis rAxis = chart.getAxisRight();
		rAxis.setEnabled(false);

		chart.setDrawBorders(false);

		// Any earlier plot thread is interrupted before the field is replaced, because after that
		// it can no longer be reached.
		if (plotThread != null) plotThread.interrupt();

		plotThread = new Thread(new BackgroundRunnable(this, 12
		));

		plotThread.start();
	}

	@Override
	public float getWidthFraction() {
		return 0.9f;
	}

	@Override
	public int getLayoutId() {
		return R.layout.chart_dialog;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Unregistering here as well as in onDestroy and onPause means no readings arrive once the
		// dialog goes.
		if (plotThread != null) plotThread.interrupt();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (initialReading) {
			LineData data = chart.getData();

			if (data != null) {
				LineDataSet set1 = (LineDataSet) data.getDataSetByIndex(0);
				LineDataSet set2 = (LineDataSet) data.getDataSetByIndex(1);
				LineDataSet set3 = (LineDataSet) data.getDataSetByIndex(2);
				// The three data sets are always created together, so a missing first set means
				// none exist yet, which is the case on the first plotted reading.
				if (set1 == null) {
					set1 = new LineDataSet(null, "X Axis");
					set1.setAxisDependency(YAxis.AxisDependency.LEFT);
					set1.setLineWidth(2f);
					set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
					set1.setCubicIntensity(0.2f);
					set2 = new LineDataSet(null, "Y Axis");
					set2.setAxisDependency(YAxis.AxisDependency.LEFT);
					set2.setLineWidth(2f);
					// The X line keeps the chart's default color, while Y and Z get fixed colors.
					int yColor = Color.parseColor("#408776");
					set2.setColor(yColor);
					set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
					set2.setCubicIntensity(0.2f);
					set3 = new LineDataSet(null, "Z Axis");
					set3.setAxisDependency(YAxis.AxisDependency.LEFT);
					set3.setLineWidth(2f);
					int zColor = Color.parseColor("#ED008C");
					set3.setColor(zColor);
					set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
					set3.setCubicIntensity(0.2f);
					data.addDataSet(set1);
					data.addDataSet(set2);
					data.addDataSet(set3);
				}

				// Each set's x value is its current entry count, so points fall at x = 0, 1, 2 and
				// so on. Values are shifted up by 5, so a reading of -2.3 is drawn at 2.7.
				data.addEntry(new Entry(set1.getEntryCount(), event.values[0] + 5), 0);
				data.addEntry(new Entry(set2.getEntryCount(), event.values[1] + 5), 1);
				data.addEntry(new Entry(set3.getEntryCount(), event.values[2] + 5), 2);

				data.notifyDataChanged();

				chart.notifyDataSetChanged();
				chart.setMaxVisibleValueCount(150);

				// Move the view to the newest entry, now or once the chart has its size
				chart.moveViewToX(data.getEntryCount());

				// Update the horizontal scale limits of the viewport: at most 20 x units are shown
				chart.setVisibleXRange(0.0f, 20.0f);
			}

			// The flag is cleared even when the chart data was null, so the text values below are
			// still updated once.
			initialReading = false;

			// The pattern #.### keeps at most three decimals, so 9.80665 is shown as 9.807.
			DecimalFormat df = new DecimalFormat("#.###");

			xText.setText("x : " + df.format(event.values[0]));
			yText.setText("y : " + df.format(event.values[1]));
			zText.setText("z : " + df.format(event.values[2]));
		}
	}

	@Override
	public void onDestroy() {
		sensorManager.unregisterListener(this);
		plotThread.interrupt();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (plotThread != null) plotThread.interrupt();
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration happens on each resume and pairs with the unregister in onPause.
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
}

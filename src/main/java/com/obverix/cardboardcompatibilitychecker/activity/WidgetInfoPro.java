/*
 * Displays the same kind of widget information screen as WidgetInfo but from the widget_info_pro
 * layout: three asset fonts across eight text views including use_widget, and an ok text whose
 * ButtonClickListener is built with this activity and code 4.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obverix.cardboardcompatibilitychecker.R;

import app.gyro.handlers.ButtonClickListener;

public class WidgetInfoPro extends AppCompatActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_info_pro);

        // josr goes only to intro, josb only to ok, and josl to the six remaining lines including
        // use_widget.
        Typeface josl = Typeface.createFromAsset(getAssets(), "fonts/josl.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");
        Typeface josb = Typeface.createFromAsset(getAssets(), "fonts/josb.ttf");

        TextView intro = findViewById(R.id.intro);
        TextView single_tap = findViewById(R.id.single_tap);
        TextView no_open = findViewById(R.id.no_open);
        TextView focus = findViewById(R.id.focus);
        TextView quick_access = findViewById(R.id.quick_access);
        TextView ok = findViewById(R.id.ok);
        TextView low_ram = findViewById(R.id.low_ram);
        TextView use_widget = findViewById(R.id.use_widget);

        intro.setTypeface(josr);
        single_tap.setTypeface(josl);
        no_open.setTypeface(josl);
        focus.setTypeface(josl);
        quick_access.setTypeface(josl);
        ok.setTypeface(josb);
        low_ram.setTypeface(josl);
        use_widget.setTypeface(josl);

        // ok is the only view given a click handler here.
        ok.setOnClickListener(new ButtonClickListener(WidgetInfoPro.this, 4));
    }
}

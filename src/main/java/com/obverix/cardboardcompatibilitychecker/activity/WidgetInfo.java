/*
 * Displays an information screen about the widget: it loads three fonts from the assets folder,
 * applies them to eight text views, and gives the buy_pro text a ButtonClickListener built with
 * this activity and code 3.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obverix.cardboardcompatibilitychecker.R;

import app.gyro.handlers.ButtonClickListener;

public class WidgetInfo extends AppCompatActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_info);

        // josr goes to intro and avail_pro, josl to the five descriptive lines including low_ram,
        // and josb only to the buy_pro action.
        Typeface josl = Typeface.createFromAsset(getAssets(), "fonts/josl.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");
        Typeface josb = Typeface.createFromAsset(getAssets(), "fonts/josb.ttf");

        TextView intro = findViewById(R.id.intro);
        TextView single_tap = findViewById(R.id.single_tap);
        TextView no_open = findViewById(R.id.no_open);
        TextView focus = findViewById(R.id.focus);
        TextView quick_access = findViewById(R.id.quick_access);
        TextView buy_pro = findViewById(R.id.buy_pro);
        TextView avail_pro = findViewById(R.id.avail_pro);
        TextView low_ram = findViewById(R.id.low_ram);

        intro.setTypeface(josr);
        single_tap.setTypeface(josl);
        no_open.setTypeface(josl);
        focus.setTypeface(josl);
        quick_access.setTypeface(josl);
        buy_pro.setTypeface(josb);
        avail_pro.setTypeface(josr);
        low_ram.setTypeface(josl);

        // buy_pro is the only view given a click handler here.
        buy_pro.setOnClickListener(new ButtonClickListener(WidgetInfo.this, 3));
    }
}

package com.google.android.gms.internal.measurement;

import android.widget.FrameLayout;

import com.obverix.cardboardcompatibilitychecker.R;

import app.gyro.handlers.GravityParticleView;
import app.gyro.handlers.Particle;

/**
 * AccelPlay's particle system: the particles (d), each a child view of the GravityParticleView
 * (e_3) that moves them.
 */
public final class l3_2 {
    private static final int PARTICLE_COUNT = 15;
    public final Particle[] d;
    public final GravityParticleView e_3;

    public l3_2(GravityParticleView view) {
        this.e_3 = view;
        this.d = new Particle[PARTICLE_COUNT];
        for (int i = 0; i < d.length; i++) {
            d[i] = new Particle(view, view.getContext());
            d[i].setBackgroundResource(R.drawable.particle);
            view.addView(d[i], new FrameLayout.LayoutParams(view.radiusPxX, view.radiusPxY));
        }
    }
}

/*
 * Creates a fixed set of 15 particle views once, at construction, and adds each to the given view
 * with the particle drawable as its background.
 */
package app.gyro.handlers;

import android.widget.FrameLayout;

import com.obverix.cardboardcompatibilitychecker.R;

/**
 * AccelPlay's particle system: the particles, each a child view of the GravityParticleView that
 * moves them.
 */
public final class ParticleSystem {
    private static final int PARTICLE_COUNT = 15;
    public final Particle[] particles;
    public final GravityParticleView view;

    public ParticleSystem(GravityParticleView view) {
        this.view = view;
        this.particles = new Particle[PARTICLE_COUNT];
        for (int i = 0; i < particles.length; i++) {
            particles[i] = new Particle(view, view.getContext());
            particles[i].setBackgroundResource(R.drawable.particle);
            // Each particle is sized from the view's radiusPxX and radiusPxY as they are now, so
            // those must be set before this constructor runs.
            view.addView(particles[i], new FrameLayout.LayoutParams(view.radiusPxX, view.radiusPxY));
        }
    }
}

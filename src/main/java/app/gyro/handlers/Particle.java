/*
 * A view that holds one particle's position and velocity in meters for GravityParticleView, which
 * moves it. It keeps its owner so that clamping can read the owner's bounds.
 */
package app.gyro.handlers;

import android.content.Context;
import android.view.View;

public final class Particle extends View {
    public final GravityParticleView owner;
    public float positionX;
    public float positionY;
    public float velocityX;
    public float velocityY;

    public Particle(GravityParticleView parentView, Context context) {
        super(context);
        this.owner = parentView;
        // Starts at random coordinates in [0, 1) m with zero velocity. onDraw clamps any particle
        // that lies beyond the owner's limits.
        this.positionX = (float) Math.random();
        this.positionY = (float) Math.random();
    }
}

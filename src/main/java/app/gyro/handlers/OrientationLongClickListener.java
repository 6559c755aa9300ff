/*
 * Flips the toggled flag of the Orientation screen's renderer on each long press of the view this
 * listener is attached to.
 */
package app.gyro.handlers;

import android.view.View;

import com.obverix.cardboardcompatibilitychecker.activity.Orientation;

public final class OrientationLongClickListener implements View.OnLongClickListener{
	public final Orientation orientation;

	public OrientationLongClickListener(Orientation orientation) {
		this.orientation = orientation;
	}

	@Override
	public boolean onLongClick(View view) {
		orientation.renderer.toggled = !orientation.renderer.toggled;

		// Returning true marks the long press as consumed, so no click is dispatched after it.
		return true;
	}
}

package supergyro.ui.click.listener;

import com.obverix.cardboardcompatibilitychecker.activity.SuperGyro;

/**
 * A tap on the animation does what a tap on the start/stop text does.
 */
public class AnimationClickListener extends StartStopClickListener {

    public AnimationClickListener(SuperGyro activity) {
        super(activity);
    }
}

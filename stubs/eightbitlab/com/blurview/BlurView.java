/* Stand-in for BlurView (not served): a FrameLayout that shows its children; no blur. */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import blur.BlurAlgorithmFactory;
import blurconfig.BlurSettings;

public class BlurView extends FrameLayout {
    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the view up to blur root's content; returns the settings to fill in. */
    public BlurSettings a(ViewGroup root, BlurAlgorithmFactory algorithm) {
        return new BlurSettings();
    }
}

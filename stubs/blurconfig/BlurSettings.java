/* Stand-in for BlurView (not served): a FrameLayout that shows its children; no blur. */
package blurconfig;

import android.graphics.drawable.Drawable;

public class BlurSettings {
    public Drawable frameClearDrawable;
    public float blurRadius;
}

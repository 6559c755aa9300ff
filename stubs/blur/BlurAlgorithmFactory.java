/* Stand-in for BlurView (not served): a FrameLayout that shows its children; no blur. */
package blur;

import android.content.Context;

public class BlurAlgorithmFactory {
    public BlurAlgorithmFactory(Context context) {
    }
}

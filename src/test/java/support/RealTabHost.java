package support;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run: Robolectric's own TabHost shadow leaves the tab widget empty. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}

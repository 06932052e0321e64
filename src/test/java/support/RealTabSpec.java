package support;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the real TabHost.TabSpec run, with RealTabHost. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}

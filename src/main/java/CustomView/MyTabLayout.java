/*
 * A TabLayout whose tabs show a custom view holding a text label and a badge counter. addTab
 * inflates tab_view_layout for each tab, copies the tab's text into it, records the tab in the
 * tabs list and hides its badge; setBadge later finds tabs in that list by index. A selection
 * listener registered in init colors the label white when selected and green when not. init runs
 * from every constructor, so the list and the listener exist before any tab is added.
 */
package CustomView;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayout extends TabLayout {
    public MyTabLayout(Context context) {
        super(context);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Tabs in the order addTab received them; setBadge indexes into this list rather than asking
     * TabLayout for the tab.
     */
    private List<Tab> tabs;

    private void init() {
        tabs = new ArrayList<>(3);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                View customView = tab.getCustomView();
                // A tab selected before addTab has set its custom view has none yet, so it is
                // skipped here and colored in addTab instead.
                if (customView == null)
                    return;
                TextView tabTextView = (TextView) customView.findViewById(R.id.tab_text);
                tabTextView.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null)
                    return;
                TextView tabTextView = (TextView) customView.findViewById(R.id.tab_text);
                tabTextView.setTextColor(getResources().getColor(R.color.colorGreen));
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // only needed once, after the first layout pass
                        if (Build.VERSION.SDK_INT >= 16)
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    @Override
    public void addTab(@NonNull Tab tab) {
        // super.addTab runs first, so the tab is attached and may already be selected before its
        // custom view exists, since TabLayout selects the first tab added. The color below is
        // chosen from isSelected to cover that case.
        super.addTab(tab);
        tab.setCustomView(R.layout.tab_view_layout);
        TextView view = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        view.setTextColor(getResources().getColor(
                tab.isSelected() ? R.color.colorWhite : R.color.colorGreen));
        view.setText(tab.getText());
        tabs.add(tab);
        // A count of 0 starts every new tab with its badge hidden.
        setBadge(tab.getPosition(), 0);
    }

    public void setBadge(int index, int badgeCount) {
        // An index past the recorded tabs is ignored.
        if (index >= tabs.size())
            return;
        Tab tab = tabs.get(index);
        View customView = tab.getCustomView();
        TextView view = (TextView) customView.findViewById(R.id.tab_badge);
        // For example, 5 shows "5" at 10sp and 150 shows "150" at 8sp so three digits fit. A count
        // of 0 or less hides the badge with INVISIBLE, which keeps its space in the layout.
        if (badgeCount > 0) {
            view.setText(String.valueOf(badgeCount));
            view.setVisibility(VISIBLE);
            if (badgeCount > 99) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
        } else {
            view.setVisibility(INVISIBLE);
        }
        invalidate();
        requestLayout();
    }
}

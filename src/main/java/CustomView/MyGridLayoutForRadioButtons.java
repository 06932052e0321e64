/*
 * Grid layout that makes its radio-button children mutually exclusive. Each AppCompatRadioButton
 * added as a direct child is recorded and gets this layout as its check listener. When any of them
 * becomes checked, every other recorded button is unchecked.
 */
package CustomView;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class MyGridLayoutForRadioButtons extends GridLayout implements CompoundButton.OnCheckedChangeListener
{
    private List<AppCompatRadioButton> list = new ArrayList<>();

    public MyGridLayoutForRadioButtons(Context context) {
        this(context, null);
    }

    public MyGridLayoutForRadioButtons(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGridLayoutForRadioButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onViewAdded(View child)
    {
        super.onViewAdded(child);

        if (child instanceof AppCompatRadioButton)
        {
            AppCompatRadioButton tmp = (AppCompatRadioButton) child;
            list.add(tmp);
            tmp.setOnCheckedChangeListener(this);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking another button calls back here with isChecked false, which changes nothing,
        // so the loop does not cascade.
        for (AppCompatRadioButton button : list) {
            if (isChecked && buttonView != button)
            {
                button.setChecked(false);
            }
        }
    }
}

/*
 * Shows the terms layout with a back row and icon at the top; both of them and the system back key
 * end in onBackPressed, which closes the screen with a slide transition.
 */
package term;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sanags.ubaar.customerLast.R;

/**
 * The terms of use, opened from the intro's terms link. Back closes it and returns to the intro.
 */
public class DriverTermsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_terms);

        // Declared final so the icon's anonymous listener can call it.
        final LinearLayout linearLayoutBack = findViewById(R.id.LinearLayoutBack);
        ImageView imageViewBack = findViewById(R.id.imageViewBack);

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon forwards to the row's click listener, so both run the same back path
                // and only one place needs changing.
                linearLayoutBack.callOnClick();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish so the closing uses these animations
        // instead of the default ones.
        finish();
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
    }
}

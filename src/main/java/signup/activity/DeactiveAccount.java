/*
 * Shows a contact screen from layout new_login_level6. Tapping its contact row plays a fade
 * animation, reports an Adjust event, hands the ContactUs string resource to MyFunctions.dial and
 * closes the screen. Creating the screen also resets the step counter it shares with
 * SignUpActivity.
 */
package signup.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.sanags.ubaar.customerLast.R;

import util.MyFunctions;

public class DeactiveAccount extends Activity
{
    private Context context;
    private Activity activity;

    /**
     * On create method
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_level6);
        context = this;
        // The same object as context, kept as an Activity so the anonymous click listener can pass
        // it to helpers that need one.
        activity = (Activity) context;
        initialization();
    }

    /**
     * Initialization variables
     */
    private void initialization()
    {
        // SignUpActivity adds 1 to this counter on a fresh start, so resetting it to 0 makes the
        // next sign-up open at step 1, which is SignUpFragment2.
        SignUpActivity.fragmentPosition = 0;
        final LinearLayout linearLayoutAbout = (LinearLayout) findViewById(R.id.linearLayoutContactUs);
        linearLayoutAbout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Animation animBtnFadeForClick = AnimationUtils.loadAnimation(activity, R.anim.anim_btn_fade_forclick);
                linearLayoutAbout.startAnimation(animBtnFadeForClick);
                Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));
                MyFunctions.dial(activity, getResources().getString(R.string.ContactUs));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        MyFunctions.hideKeyboard(activity);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        MyFunctions.hideKeyboard(activity);
        finish();
        super.onDestroy();
    }


}

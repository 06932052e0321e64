/*
 * Shows the welcome screen from layout new_login_level_wellcome and resets SignUpActivity's shared
 * step counter to 0. Tapping the about row tries to open the site in a browser, then closes the
 * screen whether or not the site opened.
 */
package signup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.sanags.ubaar.customerLast.R;

import util.MyFunctions;

public class SignUpFinish extends Activity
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
        setContentView(R.layout.new_login_level_wellcome);
        context = this;
        activity = (Activity) context;
        initialization();
    }

    /**
     * Initialization variables
     */
    private void initialization()
    {
        // With the counter at 0, a freshly started SignUpActivity begins again at step 1.
        SignUpActivity.fragmentPosition = 0;
        final LinearLayout linearLayoutAbout = (LinearLayout) findViewById(R.id.LinearLayoutAbout);
        linearLayoutAbout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showWebsite();
                finish();
            }
        });
    }

    /**
     * Show website
     */
    private void showWebsite()
    {
        // The site opens only when there is a network connection; otherwise a snackbar asks the
        // user to connect, and the click handler still finishes the screen.
        if (MyFunctions.isNetworkConnected(context))
        {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://website.example")));
        } else
        {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
        }
    }

    /**
     * On back pressed
     */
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

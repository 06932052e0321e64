package util;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application. Keeps the app's preferences (the same file MyFunctions.getPreferences and
 * MyVari use) in a static field.
 */
public class App extends Application {

    public static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = MyFunctions.getPreferences(this);
    }
}

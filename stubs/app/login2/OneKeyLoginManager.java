package app.login2;

import android.app.Activity;
import android.content.Intent;

import com.belnetec.yinyuan.activity.LoginActivity;

/**
 * Stand-in for one-key login (the carrier sign-in SDK): it is not available here, so starting it
 * falls back to the app's own login screen.
 */
public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void startLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    /** Closes the one-key page; none is ever open here. */
    public void quitLogin(Activity activity) {
    }
}

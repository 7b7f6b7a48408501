/*
 * Base for one-tap login page setups. The constructor keeps the activity, its application context
 * and the auth helper for subclasses, and a subclass's configure() applies the page settings.
 * create2 always returns the custom XML page, and loadTypeface builds a font from an asset file.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class AuthPage {
    public int screenWidth;
    public int screenHeight;

    public Activity activity;
    public Context appContext;
    public PhoneNumberAuthHelper authHelper;

    public AuthPage(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.authHelper = authHelper;
    }

    public abstract void configure();

    public static AuthPage create2(Activity activity, PhoneNumberAuthHelper authHelper) {
        return new CustomXmlAuthPage(activity, authHelper);
    }

    public static Typeface loadTypeface(Context context, String fontName) {
        return Typeface.createFromAsset(context.getAssets(), fontName);
    }
}

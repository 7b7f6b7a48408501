package apiclient;

import com.belnetec.yinyuan.App;

/** Stand-in for the Honor app-market SDK's request client (the SDK is not served): whether the app is a debug build. */
public class ApiRequestSender {

    public static boolean isDebugBuild() {
        return App.getInstance() != null && App.getInstance().isDebuggable();
    }
}

package process;

import android.app.Application;

/** Stand-in for the Honor app-market SDK's process helper (the SDK is not served): the current process's name. */
public class ProcessNameHelper {

    public static String getProcessName(Application application) {
        return Application.getProcessName();
    }
}

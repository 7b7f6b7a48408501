package apiclient;

/** Stand-in for the Honor app-market SDK's request client (the SDK is not served): a release build. */
public class ApiRequestSender {

    public static boolean isDebugBuild() {
        return false;
    }
}

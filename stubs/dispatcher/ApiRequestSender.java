package dispatcher;

import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.callback.APICallback;

/**
 * Stand-in for the Honor app-market SDK's sender (the SDK, a sign-in service, is not served): no app
 * market is there to take a request, so none is sent and no answer comes.
 */
public class ApiRequestSender {

    public static void send(ApiRequest request, APICallback callback) {
    }
}

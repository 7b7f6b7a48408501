package constant;

import app.api.ApiConfig;

/**
 * Web pages of the backend the app opens.
 */
public class UrlConstants {
    /** The user's order history page (a token parameter follows). */
    public static final String personInfoOrderUrl = ApiConfig.BASE_URL + "/h5/order-list.html";
    /** The list of third parties the app shares data with. */
    public static final String thirdShareUrl = ApiConfig.BASE_URL + "/privacy/thirdShare.html";
}

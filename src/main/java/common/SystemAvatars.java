package common;

import com.belnetec.yinyuan.R;

/**
 * The picture a system notice shows when it carries no sender avatar: the official account's
 * logo for the app's own notices (types 101-112), the app logo otherwise.
 */
public class SystemAvatars {

    public static int forType(int type) {
        return type >= 101 && type <= 112 ? R.mipmap.app_official_logo : R.mipmap.app_logo;
    }
}

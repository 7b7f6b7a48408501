/*
 * View base that only passes its Android Context to UnifiedNetworkDelegate's constructor.
 */
package app.view;

import app.net.delegate.UnifiedNetworkDelegate;

import android.content.Context;

public class ContextBaseView extends UnifiedNetworkDelegate {
    public ContextBaseView(Context context) {
        super(context);
    }
}

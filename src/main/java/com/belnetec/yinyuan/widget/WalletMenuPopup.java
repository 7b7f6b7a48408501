package com.belnetec.yinyuan.widget;

import popup.BasePopup;

public class WalletMenuPopup extends BasePopup {

    /**
     * Only subclasses or classes in this package can construct it; null goes to BasePopup.
     */
    protected WalletMenuPopup() {
        super(null);
    }
}

/*
 * Abstract base that only passes its name up to NamedElement's constructor.
 */
package app.base;

import app.core.NamedElement;

public abstract class NamedAbstractBase extends NamedElement {

    public NamedAbstractBase(String name) {
        super(name);
    }
}

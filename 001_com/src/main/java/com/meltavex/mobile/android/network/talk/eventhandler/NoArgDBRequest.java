/*
 * A database request with a null argument and no result. Its work runs as runOperation, which
 * calls dbOperation(), which calls execute(). Overriding any one replaces the rest of the chain;
 * the finish callback does nothing.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import com.meltavex.mobile.android.network.talk.db.orm.Model;

public abstract class NoArgDBRequest extends DBRequest<Model, Object> {

    public NoArgDBRequest() {
        super(null);
    }

    @Override
    public final Model dbOperation(Object arg) {
        runOperation();
        return null;
    }

    /** The work. Subclasses override this, or dbOperation() or execute() (its other-version names). */
    public void runOperation() {
        dbOperation();
    }

    public void dbOperation() {
        execute();
    }

    /**
     * Empty, so a subclass that overrides none of the three does no work.
     */
    public void execute() {
    }

    @Override
    public final void onDbOperationFinish(Object arg, Model modle) {
    }

}

/*
 * Base presenter with a fixed lifecycle: create stores the root view and then calls onCreate; bind
 * stores the caller context and then calls onBindPresenter; unbind calls onUnbind. The final
 * methods keep that order, and subclasses override only the hooks.
 */
package com.kwad.sdk.mvp;

import android.view.View;

public class Presenter<T extends BaseCallerContext> {
    protected T callerContext;
    private View rootView;

    public final void create(View rootView) {
        this.rootView = rootView;
        onCreate();
    }

    public final void bind(T callerContext) {
        this.callerContext = callerContext;
        onBindPresenter();
    }

    /**
     * Leaves callerContext and rootView in place.
     */
    public final void unbind() {
        onUnbind();
    }

    /**
     * create must come first, since rootView is null until then.
     */
    public final View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void onCreate() {
    }

    public void onBindPresenter() {
    }

    public void onUnbind() {
    }
}

// Stand-in for the AppUpdater library (com.github.javiersantos.appupdater), which cannot be had
// here. The store it would ask for a newer version cannot be reached from this build, so start()
// finds no update and shows nothing. The setters only take the values the app passes.
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {

    public AppUpdater(Context context) {
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        return this;
    }

    public AppUpdater setCancelable(boolean cancelable) {
        return this;
    }

    public AppUpdater setIcon(int iconRes) {
        return this;
    }

    /** No store is reachable, so no newer version is found and no dialog is shown. */
    public void start() {
    }
}

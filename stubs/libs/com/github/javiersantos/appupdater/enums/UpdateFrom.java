// Stand-in for AppUpdater's UpdateFrom enum (com.github.javiersantos.appupdater), which cannot be
// had here. Only the source the app names.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}

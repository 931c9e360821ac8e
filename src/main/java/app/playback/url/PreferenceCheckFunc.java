package app.playback.url;

import app.common.StringUtils;

import j0.i$l;

import java.util.Objects;

public final class PreferenceCheckFunc implements j0.j0.f<Throwable, j0.i> {

    public final MediaUrlBuilder manager;
    public final String key;

    public PreferenceCheckFunc(MediaUrlBuilder manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    /**
     * Overwrites sourceUrl even when the stored value is empty; an empty value passes the original
     * error on, a non-empty one absorbs it.
     */
    @Override
    public j0.i call(Throwable t) {
        // fall back to the template stored in the preferences
        manager.sourceUrl = manager.preferences.getString(key, "");
        if (StringUtils.isNotEmpty(manager.sourceUrl)) {
            return j0.i.c();
        }

        Objects.requireNonNull(t);
        return j0.i.f(new i$l(t));
    }
}

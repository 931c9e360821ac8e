/*
 * Error fallback for a per-category template fetch. It reads the template stored under the given
 * key into the builder's sourceUrl, completes if that template is non-empty, and otherwise passes
 * the original error on.
 */
package app.playback.url;

import app.common.StringUtils;

import rx.Completable;

import java.util.Objects;

public final class PreferenceCheckFunc implements rx.functions.Func1<Throwable, Completable> {

    public final MediaUrlBuilder manager;
    public final String key;

    public PreferenceCheckFunc(MediaUrlBuilder manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public Completable call(Throwable t) {
        // fall back to the template stored in the preferences
        manager.sourceUrl = manager.preferences.getString(key, "");
        // sourceUrl is overwritten even with the empty default, so a miss clears any earlier
        // value.
        if (StringUtils.isNotEmpty(manager.sourceUrl)) {
            return Completable.complete();
        }

        Objects.requireNonNull(t);
        return Completable.error(t);
    }
}

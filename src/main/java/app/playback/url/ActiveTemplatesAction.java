/*
 * Collects the distinct hosts of the builder's live, VOD and recording URL templates into a new
 * set, then publishes that set as the builder's keys.
 */
package app.playback.url;

import app.common.StringUtils;

import java.util.HashSet;

public final class ActiveTemplatesAction implements rx.functions.Action0 {

    public final MediaUrlBuilder manager;

    public ActiveTemplatesAction(final MediaUrlBuilder manager) {
        this.manager = manager;
    }

    @Override
    public void call() {
        // The set is sized for the three templates, and equal hosts from different templates are
        // stored once.
        HashSet<String> keys = new HashSet<>(3);
        MediaUrlBuilder m = manager;
        String tmp;

        tmp = m.extractHost(m.liveUrlTemplate);
        // A template counts only when StringUtils.isNotEmpty accepts the host extracted from it.
        if (StringUtils.isNotEmpty(tmp)) {
            keys.add(tmp);
        }

        tmp = m.extractHost(m.vodUrlTemplate);
        if (StringUtils.isNotEmpty(tmp)) {
            keys.add(tmp);
        }

        tmp = m.extractHost(m.recordingUrlTemplate);
        if (StringUtils.isNotEmpty(tmp)) {
            keys.add(tmp);
        }

        // The field gets a fresh set rather than a changed one, so anyone holding the previous set
        // keeps it unchanged.
        m.keys = keys;
    }
}

/*
 * Holds the map it was given as it is, so changes the caller makes to that map later show through.
 */
package com.vivo.voicerecognition.search.search;

import android.content.Intent;

import java.util.HashMap;

/** The intents a search result opens, by payload key. */
public final class ResultPayload {
    public final HashMap<String, Intent> intents;

    public ResultPayload(HashMap<String, Intent> intents) {
        this.intents = intents;
    }
}

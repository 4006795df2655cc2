/*
 * An androidx.startup initializer that creates the SplitController singleton when the app starts.
 * It declares no dependencies on other initializers.
 */
package com.vivo.voicerecognition.utils;

import android.content.Context;

import androidx.startup.Initializer;
import androidx.window.embedding.SplitController;

import java.util.Collections;
import java.util.List;

public class VivoExampleWindowInitializer implements Initializer {
    @Override
    public final Object create(Context context) {
        return SplitController.getInstance();
    }

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        // An empty list means the startup library can run this initializer without first running
        // any other.
        return Collections.emptyList();
    }
}

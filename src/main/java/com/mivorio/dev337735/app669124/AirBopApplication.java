package com.mivorio.dev337735.app669124;

import android.app.Application;

/**
 * Stand-in for the push-messaging service's application base: the service is not part of this
 * build, so this is a plain Application.
 */
public class AirBopApplication extends Application {
}

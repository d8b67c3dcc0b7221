package com.garritro.zszjc.template;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The caller of the template screens: a plain activity whose launch(...) calls start them. */
final class Host {

    private Host() {
    }

    static Activity start() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the screen that the activity asked for last, with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNotNull("not in the manifest", from.getPackageManager().resolveActivity(intent, 0));
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }
}

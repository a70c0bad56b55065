package com.dravaren.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Android host's part of a launch under Robolectric: the activity is launched as a
 * MAIN/LAUNCHER intent would, the service it asks for is started and bound to it.
 */
class LauncherHost
{
    static Intent launchIntent()
    {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, LauncherActivity.class);
    }

    /** Created, started and resumed, with the main looper run. */
    static ActivityController<LauncherActivity> launch()
    {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, launchIntent()).create();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        if (serviceIntent != null)
        {
            LauncherDownloaderService service = Robolectric.buildService(LauncherDownloaderService.class, serviceIntent)
                    .create().startCommand(0, 1).get();
            IBinder binder = service.onBind(serviceIntent);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LauncherDownloaderService.class), binder);
        }
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}

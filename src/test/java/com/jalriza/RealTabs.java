package com.jalriza;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

/**
 * Tabs whose content is an activity, as a phone runs them: Robolectric's own TabActivity and TabHost
 * shadows start no tab content, and Android's LocalActivityManager needs a real ActivityThread. Use
 * with @Config(shadows = { RealTabs.Group.class, RealTabs.Host.class, RealTabs.Spec.class,
 * RealTabs.Manager.class }); LocalActivityManager.getActivity(tag) then gives a tab's screen.
 */
public class RealTabs {

	@Implements(TabActivity.class)
	public static class Group extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	/** Starts each tab's screen once, through Robolectric, and keeps it running. */
	@Implements(LocalActivityManager.class)
	public static class Manager {
		private final Map<String, ActivityController<? extends Activity>> screens =
				new HashMap<String, ActivityController<? extends Activity>>();

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			ActivityController<? extends Activity> screen = screens.get(id);
			if (screen == null) {
				try {
					screen = Robolectric.buildActivity(
							Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				screens.put(id, screen);
				screen.create().start().postCreate(null).resume();
			}
			return screen.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> screen = screens.get(id);
			return screen == null ? null : screen.get();
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (ActivityController<? extends Activity> screen : screens.values()) {
				screen.pause().stop().destroy();
			}
			screens.clear();
		}
	}
}

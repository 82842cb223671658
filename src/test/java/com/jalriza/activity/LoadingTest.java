/*
 * Exercises list screens whose rows come from a background task, once when the list is scrolled
 * and once when the screen is destroyed before that data arrives. The first test starts each
 * screen inside beforeAnswers and sends it an idle scroll, relying on the activity itself being
 * the scroll listener. The second drives each screen's lifecycle by hand in leftBeforeRows, which
 * reads the named AsyncTask field by reflection, waits for that task to end and then expects the
 * list to have no adapter.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalriza.ScreenTest;
import com.jalriza.ieasy.types.BusType;
import com.jalriza.ieasy.types.TbTrainType;
import com.jalriza.ieasy.types.TrafficInfoTypes;

/** List screens while their data is still on its way: touched before it comes, or left before it comes. */
public class LoadingTest extends ScreenTest {

	private static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void listsScrolledBeforeTheirRowsComeStayOpen() {
		BusType bus = new BusType();
		bus.setFromCity("广州");
		bus.setToCity("深圳");
		// BusListActivity gets a bus with both cities set under the extra "bus"; the other two
		// screens start without extras.
		final Intent[] screens = { intent(BusListActivity.class).putExtra("bus", bus), intent(EmergencyListActivity.class),
				intent(ScenicTicketActivity.class) };
		beforeAnswers(() -> {
			for (Intent screen : screens) {
				Activity list = start(screen);
				((AbsListView.OnScrollListener) list).onScrollStateChanged((ListView) list.findViewById(R.id.listview),
						AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			}
		});
	}

	@Test
	public void listsLeftBeforeTheirRowsComeShowNone() throws Exception {
		TrafficInfoTypes car = new TrafficInfoTypes();
		car.setCarCity("湘");
		car.setCarNo("A88888");
		car.setCarType("小型汽车");
		car.setCarOwnerName("");
		car.setCarDriverNo("");
		car.setCarLastNo("");
		TbTrainType train = new TbTrainType();
		train.setFromTo("广州到北京");
		loggedIn("13800138000", "123456");
		// The second argument is the name of the private field in that activity that holds its
		// task; a wrong name makes getDeclaredField throw NoSuchFieldException.
		leftBeforeRows(intent(TrafficListActivity.class).putExtra("mcar", car), "mViolateinfoTask");
		leftBeforeRows(intent(TrainListActivity.class).putExtra("mtrain", train), "trainAsyncTask");
		leftBeforeRows(intent(EmergencyListActivity.class), "emergencyAsyncTask");
		leftBeforeRows(intent(DzxTicketActivity.class), "mTicketTask");
		leftBeforeRows(intent(UserOwnfeekbackActivity.class), "userFeedbackinfo");
	}

	/** Opens the screen and closes it while its task waits for the server; once the task has ended, no rows show. */
	private static void leftBeforeRows(Intent intent, String task) throws Exception {
		Class<? extends Activity> screen = screen(intent);
		final ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
		final Field field = screen.getDeclaredField(task);
		field.setAccessible(true);
		// A one-element array lets the lambda hand the task out, since locals captured by a lambda
		// must be effectively final.
		final AsyncTask<?, ?, ?>[] running = new AsyncTask<?, ?, ?>[1];
		beforeAnswers(() -> {
			controller.setup();
			try {
				running[0] = (AsyncTask<?, ?, ?>) field.get(controller.get());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			controller.pause().stop().destroy();
		});
		// AsyncTask marks itself FINISHED only after onPostExecute has run, so the adapter check
		// below sees whatever the finished task did to the destroyed screen.
		waitFor(() -> running[0].getStatus() == AsyncTask.Status.FINISHED);
		assertNull(screen.getSimpleName(), ((ListView) controller.get().findViewById(R.id.listview)).getAdapter());
	}
}

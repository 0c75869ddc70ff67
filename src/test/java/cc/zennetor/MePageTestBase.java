/*
 * Base for tests of screens reached from the home page's me tab. home registers a paid account
 * under the fixed phone and password, opens HomeActivity logged in and waits until the profile
 * name shows. openMenu walks the tab bar and then the menu list through tapItem. profile reads
 * back what the backend stores, for later checks.
 */
package cc.zennetor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import hsh.Java.gn.JSON.JsonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The screens opened from the home "me" page, reached as the user reaches them. */
public abstract class MePageTestBase extends AppTestBase
{
	static final String PHONE = "13800000012";
	static final String PASSWORD = "abc12345";

	/** Home for a registered paid account, its profile loaded. */
	protected ActivityController<HomeActivity> home(String gender)
	{
		backend.register(PHONE, PASSWORD, "小十二", gender);
		backend.setPaid(PHONE, true);
		return openHome();
	}

	protected ActivityController<HomeActivity> openHome()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtras(account(PHONE, PASSWORD));
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		waitFor("the profile", () -> text(home.get(), R.id.rg_n15).equals("小十二"));
		return home;
	}

	/** Opens the "me" tab and taps the menu entry at the given index. */
	protected static void openMenu(HomeActivity home, int entry)
	{
		tapItem(home, R.id.rg_n32, 3);
		tapItem(home, R.id.rg_n18, entry);
	}

	static void tapItem(Activity activity, int listId, int position)
	{
		RecyclerView list = activity.findViewById(listId);
		// RecyclerView binds rows on the main looper, so without idling first,
		// findViewHolderForAdapterPosition can return null for a row not yet laid out. Idling
		// after the click runs whatever the tap posted.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
		assertNotNull("no row " + position, row);
		row.itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The profile the backend holds, as the home page loads it. */
	protected static String profile()
	{
		// Returns the message field of the user endpoint's answer, or an empty string if it is
		// absent.
		return JsonUtils.getString(post("/api/zck/user", "手机号=" + PHONE + "&密码=" + PASSWORD), "message", "");
	}
}

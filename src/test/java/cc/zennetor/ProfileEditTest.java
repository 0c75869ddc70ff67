/*
 * Tests the profile editor against the backend. Every row opens a dialog of NumberPicker wheels;
 * pick turns them as a finger would, confirms, and reports the first wheel's range so the offered
 * choices can be checked. The avatar comes from a faked image-picker result. Saving sends only
 * changed fields, closes on success, and the backend profile is then compared field by field. With
 * a stale password the save is refused and login starts on a cleared task.
 */
package cc.zennetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import hsh.Java.gn.JSON.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class ProfileEditTest extends MePageTestBase
{
	/** A real 1x1 PNG. */
	static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	@Test
	public void editsTheProfileAndTheServerKeepsIt() throws Exception
	{
		HomeActivity home = home("女").get();
		openMenu(home, 2);
		ProfileEditActivity edit = (ProfileEditActivity) follow(home, ProfileEditActivity.class);
		// These are the values shown for a freshly registered account, in the row order that rows
		// uses.
		assertArrayEquals(new String[] { "25岁", "广东省-深圳市-南山区", "白羊座", "170cm", "0kg", "阳光", "温柔", "可以" }, rows(edit));

		assertEquals("18..75", pick(edit, R.id.rg_n458, "30"));
		assertEquals("110..220", pick(edit, R.id.rg_n470, "180"));
		assertEquals("25..220", pick(edit, R.id.rg_n474, "55"));
		assertEquals("摩羯座..射手座", pick(edit, R.id.rg_n466, "天蝎座"));
		assertEquals("逛街..多人运动", pick(edit, R.id.rg_n486, "约拍"));
		// A woman picks among women's types for herself and men's types for whom she likes.
		assertEquals("女神..只走心", pick(edit, R.id.rg_n478, "御姐"));
		assertEquals("魅力大叔..走心也走肾", pick(edit, R.id.rg_n482, "霸道总裁"));
		// The region row has three wheels, matching the province-city-district text it shows, so
		// three labels are given.
		assertEquals("北京市..澳门特别行政区", pick(edit, R.id.rg_n462, "湖南省", "长沙市", "岳麓区"));
		assertArrayEquals(new String[] { "30岁", "湖南省-长沙市-岳麓区", "天蝎座", "180cm", "55kg", "御姐", "霸道总裁", "约拍" }, rows(edit));

		File photo = new File(edit.getCacheDir(), "me.png");
		Files.write(photo.toPath(), PNG);
		click(edit, R.id.rg_n454);
		IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
		// The avatar row must ask for an image with request code 2009. The answer is delivered for
		// that same intent, so the activity's result handler runs.
		assertEquals(2009, picker.requestCode);
		shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, picked(picker, photo, true));
		ImageView avatar = edit.findViewById(R.id.rg_n454);
		waitFor("the picked picture", () -> avatar.getDrawable() != null);

		click(edit, R.id.rg_n448);
		waitFor("the screen to close", edit::isFinishing);
		assertEquals("资料修改成功", lastToast());
		String profile = profile();
		for (String[] kept : new String[][] { { "年龄", "30" }, { "地址", "湖南省-长沙市-岳麓区" }, { "用户星座", "天蝎座" }, { "身高", "180" },
				{ "体重", "55" }, { "线下交友", "约拍" }, { "用户类型", "御姐" }, { "喜欢类型", "霸道总裁" } })
			assertEquals(kept[1], JsonUtils.getString(profile, kept[0], ""));
		assertArrayEquals(PNG, fetch(JsonUtils.getString(profile, "头像", "")));
	}

	@Test
	public void aManPicksAmongMensTypesAndLikesWomensTypes()
	{
		home("男");
		ProfileEditActivity edit = launch(ProfileEditActivity.class, account(PHONE, PASSWORD));
		// For a man, the own-type and liked-type wheels swap lists compared with the woman's case.
		assertEquals("魅力大叔..走心也走肾", pick(edit, R.id.rg_n478, "小奶狗"));
		assertEquals("女神..只走心", pick(edit, R.id.rg_n482, "御姐"));
	}

	@Test
	public void sendsNothingUnchangedAndSendsAStaleLoginBackToLogin()
	{
		home("女");
		// The account was registered with PASSWORD, so an editor started with another password
		// gets every request it sends answered as a stale login.
		ProfileEditActivity edit = launch(ProfileEditActivity.class, account(PHONE, "old12345"));
		click(edit, R.id.rg_n448);
		// With nothing changed, the save is refused on the device and no screen is started.
		assertEquals("没有修改任何资料", lastToast());
		assertNull(shadowOf(edit).getNextStartedActivity());

		pick(edit, R.id.rg_n458, "40");
		click(edit, R.id.rg_n448);
		waitFor("the answer", () -> "登录已失效，请重新登录".equals(lastToast()));
		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Login must start with FLAG_ACTIVITY_CLEAR_TASK, and the refused change leaves the stored
		// age at its default of 25.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertEquals("25", JsonUtils.getString(profile(), "年龄", ""));
	}

	static String[] rows(Activity edit)
	{
		int[] ids = { R.id.rg_n458, R.id.rg_n462, R.id.rg_n466, R.id.rg_n470, R.id.rg_n474, R.id.rg_n478, R.id.rg_n482, R.id.rg_n486 };
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++)
			texts[i] = text(edit, ids[i]);
		return texts;
	}

	/** Taps the row, turns the picker's wheels to the labels, presses 确定; gives the first wheel's "first..last". */
	static String pick(Activity edit, int row, String... labels)
	{
		click(edit, row);
		// Waits until a showing dialog holds as many wheels as labels were given, so the picker is
		// open with the expected layout.
		waitFor("the picker", () -> wheels(ShadowDialog.getLatestDialog()).size() == labels.length);
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<NumberPicker> wheels = wheels(dialog);
		String[] first = wheels.get(0).getDisplayedValues();
		for (int i = 0; i < labels.length; i++)
		{
			// Each wheel's labels are read only after the wheels before it are turned, so a wheel
			// whose list follows an earlier one is searched in its current list.
			int index = Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(labels[i]);
			assertTrue(labels[i], index >= 0);
			turn(wheels.get(i), index);
		}
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The first wheel's labels were taken before any turn, so the range reflects what the
		// picker offered when it opened.
		return first[0] + ".." + first[first.length - 1];
	}

	static List<NumberPicker> wheels(Dialog dialog)
	{
		List<NumberPicker> found = new ArrayList<NumberPicker>();
		if (dialog != null && dialog.isShowing())
			collect(dialog.getWindow().getDecorView(), found);
		return found;
	}

	static void collect(View view, List<NumberPicker> found)
	{
		if (view instanceof NumberPicker)
			found.add((NumberPicker) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), found);
	}

	/** Turns the wheel as a finger would, so its change listener hears it. */
	static void turn(NumberPicker wheel, int value)
	{
		try
		{
			// NumberPicker.setValue does not notify the change listener; the private
			// setValueInternal with notify set to true does. Any reflection failure becomes a test
			// failure.
			Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
			set.setAccessible(true);
			set.invoke(wheel, value, true);
		} catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}

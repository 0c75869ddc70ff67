/*
 * Drives sign-up through RegisterActivity2's three steps and then checks what the backend stored.
 * Step 1 takes the phone, SMS code and password. Step 2 takes the avatar, gender, age, region and
 * nickname. Step 3 takes height, the type wheels, sign and contacts. Each step is a view shown in
 * place of the one before it, so the tests judge progress by which view is visible. The SMS code
 * is read back from backend.lastSmsCode, and advance moves the clock to test the resend countdown.
 * pick and wheel always act on the latest dialog, so a row must be clicked to open its picker
 * before pick is called.
 */
package cc.zennetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennetor.cc.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class RegistrationTest extends AppTestBase
{
	/**
	 * PHONE starts with 1 and has 11 digits, and PASSWORD starts with a letter and has 8
	 * characters. Both pass the local checks that the second test shows refusing other input.
	 */
	static final String PHONE = "13800138000", PASSWORD = "abc12345";

	/**
	 * Gives each test a fresh directory for the avatar PNG, which JUnit deletes afterwards.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void registersFromTheWelcomeScreenToActivation() throws Exception
	{
		// Two taps on the welcome screen reach registration, and follow builds the screen it
		// started.
		SplashActivity2 welcome = launch(SplashActivity2.class, null);
		click(welcome, R.id.rg_n991);
		click(welcome, R.id.rg_n988);
		RegisterActivity2 reg = (RegisterActivity2) follow(welcome, RegisterActivity2.class);

		// step 1: the code, its countdown, the server's check of it
		type(reg, R.id.rg_n1047, PHONE);
		click(reg, R.id.rg_n1051);
		// The countdown label appears only once the send has been handled, so the test waits for
		// it instead of asserting right after the click.
		waitFor("the resend countdown", () -> text(reg, R.id.rg_n1051).equals("重发(60)"));
		assertNotNull(backend.lastSmsCode(PHONE));
		// While counting down, the button cannot be clicked, so no second code can be asked for.
		assertFalse(reg.findViewById(R.id.rg_n1051).isClickable());
		// One second of clock takes the label from 60 to 59.
		advance(1000);
		assertEquals("重发(59)", text(reg, R.id.rg_n1051));
		type(reg, R.id.rg_n1050, backend.lastSmsCode(PHONE));
		type(reg, R.id.rg_n1054, PASSWORD);
		click(reg, R.id.rg_n1056);
		// Passing step 1 shows the step-2 view and hides the step-1 view.
		waitFor("step 2", () -> shown(reg, R.id.rg_n1057));
		assertFalse(shown(reg, R.id.rg_n1044));

		// step 2: avatar from the picture picker, gender, age, region, nickname
		File avatar = pickAvatar(reg);
		// Tapping this gender button swaps looks with the other one: it takes the zcck2nvxz
		// background and text colour -1, and the other takes tmt and -16777216.
		click(reg, R.id.rg_n1063);
		assertEquals(R.drawable.zcck2nvxz, shadowOf(reg.findViewById(R.id.rg_n1063).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.tmt, shadowOf(reg.findViewById(R.id.rg_n1062).getBackground()).getCreatedFromResId());
		assertEquals(-1, ((TextView) reg.findViewById(R.id.rg_n1063)).getCurrentTextColor());
		assertEquals(-16777216, ((TextView) reg.findViewById(R.id.rg_n1062)).getCurrentTextColor());
		click(reg, R.id.rg_n1065);
		// The age wheel's displayed values run from "18" at index 0 to "75" at its max index.
		NumberPicker ages = wheel();
		assertEquals("18", ages.getDisplayedValues()[0]);
		assertEquals("75", ages.getDisplayedValues()[ages.getMaxValue()]);
		// Index 7 on a wheel that starts at 18 gives 18 + 7 = 25, the value the row then shows.
		pick(7);
		assertEquals("25", text(reg, R.id.rg_n1065));
		// The region row shows province, city and district joined with "-".
		assertEquals("北京市..澳门特别行政区", ProfileEditTest.pick(reg, R.id.rg_n1067, "湖南省", "长沙市", "岳麓区"));
		assertEquals("湖南省-长沙市-岳麓区", text(reg, R.id.rg_n1067));
		type(reg, R.id.rg_n1060, "小雪");
		click(reg, R.id.rg_n1068);
		// Next asks for confirmation in a dialog, and step 3 only appears once the server accepts
		// the profile.
		clickInDialog("下一步");
		waitFor("step 3", () -> shown(reg, R.id.rg_n1069));

		// step 3: pickers fill their rows, then the upload
		click(reg, R.id.rg_n1071);
		// Index 55 of the height wheel gives 165, shown with the "身高：" prefix.
		pick(55);
		assertEquals("身高：165", text(reg, R.id.rg_n1071));
		click(reg, R.id.rg_n1073);
		// With gender 女 chosen, index 0 of this wheel is 女神. In the third test, with no gender
		// tapped, index 0 gives 魅力大叔 instead.
		pick(0);
		assertEquals("我是：女神", text(reg, R.id.rg_n1073));
		click(reg, R.id.rg_n1075);
		pick(1);
		assertEquals("喜欢：小奶狗", text(reg, R.id.rg_n1075));
		click(reg, R.id.rg_n1077);
		pick(1);
		assertEquals("交友：吃饭", text(reg, R.id.rg_n1077));
		click(reg, R.id.rg_n1079);
		pick(5);
		assertEquals("星座：双子座", text(reg, R.id.rg_n1079));
		type(reg, R.id.rg_n1081, "xue_wx");
		type(reg, R.id.rg_n1083, "123456789");
		// Clicked with performClick so the progress dialog can be checked while the upload is
		// still pending.
		reg.findViewById(R.id.rg_n1085).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("正在尝试注册...", String.valueOf(shadowOf(progress).getMessage()));
		// Success finishes the screen and saves the phone and password to AppPrefs. It then opens
		// RegisterActivity, passing the phone as "手机号".
		waitFor("the registration", reg::isFinishing);
		assertFalse(progress.isShowing());
		assertEquals(PHONE, AppPrefs.getPref("登录手机号"));
		assertEquals(PASSWORD, AppPrefs.getPref("登录密码"));
		Activity activation = follow(reg, RegisterActivity.class);
		assertEquals(PHONE, activation.getIntent().getStringExtra("手机号"));

		// The profile arrives as a JSON string inside the response's "message" field, so it is
		// parsed twice.
		JSONObject profile = JSON.parseObject(JSON.parseObject(post("/api/zck/user", "手机号=" + PHONE + "&密码=" + PASSWORD)).getString("message"));
		String[] keys = { "昵称", "性别", "年龄", "地址", "身高", "用户类型", "喜欢类型", "线下交友", "用户星座", "微信", "QQ" };
		String[] values = { "小雪", "女", "25", "湖南省-长沙市-岳麓区", "165", "女神", "小奶狗", "吃饭", "双子座", "xue_wx", "123456789" };
		// The key is the assertion message, so a failure names the field that differs.
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], values[i], profile.getString(keys[i]));
		// The stored avatar path may or may not begin with "/". Stripping one makes the URL start
		// with exactly one slash, and the fetched bytes must equal the PNG that was picked.
		assertArrayEquals(Files.readAllBytes(avatar.toPath()), fetch("/" + profile.getString("头像").replaceFirst("^/", "")));
	}

	@Test
	public void phoneStepChecksAndTheResendCountdown()
	{
		RegisterActivity2 reg = launch(RegisterActivity2.class, null);
		// A number beginning with 2 is refused by a toast before anything is sent.
		type(reg, R.id.rg_n1047, "23800138000");
		click(reg, R.id.rg_n1051);
		assertEquals("请输入正确手机号", lastToast());
		// Next before any code was sent gives its own toast.
		click(reg, R.id.rg_n1056);
		assertEquals("请先发送验证码", lastToast());

		type(reg, R.id.rg_n1047, PHONE);
		click(reg, R.id.rg_n1051);
		waitFor("the resend countdown", () -> text(reg, R.id.rg_n1051).equals("重发(60)"));
		String sent = backend.lastSmsCode(PHONE);
		// A five-digit code is refused locally.
		type(reg, R.id.rg_n1050, "12345");
		type(reg, R.id.rg_n1054, PASSWORD);
		click(reg, R.id.rg_n1056);
		assertEquals("请输入正确验证码", lastToast());
		type(reg, R.id.rg_n1050, sent);
		// A password that starts with a digit breaks the letter-first rule.
		type(reg, R.id.rg_n1054, "1abcdefg");
		click(reg, R.id.rg_n1056);
		assertEquals("请输入6-18位长度字母开头密码", lastToast());
		// Picks a six-digit code that surely differs from the one sent. The local checks pass, the
		// server refuses it, and the screen stays on step 1.
		type(reg, R.id.rg_n1050, sent.equals("111111") ? "222222" : "111111");
		type(reg, R.id.rg_n1054, PASSWORD);
		click(reg, R.id.rg_n1056);
		waitFor("the code refused", () -> "验证码错误".equals(lastToast()));
		assertTrue(shown(reg, R.id.rg_n1044));
		assertFalse(shown(reg, R.id.rg_n1057));

		// Counting from "重发(60)": 58 s later the label reads 2, and after 2 s more it returns to
		// "重发" and can be clicked again.
		advance(58000);
		assertEquals("重发(2)", text(reg, R.id.rg_n1051));
		advance(2000);
		assertEquals("重发", text(reg, R.id.rg_n1051));
		assertTrue(reg.findViewById(R.id.rg_n1051).isClickable());
	}

	@Test
	public void profileStepChecksPickersByGenderAndBackSteps() throws Exception
	{
		// Another account already holds the nickname 小雪, so the server refuses it later in this
		// test.
		backend.register("13900139000", PASSWORD, "小雪", "女");
		RegisterActivity2 reg = launch(RegisterActivity2.class, null);
		type(reg, R.id.rg_n1047, PHONE);
		click(reg, R.id.rg_n1051);
		waitFor("the code", () -> text(reg, R.id.rg_n1051).equals("重发(60)"));
		type(reg, R.id.rg_n1050, backend.lastSmsCode(PHONE));
		type(reg, R.id.rg_n1054, PASSWORD);
		click(reg, R.id.rg_n1056);
		waitFor("step 2", () -> shown(reg, R.id.rg_n1057));

		// Step 2's checks run in order: avatar, a nickname of 2 to 10 characters ("雪" has one),
		// age, then region. Each toast appears only after the earlier field is fixed.
		click(reg, R.id.rg_n1068);
		assertEquals("请选择头像", lastToast());
		pickAvatar(reg);
		type(reg, R.id.rg_n1060, "雪");
		click(reg, R.id.rg_n1068);
		assertEquals("请输入2-10位长度的昵称", lastToast());
		type(reg, R.id.rg_n1060, "小雪");
		click(reg, R.id.rg_n1068);
		assertEquals("请选择您的年龄", lastToast());
		click(reg, R.id.rg_n1065);
		pick(0);
		click(reg, R.id.rg_n1068);
		assertEquals("请选择您的坐标", lastToast());
		click(reg, R.id.rg_n1067);
		// The region picker opens asynchronously, so pick waits until the latest dialog is a
		// showing AlertDialog.
		waitFor("the region picker", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		pick(0);
		click(reg, R.id.rg_n1068);
		clickInDialog("下一步");
		waitFor("the nickname refused", () -> "昵称已被使用".equals(lastToast()));
		// A refused nickname leaves step 2 on screen.
		assertTrue(shown(reg, R.id.rg_n1057));
		type(reg, R.id.rg_n1060, "小雨");
		click(reg, R.id.rg_n1068);
		clickInDialog("下一步");
		waitFor("step 3", () -> shown(reg, R.id.rg_n1069));

		// Each pass clicks submit while this row and the later rows are still empty. It expects
		// the toast for this row, then fills it with index 0.
		String[] missing = { "请选择您的身高", "请选择我的类型", "请选择喜欢类型", "请先择线下交友", "请选择我的星座" };
		int[] rows = { R.id.rg_n1071, R.id.rg_n1073, R.id.rg_n1075, R.id.rg_n1077, R.id.rg_n1079 };
		for (int i = 0; i < rows.length; i++)
		{
			click(reg, R.id.rg_n1085);
			assertEquals(missing[i], lastToast());
			click(reg, rows[i]);
			pick(0);
		}
		// Without a gender tap, index 0 of the two type wheels differs from the first test, where
		// 女 was chosen.
		assertEquals("我是：魅力大叔", text(reg, R.id.rg_n1073));
		assertEquals("喜欢：女神", text(reg, R.id.rg_n1075));

		// Back goes from step 3 to step 2, rg_n1042 goes from step 2 to step 1, and back on step 1
		// finishes the screen and returns to SplashActivity2.
		reg.onBackPressed();
		assertTrue(shown(reg, R.id.rg_n1057));
		assertFalse(shown(reg, R.id.rg_n1069));
		click(reg, R.id.rg_n1042);
		assertTrue(shown(reg, R.id.rg_n1044));
		assertFalse(shown(reg, R.id.rg_n1057));
		reg.onBackPressed();
		assertTrue(reg.isFinishing());
		follow(reg, SplashActivity2.class);
	}

	/** Taps the avatar, checks the picker was asked for, and answers it with a real small PNG. */
	File pickAvatar(Activity reg) throws Exception
	{
		click(reg, R.id.rg_n1058);
		// The avatar tap starts a picker for a result. Its class and request code 1998 are checked
		// before a result is sent back.
		ShadowActivity.IntentForResult request = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals("com.luck.picture.lib.PictureSelectorActivity", request.intent.getComponent().getClassName());
		assertEquals(1998, request.requestCode);
		File file = temp.newFile("avatar.png");
		try (OutputStream out = new FileOutputStream(file))
		{
			// A 4×4 PNG gives the upload real, decodable bytes that the first test later compares
			// byte for byte.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returning the file lets the caller compare it with what the server stored.
		shadowOf(reg).receiveResult(request.intent, Activity.RESULT_OK, picked(request, file, false));
		return file;
	}

	static NumberPicker wheel()
	{
		// Returns the first NumberPicker in the latest dialog, so in a multi-wheel dialog only its
		// first wheel is reached.
		return (NumberPicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof NumberPicker);
	}

	/** Turns the latest picker's first wheel to the index and presses 确定. */
	static void pick(int index)
	{
		// The cast fails if the latest dialog is not an AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		wheel().setValue(index);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the button's handler update the row before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

package cc.zennetor;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest
{
	/** Every layout of the app inflates with the view classes it names, the rows' and dialogs' too. */
	@Test
	public void everyLayoutInflates() throws IllegalAccessException
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (Field field : R.layout.class.getFields())
		{
			if (!field.getName().startsWith("rg_"))
				continue;
			assertNotNull(field.getName(), LayoutInflater.from(activity).inflate(field.getInt(null), null));
		}
	}
}

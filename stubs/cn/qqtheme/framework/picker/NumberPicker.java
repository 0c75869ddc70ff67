// Stand-in for the AndroidPicker library's class cn.qqtheme.framework.picker.NumberPicker (not served by any registry).
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;

/**
 * A SinglePicker over a range of numbers.
 */
public class NumberPicker extends SinglePicker<Number>
{
	public interface OnWheelListener
	{
		void onWheeled(int index, Number item);
	}

	public static abstract class OnNumberPickListener implements OnItemPickListener<Number>
	{
		public abstract void onNumberPicked(int index, Number item);

		@Override
		public final void onItemPicked(int index, Number item)
		{
			onNumberPicked(index, item);
		}
	}

	public NumberPicker(Activity activity)
	{
		super(activity, new ArrayList<Number>());
	}

	/** The items become startNumber, startNumber + step, ... up to endNumber. */
	public void setRange(int startNumber, int endNumber, int step)
	{
		items.clear();
		for (int i = startNumber; i <= endNumber; i += step)
			items.add(i);
	}

	public void setOnNumberPickListener(OnNumberPickListener listener)
	{
		setOnItemPickListener(listener);
	}

	public void setOnWheelListener(final OnWheelListener listener)
	{
		super.setOnWheelListener(listener == null ? null : new SinglePicker.OnWheelListener<Number>()
		{
			@Override
			public void onWheeled(int index, Number item)
			{
				listener.onWheeled(index, item);
			}
		});
	}
}

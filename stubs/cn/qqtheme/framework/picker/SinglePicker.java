// Stand-in for the AndroidPicker library's class cn.qqtheme.framework.picker.SinglePicker (not served by any registry).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of items shown by their toString; 确定 reports the item the wheel shows.
 */
public class SinglePicker<T> extends WheelPicker
{
	public interface OnItemPickListener<T>
	{
		void onItemPicked(int index, T item);
	}

	public interface OnWheelListener<T>
	{
		void onWheeled(int index, T item);
	}

	protected final List<T> items = new ArrayList<>();
	/**
	 * In this stub it starts at 0 and only 确定 changes it, while the library's SinglePicker can
	 * also set it with setSelectedIndex.
	 */
	private int selectedIndex;
	private OnItemPickListener<T> onItemPickListener;
	private OnWheelListener<T> onWheelListener;

	public SinglePicker(Activity activity, List<T> items)
	{
		super(activity);
		this.items.addAll(items);
	}

	public void setOnItemPickListener(OnItemPickListener<T> listener)
	{
		this.onItemPickListener = listener;
	}

	public void setOnWheelListener(OnWheelListener<T> listener)
	{
		this.onWheelListener = listener;
	}

	@Override
	protected int wheelCount()
	{
		return 1;
	}

	@Override
	protected void initWheels()
	{
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++)
			labels[i] = String.valueOf(items.get(i));
		fill(wheels[0], labels, selectedIndex);
		wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker wheel, int oldVal, int newVal)
			{
				OnWheelListener<T> listener = onWheelListener;
				if (listener != null && newVal < items.size())
					listener.onWheeled(newVal, items.get(newVal));
			}
		});
	}

	@Override
	protected void onSubmit()
	{
		if (items.isEmpty())
			return;
		selectedIndex = wheels[0].getValue();
		if (onItemPickListener != null)
			onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
	}
}

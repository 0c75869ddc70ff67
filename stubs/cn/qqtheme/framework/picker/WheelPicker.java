// Stand-in for the AndroidPicker library's class cn.qqtheme.framework.picker.WheelPicker (not served by any registry).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A dialog of wheels side by side with a title and 取消/确定 buttons. Subclasses fill the wheels
 * and report what is picked when 确定 is pressed. The wheels are the platform's
 * android.widget.NumberPicker, which keeps its own divider colour and width, text size and
 * number of visible rows: setDividerColor, setDividerRatio, setTextSizeAutoFit and setOffset
 * change nothing here.
 */
public abstract class WheelPicker
{
	protected final Activity activity;
	protected android.widget.NumberPicker[] wheels;
	private CharSequence titleText = "";
	private int textColor = 0xFF0288CE;
	private boolean dividerVisible = true;
	private boolean cycleDisable = true;
	private boolean useWeight = true;
	private DialogInterface.OnDismissListener onDismissListener;

	protected WheelPicker(Activity activity)
	{
		this.activity = activity;
	}

	public void setTitleText(CharSequence titleText)
	{
		this.titleText = titleText;
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}

	public void setDividerVisible(boolean dividerVisible)
	{
		this.dividerVisible = dividerVisible;
	}

	/**
	 * Ignored here, but in AndroidPicker this sets the colour of the divider lines around the
	 * selected row.
	 */
	public void setDividerColor(int dividerColor)
	{
	}

	public void setDividerRatio(float ratio)
	{
	}

	/**
	 * Ignored here, so the platform wheel's own row count stays. In AndroidPicker this sets how
	 * many items show above and below the selected one.
	 */
	public void setOffset(int offset)
	{
	}

	public void setTextSizeAutoFit(boolean autoFit)
	{
	}

	/** true stops a wheel from going round from its last item to its first. */
	public void setCycleDisable(boolean cycleDisable)
	{
		this.cycleDisable = cycleDisable;
	}

	/** true shares the width out evenly between the wheels. */
	public void setUseWeight(boolean useWeight)
	{
		this.useWeight = useWeight;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener)
	{
		this.onDismissListener = onDismissListener;
	}

	public void show()
	{
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		wheels = new android.widget.NumberPicker[wheelCount()];
		for (int i = 0; i < wheels.length; i++)
		{
			android.widget.NumberPicker wheel = new android.widget.NumberPicker(activity);
			wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			if (Build.VERSION.SDK_INT >= 29)
			{
				wheel.setTextColor(textColor);
				if (!dividerVisible)
					wheel.setSelectionDividerHeight(0);
			}
			row.addView(wheel, useWeight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			wheels[i] = wheel;
		}
		initWheels();
		AlertDialog dialog = new AlertDialog.Builder(activity)
			.setTitle(titleText)
			.setView(row)
			.setNegativeButton("取消", null)
			.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface d, int which)
				{
					onSubmit();
				}
			})
			.create();
		dialog.setOnDismissListener(onDismissListener);
		dialog.show();
	}

	/** Shows labels on the wheel with the label at selected chosen. */
	protected void fill(android.widget.NumberPicker wheel, String[] labels, int selected)
	{
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(Math.max(labels.length, 1) - 1);
		wheel.setDisplayedValues(labels.length == 0 ? new String[] { "" } : labels);
		wheel.setValue(Math.min(selected, wheel.getMaxValue()));
		wheel.setWrapSelectorWheel(!cycleDisable);
	}

	protected abstract int wheelCount();

	/** Fills the wheels and hooks their scrolling. */
	protected abstract void initWheels();

	/** Reports what the wheels show. */
	protected abstract void onSubmit();
}

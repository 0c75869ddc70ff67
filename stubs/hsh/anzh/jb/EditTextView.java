// Stand-in for the app platform's runtime class hsh.anzh.jb.EditTextView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** Wrapper of an android EditText (a text view under both its names). */
public class EditTextView extends TextItemView
{
	public EditTextView(Context context, EditText view)
	{
		super(context, view);
	}

	public EditText getEditText()
	{
		return (EditText) m_view;
	}

	public void setHint(String hint)
	{
		getEditText().setHint(hint);
	}

	public void setHintColor(int color)
	{
		getEditText().setHintTextColor(color);
	}

	/** An android.text.InputType value, e.g. 2 (number) or 129 (hidden password). */
	public void setInputType(int inputType)
	{
		getEditText().setInputType(inputType);
	}

	public void setCursorVisible(boolean visible)
	{
		getEditText().setCursorVisible(visible);
	}

	/** At most this many characters; 0 or less means no limit. */
	public void setMaxLength(int length)
	{
		getEditText().setFilters(length > 0 ? new InputFilter[] {new InputFilter.LengthFilter(length)} : new InputFilter[0]);
	}

	/** Puts the cursor after the last character. */
	public void moveCursorToEnd()
	{
		getEditText().setSelection(getEditText().length());
	}

	/** Shows a clear icon at the end of the field; touching it empties the field. */
	public void setClearable(boolean clearable)
	{
		final EditText edit = getEditText();
		edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, clearable ? android.R.drawable.ic_menu_close_clear_cancel : 0, 0);
		edit.setOnTouchListener(!clearable ? null : new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				Drawable icon = edit.getCompoundDrawables()[2];
				if (icon != null && event.getAction() == MotionEvent.ACTION_UP
					&& event.getX() >= edit.getWidth() - edit.getPaddingRight() - icon.getBounds().width())
				{
					edit.setText("");
					return true;
				}
				return false;
			}
		});
	}
}

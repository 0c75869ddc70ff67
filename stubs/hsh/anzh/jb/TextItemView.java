// Stand-in for the app platform's runtime class hsh.anzh.jb.TextItemView (not served by any registry).
package hsh.anzh.jb;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;

/** Wrapper of an android TextView. */
public class TextItemView extends AndroidView
{
	/** A value the caller keeps with the view. */
	public String valueText = "";

	private TextChangedListener m_textChangedListener;
	private int m_textChangedTag;

	/** Called after the text has changed. */
	public interface TextChangedListener
	{
		int dispatch(TextItemView sender, int param);
	}

	public TextItemView(Context context, TextView view)
	{
		super(context, view);
	}

	/** A new TextView in a new wrapper, ready to be added to a group. */
	public static TextItemView sNewInstance(Context context, Object params)
	{
		TextItemView item = new TextItemView(context, new TextView(context));
		item.onInitControlContent(context, params);
		return item;
	}

	@Override
	public void onInitControlContent(Object context, Object params)
	{
		super.onInitControlContent(context, params);
		GetTextView().addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (m_textChangedListener != null)
					m_textChangedListener.dispatch(TextItemView.this, m_textChangedTag);
			}
		});
	}

	public TextView GetTextView()
	{
		return (TextView) m_view;
	}

	public void setOnTextChangedListener(TextChangedListener listener, int tag)
	{
		m_textChangedListener = listener;
		m_textChangedTag = tag;
	}

	public void setText(String text)
	{
		GetTextView().setText(text);
	}

	/** Styled text, e.g. from Html.fromHtml or a SpannableString. */
	public void setSpannedText(CharSequence text)
	{
		GetTextView().setText(text);
	}

	public void setTextColor(int color)
	{
		GetTextView().setTextColor(color);
	}

	/** Size in sp. */
	public void setTextSize(double size)
	{
		GetTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) size);
	}

	public void setGravity(int gravity)
	{
		GetTextView().setGravity(gravity);
	}

	/** Aligns the text: a horizontal and a vertical Gravity constant, e.g. (1, 16) centres it. */
	public void setGravity(int horizontalGravity, int verticalGravity)
	{
		setGravity(horizontalGravity | verticalGravity);
	}

	public void setSingleLine(boolean singleLine)
	{
		GetTextView().setSingleLine(singleLine);
	}

	/** Non-zero means single line. */
	public void setSingleLine(int singleLine)
	{
		setSingleLine(singleLine != 0);
	}

	public void setMaxLines(int lines)
	{
		GetTextView().setMaxLines(lines);
	}

	/** A Typeface style: NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
	public void setStyle(int style)
	{
		GetTextView().setTypeface(GetTextView().getTypeface(), style);
	}
}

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

	public interface TextChangeListener extends TextChangedListener
	{
	}

	public interface TextChangedCallback extends TextChangedListener
	{
	}

	public interface ChangeListener extends TextChangedListener
	{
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

	public void setTextChangedCallback(TextChangedListener listener, int tag)
	{
		setOnTextChangedListener(listener, tag);
	}

	public void setChangeListener(TextChangedListener listener, int tag)
	{
		setOnTextChangedListener(listener, tag);
	}

	public void setText(String text)
	{
		GetTextView().setText(text);
	}

	public void rg_n8855(String text)
	{
		setText(text);
	}

	/** Styled text, e.g. from Html.fromHtml or a SpannableString. */
	public void setSpannedText(CharSequence text)
	{
		GetTextView().setText(text);
	}

	public void rg_n8859(CharSequence text)
	{
		setSpannedText(text);
	}

	public void setTextColor(int color)
	{
		GetTextView().setTextColor(color);
	}

	public void rg_n8911(int color)
	{
		setTextColor(color);
	}

	/** Size in sp. */
	public void setTextSize(double size)
	{
		GetTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) size);
	}

	public void rg_n8905(double size)
	{
		setTextSize(size);
	}

	public void setGravity(int gravity)
	{
		GetTextView().setGravity(gravity);
	}

	/** Aligns the text: a horizontal and a vertical Gravity constant, e.g. (1, 16) centres it. */
	public void setLines(int horizontalGravity, int verticalGravity)
	{
		setGravity(horizontalGravity | verticalGravity);
	}

	public void rg_n8970(int horizontalGravity, int verticalGravity)
	{
		setLines(horizontalGravity, verticalGravity);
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

	public void rg_n8864(boolean singleLine)
	{
		setSingleLine(singleLine);
	}

	public void setMaxLines(int lines)
	{
		GetTextView().setMaxLines(lines);
	}

	public void rg_n8882(int lines)
	{
		setMaxLines(lines);
	}

	/** A Typeface style: NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
	public void setStyle(int style)
	{
		GetTextView().setTypeface(GetTextView().getTypeface(), style);
	}
}

package anzh.mm.address;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import anzh.mm.strings.StringUtils;
import anzh.mm.zqzb.ViewStyler;
import anzh.mm.zqzb.ScreenUtils;

import cc.zennetor.R;

import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.DensityUtil;
import hsh.anzh.jb.ListItemData;
import hsh.anzh.jb.ListItemsView;
import hsh.anzh.jb.PopupWindowView;
import hsh.anzh.jb.TextItemView;

/**
 * A choice dialog shown at the bottom of the screen. It contains an optional input view, a list
 * of choices and two buttons.
 */
public class ChoiceDialog
{
	/**
	 * A pop-up window containing the choice operations.
	 */
	protected PopupWindowView popup;

	/**
	 * The first button of the dialog, below the list.
	 */
	protected TextItemView firstButton;
	/**
	 * The second button of the dialog, at the bottom.
	 */
	protected TextItemView secondButton;
	/**
	 * A selectable list that shows every option of selection.
	 */
	protected ListItemsView choiceList;
	/**
	 * A view at the top of the dialog showing <code>inputDefault</code>.
	 */
	protected TextItemView inputView;

	/**
	 * The text to display in the input view.
	 */
	public String inputDefault = "";
	/**
	 * The colour to apply to text in the input view.
	 */
	public int inputTextColor = 0xFF7A7A7A;
	/**
	 * The point size of text from the input view.
	 */
	public double inputTextSize = 16;
	/**
	 * The colour of the input view background.
	 */
	public int inputBackgroundColor = Color.WHITE;
	/**
	 * The height of the input view in virtual pixels.
	 */
	public int inputHeight = 44;
	/**
	 * If <code>true</code>, the list height is not limited to half the screen.
	 */
	protected boolean fullHeight;
	/**
	 * The <code>Activity</code> object.
	 */
	protected Activity activity;
	/**
	 * The background drawable resource of the dialog.
	 */
	public int backgroundRes = R.drawable.wm_baise_5;


	/**
	 * Builds the views and the popup and fills the list. The popup sits at the bottom and closes
	 * on an outside touch or Back. With deferShow false it is shown before the choices are added,
	 * and the list's measure listener then sizes it through adjustListLayout.
	 */
	public void show(Activity context, String[] choices, String firstButtonText, int firstButtonTextColor,
		String secondButtonText, int secondButtonTextColor, boolean fullHeight, boolean deferShow)
	{
		//create views respectively
		LinearLayoutView root = LinearLayoutView.sNewInstance(context, null);
		//vertical layout
		root.setOrientation(LinearLayout.VERTICAL);
		choiceList = ListItemsView.sNewInstance(context, null);
		firstButton = TextItemView.sNewInstance(context, null);
		secondButton = TextItemView.sNewInstance(context, null);
		inputView = TextItemView.sNewInstance(context, null);
		// Stored before the list can be measured, because adjustListLayout reads it.
		this.fullHeight = fullHeight;
		//set the background of the root layout
		root.setBackgroundColor(0xFFE5E3E4);
		root.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Rows stack in this order: input, list, first button, second button.
		root.addView(inputView, null);//add input view
		root.addView(choiceList, null);//add list view
		root.addView(firstButton, null);//add first button
		root.addView(secondButton, null);//add second button
		choiceList.setFocusable(true);
		//set choiceList and invoke bindChoiceItem()
		choiceList.setOnItemBindListener(new ListItemsView.OnItemBindListener()
		{
			@Override
			public int dispatch(ListItemsView view, int position,
				ListItemData item)
			{
				return(bindChoiceItem(view, position, item));
			}
		}, 0);
		// Popup size depends on the measured list, so it is set from this listener rather than in
		// show.
		choiceList.setOnMeasuredListener(new AndroidView.OnMeasuredListener()
		{
			@Override
			public int dispatch(AndroidView view, int id)
			{
				return(adjustListLayout((ListItemsView) view, id));
			}
		}, 0);
		styleRow(firstButton, firstButtonText, firstButtonTextColor);
		// Ids 100000, 200000 and 300000 mark the first button, the second button and the input
		// view. Any other id is taken as a list item and passed on as its position, so item tags
		// must stay clear of these three values.
		firstButton.setClickListener(new AndroidView.ClickListener()
		{
			@Override
			public int dispatch(AndroidView view, int id)
			{
				return(onButtonClicked((TextItemView) view, id));
			}
		}, 100000);
		//if there is no input text
		if(StringUtils.nullToEmpty(inputDefault).equals(""))
		{
			// The text is cleared as well as hidden because adjustListLayout reserves input height
			// by testing the text, not the visibility. A null inputDefault counts as empty.
			inputView.setVisibility(View.GONE);
			inputView.setText("");
		}
		//there is an input text
		else
		{
			// inputHeight is in dp, so 44dp is 132px at density 3.
			inputView.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dip2px(inputHeight));
			inputView.setText(inputDefault);
			inputView.setTextColor(inputTextColor);
			inputView.setTextSize(inputTextSize);
			inputView.setGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
			inputView.setSingleLine(1);
			inputView.setClickable(true);
			inputView.setBackgroundColor(inputBackgroundColor);
			inputView.setClickListener(new AndroidView.ClickListener()
			{
				@Override
				public int dispatch(AndroidView view, int id)
				{
					return(onButtonClicked((TextItemView) view, id));
				}
			}, 300000);
		}//end if
		//if there is no first button text
		if(StringUtils.nullToEmpty(firstButtonText).equals(""))
		{
			// Cleared for the same reason: adjustListLayout tests the first button's text to choose
			// its allowance. The padding of 10 on the second button is raw pixels.
			firstButton.setVisibility(View.GONE);
			firstButton.setText("");
			secondButton.setPaddingAll(10);
		}
		//else
		else
		{
			firstButton.setMargins(-1, 10, -1, 8);
		}//end if
		styleRow(secondButton, secondButtonText, secondButtonTextColor);
		secondButton.setClickListener(new AndroidView.ClickListener()
		{
			@Override
			public int dispatch(AndroidView view, int id)
			{
				return(onButtonClicked((TextItemView) view, id));
			}
		}, 200000);
		//initialise the popup window to be shown
		popup = PopupWindowView.create(context);
		popup.setGravity(Gravity.BOTTOM);
		popup.setCancelOnTouchOutside(true);
		popup.setCancelOnBack(true);
		popup.setBackgroundRes(backgroundRes);
		popup.setContentView(root);
		choiceList.setDividerColor(0xE6E0E0E0);
		choiceList.setDividerHeight(1);
		choiceList.setSelectorColor(Color.WHITE);
		if(!deferShow)
		{
			popup.show();
		}
		//if there is a choice list
		if(choices!=null)
		{
			// With any non-null choices, even an empty array, the first button's text is cleared,
			// so adjustListLayout uses its allowance for empty first-button text.
			firstButton.setText("");
			// An empty array adds nothing and leaves the list visible.
			for(int i = 0; i<choices.length; i++)
			{
				choiceList.getAdapter().addItem(choices[i], -1, true);
			}
		}
		else
		{
			// Only a null array hides the list.
			choiceList.setVisibility(View.GONE);
			firstButton.setMargins(-1, 0, -1, 8);
		}//end if
		// reset runs last, after the popup may already be shown.
		popup.reset();
	}//show(Activity, String[], String, int, String, int, boolean, boolean)

	/**
	 * Style a text item as a clickable row of the dialog.
	 */
	protected void styleRow(TextItemView view, String text, int textColor)
	{
		//setting the row
		view.setClickable(true);
		ViewStyler.styleBackground(view, Color.WHITE, 0xFFE8E8E8);
		view.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dip2px(48));
		view.setGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
		view.setTextSize(18);
		view.setTextColor(textColor);
		view.setText(text);
	}

	/**
	 * A listener to receive an event notification when the user presses one item of the list view.
	 */
	private ItemListener itemListener;
	/**
	 * A tag to send to the relevant listener.
	 */
	private int itemListenerTag;

	/**
	 * The <code>ItemListener</code> interface specifies a listener type which can be applied to
	 * a <code>ChoiceDialog</code> instance, in order to receive an event notification when the user
	 * taps an item of the list.
	 */
	public interface ItemListener
	{
		/**
		 * The controlling <code>ChoiceDialog</code> will call this method when the user taps an
		 * item of the list.
		 * @param dialog the calling object.
		 * @param tag the tag associated with this event notification.
		 * @param position the index of the item.
		 * @param text the text content of the item.
		 */
		public int dispatch(ChoiceDialog dialog, int tag, int position, String text);
	}//ItemListener

	/**
	 * Set the item event listener, which the controlling dialog fires when the user taps an item
	 * of the list. <code>null</code> is allowed, then nothing is fired.
	 * @param itemListener a listener to receive the item event notification.
	 * @param itemListenerTag a tag to identify this event to the listener.
	 */
	public void setItemListener(ItemListener itemListener, int itemListenerTag)
	{
		synchronized(this)
		{
			this.itemListener = itemListener;
			this.itemListenerTag = itemListenerTag;
		}
	}//setItemListener(ItemListener, int)

	/**
	 * Fire the item pressing event to notify the listener.
	 * @param position the index of the item.
	 * @param text the text content of the item.
	 * @return the listener's result, or zero if there is no listener.
	 */
	public int fireItemClick(int position, String text)
	{
		ItemListener itemListener;
		int itemListenerTag;
		// Listener and tag are copied together under the lock and dispatched outside it, as in
		// every fire method of this class.
		synchronized(this)
		{
			itemListener = this.itemListener;
			itemListenerTag = this.itemListenerTag;
		}
		int result = 0;
		if(itemListener != null)
		{
			result = itemListener.dispatch(this, itemListenerTag, position,
				text);
		}
		return(result);
	}//fireItemClick(int, String)

	/**
	 * A listener to receive an event notification when the user presses the first button.
	 */
	private FirstButtonListener firstButtonListener;
	/**
	 * A tag to send to the relevant listener.
	 */
	private int firstButtonListenerTag;

	/**
	 * The <code>FirstButtonListener</code> interface specifies a listener type which can be applied
	 * to a <code>ChoiceDialog</code> instance, in order to receive an event notification when the
	 * user taps the first button.
	 */
	public interface FirstButtonListener
	{
		/**
		 * The controlling <code>ChoiceDialog</code> will call this method when the user taps the
		 * first button.
		 * @param dialog the calling object.
		 * @param tag the tag associated with this event notification.
		 */
		public int dispatch(ChoiceDialog dialog, int tag);
	}//FirstButtonListener

	/**
	 * Set the first button dialog event listener, which the controlling dialog fires when the user
	 * taps the first button. <code>null</code> is allowed, then nothing is fired.
	 * @param firstButtonListener a listener to receive the first button event notification.
	 * @param firstButtonListenerTag a tag to identify this event to the listener.
	 */
	public void setFirstButtonListener(FirstButtonListener firstButtonListener, int firstButtonListenerTag)
	{
		synchronized(this)
		{
			this.firstButtonListener = firstButtonListener;
			this.firstButtonListenerTag = firstButtonListenerTag;
		}
	}//setFirstButtonListener(FirstButtonListener, int)

	/**
	 * Fire the first button event, to notify the listener.
	 * @return the listener's result, or zero if there is no listener.
	 */
	public int fireFirstButton()
	{
		FirstButtonListener firstButtonListener;
		int firstButtonListenerTag;
		synchronized(this)
		{
			firstButtonListener = this.firstButtonListener;
			firstButtonListenerTag = this.firstButtonListenerTag;
		}
		int result = 0;
		if(firstButtonListener != null)
		{
			result = firstButtonListener.dispatch(
				this, firstButtonListenerTag);
		}
		return(result);
	}//fireFirstButton()

	/**
	 * A listener to receive an event notification when the user presses the second button.
	 */
	private SecondButtonListener secondButtonListener;
	/**
	 * A tag to send to the relevant listener.
	 */
	private int secondButtonListenerTag;

	/**
	 * The <code>SecondButtonListener</code> interface specifies a listener type which can be
	 * applied to a <code>ChoiceDialog</code> instance, in order to receive an event notification
	 * when the user taps the second button.
	 */
	public interface SecondButtonListener
	{
		/**
		 * The controlling <code>ChoiceDialog</code> will call this method when the user taps the
		 * second button.
		 * @param dialog the calling object.
		 * @param tag the tag associated with this event notification.
		 */
		public int dispatch(ChoiceDialog dialog, int tag);
	}//SecondButtonListener

	/**
	 * Set the second button dialog event listener, which the controlling dialog fires when the user
	 * taps the second button. <code>null</code> is allowed, then nothing is fired.
	 * @param secondButtonListener a listener to receive the second button event notification.
	 * @param secondButtonListenerTag a tag to identify this event to the listener.
	 */
	public void setSecondButtonListener(SecondButtonListener secondButtonListener, int secondButtonListenerTag)
	{
		synchronized(this)
		{
			this.secondButtonListener = secondButtonListener;
			this.secondButtonListenerTag = secondButtonListenerTag;
		}
	}//setSecondButtonListener(SecondButtonListener, int)

	/**
	 * Fire the second button event, to notify the listener.
	 * @return the listener's result, or zero if there is no listener.
	 */
	public int fireSecondButton()
	{
		SecondButtonListener secondButtonListener;
		int secondButtonListenerTag;
		synchronized(this)
		{
			secondButtonListener = this.secondButtonListener;
			secondButtonListenerTag = this.secondButtonListenerTag;
		}
		int result = 0;
		if(secondButtonListener != null)
		{
			result = secondButtonListener.dispatch(
				this, secondButtonListenerTag);
		}
		return(result);
	}//fireSecondButton()

	/**
	 * A listener to receive an event notification when the user taps the input view.
	 */
	private InputListener inputListener;
	/**
	 * A tag to send to the relevant listener.
	 */
	private int inputListenerTag;

	/**
	 * The <code>InputListener</code> interface specifies a listener type which can be applied to
	 * a <code>ChoiceDialog</code> instance, in order to receive an event notification when the
	 * user taps the input view.
	 */
	public interface InputListener
	{
		/**
		 * The controlling <code>ChoiceDialog</code> will call this method when the user taps the
		 * input view.
		 * @param dialog the calling object.
		 * @param tag the tag associated with this event notification.
		 * @param inputText the text in the input view.
		 */
		public int dispatch(ChoiceDialog dialog, int tag, String inputText);
	}//InputListener

	/**
	 * Set the dialog input event listener, which the controlling dialog fires when the user taps
	 * the input view. <code>null</code> is allowed, then nothing is fired.
	 * @param inputListener a listener to receive the input event notification.
	 * @param inputListenerTag a tag to identify this event to the listener.
	 */
	public void setInputListener(InputListener inputListener, int inputListenerTag)
	{
		synchronized(this)
		{
			this.inputListener = inputListener;
			this.inputListenerTag = inputListenerTag;
		}
	}//setInputListener(InputListener, int)

	/**
	 * Fire the input view event, to notify the listener.
	 * @param inputText the text in the input view.
	 * @return the listener's result, or zero if there is no listener.
	 */
	public int fireInputConfirm(String inputText)
	{
		InputListener inputListener;
		int inputListenerTag;
		synchronized(this)
		{
			inputListener = this.inputListener;
			inputListenerTag = this.inputListenerTag;
		}
		int result = 0;
		if(inputListener != null)
		{
			result = inputListener.dispatch(this, inputListenerTag, inputText);
		}
		return(result);
	}//fireInputConfirm(String)

	protected int bindChoiceItem(ListItemsView listView, int position,
		ListItemData item)
	{
		// A new row is built on every bind, and item.view hands it back to the list.
		LinearLayoutView layout = LinearLayoutView.sNewInstance(listView.getContext(), null);
		TextItemView textView = TextItemView.sNewInstance(listView.getContext(), null);
		layout.addView(textView, null);
		styleRow(textView, String.valueOf(item.data), Color.BLACK);
		textView.setTextColor(Color.BLACK);
		// item.tag becomes the click id, which onButtonClicked passes on as the position.
		textView.setClickListener(new AndroidView.ClickListener()
		{
			@Override
			public int dispatch(AndroidView view, int id)
			{
				return(onButtonClicked((TextItemView) view, id));
			}
		}, item.tag);
		item.view = layout;
		return(0);
	}//bindChoiceItem

	/**
	 * This <code>onButtonClick</code> event handler is called when the user touches the first
	 * button, the second button, the input view or a list item. The handler fires the relevant
	 * listener, then dismisses the popup window.
	 * @param view the user button.
	 * @param id the button identifier.
	 */
	protected int onButtonClicked(TextItemView view, int id)
	{
		// Every id, list items included, fires its listener and then dismisses. Listener results
		// are ignored.
		if(id == 100000)
		{
			fireFirstButton();
		}
		else if(id == 200000)
		{
			fireSecondButton();
		}
		else if(id == 300000)
		{
			// The input view shows inputDefault, so that text is what the listener receives.
			fireInputConfirm(String.valueOf(view.GetTextView().getText())
			);
		}
		else
		{
			fireItemClick(id,
				String.valueOf(view.GetTextView().getText()));
		}
		//Hide the popup.
		popup.dismiss();
		return(0);
	}//onButtonClicked(TextItemView, int)

	/**
	 * Limit the list to half the screen height when it has many items, else size the popup
	 * window to its content.
	 */
	protected int adjustListLayout(ListItemsView listView, int id)
	{
		// The list is capped only with six or more items and fullHeight false. Otherwise the popup
		// is sized to its content.
		if(!fullHeight && listView.getAdapter().getItemCount() >= 6)
		{
			// Example at density 3 on a 2340px screen: height = 1170 - 150 = 1020px, used as the
			// popup height.
			int height = ScreenUtils.getScreenHeight(false, null) / 2
				- (int) DensityUtil.dip2px(50);
			popup.showAt(ScreenUtils.getScreenWidth(), height);
			// The button rows are subtracted: 144 + 10 = 154px with empty first-button text,
			// otherwise 288 - 20 = 268px. Another 131px is subtracted when input text is shown, e.g.
			// 1020 - 268 - 131 = 621px.
			listView.setHeightPx(height - (
					String.valueOf(firstButton.GetTextView().getText()).equals(
					"") ? (int) DensityUtil.dip2px(48) + 10 : (int) DensityUtil.dip2px(96) - 20) -
				(String.valueOf(inputView.GetTextView().getText()).equals(
					"") ? 0 : (int) DensityUtil.dip2px(inputHeight) - 1));
		}
		else
		{
			// At density 3 the popup height is the list's measured height plus 154px with empty
			// first-button text or 298px otherwise, plus 134px when input text is shown.
			listView.setHeightPx(ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.showAt(ScreenUtils.getScreenWidth(),
				listView.GetView().getMeasuredHeight() + (
					String.valueOf(firstButton.GetTextView().getText()).equals(
					"") ? (int) DensityUtil.dip2px(48) + 10 :
					(int) DensityUtil.dip2px(96) + 10) +
				(String.valueOf(inputView.GetTextView().getText()).equals(
					"") ? 0 : (int) DensityUtil.dip2px(inputHeight) + 2));
		}
		return(0);
	}//adjustListLayout(ListItemsView, int)
}//ChoiceDialog

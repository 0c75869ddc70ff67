package anzh.mm.address;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import anzh.mm.zqzb.ScreenUtils;

import cc.zennetor.R;

import hsh.Java.jb.TextHelper;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.DensityUtil;
import hsh.anzh.jb.PopupWindowView;
import hsh.anzh.jb.ScrollContainerView;
import hsh.anzh.jb.TextItemView;

/**
 * An instance of this class displays a popup window with a title, text body, cancel button, and
 * confirmation button. Behaviours for the cancel and confirm are provided as event listeners.
 */
public class ConfirmDialog
{
	/**
	 * The dialog window, prepared for display with the contents of the dialog.
	 */
	protected PopupWindowView popup;
	/**
	 * The dialog title item instance.
	 */
	protected TextItemView titleView;
	/**
	 * The dialog message item instance.
	 */
	protected TextItemView messageView;
	/**
	 * The dialog cancellation button instance.
	 */
	protected TextItemView cancelButton;
	/**
	 * The dialog confirmation button instance.
	 */
	protected TextItemView confirmButton;
	/**
	 * The dialog message scrollable area container.
	 */
	protected ScrollContainerView contentScroll;
	/**
	 * If <code>true</code>, this dialog is cancelled if the user touches the outside border.
	 */
	public boolean cancelOnTouchOutside = false;
	/**
	 * If <code>true</code>, this dialog is cancelled if the user presses the Back button.
	 */
	public boolean cancelOnBack = false;
	/**
	 * The point size of the text shown in the title item.
	 */
	public double titleTextSize = 20;
	/**
	 * The horizontal Gravity of the text in the title item.
	 */
	public int titleHorizontalGravity = Gravity.CENTER_HORIZONTAL;
	/**
	 * The vertical Gravity of the text in the title item.
	 */
	public int titleVerticalGravity = Gravity.CENTER_VERTICAL;
	/**
	 * The colour of the text in the title item.
	 */
	public int titleColor = 0xFF3A3A3A;
	/**
	 * The height of the title bar in virtual pixels.
	 */
	public int titleHeight = 50;
	/**
	 * The padding of the title item in virtual pixels.
	 */
	public int titlePadding = 10;
	/**
	 * The point size of the text shown in the message body item.
	 */
	public double messageTextSize = 16;
	/**
	 * The colour of the text in the message body.
	 */
	public int messageColor = 0xFF3A3A3A;
	/**
	 * The horizontal Gravity of the text in the message item.
	 */
	public int messageHorizontalGravity = Gravity.CENTER_HORIZONTAL;
	/**
	 * The vertical Gravity of the text in the message item.
	 */
	public int messageVerticalGravity = Gravity.CENTER_VERTICAL;
	/**
	 * The colour of the text in the cancellation button.
	 */
	public int cancelColor = 0xFF3A3A3A;
	/**
	 * The point size of the text shown in the cancellation button.
	 */
	public double cancelTextSize = 17;
	/**
	 * The point size of the text shown in the confirmation button.
	 */
	public double confirmTextSize = 17;
	/**
	 * The colour of the text in the confirmation button.
	 */
	public int confirmColor = 0xFF3A3A3A;
	/**
	 * If <code>true</code>, the cancel button text appears in bold font.
	 */
	public boolean cancelBold = false;
	/**
	 * If <code>true</code>, the confirm button text appears in bold font.
	 */
	public boolean confirmBold = false;
	/**
	 * The left padding for the content scroll area in pixels.
	 */
	public int contentPaddingLeft = 23;
	/**
	 * The right padding for the content scroll area in pixels.
	 */
	public int contentPaddingRight = 23;
	/**
	 * The top padding for the content scroll area in pixels.
	 */
	public int contentPaddingTop = 15;
	/**
	 * The bottom padding for the content scroll area in pixels.
	 */
	public int contentPaddingBottom = 20;
	/**
	 * A drawable resource for the white background.
	 */
	protected static final int whiteBackgroundRes = R.drawable.wm_baise_5;
	/**
	 * A drawable resource for the button background.
	 */
	protected static final int buttonBackgroundRes = R.drawable.wm_qqxinxikuang;

	/**
	 * Reset the popup window, set its width and its background.
	 */
	public void resizePopup()
	{
		// In this class popup is only assigned in buildDialog, so call buildDialog before this
		// method. These are the same steps, in the same order, as the end of showDialog.
		popup.reset();
		// Width is the screen width less 100dp. At density 3 on a 1080px screen that is 1080 - 300
		// = 780px.
		popup.setWidth(ScreenUtils.getScreenWidth() - (int) DensityUtil.dip2px(100));
		// Same drawable as whiteBackgroundRes, which showDialog uses for this step.
		popup.setBackgroundRes(R.drawable.wm_baise_5);
	}//resizePopup()

	/**
	 * Using the current values of the properties of this dialog box, create a new
	 * <code>PopupWindowView</code> instance holding the title, the scrollable message and the
	 * buttons of the dialog, and store it in <code>popup</code>.
	 * @param context the user activity.
	 * @param title the dialog title.
	 * @param message the dialog message.
	 * @param cancelText the text to place on the cancellation button.
	 * @param confirmText the text to place on the confirm button, or empty for none.
	 * @param buttonData an associated data object to attach to all buttons in the dialog.
	 * @param buttonTag a number attached to the buttons and passed to the listeners.
	 * @param show if true, the dialog is shown at once.
	 */
	public void buildDialog(Activity context, String title, String message,
		String cancelText, String confirmText, Object buttonData, int buttonTag,
		boolean show)
	{
		//Initialise composite dialog.
		popup = PopupWindowView.create(context);
		// These two flags are read only here, so changing them after a build has no effect until
		// the next build.
		popup.setCancelOnTouchOutside(cancelOnTouchOutside);
		popup.setCancelOnBack(cancelOnBack);
		//Create dialog content layout.
		LinearLayoutView root = LinearLayoutView.sNewInstance(context, null);
		LinearLayoutView buttons = LinearLayoutView.sNewInstance(context, null);
		// Every build makes a new popup and new views and overwrites these fields, so views from
		// an earlier build are no longer reachable through this object.
		titleView = TextItemView.sNewInstance(context, null);
		messageView = TextItemView.sNewInstance(context, null);
		cancelButton = TextItemView.sNewInstance(context, null);
		confirmButton = TextItemView.sNewInstance(context, null);
		//Set up root layout (vertical)
		root.setOrientation(LinearLayout.VERTICAL);
		// Children are added in display order: title, scroll area, divider, then the button row.
		root.addView(titleView, null);
		//Set up title
		titleView.setText(title);
		titleView.setTextColor(titleColor);
		titleView.setTextSize(titleTextSize);
		titleView.setGravity(titleHorizontalGravity, titleVerticalGravity);
		// titleHeight and titlePadding are in dp and converted here. At density 3 the title is
		// 50 * 3 = 150px tall.
		titleView.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dip2px(titleHeight));
		titleView.setPaddingAll((int) DensityUtil.dip2px(titlePadding));
		//Set up content layout
		contentScroll = ScrollContainerView.sNewInstance(context, null);
		root.addView(contentScroll, null);
		contentScroll.setFillViewport(false);
		// Unlike the title sizes, these paddings are not passed through dip2px, so they stay the
		// same pixel count at every density.
		contentScroll.setPadding(contentPaddingLeft, contentPaddingTop,
			contentPaddingRight, contentPaddingBottom);
		contentScroll.addView(messageView, null);
		messageView.setText(message);
		messageView.setTextColor(messageColor);
		messageView.setTextSize(messageTextSize);
		messageView.setFocusable(true);
		// Click id 11 matches neither 1 nor 2 in onButtonClicked, so tapping the message fires no
		// listener and leaves the dialog open.
		messageView.setClickListener(new AndroidView.ClickListener()
		{
			@Override
			public int dispatch(AndroidView view, int id)
			{
				return(onButtonClicked((TextItemView)view, id));
			}
		}, 11);
		//Adjust content scroll area height.
		messageView.setOnMeasuredListener(new AndroidView.OnMeasuredListener()
		{
			@Override
			public int dispatch(AndroidView view, int id)
			{
				// Only id 11, the message, can trigger the height cap in onContentMeasured. The
				// buttons register ids 1 and 2, which it ignores.
				return(onContentMeasured((TextItemView)view, id));
			}
		}, 11);
		//Setup message
		messageView.setGravity(messageHorizontalGravity, messageVerticalGravity);
		messageView.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		//Create divider
		TextItemView divider = TextItemView.sNewInstance(context, null);
		divider.setBackgroundColor(0xFFE0E0E0);
		divider.setAlpha(0.85);
		// Height 1 is passed raw, so the divider is one pixel thick at any density.
		divider.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		root.addView(divider, null);
		root.addView(buttons, null);
		//Set up the button layout (horizontal)
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dip2px(48));
		// Confirm is added before the vertical divider and cancel, so it comes first in the row.
		buttons.addView(confirmButton, null);
		//Divide buttons
		TextItemView buttonDivider = TextItemView.sNewInstance(context, null);
		buttonDivider.setBackgroundColor(0xFFE0E0E0);
		buttonDivider.setAlpha(0.8);
		buttonDivider.setLayoutSize(1, ViewGroup.LayoutParams.MATCH_PARENT);
		buttons.addView(buttonDivider, null);
		buttons.addView(cancelButton, null);
		// Both buttons get zero width and equal weight 50, so they split the row evenly.
		cancelButton.setLayoutSize(0, ViewGroup.LayoutParams.MATCH_PARENT);
		confirmButton.setLayoutSize(0, ViewGroup.LayoutParams.MATCH_PARENT);
		buttons.setWeight(confirmButton, 50);
		buttons.setWeight(cancelButton, 50);
		//If there is no confirm button...
		if(TextHelper.isEmpty(confirmText))
		{
			//Hide the button divider and the confirm button, increase cancellation button to full width.
			buttonDivider.setVisibility(View.GONE);
			// On this path confirm never receives text, tag, value or listeners.
			confirmButton.setVisibility(View.GONE);
			buttons.setWeight(cancelButton, 100);
		}
		else
		{
			//Set up confirm button
			confirmButton.setText(confirmText);
			confirmButton.setTextSize(confirmTextSize);
			confirmButton.setTextColor(confirmColor);
			confirmButton.setClickable(true);
			confirmButton.setGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
			confirmButton.setBackgroundResource(R.drawable.wm_qqxinxikuang);
			confirmButton.setTag(buttonData);
			// buttonTag travels as text and onButtonClicked parses it back: 7 is stored as "7" and
			// delivered to the listener as 7.
			confirmButton.valueText = String.valueOf(buttonTag);
			if(confirmBold)
			{
				confirmButton.setStyle(Typeface.BOLD);
			}
			// Click id 1 is what onButtonClicked treats as confirm.
			confirmButton.setClickListener(new AndroidView.ClickListener()
			{
				@Override
				public int dispatch(AndroidView view, int id)
				{
					return(onButtonClicked((TextItemView)view, id));
				}
			}, 1);
			confirmButton.setOnMeasuredListener(new AndroidView.OnMeasuredListener()
			{
				@Override
				public int dispatch(AndroidView view, int id)
				{
					return(onContentMeasured((TextItemView)view, id));
				}
			}, 1);
		}
		//Set up cancellation button
		cancelButton.setText(cancelText);
		cancelButton.setTextSize(cancelTextSize);
		cancelButton.setTextColor(cancelColor);
		cancelButton.setClickable(true);
		cancelButton.setGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
		cancelButton.setBackgroundResource(R.drawable.wm_qqxinxikuang);
		cancelButton.setTag(buttonData);
		cancelButton.valueText = String.valueOf(buttonTag);
		if(cancelBold)
		{
			cancelButton.setStyle(Typeface.BOLD);
		}
		// Click id 2 is what onButtonClicked treats as cancel.
		cancelButton.setClickListener(new AndroidView.ClickListener()
		{
			@Override
			public int dispatch(AndroidView view, int id)
			{
				return(onButtonClicked((TextItemView)view, id));
			}
		}, 2);
		cancelButton.setOnMeasuredListener(new AndroidView.OnMeasuredListener()
		{
			@Override
			public int dispatch(AndroidView view, int id)
			{
				return(onContentMeasured((TextItemView)view, id));
			}
		}, 2);
		//Set content layout
		popup.setContentView(root);
		// With show false nothing in this class shows the popup, so the caller has to.
		if(show)
		{
			//Show the popup now.
			popup.show();
		}
	}//buildDialog(Activity, String, String, String, String, Object, int, boolean)

	/**
	 * Builds the dialog, then applies the same reset, width and background as resizePopup. With
	 * show true the build has already shown the popup, so these changes reach a popup that is on
	 * screen.
	 */
	public void showDialog(Activity context, String title, String message,
		String cancelText, String confirmText, Object buttonData, int buttonTag,
		boolean show)
	{
		//Build view
		buildDialog(context, title, message, cancelText, confirmText, buttonData,
			buttonTag, show);
		popup.reset();
		popup.setWidth(ScreenUtils.getScreenWidth() - (int) DensityUtil.dip2px(100));
		popup.setBackgroundRes(whiteBackgroundRes);
	}//showDialog(Activity, String, String, String, String, Object, int, boolean)

	/**
	 * This <code>onButtonClick</code> event handler is called when the user touches the message,
	 * the confirm button or the cancel button. For the buttons the handler fires the relevant
	 * listener and then dismisses the popup window; otherwise it does nothing.
	 * @param view the user button.
	 * @param id the button identifier (<code>1</code> if confirmed, <code>2</code> if
	 * 	cancelled).
	 */
	protected int onButtonClicked(TextItemView view, int id)
	{
		// Listeners fire before dismiss, while the popup is still showing, and their return values
		// are discarded. Any other id, such as the message's 11, neither fires nor dismisses.
		if(id == 1)
		{
			fireConfirm(view.GetView().getTag(), TextHelper.parseInt(view.valueText));
			//Hide the popup.
			popup.dismiss();
		}
		else if(id == 2)
		{
			fireCancel(view.GetView().getTag(), TextHelper.parseInt(view.valueText));
			//Hide the popup.
			popup.dismiss();
		}
		return(0);
	}//onButtonClicked(TextItemView, int)

	/**
	 * A listener to receive an event notification when the user presses the cancel button.
	 */
	private CancelListener cancelListener;
	/**
	 * A tag to send to the relevant listener.
	 */
	private int cancelListenerTag;

	/**
	 * The <code>CancelListener</code> interface specifies a listener type which can be applied to
	 * a <code>ConfirmDialog</code> instance, in order to receive an event notification when the user
	 * taps the cancel button.
	 */
	public interface CancelListener
	{
		/**
		 * The controlling <code>ConfirmDialog</code> will call this method when the user taps the
		 * cancel button.
		 * @param dialog the calling object.
		 * @param tag the tag associated with this event notification.
		 * @param buttonData the data object attached to the cancel button.
		 * @param buttonTag the tag associated with the cancel button.
		 */
		public int dispatch(ConfirmDialog dialog, int tag, Object buttonData, int buttonTag);
	}//CancelListener

	/**
	 * Set the dialog cancellation event listener, which the controlling dialog fires when the user
	 * taps the cancel button. If <code>cancelListener</code> is <code>null</code>, nothing is fired.
	 * @param cancelListener a listener to receive the cancellation event notification, or
	 * 	<code>null</code>.
	 * @param cancelListenerTag a tag to identify this event to the listener.
	 */
	public void setCancelListener(
		CancelListener cancelListener, int cancelListenerTag)
	{
		// Listener and tag change together under the same lock that fireCancel reads them with.
		synchronized(this)
		{
			this.cancelListener = cancelListener;
			this.cancelListenerTag = cancelListenerTag;
		}
	}//setCancelListener(CancelListener, int)

	/**
	 * Fire the cancellation event, to notify the listener.
	 * @param buttonData the data object to attach to the event.
	 * @param buttonTag a tag to associate with the event.
	 * @return the listener's result, or zero if there is no listener.
	 */
	public int fireCancel(Object buttonData, int buttonTag)
	{
		CancelListener cancelListener;
		int cancelListenerTag;
		// Listener and tag are copied together under the lock and dispatched outside it. A
		// concurrent setCancelListener therefore cannot pair one listener with another's tag, and
		// the callback runs without holding this object's lock.
		synchronized(this)
		{
			cancelListener = this.cancelListener;
			cancelListenerTag = this.cancelListenerTag;
		}
		int result = 0;
		if(cancelListener != null)
		{
			result = cancelListener.dispatch(
				this, cancelListenerTag, buttonData, buttonTag);
		}
		return(result);
	}//fireCancel(Object, int)


	/**
	 * A listener to receive an event notification when the user presses the confirm button.
	 */
	private ConfirmListener confirmListener;
	/**
	 * A tag to send to the relevant listener.
	 */
	private int confirmListenerTag;

	/**
	 * The <code>ConfirmListener</code> interface specifies a listener type which can be applied to
	 * a <code>ConfirmDialog</code> instance, in order to receive an event notification when the user
	 * taps the confirm button.
	 */
	public interface ConfirmListener
	{
		/**
		 * The controlling <code>ConfirmDialog</code> will call this method when the user taps the
		 * confirm button.
		 * @param dialog the calling object.
		 * @param tag the tag associated with this event notification.
		 * @param buttonData the data object attached to the confirm button.
		 * @param buttonTag the tag associated with the confirm button.
		 */
		public int dispatch(ConfirmDialog dialog, int tag, Object buttonData, int buttonTag);
	}//ConfirmListener

	/**
	 * Set the dialog confirmation event listener, which the controlling dialog fires when the user
	 * taps the confirm button. If <code>confirmListener</code> is <code>null</code>, nothing is
	 * fired.
	 * @param confirmListener a listener to receive the confirmation event notification, or
	 * 	<code>null</code>.
	 * @param confirmListenerTag a tag to identify this event to the listener.
	 */
	public void setConfirmListener(
		ConfirmListener confirmListener, int confirmListenerTag)
	{
		synchronized(this)
		{
			this.confirmListener = confirmListener;
			this.confirmListenerTag = confirmListenerTag;
		}
	}//setConfirmListener(ConfirmListener, int)

	/**
	 * Fire the confirmation event, to notify the listener.
	 * @param buttonData the data object to attach to the event.
	 * @param buttonTag a tag to associate with the event.
	 * @return the listener's result, or zero if there is no listener.
	 */
	public int fireConfirm(Object buttonData, int buttonTag)
	{
		ConfirmListener confirmListener;
		int confirmListenerTag;
		// Same copy-then-dispatch pattern as fireCancel.
		synchronized(this)
		{
			confirmListener = this.confirmListener;
			confirmListenerTag = this.confirmListenerTag;
		}
		int result = 0;
		if(confirmListener != null)
		{
			result = confirmListener.dispatch(
				this, confirmListenerTag, buttonData, buttonTag);
		}
		return(result);
	}//fireConfirm(Object, int)

	/**
	 * If the contents are too large for the screen, limit the height of the content scroll area
	 * and of the popup window.
	 * @param view the view that was just measured.
	 * @param id the identifier of the measured view (<code>11</code> for the message).
	 */
	protected int onContentMeasured(TextItemView view, int id)
	{
		//If the dialog contents cover the screen height...
		if(id == 11 && view.GetView().getMeasuredHeight() + cancelButton.GetView().getMeasuredHeight()
			+ (int) DensityUtil.dip2px(60) >= ScreenUtils.getScreenHeight(false, null) - 100)
		{
			//Limit the content scroll area height.
			contentScroll.setHeightPx(
				ScreenUtils.getScreenHeight(false, null)
				- (int) DensityUtil.dip2px(243) - 1);
			// The cap applies when message + cancel + 60dp reaches the screen height less 100 raw
			// pixels. Example at density 3 on a 2340px screen: the threshold is 2240px, the scroll
			// area becomes 2340 - 729 - 1 = 1610px and the popup 2340 - 300 = 2040px.
			popup.setHeight(ScreenUtils.getScreenHeight(false,
				null) - (int) DensityUtil.dip2px(100));
		}
		// Heights are only lowered here. Nothing restores them if the content shrinks, until the
		// next build.
		return(0);
	}//onContentMeasured(TextItemView, int)
}//ConfirmDialog

/*
 * Provides a Dialog that can carry an arbitrary view, tag object and ApkAction for callers, plus a
 * Builder that assembles it from the inflated custom_dialog layout. Builder setters only store
 * text, an image id, a content view and DialogInterface listeners. create() applies them, hides
 * any image, button or prompt row left unset, then sizes and dims the window. Button clicks and
 * prompt check changes call the stored listeners with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. The Builder's context must be an Activity, since create() reads its display
 * width through that cast.
 */
package com.syrolia.libdrawlottery.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.entity.ApkAction;
import com.syrolia.libdrawlottery.util.ViewUtils;

public class CustomDialog extends Dialog {

	private View mView;
	private Object mObject;
	private ApkAction action;
	
	private Context _context;
	public CustomDialog(Context context) {
		super(context);
		
	}
	
	
	
	public CustomDialog(Context context, int theme) {
		super(context, theme);
		_context = context;
	}

	public ApkAction getAction() {
		return action;
	}

	public Object getTag() {
		return mObject;
	}

	public View getView() {
		return mView;
	}

	public void setAction(ApkAction action) {
		this.action = action;
	}

	public void setTag(Object object) {
		mObject = object;
	}

	public void setView(View mView) {
		this.mView = mView;
	}

	public static class Builder {

		private Context mContext;
		/**
		 * Zero means no image, and create() then hides the image view.
		 */
		private int mImageId = 0;
		private String mTitle;
		private String mMessage;
		private View mContentView;
		private String mNegativeButtonText;
		private String mPositiveButtonText;
		private String mPromptText;
		/**
		 * Each listener may be null. A button whose listener is null still shows, but its clicks
		 * do nothing, not even dismiss. A null prompt listener makes check changes do nothing.
		 */
		android.content.DialogInterface.OnClickListener negativeButtonClickListener, positiveButtonClickListener, promptButtonClickListener;
		private String mCloseButtonText;

		public Builder(Context context) {
			mContext = context;
		}

		/**
		 * The window takes 95% of the display width, e.g. 1080 px gives 1026 px. It is drawn at
		 * 80% opacity with a 70% dim behind it and, unlike the award dialogs, closes on an outside
		 * tap. mContext is cast to Activity, so any other context throws ClassCastException.
		 */
		private void setProperty(Dialog dialog) {

			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.dimAmount = 0.7f;
			lp.alpha = 0.8f;
			lp.width = (int) (0.95 * (((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth()));
			dialog.getWindow().setAttributes(lp);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setCanceledOnTouchOutside(true);

		}

		/**
		 * Create the custom dialog
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The click and check listeners below capture this final reference to hand the dialog
			// back to callers.
			final CustomDialog dialog = new CustomDialog(mContext, R.style.dialog);
			View layout = inflater.inflate(R.layout.custom_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the image
			if (mImageId != 0) {
				((ImageView) layout.findViewById(R.id.image)).setImageDrawable(mContext.getResources().getDrawable(mImageId));
			} else {
				((ImageView) layout.findViewById(R.id.image)).setVisibility(View.GONE);
			}
			// set the title
			if (mTitle != null) {
				
				TextView text = ((TextView) layout.findViewById(R.id.title));
				text.setText(mTitle);
				// The underline below the title is sized to the measured title width, 2 px tall
				// with a 20 px left margin; the fresh Paint copies only the text size, so
				// measuring uses Paint's default typeface.
				Paint paint = new Paint();
				paint.setTextSize(text.getTextSize());
				float width = paint.measureText(text.getText().toString());
				ImageView line = (ImageView) layout.findViewById(R.id.custom_line_view);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, 2);
				params.leftMargin = 20;
				line.setLayoutParams(params);
			}
			// set the message
			if (mMessage != null) {
				// A message takes precedence over a custom content view; the content view replaces
				// the content container's children only when no message is set.
				ViewUtils.setRichText((TextView) layout.findViewById(R.id.message), mMessage);
			} else if (mContentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}


			// set the cancel button
			if (mNegativeButtonText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(mNegativeButtonText);
				// The click handler is attached only when a listener exists; otherwise the button
				// keeps its text but reacts to nothing.
				if (negativeButtonClickListener != null) {
					((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}

			// set the confirm button
			if (mPositiveButtonText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(mPositiveButtonText);
				if (positiveButtonClickListener != null) {
					((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// The divider between the two buttons appears only when both of them have text.
			if (mNegativeButtonText != null && mPositiveButtonText != null) {
				layout.findViewById(R.id.center_line).setVisibility(View.VISIBLE);
			}

			// set the prompt button
			if (mPromptText != null) {
				((TextView) layout.findViewById(R.id.promptText)).setText(mPromptText);
				((CheckBox) layout.findViewById(R.id.checkBox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The listener is checked at event time; checking reports BUTTON_POSITIVE
						// and unchecking reports BUTTON_NEGATIVE.
						if (promptButtonClickListener != null) {
							if (isChecked) {
								promptButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							} else {
								promptButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							}
						}
					}
				});
			} else {
				// if no prompt just set the visibility to GONE
				((LinearLayout) layout.findViewById(R.id.prompt)).setVisibility(View.GONE);
			}

			dialog.setContentView(layout);

			// Window attributes are applied last, after the content is set and just before the
			// dialog is returned.
			setProperty(dialog);

			return dialog;
		}



		

		/**
		 * Set the Close button resource and listener
		 */
		public Builder setCloseButton(int cancleButtonText, android.content.DialogInterface.OnClickListener listener) {
			// The close button uses the negative-button slot, replacing any negative text and
			// listener set earlier. The resource text is cast to String, so it must be unstyled.
			mNegativeButtonText = (String) mContext.getText(cancleButtonText);
			negativeButtonClickListener = listener;
			return this;
		}
		/**
		 * Same as the resource form, but also keeps the text in mCloseButtonText.
		 */
		public Builder setCloseButton(String cancleButtonText, android.content.DialogInterface.OnClickListener listener) {
			mCloseButtonText = cancleButtonText;
			mNegativeButtonText = cancleButtonText;
			negativeButtonClickListener = listener;
			return this;
		}


		/**
		 * Set a custom content view for the Dialog. If a message is set, the
		 * contentView is not added to the Dialog...
		 */
		public Builder setContentView(View contentView) {
			// create() ignores this view whenever a message is also set.
			mContentView = contentView;
			return this;
		}

		/**
		 * Set the dialog image
		 */
		public Builder setImage(int val) {
			mImageId = val;
			return this;
		}


		/**
		 * Set the dialog message from resource
		 */
		public Builder setMessage(int message) {
			// getText returns a CharSequence, and the cast to String needs an unstyled string
			// resource.
			mMessage = (String) mContext.getText(message);
			return this;
		}

		/**
		 * Set the dialog message from String
		 */
		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		/**
		 * Set the negative button with listener
		 */
		public Builder setNegativeButton(int cancleButtonText, android.content.DialogInterface.OnClickListener listener) {
			// Shares the slot with setCloseButton, so whichever of the two is called last wins.
			mNegativeButtonText = (String) mContext.getText(cancleButtonText);
			negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String cancleButtonText, android.content.DialogInterface.OnClickListener listener) {
			mNegativeButtonText = cancleButtonText;
			negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button resource and listener
		 */
		public Builder setPositiveButton(int confirmButtonText, android.content.DialogInterface.OnClickListener listener) {
			mPositiveButtonText = (String) mContext.getText(confirmButtonText);
			positiveButtonClickListener = listener;
			return this;
		}
		public Builder setPositiveButton(String confirmButtonText, android.content.DialogInterface.OnClickListener listener) {
			mPositiveButtonText = confirmButtonText;
			positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the listener to be invoked when the prompt is checked or unchecked
		 */
		public Builder setPrompt(int prompt, android.content.DialogInterface.OnClickListener listener) {
			// Setting prompt text is what keeps the check box row visible; without it create()
			// hides the row.
			mPromptText = (String) mContext.getText(prompt);
			promptButtonClickListener = listener;
			return this;
		}
		
		public Builder setPrompt(String prompt, android.content.DialogInterface.OnClickListener listener) {
			mPromptText = prompt;
			promptButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the dialog title from resource
		 */
		public Builder setTitle(int title) {
			// A null title leaves the title view and its underline as the layout defines them.
			mTitle = (String) mContext.getText(title);
			return this;
		}

		/**
		 * Set the dialog title from String
		 */
		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

	}

}

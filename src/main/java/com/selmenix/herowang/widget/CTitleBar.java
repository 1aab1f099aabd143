/*
 * Builds a title bar by inflating a fixed layout into this FrameLayout, filling its icons and
 * title from XML attributes, then recoloring its parts from color resources. Taps on the left
 * icon, title text, title icon and the two right icons go through one shared listener. That
 * listener drops taps that come within 200 ms of the previous one and reports a BUTTON_ constant
 * to a single OnTitleButtonClickListener. Public setters later look up the same child ids to
 * change text, icons, colors and visibility, swap views into the left, center or right areas, or
 * show a network-error strip. Construction must finish before those setters run, since they rely
 * on the inflated children and on fields filled in by applyTheme.
 */
package com.selmenix.herowang.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmenix.herowang.R;

public class CTitleBar extends FrameLayout {
	
	private static final String TAG="CTitleBar";
	
	/**
	 * Indices passed to OnTitleButtonClickListener and accepted by setIcon; the title text and the
	 * title icon both report index 1.
	 */
	public static final int BUTTON_LEFT_ICON = 0;
	public static final int BUTTON_TITLE_TEXT = 1;
	public static final int BUTTON_RIGHT_ICON1 = 2;
	public static final int BUTTON_RIGHT_ICON2 = 3;
	
	////////////////Constants for Net Error
	public static final int NET_ERR_NO_NETWORK = 0;
	/**
	 * showNetErrorNotification treats every type alike, so either value shows the same notifier.
	 */
	public static final int NET_ERR_BAD_NETWORK = 1;
	
	private OnTitleButtonClickListener mListener = null;
	private static final long CLICK_DURATION = 200;
	/**
	 * Static, so the last tap time is shared by every title bar in the process; a tap on one bar
	 * can swallow a tap on another within CLICK_DURATION.
	 */
	private static  long CLICK_TIME = System.currentTimeMillis();
	
	private ProgressBar mProgressBar;
	/**
	 * The one view added by setCustomTitleView, kept so the next call can remove it.
	 */
	private View mCustomTitleView = null;
	
	//trying to apply a unified theme to the title bar
	private View titleBar;
	/**
	 * Cached by applyTheme; setTitleBarBackground and setTitleBarTextColor use these fields
	 * instead of looking the views up again.
	 */
	private View titleBarText;
	
	
	/**
	 * Every constructor ends in init; creation from code passes null attrs, so icons and title
	 * keep the layout's own defaults.
	 */
	public CTitleBar(Context context) {
		super(context);
		init(null);
	}

	public CTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	private  void init(AttributeSet attrs) {
		Context cntx = getContext();
		// Inflate the title bar layout into this view
		LayoutInflater mInflater =(LayoutInflater)cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Attaching to this view as root makes the layout's children descendants of the bar, so
		// every later findViewById here searches them.
		mInflater.inflate(R.layout.app_widget_title_bar, this);
		
		mProgressBar = (ProgressBar) findViewById(R.id.widget_title_bar_progress_bar);
		
		// Apply icons and title from the XML attributes
		int icn = -1;
		if (attrs!=null) {
			TypedArray typedArray = cntx.obtainStyledAttributes(attrs, R.styleable.CTitleBar);
			// Styleable indices read here: 0 left icon, 3 first right icon, 4 second right icon, 1
			// title text, 2 title icon; -1 marks an absent attribute, which setIconButton ignores.
			icn = typedArray.getResourceId(0,-1);
			setIconButton(icn, R.id.widget_title_bar_icn_l);

			icn = typedArray.getResourceId(3,-1);
			setIconButton(icn, R.id.widget_title_bar_icn_r1);

			
			icn = typedArray.getResourceId(4,-1);
			setIconButton(icn, R.id.widget_title_bar_icn_r2);
			
			
			TextView textView = (TextView)findViewById(R.id.widget_title_bar_title_txt);
			// A missing title attribute yields null, so the title shows blank.
			textView.setText(typedArray.getString(1));
			
			icn =typedArray.getResourceId(2,-1);
			setIconButton(icn, R.id.widget_title_bar_title_icn);
			// Recycled only after all five reads, since reading a recycled TypedArray is not
			// allowed.
			typedArray.recycle();
		}
		
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener!=null) {
					long l = System.currentTimeMillis();
					// Example: taps at 1000, 1150 and 1300 ms are each 150 ms apart, so the last
					// two are dropped and each resets CLICK_TIME, keeping the window open while
					// taps keep coming. With no listener set, the time is not updated at all.
					if (l-CLICK_TIME<=CLICK_DURATION) {
						CLICK_TIME = l;
						return;
					}
					
					CLICK_TIME = l;
					
					switch (v.getId()) {
					case R.id.widget_title_bar_icn_l:
						mListener.onTitleButtonClicked(BUTTON_LEFT_ICON);
						break;
					case R.id.widget_title_bar_title_txt:
						mListener.onTitleButtonClicked(BUTTON_TITLE_TEXT);
						break;
					case R.id.widget_title_bar_title_icn:
						mListener.onTitleButtonClicked(BUTTON_TITLE_TEXT);
						break;
						
					case R.id.widget_title_bar_icn_r1:
						mListener.onTitleButtonClicked(BUTTON_RIGHT_ICON1);
						break;
					case R.id.widget_title_bar_icn_r2:
						mListener.onTitleButtonClicked(BUTTON_RIGHT_ICON2);
						break;
					}
				}
			}
		};
		
		//Setting a click listener for each of the buttons
		int []buttonIds = {R.id.widget_title_bar_icn_l,
			R.id.widget_title_bar_title_txt,
			R.id.widget_title_bar_title_icn,
			R.id.widget_title_bar_icn_r1,
			R.id.widget_title_bar_icn_r2
		};
				
		// Each id must exist in the layout, because the found view is used without a null check.
		for (int id : buttonIds) {
			View v = findViewById(id);
			v.setOnClickListener(listener);
		}
		
		// Makes the bar consume touches that land outside its buttons, so they do not reach views
		// behind it.
		setClickable(true);
		
		applyTheme();
	}
	
	/**
	 * Public, so calling it again reapplies the resource colors over any set through the setters
	 * below.
	 */
	public void applyTheme(){
		Resources res = getResources();
		titleBar = findViewById(R.id.widget_title_bar);
		titleBar.setBackgroundColor(res.getColor(R.color.title_bar_color));
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.widget_title_bar_progress_bar);
		//添加主题样式
		titleBarText = findViewById(R.id.widget_title_bar_title_txt);
		TextView title = (TextView) titleBarText;
		title.setTextColor(res.getColor(R.color.widget_title_bar_title_txt_clr));
		
		// Setting Net-Error notifier
		View errNotifier = (View)findViewById(R.id.widget_title_bar_net_err_notifier);
		errNotifier.setBackgroundColor(res.getColor(R.color.widget_title_bar_net_err_notifier_bg));
		TextView notifyText = (TextView)findViewById(R.id.widget_title_bar_net_err_text);
		notifyText.setTextColor(res.getColor(R.color.widget_title_bar_net_err_text_clr));
		
		// Setting title bar divider
		View dividerBar = (View)findViewById(R.id.widget_title_bar_bottom_line);
		dividerBar.setBackgroundColor(res.getColor(R.color.widget_title_bar_bottom_divier_clr));
	}
	
	/**
	 * Depends on titleBar, which applyTheme sets during construction.
	 */
	public void setTitleBarBackground(int color){
		titleBar.setBackgroundColor(color);
	}
	
	public void setTitleBarDividerBackground(int color){
		View dividerBar = (View)findViewById(R.id.widget_title_bar_bottom_line);
		dividerBar.setBackgroundColor(color);
	}
	
	public void setTitleBarDividerVisibility(int visibility){
		View dividerBar = (View)findViewById(R.id.widget_title_bar_bottom_line);
		dividerBar.setVisibility(visibility);
	}
	
	public void setTitleBarTextColor(int color){
		TextView title = (TextView) titleBarText;
		title.setTextColor(color);
	}
	
	
	public ProgressBar getProgressBar(){
		
		if(null == mProgressBar){
			
			mProgressBar = (ProgressBar) findViewById(R.id.widget_title_bar_progress_bar);
		}
		return mProgressBar;
	}

	/**
	 * Shows the image only when drawable names a resource of type drawable; another type, or an id
	 * whose lookup throws, hides the view instead, and -1 or a missing view leaves it untouched.
	 * Example: a color resource id gives type color, so the view goes GONE.
	 */
	private void setIconButton(int drawable, int image){
		ImageViewExtends imageView = (ImageViewExtends) findViewById(image);
		if (imageView!=null&&drawable!=-1) {
			try {
				Resources res = getResources();
				String resType = res.getResourceTypeName(drawable);

				if ("drawable".equals(resType)) {
					imageView.setImageResource(drawable);
					imageView.setVisibility(View.VISIBLE);
					return;
				}
			} catch (Resources.NotFoundException nf) {

			} catch (UnsupportedOperationException ue) {
			}

			imageView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
		// Children added without layout params wrap their content and are centered vertically.
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		p.gravity = Gravity.CENTER_VERTICAL; 
		return p;
	}
	
	/**
	 * A non-null listener replaces any earlier one on the right text; null keeps the previous
	 * listener.
	 */
	public void setTitleRightText(CharSequence text, int color, View.OnClickListener listener){
		TextView rightText = (TextView) findViewById(R.id.widget_title_bar_right_txt);
		rightText.setVisibility(View.VISIBLE);
		if(rightText != null){
			rightText.setText(text);
			rightText.setTextColor(color);
			if(listener != null)
				rightText.setOnClickListener(listener);
		}
	}
	
	public void setTitleRightText(CharSequence text, View.OnClickListener listener){
		TextView rightText = (TextView) findViewById(R.id.widget_title_bar_right_txt);
		rightText.setVisibility(View.VISIBLE);
		if(rightText != null){
			rightText.setText(text);
			if(listener != null)
				rightText.setOnClickListener(listener);
		}
	}
	
	public void setTitleRightText(CharSequence text){
		TextView rightText = (TextView) findViewById(R.id.widget_title_bar_right_txt);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(text);
	}
	
	public void setTitleLeftText(CharSequence text , int color, View.OnClickListener listener) {
		TextView leftText = (TextView) findViewById(R.id.widget_title_bar_left_txt);
		leftText.setVisibility(View.VISIBLE);
		leftText.setTextColor(color);
		if (leftText != null) {
			leftText.setText(text);
			if(listener != null){
				leftText.setOnClickListener(listener);
			}
		}
	}
	
	
	/**
	 * The null check covers the case where customizeCenterArea removed the title text from the
	 * center area; the call then does nothing.
	 */
	public void setTitle(CharSequence title){
		TextView textView = (TextView)findViewById(R.id.widget_title_bar_title_txt);
		if (textView!=null) {
			textView.setText(title);
		}
	}
	
	public void setTitleTextColor(int color){
		TextView textView = (TextView)findViewById(R.id.widget_title_bar_title_txt);
		if (textView!=null) {
			textView.setTextColor(color);
		}
	}
	
	public void setTitleLeftButtonVisibility(int visibility){
		ImageView view = (ImageView)findViewById(R.id.widget_title_bar_icn_l);
		view.setVisibility(visibility);
	}
	
	/**
	 * Setting a listener directly on the left icon replaces the debounced listener from init, so
	 * OnTitleButtonClickListener no longer hears this button and no 200 ms filter applies.
	 */
	public void setTitleLeftButton(OnClickListener listener){
		ImageView view = (ImageView)findViewById(R.id.widget_title_bar_icn_l);
		if(listener != null)
			view.setOnClickListener(listener);
		view.setVisibility(View.VISIBLE);
	}
	
	public void setTitleLeftButton(int imgRes, OnClickListener listener){
		ImageView view = (ImageView)findViewById(R.id.widget_title_bar_icn_l);
		view.setImageResource(imgRes);
		if(listener != null)
			view.setOnClickListener(listener);
		view.setVisibility(View.VISIBLE);
	}
    
	public void setTitleRightButtonVisibility(int visibility){
		ImageView view = (ImageView)findViewById(R.id.widget_title_bar_icn_r2);
		view.setVisibility(visibility);
	}
	
	/**
	 * Acts on the second right icon, BUTTON_RIGHT_ICON2; a non-null listener replaces the shared
	 * one from init in the same way.
	 */
	public void setTitleRightButton(int imgRes,OnClickListener listener){
		ImageView view = (ImageView)findViewById(R.id.widget_title_bar_icn_r2);
		view.setImageResource(imgRes);
		if(listener != null)
			view.setOnClickListener(listener);
		view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Unknown button types are ignored; setIconButton's rules apply, so -1 leaves the icon as it
	 * is.
	 */
	public void setIcon(int buttonType, int drawable){
		switch (buttonType) {
		case BUTTON_LEFT_ICON:
			setIconButton(drawable, R.id.widget_title_bar_icn_l);
			break;
		case BUTTON_TITLE_TEXT:
			setIconButton(drawable, R.id.widget_title_bar_title_icn);
			break;
		case BUTTON_RIGHT_ICON1:
			setIconButton(drawable,R.id.widget_title_bar_icn_r1);
			break;
		case BUTTON_RIGHT_ICON2:
			setIconButton(drawable,R.id.widget_title_bar_icn_r2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Unlike the resource overload, a null drawable hides the icon, and any non-null drawable is
	 * shown without a type check.
	 */
	public void setIcon(int buttonType, Drawable drawable){
		int resId = -1;
		switch (buttonType) {
		case BUTTON_LEFT_ICON:
			resId = R.id.widget_title_bar_icn_l;
			break;
		case BUTTON_TITLE_TEXT:
			resId = R.id.widget_title_bar_title_icn;
			break;
		case BUTTON_RIGHT_ICON1:
			resId = R.id.widget_title_bar_icn_r1;
			break;
		case BUTTON_RIGHT_ICON2:
			resId = R.id.widget_title_bar_icn_r2;
			break;
		default:
			break;
		}
		
		if (resId!=-1) {
			ImageView imageView = (ImageView)findViewById(resId);
			if (drawable!=null) {
				imageView.setImageDrawable(drawable);
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Passing -1 for a slot leaves that icon unchanged.
	 */
	public void setIcons(int leftIcn, int titleIcn, int rightIcn1,int rightIcn2) {
		setIcon(BUTTON_LEFT_ICON, leftIcn);
		setIcon(BUTTON_TITLE_TEXT, titleIcn);
		setIcon(BUTTON_RIGHT_ICON1, rightIcn1);
		setIcon(BUTTON_RIGHT_ICON2, rightIcn2);
	}
	
	/**
	 * Overloads View.setOnClickListener with a different parameter type; it feeds only the
	 * per-button dispatch built in init, not clicks on the bar as a whole.
	 */
	public void setOnClickListener(OnTitleButtonClickListener listener) {
		this.mListener = listener;
	}
	
	@Override
	public boolean isInEditMode() {
		return true;
		
	}
	
	public static interface OnTitleButtonClickListener{
		public void onTitleButtonClicked(int buttonIndex);
	}
	
    // View customization for the center area
    //================================== 
    public void customizeCenterArea(View view) {
        // Removes every child of the center area, including the title text view, and leaves
        // mCustomTitleView as it was.
        FrameLayout F = (FrameLayout) findViewById(R.id.widget_title_bar_center_area);
        F.removeAllViews();
        F.addView(view);
    }
    
    /**
     * Keeps at most one custom view: a new view replaces the previous one and hides the title
     * text, while null removes it and shows the text again.
     */
    public void setCustomTitleView(View view){
    	FrameLayout F = (FrameLayout) findViewById(R.id.widget_title_bar_center_area);
    	
    	if (view != null){
    		View Vc = F.findViewById(R.id.widget_title_bar_title_txt);
    		Vc.setVisibility(View.GONE);
    		if (null != mCustomTitleView){
    			F.removeView(mCustomTitleView);
    			mCustomTitleView = null;
    		}
    		F.addView(view);
    		mCustomTitleView = view;
    	}
    	else{
    		View Vc = F.findViewById(R.id.widget_title_bar_title_txt);
    		Vc.setVisibility(View.VISIBLE);
    		if (null != mCustomTitleView){
    			F.removeView(mCustomTitleView);
    			mCustomTitleView = null;
    		}
    	}
    }
    
    /**
     * Whatever the layout placed in the right area is removed, leaving only the given view.
     */
    public void customizeRightArea(View view) {
        LinearLayout F = (LinearLayout) findViewById(R.id.widget_title_bar_right_area);
        F.removeAllViews();
        F.addView(view);
    }
    
    public void customizeLeftArea(View view) {
        LinearLayout F = (LinearLayout) findViewById(R.id.widget_title_bar_left_area);
        F.removeAllViews();
        F.addView(view);
    }
	
	public interface OnTitleTabClickListener {
		public void onTabLeftClicked();
		public void onTabRightClicked();
	}
	
	/**
	 * Every nerrType, known or not, falls through to the same code: the notifier is shown and the
	 * listener, which may be null, is set on it.
	 */
	public void showNetErrorNotification(int nerrType, OnClickListener listener){
		TextView textView = (TextView)findViewById(R.id.widget_title_bar_net_err_text);
		
		switch (nerrType) {
		case NET_ERR_NO_NETWORK:
		default:
			View errNotifier = findViewById(R.id.widget_title_bar_net_err_notifier);
			errNotifier.setVisibility(View.VISIBLE);
			errNotifier.setOnClickListener(listener);
		}
	}
	
	/**
	 * Only hides the notifier; its click listener stays attached.
	 */
	public void hideNetErrorNofitification(){
		View errNotifier = findViewById(R.id.widget_title_bar_net_err_notifier);
		errNotifier.setVisibility(View.GONE);
	}

}

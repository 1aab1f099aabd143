/*
 * Keeps a panel view sized to the soft keyboard, so the panel and the keyboard can swap in the
 * same space. After enableEmotionKeyborad, the parent ResizeLayout reports keyboard pop, close and
 * height changes through the OnResize callbacks. Each callback posts a resize of the panel and
 * moves mKeyboardState among NONE, FUNC and BOTH. The last positive height is kept in dp and
 * stored through KeyboardUtils, so showAutoView can open the panel at keyboard height even before
 * the keyboard has appeared. An optional KeyBoardViewListener hears about pops and closes. The
 * panel must be set with setAutoHeightLayoutView, and its layout params must be
 * LinearLayout.LayoutParams.
 */
package com.selmenix.herowang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selmenix.herowang.utils.KeyboardUtils;

/**
 * 支持自动切换软键盘和显示表情布局大小的根布局
 *
 */
public class AutoHeightLayout extends ResizeLayout implements ResizeLayout.OnResizeListener {

    /**
     * mKeyboardState takes only these three values; the transitions are in showAutoView,
     * OnSoftPop, OnSoftClose and hideAutoView.
     */
    public static final int KEYBOARD_STATE_NONE = 100;
    public static final int KEYBOARD_STATE_FUNC = 102;
    public static final int KEYBOARD_STATE_BOTH = 103;


    /**
     * Held in dp. It is seeded from the stored default and converted back to px in showAutoView.
     */
    protected int mAutoViewHeight;
    protected View mAutoHeightLayoutView;

    protected int mKeyboardState = KEYBOARD_STATE_NONE;

    /**
     * Set by showAutoView and cleared by OnSoftPop. OnSoftClose reads it to decide whether the
     * panel stays up when the keyboard closes.
     */
    private boolean isShowEmotionView = false;

    protected Context mContext;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAutoViewHeight = KeyboardUtils.getDefKeyboardHeight(mContext);
    }

    /**
     * Until this is called the resize callbacks never reach this layout, so the panel does not
     * follow the keyboard.
     */
    public void enableEmotionKeyborad() {
        setOnResizeListener(this);
    }

    public int getmAutoViewHeight() {
        return mAutoViewHeight;
    }

    public int getmKeyboardState() {
        return mKeyboardState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置自动显示区域的view
     *
     * @param view
     */
    public void setAutoHeightLayoutView(View view) {
        mAutoHeightLayoutView = view;
    }

    /**
     * 设置自动显示区域的view的高度(保证可见)
     *
     * @param height
     */
    public void setAutoViewHeight(final int height) {
        // 增加此判断,防止出现负数
        int dpH = KeyboardUtils.px2dip(mContext, height);
        // The height argument is in px and only a positive dp value is stored. Example: 1000 px at
        // density 2.5 stores 400 dp, and showAutoView later asks for dip2px(400), which is 1000
        // px. hideAutoView's setAutoViewHeight(0) therefore shrinks the panel but keeps the
        // remembered height.
        if (dpH > 0 && dpH != mAutoViewHeight) {
            this.mAutoViewHeight = dpH;
            KeyboardUtils.setDefKeyboardHeight(mContext, mAutoViewHeight);
        }
        if (mAutoHeightLayoutView != null) {
            // The panel is made visible even for height 0. Callers then set their own visibility
            // inside the same runnable.
            mAutoHeightLayoutView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAutoHeightLayoutView
                    .getLayoutParams();
            params.height = height;
            mAutoHeightLayoutView.setLayoutParams(params);
        }
    }

    /**
     * 隐藏自动布局和键盘
     */
    public void hideAutoView() {
        // The view work is posted, but the state change and the listener call below take effect at
        // once, before the runnable runs.
        post(new Runnable() {

            @Override
            public void run() {
                KeyboardUtils.closeSoftKeyboard(mContext);
                setAutoViewHeight(0);
                if (mAutoHeightLayoutView != null) {
                    mAutoHeightLayoutView.setVisibility(GONE);
                }
            }
        });
        mKeyboardState = KEYBOARD_STATE_NONE;
        if(keyBoardViewListener!=null) {
            keyBoardViewListener.onKeyBoardClose();
        }
    }

    /**
     * Hides the panel only. It keeps the panel's height and does not close the keyboard or touch
     * mKeyboardState; the caller sets the state.
     */
    public void hideKeyboardView(){
        post(new Runnable() {
            @Override
            public void run() {
                if (mAutoHeightLayoutView != null) {
                    mAutoHeightLayoutView.setVisibility(GONE);
                }
            }
        });
        if(keyBoardViewListener!=null) {
            keyBoardViewListener.onKeyBoardClose();
        }
    }

    /**
     * 显示自动布局
     */
    public void showAutoView() {
        // Without a panel view only the state changes. The state goes from NONE to FUNC, and from
        // FUNC or BOTH to BOTH.
        if (mAutoHeightLayoutView != null) {
            mAutoHeightLayoutView.setVisibility(VISIBLE);
            setAutoViewHeight(KeyboardUtils.dip2px(mContext, mAutoViewHeight));
        }
        mKeyboardState = mKeyboardState == KEYBOARD_STATE_NONE ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_BOTH;
        isShowEmotionView = true;
    }

    @Override
    public void OnSoftPop(final int height) {
        // The panel takes the keyboard's height but is INVISIBLE, which, unlike GONE, still
        // occupies layout space.
        mKeyboardState = KEYBOARD_STATE_BOTH;
        post(new Runnable() {

            @Override
            public void run() {
                setAutoViewHeight(height);
                if (mAutoHeightLayoutView != null) {
                    mAutoHeightLayoutView.setVisibility(INVISIBLE);
                }
            }
        });
        if(keyBoardViewListener!=null) {
            keyBoardViewListener.onSoftPop();
        }
        // The next keyboard close will hide the panel unless showAutoView is called in between.
        isShowEmotionView=false;
    }

    @Override
    public void OnSoftClose(int height) {
        // If the panel was requested, it stays and the state steps down from BOTH to FUNC, or
        // otherwise to NONE. If not, the panel is hidden and the state resets to NONE.
        if(isShowEmotionView){
            mKeyboardState = mKeyboardState == KEYBOARD_STATE_BOTH ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_NONE;
            if (keyBoardViewListener != null) {
                keyBoardViewListener.onSoftClose();
            }
        }else{//隐藏软件盘
            hideKeyboardView();
            mKeyboardState = KEYBOARD_STATE_NONE ;
        }
    }

    @Override
    public void OnSoftChanegHeight(final int height) {
        // Keeps the panel matching a keyboard whose height changes while open; the work is posted
        // like the other callbacks.
        post(new Runnable() {
            @Override
            public void run() {
                setAutoViewHeight(height);
            }
        });
    }

    private KeyBoardViewListener keyBoardViewListener;
    public void setKeyBoardViewListener(KeyBoardViewListener keyBoardViewListener){
        this.keyBoardViewListener=keyBoardViewListener;
    }

    /**
     * Optional; every call to it is null-checked.
     */
    public interface  KeyBoardViewListener{
        void onKeyBoardClose();//键盘关闭
        void onSoftClose();//软键盘关闭
        void onSoftPop();//软键盘弹出
    }
}

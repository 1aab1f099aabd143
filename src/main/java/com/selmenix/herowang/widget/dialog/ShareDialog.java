package com.selmenix.herowang.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ShareBean;
import com.selmenix.herowang.bean.ui.ShareInfo;
import com.selmenix.herowang.presenter.SharePresenter;
import com.selmenix.herowang.presenter.ShareView;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.ShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom share sheet. Its choices come from a menu resource (WeChat friend / timeline). What is
 * shared is either set directly (setShareInfo) or, after presenter(), fetched from usr/live/share
 * for the id set with setId when a choice is tapped; it is then handed to ShareHelper.
 */
public class ShareDialog extends Dialog implements ShareView {

    /** ShareHelper scene of the "friend" choice. */
    private static final int SHARE_WECHAT_FRIEND = 0;
    /** ShareHelper scene of the "timeline" choice. */
    private static final int SHARE_WECHAT_TIMELINE = 1;

    private String mTitle;
    /** 1 = grid of icons, anything else = a list. */
    private int mLayout;
    /** Columns of the grid; 0 puts every choice in one row. */
    private int mGridNum;
    /** RecyclerView orientation: 0 horizontal, 1 vertical. */
    private int mOrientation = RecyclerView.VERTICAL;
    private SharePresenter mPresenter;
    private final List<MenuItem> mItems = new ArrayList<>();
    private MenuItem.OnMenuItemClickListener mMenuListener;

    private int mId;
    private String mStartAtTime;
    private ShareInfo mShareInfo;
    private int mShareType;

    public ShareDialog(Context context) {
        super(context, R.style.ShareSheetDialog);
    }

    public ShareDialog title(String title) {
        mTitle = title;
        return this;
    }

    public ShareDialog layout(int layout) {
        mLayout = layout;
        return this;
    }

    public ShareDialog gridNum(int gridNum) {
        mGridNum = gridNum;
        return this;
    }

    public ShareDialog orientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    /**
     * The share content is fetched from the server (usr/live/share with the id of setId) each time
     * a choice is tapped.
     */
    public ShareDialog presenter() {
        if (mPresenter == null) {
            mPresenter = new SharePresenter(this);
        }
        return this;
    }

    /**
     * Fills the sheet with the visible items of the menu. A listener that returns true for an item
     * takes it over; otherwise (or with a null listener) the sheet shares to WeChat itself.
     */
    public ShareDialog inflateMenu(int menuRes, MenuItem.OnMenuItemClickListener listener) {
        mMenuListener = listener;
        PopupMenu popupMenu = new PopupMenu(getContext(), new View(getContext()));
        popupMenu.inflate(menuRes);
        Menu menu = popupMenu.getMenu();
        mItems.clear();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                mItems.add(menu.getItem(i));
            }
        }
        return this;
    }

    /** Id of the live course whose share content the presenter asks for. */
    public void setId(int id) {
        mId = id;
    }

    /** Start time put into the fetched share content when the server leaves it out. */
    public void setStartAtTime(String startAtTime) {
        mStartAtTime = startAtTime;
    }

    /** Content shared as it is, when no presenter fetches it. */
    public void setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView titleTv = (TextView) findViewById(R.id.share_title_tv);
        if (TextUtils.isEmpty(mTitle)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(mTitle);
        }

        RecyclerView menuRv = (RecyclerView) findViewById(R.id.share_menu_rv);
        if (mLayout == 1) {
            int span = mGridNum > 0 ? mGridNum : Math.max(1, mItems.size());
            menuRv.setLayoutManager(new GridLayoutManager(getContext(), span, mOrientation, false));
        } else {
            menuRv.setLayoutManager(new LinearLayoutManager(getContext(), mOrientation, false));
        }
        menuRv.setAdapter(new MenuAdapter());

        findViewById(R.id.share_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void onMenuClick(MenuItem item) {
        if (mMenuListener != null && mMenuListener.onMenuItemClick(item)) {
            dismiss();
            return;
        }
        int itemId = item.getItemId();
        if (itemId == R.id.share_wechat_friend) {
            mShareType = SHARE_WECHAT_FRIEND;
        } else if (itemId == R.id.share_wechat_timeline) {
            mShareType = SHARE_WECHAT_TIMELINE;
        } else {
            return;
        }
        if (mPresenter != null) {
            mPresenter.postLiveShare(mId);
        } else if (mShareInfo != null) {
            shareToWX(mShareInfo);
        }
        dismiss();
    }

    private void shareToWX(ShareInfo shareInfo) {
        ShareHelper.getInstance(getContext()).shareToWX(shareInfo, mShareType);
    }

    @Override
    public void onSuccess(ShareBean model) {
        ShareInfo shareInfo = model.getResult();
        if (shareInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(shareInfo.getStartAtTime())) {
            shareInfo.setStartAtTime(mStartAtTime);
        }
        shareToWX(shareInfo);
    }

    @Override
    public void showErrorMessage(String msg) {
        CommonToast.showToast(msg);
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

        @Override
        public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_menu, parent, false);
            return new MenuHolder(view);
        }

        @Override
        public void onBindViewHolder(MenuHolder holder, int position) {
            final MenuItem item = mItems.get(position);
            holder.nameTv.setText(item.getTitle());
            holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            holder.nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        MenuHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.share_item_tv);
        }
    }
}

/*
 * Shows a finished live session for replay: the fragment reads a live id from its arguments, asks
 * the presenter for the session's details, and when they arrive fills the header (state label,
 * title, host, visitor count, reward total) and an end-of-live panel. If the details carry a
 * playback URL, the panel's replay button hands it to the embedded video player; otherwise the
 * player is hidden and a dialog is shown whose button closes the activity. After the details load
 * it requests the reward ranking for the avatar strip, and the panel's two share buttons record a
 * share type before asking the presenter for share data, which the response callback passes to the
 * share helper. It must be hosted by LivePlaybackActivity, and the video player is released when
 * the fragment is destroyed.
 */
package com.selmenix.herowang.ui.activity.livevideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.media.MediaUserBean;
import com.selmenix.herowang.bean.ui.ShareBean;
import com.selmenix.herowang.presenter.live.LiveDetailPresenter;
import com.selmenix.herowang.presenter.live.LiveDetailView;
import com.selmenix.herowang.resp.AudienceInfoResp;
import com.selmenix.herowang.resp.LiveDetailBean;
import com.selmenix.herowang.resp.LiveMutableBean;
import com.selmenix.herowang.resp.LivePublishUrlBean;
import com.selmenix.herowang.resp.LiveRewardRankBean;
import com.selmenix.herowang.resp.LiveTeacherInfoResp;
import com.selmenix.herowang.resp.LiveVmsgsBean;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.bean.ui.LiveBean;
import com.selmenix.herowang.resp.bean.ui.TrainerBean;
import com.selmenix.herowang.ui.adapter.MemberAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;
import com.selmenix.herowang.utils.ShareHelper;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.HorizontialListView;
import com.selmenix.herowang.widget.dialog.CreatePlaybackDialog;
import com.selmenix.herowang.widget.dialog.ShareDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class LivePlaybackFragment extends BaseFragment<LiveDetailPresenter> implements LiveDetailView {
    @Bind(R.id.iv_live_close)
    ImageView ivLiveClose;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.live_state_tv)
    TextView liveStateTv;
    @Bind(R.id.live_title_tv)
    TextView liveTitleTv;
    @Bind(R.id.ll_livedetail_title)
    LinearLayout llLivedetailTitle;
    @Bind(R.id.iv_anchor_icon)
    RoundedImageView ivAnchorIcon;
    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @Bind(R.id.tv_visit_num)
    TextView tvVisitNum;
    @Bind(R.id.rl_teacher)
    RelativeLayout rlTeacher;
    @Bind(R.id.watcher_list)
    HorizontialListView watcherList;
    @Bind(R.id.ll_live_info)
    LinearLayout llLiveInfo;
    @Bind(R.id.coin_number_tv)
    TextView coinNumberTv;
    @Bind(R.id.ll_contribution)
    LinearLayout llContribution;
    @Bind(R.id.rl_topView)
    RelativeLayout rlTopView;
    @Bind(R.id.tv_shang)
    TextView tvShang;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.nice_vedio)
    NiceVideoPlayer niceVideoPlayer;
    /**
     * Host shown in the header and end panel; filled from the details or, when they carry none,
     * from the logged-in user's media profile.
     */
    private TrainerBean trainer;
    /**
     * Starts as the argument id and is replaced by the id in the details response, which the
     * ranking request, the contribution screen and the share dialog then use.
     */
    private int mLiveId = 0;
    private MemberAdapter mMemberAdapter;
    /**
     * Paging inputs for the reward ranking request; nothing in this class changes them, so every
     * request sends an empty marker and a limit of 0.
     */
    private String marker = "";
    private int limit = 0;
    /**
     * Last details response; initEndView reads its counts, so it has to be set before that method
     * runs.
     */
    private LiveDetailBean mLiveDetailBean;
    /**
     * Start time from the details, passed to the share dialog each time it opens.
     */
    private String startAtTime = "";

    private int mShareState;
    /**
     * Set to 0 or 1 by the end panel's share buttons and read in onShareResponse, so it carries
     * the chosen target from the share request to its response.
     */
    private int shareType;

    /**
     * Built on first use in shareFlow and reused afterward.
     */
    private ShareDialog shareDialog;

    /**
     * Stores the id under the "liveId" argument key that onCreate reads back; passing it through
     * arguments lets the framework restore it when it recreates the fragment.
     */
    public static LivePlaybackFragment getInstance(int liveId){
        LivePlaybackFragment liveDetailFragment = new LivePlaybackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("liveId", liveId);
        liveDetailFragment.setArguments(bundle);
        return liveDetailFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the argument is missing.
        mLiveId = getArguments().getInt("liveId", 0);
    }

    @Override
    protected LiveDetailPresenter createPresenter() {
        return new LiveDetailPresenter(this);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_live_playback);
        setNoTitle();
    }

    @Override
    protected void initView() {
        // The details response drives setData, which fills the views and then issues the reward
        // ranking request.
        getLiveDetailData();
        mMemberAdapter = new MemberAdapter(getActivity());
        watcherList.setAdapter(mMemberAdapter);

        initPlaybackPlayer();
    }

    private void getLiveDetailData() {
        mPresenter.getLiveDetail(mLiveId);
    }

    private void getTeacherInfo() {

    }

    /**
     * Configures the player once during view setup; no source is given here, and playBackUrl
     * supplies the URL later when replay is tapped.
     */
    private void initPlaybackPlayer() {
        // 设置播放类型
        niceVideoPlayer.setPlayerType(111);
        TxVideoPlayerController controller = new TxVideoPlayerController(getActivity());
        controller.setTitle("");
        controller.imageView().setBackgroundResource(R.color.black);
        // 设置视频控制器
        niceVideoPlayer.setController(controller);
    }

    /**
     * Called from onLiveDetailResponse. Everything is read through info.getResult().getLive(), so
     * a response without a result or live object throws here.
     */
    public void setData(LiveDetailBean info) {
        mLiveDetailBean = info;
        trainer = info.getResult().getLive().getTrainer();
        mLiveId = info.getResult().getLive().getId();
        LiveBean live = info.getResult().getLive();
        startAtTime = live.getStartAt();

        // State 6 selects the first label; every other state value gets the second.
        if (live.getLiveState() == 6) {
            liveStateTv.setText("回放");
        } else {
            liveStateTv.setText("精彩直播");
        }
        // With no host in the details, a new host bean is filled from the logged-in user's media
        // profile; if that profile is null the bean stays empty and the name text shows nothing.
        if (trainer == null) {
            trainer = new TrainerBean();
            MediaUserBean mediaBean = UserInforUtils.getCurrentLoginResult().getMedia();
            if (mediaBean != null) {
                trainer.setAvatar(mediaBean.getImg());
                trainer.setName(mediaBean.getName());
            }
        }

        if (trainer != null) {
            // The avatar is loaded into a SimpleTarget whose callback sets the drawable on the
            // icon once the image is ready.
            Glide.with(this).load(trainer.getAvatar())
                    .placeholder(R.mipmap.default_avatar)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                            ivAnchorIcon.setImageDrawable(resource);
                        }
                    });
            tvTeacherName.setText(trainer.getName());
        }

        liveTitleTv.setText(live.getTitle());
        // Numbers are concatenated into the text, e.g. a visit count of 120 shows as "120人观看" and
        // a reward amount of 35 as "赏金：35".
        tvVisitNum.setText(info.getResult().getVisitNum() + "人观看");
        coinNumberTv.setText("赏金：" + info.getResult().getRewardAmount());

        // A non-empty URL sets up the end panel so its replay button plays that URL. An empty or
        // null URL hides the player and the host's bottom progress, sets up the panel with an
        // empty URL so replay reopens the dialog, and shows the dialog right away.
        if (!TextUtils.isEmpty(info.getResult().getPlaybackUrl())) {
            initEndView(info.getResult().getPlaybackUrl());
        } else {
            niceVideoPlayer.setVisibility(View.GONE);
            ((LivePlaybackActivity)getActivity()).showBottomProgress(false);
            initEndView("");
            showPlayBackDialog();
        }

        // Sent after the details are applied, so it uses the id taken from them.
        mPresenter.getLiveRewardRank(mLiveId, marker, limit);
    }

    /**
     * Makes the player visible, gives it the URL with a null second argument and hides the host's
     * bottom progress; the cast throws if the host is not LivePlaybackActivity.
     */
    private void playBackUrl(String playBackUrl) {
        niceVideoPlayer.setVisibility(View.VISIBLE);
        niceVideoPlayer.setUp(playBackUrl, null);
        ((LivePlaybackActivity)getActivity()).showBottomProgress(false);
    }

    /**
     * Shared handler for the views the binder wires with click listeners; it dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.ll_contribution, R.id.iv_live_close, R.id.iv_share, R.id.rl_teacher, R.id.tv_shang})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contribution:
                Intent contributionIntent = new Intent(getActivity(), LiveContributionListActivity.class);
                // The contribution screen receives the current id under the same "liveId" key.
                contributionIntent.putExtra("liveId", mLiveId);
                startActivity(contributionIntent);
                break;
            case R.id.iv_live_close:
                getActivity().finish();
                break;
            case R.id.iv_share:
                shareFlow();
                break;
        }
    }

    /**
     * Each call refreshes the id and start time on the dialog, so the reused dialog always carries
     * the values from the latest details.
     */
    private void shareFlow() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            shareDialog.title("分享")
                    .layout(1)
                    .orientation(1)
                    .presenter()
                    .inflateMenu(R.menu.menu_share, null);
        }
        shareDialog.setId(mLiveId);
        shareDialog.setStartAtTime(startAtTime);
        shareDialog.show();
    }

    /**
     * Needs setData to have stored mLiveDetailBean first, since the counts are read from it. Each
     * call finds the panel's views again and replaces their click listeners, so the replay
     * listener always captures the URL from the latest call.
     */
    public void initEndView(final String playBackUrl) {
        final View endView = contentView.findViewById(R.id.layout_end_view);
        endView.setVisibility(View.VISIBLE);
        final RoundedImageView iv_avatar = (RoundedImageView) endView.findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) endView.findViewById(R.id.tv_name);
        TextView tv_people_num = (TextView) endView.findViewById(R.id.tv_people_num);
        TextView tv_follower_num = (TextView) endView.findViewById(R.id.tv_follower_num);

        ImageView shareIv = (ImageView) endView.findViewById(R.id.share_iv);
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFlow();
            }
        });
        if (trainer != null) {
            Glide.with(this).load(trainer.getAvatar())
                    .placeholder(R.mipmap.default_avatar)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_avatar.setImageDrawable(resource);
                        }
                    });
            tv_name.setText(trainer.getName());

        }
        // The follower text view shows the reward amount and the people text view the visit count;
        // appending "" turns each number into text.
        tv_follower_num.setText(mLiveDetailBean.getResult().getRewardAmount() + "");
        tv_people_num.setText(mLiveDetailBean.getResult().getVisitNum() + "");
        contentView.findViewById(R.id.tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        contentView.findViewById(R.id.tv_playback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL, replay shows the dialog again; with one, the player is set up and
                // the end panel hidden so the player can be seen.
                if (TextUtils.isEmpty(playBackUrl)) {
                    showPlayBackDialog();
                } else {
                    playBackUrl(playBackUrl);
                    endView.setVisibility(View.GONE);
                }
            }
        });
        contentView.findViewById(R.id.live_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records target 0 before the request; onShareResponse reads it when the share
                // data comes back and passes it to shareToWX.
                shareType = 0;
                mPresenter.postLiveShare(mLiveId);
            }
        });
        contentView.findViewById(R.id.live_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the button above, with target 1.
                shareType = 1;
                mPresenter.postLiveShare(mLiveId);
            }
        });
    }

    /**
     * Creates a new dialog on each call and shows it as a child fragment; its button finishes the
     * host activity.
     */
    private void showPlayBackDialog() {
        CreatePlaybackDialog createPlaybackDialog = CreatePlaybackDialog.instance();
        createPlaybackDialog.show(getChildFragmentManager(), "createPlaybackDialog");
        createPlaybackDialog.setListener(new CreatePlaybackDialog.OnPlaybackClickListener() {
            @Override
            public void onClick() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onLiveDetailResponse(LiveDetailBean resp) {
        setData(resp);
    }

    @Override
    public void onLivePublishUrlResponse(LivePublishUrlBean resp) {

    }

    @Override
    public void onLiveStart(SuccessResp resp) {
        //观众端 忽略该状态
    }

    @Override
    public void onLiveTerminate(SuccessResp model) {
        //观众端 忽略该状态
    }

    @Override
    public void onLiveRemove(SuccessResp model) {
        //观众端 忽略该状态
    }

    @Override
    public void onLiveAfk(SuccessResp model) {
        //观众端 忽略该状态
    }

    @Override
    public void onLiveGoback(SuccessResp model) {
        //观众端 忽略该状态
    }

    @Override
    public void onLiveVmsgsResponse(LiveVmsgsBean model) {
        //观众端 忽略该状态
    }

    @Override
    public void onSendVmsgsResponse(SuccessResp model) {
        //观众端 忽略该状态
    }

    @Override
    public void onLiveTrainerAuthInfo(LiveTeacherInfoResp model) {
        //观众端 忽略该状态
    }

    @Override
    public void onAudienceInfoResponse(AudienceInfoResp model) {
        //观众端 忽略该状态
    }

    @Override
    public void onMuteUserResponse(SuccessResp model) {
        //观众端 忽略该状态
    }

    @Override
    public void onUnMuteUserResponse(SuccessResp model) {
        //观众端 忽略该状态
    }

    @Override
    public void onLiveRewardRankResponse(LiveRewardRankBean model) {
        // Replaces the adapter's data with the ranking list from the response.
        mMemberAdapter.setDatas(model.getResult().getList());
    }

    @Override
    public void onGetLiveMutable(LiveMutableBean model) {
        //观众端 忽略该状态
    }

    @Override
    public void onShareResponse(ShareBean model) {
        // Uses whichever share type the last tapped end-panel share button stored.
        ShareHelper.getInstance(getActivity()).shareToWX(model.getResult(), shareType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current player held by the library's shared manager once the fragment is
        // destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}

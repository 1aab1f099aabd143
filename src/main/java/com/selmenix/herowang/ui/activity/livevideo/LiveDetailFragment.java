/*
 * Drives the broadcaster's side of a live room: it loads the room details, obtains a publish URL,
 * runs the start countdown, and tells the hosting LiveCameraActivity to start, pause or stop
 * pushing. Presenter callbacks (the on...Response methods) carry the flow. onLiveDetailResponse
 * calls setData, which opens the chat socket, then asks for the publish URL and the message
 * history. Socket packets are handled in sendMessage's handler and append to the shared messages
 * list behind messageAdapter. Three Handler loops run alongside: the joined-user summary every 4
 * s, the start countdown every 1 s, and stats polling at a server-chosen interval. Pause state
 * lives in isLiveStart, isPuase, isAfkByPause and isResumeLive, which lifecycle callbacks and
 * button taps both read.
 */
package com.selmenix.herowang.ui.activity.livevideo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.selmenix.herowang.bean.media.SessionBean;
import com.selmenix.herowang.bean.packet.ErrorPacket;
import com.selmenix.herowang.bean.packet.GPacket;
import com.selmenix.herowang.bean.packet.JoinedPacket;
import com.selmenix.herowang.bean.packet.MsgPacket;
import com.selmenix.herowang.bean.packet.PUser;
import com.selmenix.herowang.bean.packet.SayMsgPacket;
import com.selmenix.herowang.bean.packet.SocketPacket;
import com.selmenix.herowang.bean.ui.DialogBean;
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
import com.selmenix.herowang.resp.bean.AudienceInfo;
import com.selmenix.herowang.resp.bean.Gift;
import com.selmenix.herowang.resp.bean.Member;
import com.selmenix.herowang.resp.bean.Message;
import com.selmenix.herowang.resp.bean.ui.LiveBean;
import com.selmenix.herowang.resp.bean.ui.ProductBean;
import com.selmenix.herowang.resp.bean.ui.TrainerBean;
import com.selmenix.herowang.ui.adapter.MemberAdapter;
import com.selmenix.herowang.ui.adapter.MessageAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DialogUtils;
import com.selmenix.herowang.utils.InputMethodUtils;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.ShareHelper;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.utils.WebSocketUtil;
import com.selmenix.herowang.widget.BubblingView;
import com.selmenix.herowang.widget.EdgeTransparentView;
import com.selmenix.herowang.widget.HorizontialListView;
import com.selmenix.herowang.widget.LeftGiftControl;
import com.selmenix.herowang.widget.LeftGiftsItemLayout;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.dialog.CommonFragmentDialog;
import com.selmenix.herowang.widget.dialog.CreatePlaybackDialog;
import com.selmenix.herowang.widget.dialog.LiveGoodsDialog;
import com.selmenix.herowang.widget.dialog.LiveManagerDialog;
import com.selmenix.herowang.widget.dialog.LiveToolDialog;
import com.selmenix.herowang.widget.dialog.ShareDialog;
import com.selmenix.herowang.widget.dialog.SilentDialog;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the LiveDetailView that LiveDetailPresenter reports to. Every network reply arrives as
 * one of the overridden on... callbacks, and those callbacks update the views bound through the
 * ButterKnife annotations.
 */
public class LiveDetailFragment extends BaseFragment<LiveDetailPresenter> implements LiveDetailView {

    @Bind(R.id.iv_close)
    ImageView mIvClose;//关闭按钮
    @Bind(R.id.tv_teacher_name)
    TextView mTvTeacherName;//老师名字
    @Bind(R.id.tv_visit_num)
    TextView mTvVisitNum;//观看人数
    @Bind(R.id.live_start)
    TextView mTvLiveStart;//开始直播
    @Bind(R.id.iv_anchor_icon)
    ImageView mIvAnchor;//老师头像
    @Bind(R.id.iv_manager)
    ImageView mIvManager;//管理员点击按钮
    @Bind(R.id.iv_option)
    ImageView mIvOption;//按钮点击
    @Bind(R.id.watcher_list)
    HorizontialListView mWatcherListview;//观众列表
    @Bind(R.id.list_message)
    ListView mMessageListView;
    @Bind(R.id.live_bubbling)
    BubblingView mLiveBubbling;
    @Bind(R.id.giftLl)
    LinearLayout giftLl;//左侧礼物的容器，里面包括两个礼物item
    @Bind(R.id.gift1)
    LeftGiftsItemLayout gift1;//左侧礼物item
    @Bind(R.id.gift2)
    LeftGiftsItemLayout gift2;//左侧礼物item
    /**
     * Created in initViews with the two gift item layouts. Incoming gifts are queued to it through
     * loadGift, and cleanAll runs in onDestroyView.
     */
    private LeftGiftControl leftGiftControl;
    private ArrayList<Gift> gifts = new ArrayList<>();
    private ArrayList<Member> members = new ArrayList<>();
    private MemberAdapter mMemberAdapter;
    private MessageAdapter messageAdapter;
    private Animation mJoinedUserViewAnimation;
    private Animation mViewExitAnimation;
    @Bind(R.id.joined_user_tv)
    TextView joinedUserTv;
    //ListView edge效果
    @Bind(R.id.listview_edge)
    EdgeTransparentView listviewEdge;
    /**
     * Gift catalog searched by id when a "g" socket packet arrives. A packet whose id has no match
     * still adds a chat line, but shows no animation and adds no amount.
     */
    private ArrayList<Gift> mGifts = new ArrayList<>();
    /**
     * Counts gift packets since the last reward-rank reply. onLiveRewardRankResponse resets it to
     * 0, and a value above 20 triggers a new rank request.
     */
    private int giftNum = 0;
    private int mCoin = 0;
    private int mLiveId = 0;
    /**
     * Reward total in hundredths: every display divides it by 100, so 1250 is shown as 12.5. It is
     * replaced by polled data and increased by gift packets.
     */
    private int giftGain = 0;
    private int visitNum = 0;
    private int mShareState;//分享状态
    private int shareType;//分享类型 0-好友  1-朋友圈
    private boolean isLiveStart = false;
    /**
     * limit and marker are passed unchanged to every getLiveRewardRank call. Nothing here changes
     * them, so each request asks for the same page.
     */
    private int limit = 10;
    private String marker = "";

    private LiveDetailBean mLiveDetailBean;
    private TrainerBean trainer;

    /**
     * countDownRunnable decrements this value, and nothing here resets it. A second countdown
     * would therefore start at 0 and begin pushing at once.
     */
    private int count = 3;//直播开始时的倒计时时间
    /**
     * websockets holds the socket URLs from the detail reply. websocketPos is the index of the one
     * being tried; onClose advances it to try the next URL.
     */
    private List<String> websockets;
    private int websocketPos = 0;
    @Bind(R.id.ll_menu)
    LinearLayout menuView;
    @Bind(R.id.send_edit)
    EditText sendEditText;
    @Bind(R.id.send_msg)
    TextView sendMsg;
    private SessionBean userSession;
    @Bind(R.id.layout_send_message)
    LinearLayout sendView;
    private SilentDialog silentDialog;
    /**
     * Holds the chat message whose mute action was tapped, so that onAudienceInfoResponse can fill
     * in the id, name and avatar of the returned audience info.
     */
    private Message mTempMessage;
    /**
     * Set by the end screen's playback button so that the next detail reply opens playback instead
     * of re-running setData. onLiveDetailResponse clears it.
     */
    private boolean isPlayback = false;
    /**
     * True while the server reported an interrupted live and the broadcaster has not yet confirmed
     * resuming. During that time the start button sends goback instead of start, and
     * onPause/onResume send nothing.
     */
    private boolean isResumeLive = false;
    @Bind(R.id.tv_pause)
    TextView tvPause;
    /**
     * True when the live is paused, whether by the pause button or by a server-confirmed afk.
     * onResume clears it only when the pause came from onPause.
     */
    private boolean isPuase;
    private boolean isAfkByPause = false;//退到后台时发送的暂停
    @Bind(R.id.iv_zbbz)
    ImageView ivbbz;
    private Animation animation;
    @Bind(R.id.iv_talk)
    ImageView ivTalk;
    @Bind(R.id.rl_teacher)
    RelativeLayout rlTeacher;
    @Bind(R.id.ll_live_info)
    LinearLayout llLiveInfo;
    private ArrayList<Message> messages;
    @Bind(R.id.coin_number_tv)
    TextView coinNumberTv;
    private String startTime;
    private LiveToolDialog liveToolDialog;
    private ShareDialog shareDialog;
    private LivePublishUrlBean livePublishUrlBean;
    @Bind(R.id.tv_countdown)
    TextView tvCountdown;
    private boolean isAddPro = false;//是否添加商品
    @Bind(R.id.root_view)
    View rootView;
    private PopupWindow popWindow;
    private ViewPager vpGiftContainer;

    /**
     * Passes the live id and share state through fragment arguments, so onCreate can read them
     * again after the system recreates the fragment.
     */
    public static LiveDetailFragment getInstance(int shareState, int liveId) {
        LiveDetailFragment liveDetailFragment = new LiveDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("liveId", liveId);
        bundle.putInt("shareState", shareState);
        liveDetailFragment.setArguments(bundle);
        return liveDetailFragment;
    }

    /**
     * Reads the arguments with 0 as the default for each, so a fragment built without getInstance
     * ends up with live id 0. Registering with EventBus here pairs with unregistering in
     * onDestroy, not in onDestroyView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mLiveId = arguments.getInt("liveId", 0);
        mShareState = arguments.getInt("shareState", 0);
        initKeyboard();
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.count_down_exit);
        EventBus.getDefault().register(this);
    }

    private void getTeacherInfo() {
        mPresenter.postLiveTrainerAuthInfo(mLiveId + "", "android");
    }

    @Override
    protected LiveDetailPresenter createPresenter() {
        return new LiveDetailPresenter(this);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_live_detail);
        setNoTitle();
    }

    /**
     * initViews must run before getLiveData: initData and the presenter replies use messageAdapter
     * and mMemberAdapter, which initViews creates.
     */
    @Override
    protected void initView() {
        initViews();
        getLiveData();
        hideTitleBar();
    }

    /**
     * Starts the joined-user summary loop 1 s later. It then resets the message list and requests
     * the room detail. The detail reply continues the chain through setData, the publish URL and
     * the history.
     */
    private void getLiveData() {
        handler.postDelayed(runnable, 1 * 1000);
        initData();
        mPresenter.getLiveDetail(mLiveId);
        //创建分享
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShareState == 1) {
                    postLiveShare(0, mLiveId);
                } else if (mShareState == 2) {
                    postLiveShare(1, mLiveId);
                }
            }
        }, 100);
    }

    //直播间暂停
    @Override
    public void onPause() {
        super.onPause();
        // Goes afk only while pushing: not when the broadcaster already paused, and not while a
        // resume is pending, when no push has started. Setting isAfkByPause first lets onResume
        // tell this automatic pause from a manual one.
        if (isLiveStart && !isPuase && !isResumeLive) {
            //发送暂停请求
            isAfkByPause = true;
            mPresenter.afkLive(mLiveId);
        }
    }

    //直播间继续
    @Override
    public void onResume() {
        super.onResume();
        // onLiveAfk sets isPuase to true for an automatic pause as well. Clearing both flags here
        // lets the check below send goback, whereas a manual pause keeps isPuase set and the live
        // stays paused.
        if (isAfkByPause) {
            isAfkByPause = false;
            isPuase = false;
        }
        //发送开始请求
        if (isLiveStart && !isResumeLive && !isPuase()) {
            // Reached only when isPuase() returned false. That call also redrew the running UI and
            // unpaused the camera activity before this request is sent.
            mPresenter.gobackLive(mLiveId);
            if (liveToolDialog != null) liveToolDialog.dismiss();
        }
    }

    /**
     * Removing the pending poll first keeps one polling chain alive. Otherwise several callers
     * scheduling polls would multiply the request rate.
     */
    public void postDelayedGetLiveMutable(long nextTick) {
        mTimerHandler.removeCallbacks(refreshLiveMutable);
        mTimerHandler.postDelayed(refreshLiveMutable, nextTick);
    }

    /**
     * The "add" event refetches the detail so that the products list shown by the goods dialog is
     * current. isAddPro makes the history reply that follows skip appending, because the messages
     * are already on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (msg.equals("add")) {
            isAddPro = true;
            mPresenter.getLiveDetail(mLiveId);
        }
    }

    /**
     * 获取直播间实时数据
     */
    @Override
    public void onGetLiveMutable(LiveMutableBean model) {
        LiveMutableBean.ResultBean result = model.getResult();
        visitNum = result.getVisitNum();
        mTvVisitNum.setText(result.getVisitNum() + "人观看");
        giftGain = result.getRewardAmount();
        // Reward amount in hundredths: 1250 gives 1250.0 / 100, which is displayed as 12.5.
        coinNumberTv.setText("赏金：" + Double.parseDouble(giftGain + "") / 100);
        // nextTick is in seconds and is converted to milliseconds for the handler; 5 schedules the
        // next poll in 5000 ms. A value of 0 or less ends polling until something calls
        // postDelayedGetLiveMutable again.
        int nextTick = model.getResult().getNextTick();
        if (nextTick > 0)
            postDelayedGetLiveMutable(nextTick * 1000);
    }

    /**
     * Serves two callers: the first load and a later refetch go through setData, while the end
     * screen's playback button sets isPlayback first. startTime is captured before branching, so
     * shares use it in both cases.
     */
    @Override
    public void onLiveDetailResponse(LiveDetailBean resp) {

        if (resp.getResult().getLive() != null) {
            startTime = resp.getResult().getLive().getStartAt();
        }
        // With a playback URL present, the playback activity opens. Otherwise a dialog whose
        // button finishes the activity is shown. The flag is cleared so that the next detail reply
        // takes the normal path again.
        if (isPlayback) {
            if (!TextUtils.isEmpty(resp.getResult().getPlaybackUrl())) {
                Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                intent.putExtra("liveId", mLiveId);
                startActivity(intent);
            } else {
                CreatePlaybackDialog createPlaybackDialog = CreatePlaybackDialog.instance();
                createPlaybackDialog.show(getChildFragmentManager(), "createPlaybackDialog");
                createPlaybackDialog.setListener(new CreatePlaybackDialog.OnPlaybackClickListener() {
                    @Override
                    public void onClick() {
                        getActivity().finish();
                    }
                });
            }
            isPlayback = false;
        } else {
            // setData must run first: onLivePublishUrlResponse reads mLiveDetailBean, which
            // setData assigns.
            setData(resp);
            mPresenter.getLivePublishUrl(mLiveId);
            mPresenter.getVmsgs(mLiveId);
        }


    }

    /**
     * Stores the publish URL for later startLive calls, then picks the UI from the live state held
     * in the last detail reply.
     */
    @Override
    public void onLivePublishUrlResponse(LivePublishUrlBean resp) {
        livePublishUrlBean = resp;
        LiveBean live = mLiveDetailBean.getResult().getLive();
        // State 4 takes the resume path: the start button is shown, the stats poll starts and the
        // pause button is hidden. The !isLiveStart guard stops a refetched detail from resetting
        // this path once the live is running.
        if (live.getLiveState() == 4) {
            if (!isLiveStart) {
                isResumeLive = true;
                isLiveStart = true;
                mTvLiveStart.setText("恢复直播");
                mTvLiveStart.setTextColor(CommonUtils.getColorById(R.color.common_text_blue));
                postDelayedGetLiveMutable(1000);
                mTvLiveStart.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.GONE);
            }
        } else if (live.getLiveState() == 2) {
            //开始推流
            ((LiveCameraActivity) getActivity()).startLive(livePublishUrlBean.getResult().getUrl());
            tvCountdown.setVisibility(View.GONE);
            tvPause.setVisibility(View.VISIBLE);
            postDelayedGetLiveMutable(1000);
            mTvLiveStart.setVisibility(View.GONE);
            isLiveStart = true;
        } else {
            mTvLiveStart.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 开始直播
     */
    @Override
    public void onLiveStart(SuccessResp resp) {
        //倒计时开始
        handler.post(countDownRunnable);
    }

    /**
     * Appends server-side chat history after the first notice that initData added. When the reply
     * was triggered by the "add" event, the list already holds these lines, so it is left
     * unchanged.
     */
    @Override
    public void onLiveVmsgsResponse(LiveVmsgsBean model) {
        if (isAddPro) {
            isAddPro = false;
        } else {
            List<MsgPacket> msgPacketList = model.getResult();
            // The loop runs from the last element to the first, so the reply's final entry is
            // appended first and its first entry ends up at the bottom.
            for (int i = msgPacketList.size() - 1; i >= 0; i--) {
                MsgPacket msgPacket = msgPacketList.get(i);
                MsgPacket.PBean bean = msgPacket.getP();
                String action = msgPacket.getA();
                Message m = new Message();
                m.id = bean.getUser().getId();
                m.name = bean.getUser().getNick();
                m.avatar = bean.getUser().getAvatar();
                // Action "r" is a reward and shows the amount divided by 100, so 500 becomes
                // "打赏了5.0". Every other action shows the text field.
                m.message = action.equals("r") ? "打赏了" + Double.parseDouble(bean.getAmount() + "") / 100 : bean.getText();
                messages.add(m);
            }
            messageAdapter.setDatas(messages);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * More than a getter: it reapplies the paused or running UI, including pauseLive on the camera
     * activity, and then returns the flag. onResume relies on this to redraw the controls.
     */
    public boolean isPuase() {
        if (isPuase) {
            puaseFlowUi();
        } else {
            onReStartFlowUi();
        }
        return isPuase;
    }

    @Override
    public void onSendVmsgsResponse(SuccessResp model) {

    }

    @Override
    public void onLiveTrainerAuthInfo(LiveTeacherInfoResp model) {
    }


    //获取是否被禁言
    @Override
    public void onAudienceInfoResponse(AudienceInfoResp model) {
        AudienceInfo audienceInfo = model.getResult();
        // The server's audience info has no identity fields of its own here, so the id, name and
        // avatar come from the tapped message held in mTempMessage.
        if (mTempMessage != null) {
            audienceInfo.setId(mTempMessage.id);
            audienceInfo.setName(mTempMessage.name);
            audienceInfo.setAvatar(mTempMessage.avatar);
        }
        // A new dialog instance is made on every reply. The isAdded check only guards this new
        // instance. Listener and data are set after show.
        silentDialog = SilentDialog.instance();
        if (!silentDialog.isAdded())
            silentDialog.show(getChildFragmentManager(), "silentDialog");
        silentDialog.setListener(new SilentDialog.OnSilentClickListener() {
            @Override
            public void onSilentClick(AudienceInfo audienceInfo) {
                // The mute value picks the wording: 0 asks to mute, any other value asks to lift
                // the mute. showMuteDialog checks the same value again to choose the request.
                if (audienceInfo.getMute() == 0)
                    showMuteDialog(audienceInfo, "确认禁言TA？禁言后对方将不能发送公聊哦");
                else
                    showMuteDialog(audienceInfo, "确认取消禁言TA？");
            }
        });
        silentDialog.setAudienceInfo(audienceInfo);
    }

    @Override
    public void onMuteUserResponse(SuccessResp model) {
        CommonToast.showToast("禁言成功");
    }

    @Override
    public void onUnMuteUserResponse(SuccessResp model) {
        CommonToast.showToast("已经恢复该用户发言");
    }

    /**
     * Clearing isLiveStart makes the close button finish the activity directly, and makes
     * onPause/onResume stop sending afk and goback.
     */
    @Override
    public void onLiveTerminate(SuccessResp model) {
        isLiveStart = false;
        //停止直播
        ((LiveCameraActivity) getActivity()).stopLive();
        initEndView();
    }

    @Override
    public void onLiveRemove(SuccessResp model) {
        showToast(model.getResult());
        getActivity().finish();
    }

    /**
     * The flag is set only after the server confirms, so a failed afk request leaves the state
     * running.
     */
    @Override
    public void onLiveAfk(SuccessResp model) {
        puaseFlowUi();
        isPuase = true;
    }

    /**
     * Sets the pause label to "开始", which onClick reads to decide that the next tap resumes. It
     * also shows the paused overlay and pauses the camera activity's push.
     */
    private void puaseFlowUi() {
        tvPause.setText("开始");
        ivbbz.setVisibility(View.VISIBLE);
        ((LiveCameraActivity) getActivity()).pauseLive(true);
    }

    /**
     * On the resume path this is the first startLive call. The publish URL is already known,
     * because isResumeLive is only set in onLivePublishUrlResponse after livePublishUrlBean is
     * stored.
     */
    @Override
    public void onLiveGoback(SuccessResp model) {
        if (isResumeLive) {
            mTvLiveStart.setVisibility(View.GONE);
            ((LiveCameraActivity) getActivity()).startLive(livePublishUrlBean.getResult().getUrl());
            isResumeLive = false;
        }
        onReStartFlowUi();
    }

    /**
     * Restores the "暂停" label that onClick compares against, hides the paused overlay and unpauses
     * the camera activity.
     */
    private void onReStartFlowUi() {
        tvPause.setText("暂停");
        tvPause.setVisibility(View.VISIBLE);
        ivbbz.setVisibility(View.GONE);
        ((LiveCameraActivity) getActivity()).pauseLive(false);
    }

    /**
     * Resetting giftNum restarts the count of gifts toward the next rank refresh, which happens
     * after more than 20.
     */
    @Override
    public void onLiveRewardRankResponse(LiveRewardRankBean model) {
        giftNum = 0;
        mMemberAdapter.setDatas(model.getResult().getList());
    }

    /**
     * Each run sends one request. The next run is scheduled only by onGetLiveMutable when the
     * reply's nextTick is positive, so polling stops if a request fails.
     */
    private Runnable refreshLiveMutable = new Runnable() {
        @Override
        public void run() {
            if (mPresenter != null) {
                mPresenter.getLiveMutable(mLiveId);
            }
        }
    };
    private Handler mTimerHandler = new Handler();
    private int TIME = 800;
    Handler heartHandler = new Handler();
    /**
     * Reposts itself every TIME (800 ms) before starting the bubble animation, so an exception
     * from the animation does not end the loop.
     */
    Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                heartHandler.postDelayed(this, TIME);
                mLiveBubbling.startAnimator();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    /**
     * Builds both adapters and the gift control, and loads the joined-user enter and exit
     * animations. The start button stays hidden until the publish-URL reply decides whether to
     * show it.
     */
    protected void initViews() {
        mMemberAdapter = new MemberAdapter(getActivity());
        mWatcherListview.setAdapter(mMemberAdapter);
        mWatcherListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        messageAdapter = new MessageAdapter(getActivity());
        // Tapping a message's mute action records the message and asks for the sender's audience
        // info. The dialog opens from onAudienceInfoResponse.
        messageAdapter.setOnSilentClickListener(new MessageAdapter.OnSilentClickListener() {
            @Override
            public void onSilentClick(Message message) {
                mTempMessage = message;
                mPresenter.audienceInfo(mLiveId, message.id);
            }
        });
        mMessageListView.setAdapter(messageAdapter);
        mLiveBubbling.setRiseDuration(4000);
        //初始化礼物动画引擎
        leftGiftControl = new LeftGiftControl(getActivity());
        leftGiftControl.setGiftsLayout(gift1, gift2);

        mJoinedUserViewAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.drop_from_left);
        mViewExitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_to_top);
        mJoinedUserViewAnimation.setAnimationListener(new JoinedUserViewAnimationListener());
        mViewExitAnimation.setAnimationListener(new JoinedUserViewExitAnimationListener());

        mTvLiveStart.setVisibility(View.GONE);
    }

    //初始化消息列表
    private void initData() {
        // A fresh list replaces any previous one, so calling getLiveData again drops earlier chat
        // lines and starts over with the notice.
        messages = new ArrayList<>();
        messageAdapter.setDatas(messages);
        initFirstNotice();
    }

    //设置直播间信息
    public void setData(LiveDetailBean info) {
        // Runs on every non-playback detail reply, including the refetches from the "add" event.
        // The socket connect below is skipped while a connection is open.
        this.mLiveDetailBean = info;
        trainer = info.getResult().getLive().getTrainer();

        //连接到消息中心
        websockets = info.getResult().getWebsockets();
        userSession = UserInforUtils.getSession();
        // Chat is joined only when the reply enables it and a user session exists. The first URL
        // in the list is used, or a fixed default when the list is empty.
        if (info.getResult().getChatEnabled() == 1 && userSession != null) {
            if (websockets.size() > 0) {
                connectWebSocket(websockets.get(0), "" + userSession.getMediaId(), userSession.getId());
            } else {
                connectWebSocket("ws://im.example/", "" + userSession.getMediaId(), userSession.getId());
            }
        }

        LiveBean live = info.getResult().getLive();

        // Without a trainer in the reply, the logged-in account's media name and image fill in.
        // The end screen reads the same object later.
        if (trainer == null) {
            trainer = new TrainerBean();
            MediaUserBean mediaBean = UserInforUtils.getCurrentLoginResult().getMedia();
            if (mediaBean != null) {
                trainer.setAvatar(mediaBean.getImg());
                trainer.setName(mediaBean.getName());
            }
        }
        //头像
        Glide.with(this).load(trainer == null ? "" : trainer.getAvatar()).placeholder(R.mipmap.default_avatar).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                mIvAnchor.setImageDrawable(resource);
            }
        });
        //老师名字
        mTvTeacherName.setText("直播");
        //观看人数
        visitNum = live.getVisitNum();
        // visitNum is kept so that the end screen can show the last known count.
        mTvVisitNum.setText(live.getVisitNum() + "人观看");
        //赏金
        coinNumberTv.setText("赏金：" + Double.parseDouble(giftGain + "") / 100);
    }

    //首次进入直播间的提示语
    private void initFirstNotice() {
        Message m = new Message();
        m.name = "直播消息";
        m.message = "涉及色情、低俗、血腥、暴力、无版权等内容将被封停账号及追究法律责任，文明绿色直播从我做起";
        messages.add(m);
        messageAdapter.setDatas(messages);
    }

    /**
     * Opens the shared socket from WebSocketUtil and joins the live's room when it opens. Closing
     * moves on to the next URL in websockets.
     */
    private void connectWebSocket(String wsUri, String username, String password) {
        wsUri = wsUri.replace("wss", "ws");
        wsUri = wsUri + "?username=m." + username + "/app&password=" + password;
        Log.d("levin", " 连接 wsUri = " + wsUri.substring(0, wsUri.lastIndexOf("&password=")));
        // The socket is shared through WebSocketUtil, so an open connection is reused and this
        // call does nothing. Repeated setData calls therefore do not reconnect.
        if (!WebSocketUtil.getInstance().getWsc().isConnected()) {
            WebSocketUtil.getInstance().connect(wsUri, new WebSocketUtil.WSCHandler() {
                @Override
                public void onOpen() {
                    Log.d("levin", " 连接成功....");
                    int id = mLiveId;
                    // Joins the room named by the live id; with id 42 the frame is
                    // {"a":"join","p":{"room":"42"}}. Incoming packets are handled by the handler
                    // that sendMessage registers.
                    sendMessage("{ \"a\": \"join\",\"p\": {\"room\": \"" + id + "\"}}");
                }

                @Override
                public void onClose(int code, String reason) {
                    Log.d("levin", " onClose");
                    // Advances to the next URL on every close. With two URLs, a close on the first
                    // tries the second, and a close on the second makes the index 2 and stops.
                    // With the default URL, the list is empty and no retry happens.
                    websocketPos++;
                    if (websockets != null && websocketPos < websockets.size())
                        connectWebSocket(websockets.get(websocketPos), "" + userSession.getMediaId(), userSession.getId());
                }

                @Override
                public void onTextMessage(String payload) {
                }

                @Override
                public void onBinaryMessage(byte[] payload) {
                }
            });
        }
    }

    /**
     * Sends one text frame, and also passes the handler whose onTextMessage turns every incoming
     * packet into UI changes. Packets are routed by their "a" field.
     */
    public void sendMessage(String message) {
        WebSocketUtil.getInstance().sendMessage(message, new WebSocketUtil.WSCHandler() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onClose(int code, String reason) {
            }

            @Override
            public void onTextMessage(String payload) {
                SocketPacket socketPacket = new Gson().fromJson(payload, SocketPacket.class);
                Log.d("levin", "onTextMessage = " + payload);
                // Each packet is parsed twice: first as SocketPacket to read the action, then as
                // the action's own packet class to read the fields.
                switch (socketPacket.getA()) {
                    case "suspend":
                        //暂停
                        puaseFlowUi();
                        break;
                    case "resume":
                        //恢复
                        onReStartFlowUi();
                        break;
                    case "joined":
                        //某人进入房间
                        JoinedPacket joinedPacket = new Gson().fromJson(payload, JoinedPacket.class);
                        PUser pUser = joinedPacket.getP();
                        // Joins are only queued here. runnable turns the queue into a chat line
                        // every 4 s, so a burst of joins becomes one summary line.
                        mJoinedUsers.add(pUser);
                        break;
                    case "say":
                        //公聊消息
                        try {
                            // Wrapped in try/catch, so a say packet with a missing user object is
                            // dropped, while the "s" and "r" cases below have no such guard.
                            SayMsgPacket sayPacket = new Gson().fromJson(payload, SayMsgPacket.class);
                            Message m = new Message();
                            m.id = sayPacket.getP().getUser().getUser().getId();
                            m.avatar = sayPacket.getP().getUser().getUser().getAvatar();
                            m.name = sayPacket.getP().getUser().getUser().getNick();
                            m.message = sayPacket.getP().getText();
                            messages.add(m);
                            messageAdapter.setDatas(messages);
                            scorToMsgView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "s":
                        //公聊消息
                        MsgPacket sPacket = new Gson().fromJson(payload, MsgPacket.class);
                        Message m = new Message();
                        m.id = sPacket.getP().getUser().getId();
                        m.name = sPacket.getP().getUser().getNick();
                        m.avatar = sPacket.getP().getUser().getAvatar();
                        m.message = sPacket.getP().getText();
                        messages.add(m);
                        messageAdapter.setDatas(messages);
                        scorToMsgView();
                        break;
                    case "r":
                        //打赏消息
                        MsgPacket rPacket = new Gson().fromJson(payload, MsgPacket.class);
                        Message r = new Message();
                        r.id = rPacket.getP().getUser().getId();
                        r.name = rPacket.getP().getUser().getNick();
                        r.avatar = rPacket.getP().getUser().getAvatar();
                        // The reward amount is in hundredths, so 250 is shown as "打赏了2.5".
                        r.message = "打赏了" + (Double.parseDouble(rPacket.getP().getAmount() + "") / 100);
                        messages.add(r);
                        messageAdapter.setDatas(messages);
                        scorToMsgView();
                        break;
                    // These actions are read and ignored.
                    case "join":
                    case "join_ack":
                    case "quit":
                    case "gift":
                        break;
                    case "gift_ack":
                        GPacket gPacket = new Gson().fromJson(payload, GPacket.class);
                        String giftId = gPacket.getP();
                        mCoin = mCoin - Integer.parseInt(giftId);
                        break;
                    case "g":
                        GPacket gPacket1 = new Gson().fromJson(payload, GPacket.class);
                        // Finds the gift whose id equals the packet's p field. When none matches,
                        // gift stays null, and the chat line below has an empty gift name.
                        Gift gift = null;
                        for (Gift tempGift : mGifts) {
                            if (tempGift.getId().equals(gPacket1.getP())) {
                                gift = tempGift;
                                break;
                            }
                        }
                        giftNum++;
                        Message giftMsg = new Message();
                        giftMsg.id = gPacket1.getF().getId();
                        giftMsg.name = gPacket1.getF().getNick();
                        giftMsg.avatar = gPacket1.getF().getAvatar();
                        giftMsg.message = "赠送给主播 " + (gift != null ? gift.getName() : "");
                        messages.add(giftMsg);
                        messageAdapter.setDatas(messages);
                        scorToMsgView();
                        // Only a known gift gets the sender fields, the left-side animation and
                        // its coin value added to giftGain.
                        if (gift != null) {
                            gift.setSendUserId(String.valueOf(gPacket1.getF().getId()));
                            gift.setSendUserName(gPacket1.getF().getNick());
                            gift.setSendUserPic(gPacket1.getF().getAvatar());
                            leftGiftControl.loadGift(gift);
                            int coin = gift.getCoin();
                            giftGain = giftGain + coin;
                            coinNumberTv.setText("赏金：" + Double.parseDouble(giftGain + "") / 100);
                        }
                        // The reward rank is refreshed when the contributor list is empty or after
                        // more than 20 gifts; the 21st gift since the last reply triggers it.
                        if (mMemberAdapter.getCount() == 0 || giftNum > 20) {
                            mPresenter.getLiveRewardRank(mLiveId, marker, limit);
                        }
                        break;
                    case "error":
                        // The server's message is shown as a toast. The code value is read, but no
                        // case changes the flow.
                        ErrorPacket errorPacket = new Gson().fromJson(payload, ErrorPacket.class);
                        showToast(errorPacket.getP().getMsg());
                        //请求，返回来信息
                        switch (errorPacket.getP().getCode()) {
                            case 1052:
                                break;
                        }
                        break;
                }
            }

            @Override
            public void onBinaryMessage(byte[] payload) {
            }
        });
    }

    /**
     * Filled by "joined" packets and drained by runnable up to three at a time.
     */
    ArrayList<PUser> mJoinedUsers = new ArrayList<>();

    /**
     * Every 4 s, when users are queued, adds one line showing the first user with a count capped
     * at 3. It then removes up to three. With five queued, the line reads "等3人进入了房间", two remain,
     * and the next run reads "等2人".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mJoinedUsers.size() > 0) {
                int i = mJoinedUsers.size() > 3 ? 3 : mJoinedUsers.size();
                Message m = new Message();
                m.id = mJoinedUsers.get(0).getId();
                m.name = mJoinedUsers.get(0).getNick();
                m.avatar = mJoinedUsers.get(0).getAvatar();
                m.message = "等" + i + "人进入了房间";
                messages.add(m);
                messageAdapter.setDatas(messages);
            }
            if (mJoinedUsers.size() > 3) {
                ArrayList<PUser> tempList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    tempList.add(mJoinedUsers.get(i));
                }
                mJoinedUsers.removeAll(tempList);
            } else {
                mJoinedUsers.clear();
            }
            handler.postDelayed(this, 4 * 1000);
        }
    };

    /**
     * Scrolls to the last row so that new chat lines stay visible; an empty adapter selects 0
     * instead of -1.
     */
    private void scorToMsgView() {
        if (mMessageListView != null)
            mMessageListView.setSelection(messageAdapter.getCount() == 0 ? 0 : messageAdapter.getCount() - 1);
    }

    /**
     * Shows the current count, decrements it, plays the exit animation and repeats after 1 s.
     * Starting at 3, it shows 3, 2 and 1, and on the fourth run count is 0, so push starts and
     * polling begins about 3 s after onLiveStart.
     */
    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (count == 0) {
                //开始推流
                ((LiveCameraActivity) getActivity()).startLive(livePublishUrlBean.getResult().getUrl());
                isLiveStart = true;
                tvCountdown.setVisibility(View.GONE);
                tvPause.setVisibility(View.VISIBLE);
                postDelayedGetLiveMutable(1000);
            } else {
                mTvLiveStart.setVisibility(View.GONE);
                tvCountdown.setVisibility(View.VISIBLE);
                tvCountdown.setText(count-- + "");
                tvCountdown.startAnimation(animation);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Runs the joined-user loop and the countdown. onDestroyView removes both from it.
     */
    Handler handler = new Handler();

    /**
     * The single click target for every view that the binder wires. Each case is chosen by the
     * clicked view's id.
     */
    @Override
    @OnClick({R.id.iv_close, R.id.iv_manager, R.id.iv_option, R.id.ll_contribution, R.id.live_start, R.id.iv_talk, R.id.tv_pause, R.id.send_msg, R.id.rl_teacher, R.id.iv_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            // Before the live starts there is nothing to end on the server, so close only finishes
            // the activity. Once started, ending needs confirmation and goes through
            // terminateLive.
            case R.id.iv_close:
                //close
                if (isLiveStart) {
                    showCloseDialog("确认结束直播吗？");
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.iv_manager:
                // Built once from the live in the detail reply at first tap and reused afterwards.
                // Later detail refetches do not reach an existing dialog.
                if (liveManagerDialog == null)
                    liveManagerDialog = new LiveManagerDialog(this, mLiveDetailBean.getResult().getLive());
                liveManagerDialog.show();
                break;
            case R.id.iv_goods:
                // Products are read from the latest detail reply each time. A null list becomes
                // empty, and an existing dialog gets the new data through setData.
                List<ProductBean> products = mLiveDetailBean.getResult().getLive().getProducts();
                if (products == null)
                    products = new ArrayList<>();
                if (liveGoodsDialog == null)
                    liveGoodsDialog = new LiveGoodsDialog(this, mLiveId, products);
                else
                    liveGoodsDialog.setData(products);
                liveGoodsDialog.show();
                break;
            case R.id.ll_contribution:
                Intent intent = new Intent(getActivity(), LiveContributionListActivity.class);
                intent.putExtra("liveId", mLiveId);
                startActivity(intent);
                break;
            case R.id.iv_talk:
                // Focusing the input first makes getCurrentFocus return it, so the soft keyboard
                // toggles for the message field; the keyboard listener then swaps the bars.
                sendEditText.requestFocus();
                InputMethodUtils.toggleSoftInput(getActivity().getCurrentFocus());
                break;
            case R.id.iv_option:
                // Created once and reused; onResume dismisses it when the live resumes.
                if (liveToolDialog == null)
                    liveToolDialog = new LiveToolDialog(getActivity(), new LiveToolDialog.OnLiveToolListener() {
                        @Override
                        public void onShare() {
                            shareFlow();
                        }

                        @Override
                        public void onMirroring() {
                        }

                        @Override
                        public void onCameraFlip() {
                            ((LiveCameraActivity) getActivity()).setCameraFlip();
                        }

                        @Override
                        public void onBeauty(boolean isBeauty) {
                            ((LiveCameraActivity) getActivity()).setBeauty(isBeauty);
                        }

                        @Override
                        public void onMusic() {
                        }
                    });
                liveToolDialog.show();
                break;
            // A tap does nothing until a non-empty publish URL has arrived. showStartDialog then
            // sends goback or start, depending on isResumeLive.
            case R.id.live_start:
                //start live or recover
                if (livePublishUrlBean != null && !TextUtils.isEmpty(livePublishUrlBean.getResult().getUrl()))
                    showStartDialog("确认开始直播吗？");
                break;
            // The action is chosen by the current label: "暂停" means running, so a confirmed dialog
            // pauses. Any other label, set to "开始" by puaseFlowUi, resumes without asking.
            case R.id.tv_pause:
                // puase
                if (tvPause.getText().toString().equals("暂停")) {
                    DialogBean dialogBean = new DialogBean();
                    dialogBean.setContext(getActivity());
                    dialogBean.setTilte(getString(R.string.remind_title));
                    dialogBean.setMsg(getString(R.string.puase_live));
                    dialogBean.setPositiveText(getString(R.string.comfirm));
                    dialogBean.setAlterListen(new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // isPuase is set before the request, so that onPause, which checks it,
                            // does not send a second afk while this one is pending.
                            if (confirm) {
                                isPuase = true;
                                mPresenter.afkLive(mLiveId);
                                dialog.dismiss();
                            }
                        }
                    });
                    DialogUtils.showAlterDialog(dialogBean);
                } else {
                    // isPuase is cleared before the request; the running UI is restored only when
                    // onLiveGoback arrives.
                    isPuase = false;
                    mPresenter.gobackLive(mLiveId);
                }
                break;
            case R.id.send_msg:
                String msg = sendEditText.getText().toString();
                // Empty input shows a prompt and leaves the switch before anything is sent.
                if (TextUtils.isEmpty(msg)) {
                    showToast("请输入消息");
                    break;
                }
                // The message is sent over HTTP through the presenter, not the socket. It shows up
                // in the list when the server echoes it back as a socket packet.
                mPresenter.sendVmsgs(mLiveId, msg);
                sendEditText.setText("");
                hideSoftInput();
                break;
        }
    }

    /**
     * The dialog and its menu are built once. The start time and live id are set again on every
     * call, so a dialog opened earlier shares current data.
     */
    private void shareFlow() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            shareDialog.title("分享").layout(1).orientation(1)
                    .presenter().inflateMenu(R.menu.menu_share, null);
        }
        shareDialog.setStartAtTime(startTime);
        shareDialog.setId(mLiveId);
        shareDialog.show();

    }

    /**
     * Confirming sends goback on the resume path and start otherwise. The matching replies are
     * onLiveGoback and onLiveStart, which starts the countdown.
     */
    private void showStartDialog(String hint) {
        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance("温馨提示", hint, new CommonFragmentDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (isResumeLive)
                    mPresenter.gobackLive(mLiveId);
                else
                    mPresenter.startLive(mLiveId);
            }

            @Override
            public void onNegtiveClick() {

            }
        });
        dialog.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Confirming asks the server to end the live; onLiveTerminate then stops the push and shows
     * the end screen.
     */
    private void showCloseDialog(String hint) {
        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance("温馨提示", hint, new CommonFragmentDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                mPresenter.terminateLive(mLiveId);
            }

            @Override
            public void onNegtiveClick() {

            }
        });
        dialog.show(getChildFragmentManager(), "dialog");
    }

    /**
     * The mute value is read again at confirm time: 0 sends muteUser, anything else sends
     * unmuteUser, both for the audience id taken from the tapped message.
     */
    private void showMuteDialog(final AudienceInfo audienceInfo, String hint) {
        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance("温馨提示", hint, new CommonFragmentDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (audienceInfo.getMute() == 0)
                    mPresenter.muteUser(mLiveId, audienceInfo.getId());
                else
                    mPresenter.unmuteUser(mLiveId, audienceInfo.getId());
            }

            @Override
            public void onNegtiveClick() {

            }
        });
        dialog.show(getChildFragmentManager(), "dialog");
    }

    private LiveGoodsDialog liveGoodsDialog;
    private LiveManagerDialog liveManagerDialog;

    //隐藏软键盘
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the text view's space, so the layout does not shift after
     * the exit animation.
     */
    private class JoinedUserViewExitAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            joinedUserTv.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private class JoinedUserViewAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * Waits 1 s off the main thread, then starts the exit animation on the UI thread. The null
         * check covers the view being unbound during that second.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    MyUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (joinedUserTv != null)
                                joinedUserTv.startAnimation(mViewExitAnimation);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Stops everything tied to the view: gift animations, the shared socket, both handler loops
     * and the stats poll. The dialogs are not touched here, except that the manager dialog gets
     * onDestory.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (giftLl != null)
            leftGiftControl.cleanAll();
        WebSocketUtil.getInstance().getWsc().disconnect();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(countDownRunnable);
        mTimerHandler.removeCallbacks(refreshLiveMutable);
        if (liveManagerDialog != null) {
            liveManagerDialog.onDestory();
        }
    }

    /**
     * Unregisters only when registered, so calling it again is harmless.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * An open keyboard shows the send bar and hides the menu and top bar; closing it reverses
     * this. Since onCreate calls it before the views exist, the listeners must not fire until
     * binding has happened.
     */
    public void initKeyboard() {
        InputMethodUtils.detectKeyboard(this, new InputMethodUtils.OnKeyboardEventListener() {
            @Override
            public void onSoftKeyboardOpened() {
                sendView.setVisibility(View.VISIBLE);
                menuView.setVisibility(View.GONE);
                rlTopView.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                sendView.setVisibility(View.GONE);
                menuView.setVisibility(View.VISIBLE);
                rlTopView.setVisibility(View.VISIBLE);
            }
        });
        InputMethodUtils.enableCloseKeyboardOnTouchOutside(this);
    }

    private Runnable mHideKeyboardTask = new Runnable() {
        @Override
        public void run() {
            hideKeyBoard();
        }
    };

    public void hideKeyBoard() {
    }

    @Bind(R.id.rl_topView)
    View rlTopView;

    /**
     * Shows the end layout over the room and fills it with the trainer, the last visit count and
     * the reward total. Its buttons finish, open playback or share.
     */
    public void initEndView() {
        View endView = contentView.findViewById(R.id.layout_end_view);
        ivbbz.setVisibility(View.GONE);
        endView.setVisibility(View.VISIBLE);
        final RoundedImageView iv_avatar = (RoundedImageView) endView.findViewById(R.id.iv_avatar);
        final TextView tv_name = (TextView) endView.findViewById(R.id.tv_name);
        TextView tv_people_num = (TextView) endView.findViewById(R.id.tv_people_num);
        TextView tv_follower_num = (TextView) endView.findViewById(R.id.tv_follower_num);
        endView.findViewById(R.id.share_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFlow();
            }
        });
        //iv_avatar
        if (trainer != null) {
            Glide.with(this).load(trainer.getAvatar()).placeholder(R.mipmap.default_avatar).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_avatar.setImageDrawable(resource);
                }
            });
            tv_name.setText(trainer.getName());
        }
        tv_people_num.setText(visitNum + "");
        // The reward total is shown in whole units: 1250 shows "12.5".
        tv_follower_num.setText(Double.parseDouble(giftGain + "") / 100 + "");

        contentView.findViewById(R.id.tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        contentView.findViewById(R.id.tv_playback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag makes the next detail reply open playback instead of calling setData.
                isPlayback = true;
                mPresenter.getLiveDetail(mLiveId);
            }
        });
        contentView.findViewById(R.id.live_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareType must be set before the request, because onShareResponse reads it to
                // choose the share target.
                shareType = 0;
                mPresenter.postLiveShare(mLiveId);
            }
        });
        contentView.findViewById(R.id.live_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = 1;
                mPresenter.postLiveShare(mLiveId);
            }
        });

    }

    /**
     * Stores the share type for onShareResponse and then requests the share content for the given
     * live.
     */
    public void postLiveShare(int state, int liveId) {
        shareType = state;
        mPresenter.postLiveShare(liveId);
    }

    /**
     * Uses the shareType in effect when the reply arrives, so two overlapping share requests both
     * use the later type.
     */
    @Override
    public void onShareResponse(ShareBean model) {
        ShareHelper.getInstance(getActivity()).shareToWX(model.getResult(), shareType);
    }

}

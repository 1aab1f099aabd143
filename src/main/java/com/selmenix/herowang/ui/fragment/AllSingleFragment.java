/*
 * Shows four course lists (picture-text, video, audio and live) as ViewPager pages under a
 * four-column tab row, and keeps the two in step both ways: a tap on a tab moves the pager, and a
 * page change marks its tab selected. Each page is a NewSingleManageFragment whose course id
 * changes are passed on to the hosting LookSingleCourseActivity, and getCourseIdList gathers the
 * ids of all four pages. initView builds the tab data, then the tab row, then the pages, because
 * the page listener reads tabAdapter.
 */
package com.selmenix.herowang.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.SingleCourseBean;
import com.selmenix.herowang.type.CreateSingleCourse;
import com.selmenix.herowang.type.SingleCourseType;
import com.selmenix.herowang.ui.activity.specail_clumn.LookSingleCourseActivity;
import com.selmenix.herowang.ui.adapter.SingleCourseTabAdapter;
import com.selmenix.herowang.ui.adapter.ViewPagerAdapter;
import com.selmenix.herowang.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AllSingleFragment extends BaseFragment {
    @Bind(R.id.tab_rv)
    RecyclerView tab_rv;
    @Bind(R.id.all_single_vp)
    ViewPager single_vp;
    private int mPos;
    private ViewPagerAdapter vpAdapter;
    private NewSingleManageFragment picTextFragment;
    /**
     * Pager order; index i here and in tabList must refer to the same course type.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private NewSingleManageFragment vedioFragment;
    private NewSingleManageFragment audioFragment;
    private NewSingleManageFragment liveFragment;
    private SingleCourseTabAdapter tabAdapter;
    private int limit = 10;
    private String marker = "";
    private List<SingleCourseBean> tabList = new ArrayList<>();
    private int type;
    private int state;
    private AllCourseIdListListener allCourseIdListListener;
    /**
     * One shared list that getCourseIdList refills on every call, so a caller holding an earlier
     * result sees it change.
     */
    private List<String> courseIdList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Passing pos and the type's integer value as arguments lets the framework restore them when
     * it recreates the fragment.
     */
    public static AllSingleFragment newInstance(int pos, CreateSingleCourse type) {
        AllSingleFragment fragment = new AllSingleFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("type", type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        // Put into BaseFragment's content container here, so Butter Knife finds tab_rv and
        // all_single_vp when it binds.
        setContentView(inflater, R.layout.fragment_all_single);

    }

    private void initFragment() {

        // Page indexes 0 to 3 follow the tab order set up in initTitleData.
        picTextFragment = NewSingleManageFragment.newInstance(0, SingleCourseType.COURSEPICTEXT, true);
        vedioFragment = NewSingleManageFragment.newInstance(1, SingleCourseType.COURSEVIDEO, true);
        audioFragment = NewSingleManageFragment.newInstance(2, SingleCourseType.COURSEAUDIO, true);
        liveFragment = NewSingleManageFragment.newInstance(3, SingleCourseType.COURSELIVE, true);
        //这边设置监听
        fragmentCallBack();

        // Same order as the tabs: picture-text, video, audio, live.
        fragments.add(picTextFragment);
        fragments.add(vedioFragment);
        fragments.add(audioFragment);
        fragments.add(liveFragment);

        vpAdapter = new ViewPagerAdapter(getActivity(), getChildFragmentManager(), fragments);
        // With four pages, a limit of 3 keeps every page alive whichever one is shown.
        single_vp.setOffscreenPageLimit(3);
        single_vp.setAdapter(vpAdapter);


        single_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {        //翻页时设置

                // This relies on all four tabs being laid out as children of tab_rv in adapter
                // order, one row of four, so the child index equals the page position.
                View view = tab_rv.getChildAt(position);
                BaseViewHolder viewHolder = ((BaseViewHolder) tab_rv.getChildViewHolder(view));
                CheckBox tabBtn = viewHolder.getView(R.id.tab_btn);
                // The new page's tab is styled at once; the data flags below then give the full
                // rebind through notifyDataSetChanged.
                tabBtn.setSelected(true);
                tabBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
                tabBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
                List<SingleCourseBean> tabListBean = tabAdapter.getData();
                // Afterwards exactly one tab, the one at position, is marked selected.
                for (int i = 0; i < tabListBean.size(); i++) {
                    if (i != position)
                        tabListBean.get(i).setSelected(false);
                    else
                        tabListBean.get(i).setSelected(true);
                }
                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void fragmentCallBack() {

        picTextFragment.setOnCourseIdList(new NewSingleManageFragment.OncourseIdListListent() {
            @Override
            public void getCourseIdList(String id, boolean addOrRemove, int state, boolean isFree) {
                // A null or empty id is passed on as "", so the host never receives null; the same
                // forwarding is repeated for each page.
                allCourseIdListListener.allCourseIdList(TextUtils.isEmpty(id) ? "" : id, addOrRemove, state, isFree);
            }
        });
        vedioFragment.setOnCourseIdList(new NewSingleManageFragment.OncourseIdListListent() {
            @Override
            public void getCourseIdList(String id, boolean addOrRemove, int state, boolean isFree) {
                allCourseIdListListener.allCourseIdList(TextUtils.isEmpty(id) ? "" : id, addOrRemove, state, isFree);

            }
        });
        audioFragment.setOnCourseIdList(new NewSingleManageFragment.OncourseIdListListent() {
            @Override
            public void getCourseIdList(String id, boolean addOrRemove, int state, boolean isFree) {
                allCourseIdListListener.allCourseIdList(TextUtils.isEmpty(id) ? "" : id, addOrRemove, state, isFree);

            }
        });
        liveFragment.setOnCourseIdList(new NewSingleManageFragment.OncourseIdListListent() {
            @Override
            public void getCourseIdList(String id, boolean addOrRemove, int state, boolean isFree) {
                allCourseIdListListener.allCourseIdList(TextUtils.isEmpty(id) ? "" : id, addOrRemove, state, isFree);

            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be LookSingleCourseActivity; any other host throws ClassCastException
        // here, before any page exists.
        allCourseIdListListener = (LookSingleCourseActivity) context;
    }

    /**
     * Implemented by the host, which receives every change from any of the four pages.
     */
    public interface AllCourseIdListListener {
        void allCourseIdList(String id, boolean addOrRemove, int state, boolean isFree);
    }

    private void initTitleData() {
        SingleCourseBean singleCourseBean = new SingleCourseBean();
        SingleCourseBean singleCourseBean1 = new SingleCourseBean();
        SingleCourseBean singleCourseBean2 = new SingleCourseBean();
        SingleCourseBean singleCourseBean3 = new SingleCourseBean();
        // The first tab starts selected to match the pager, which opens on page 0.
        singleCourseBean.setSelected(true);
        singleCourseBean.setTitle("图文");

        singleCourseBean1.setSelected(false);
        singleCourseBean1.setTitle("视频");
        singleCourseBean2.setSelected(false);
        singleCourseBean2.setTitle("音频");

        singleCourseBean3.setSelected(false);
        singleCourseBean3.setTitle("直播");

        tabList.add(singleCourseBean);
        tabList.add(singleCourseBean1);
        tabList.add(singleCourseBean2);
        tabList.add(singleCourseBean3);

    }

    @Override
    protected void initView() {
        setNoTitle();
        initTitleData();
        initTab();
        initFragment();

    }

    private void initTab() {
        // Four columns put all four tabs in one row.
        tab_rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        tabAdapter = new SingleCourseTabAdapter(getActivity());
        tabAdapter.setTagpos(new SingleCourseTabAdapter.TagPosListener() {
            @Override
            public void getCurrentPos(int posion) {
                single_vp.setCurrentItem(posion);
                // setCurrentItem does not report onPageSelected when the tapped tab is already the
                // current page, so the tab flags are updated here as well.
                changeTabStatus(posion);

            }
        });
        tabAdapter.setNewData(tabList);
        tab_rv.setAdapter(tabAdapter);
    }

    private void changeTabStatus(int posion) {
        List<SingleCourseBean> list = tabAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (i == posion) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
        tabAdapter.notifyDataSetChanged();
    }

    public List<String> getCourseIdList() {

        // Cleared first so that repeated calls don't pile up duplicate ids.
        courseIdList.clear();
        // Only the first page is checked because initFragment creates all four together; before
        // initView runs, the result is an empty list.
        if (picTextFragment != null) {
            courseIdList.addAll(picTextFragment.getCourseIdList());
            courseIdList.addAll(vedioFragment.getCourseIdList());
            courseIdList.addAll(audioFragment.getCourseIdList());
            courseIdList.addAll(liveFragment.getCourseIdList());
        }
        return courseIdList;
    }
}

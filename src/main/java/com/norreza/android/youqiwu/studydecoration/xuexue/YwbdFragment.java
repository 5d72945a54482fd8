/*
 * Shows a pager of eight picture cards and, below it, a paged list of study items for the selected
 * card, fetched with type "3". Selecting page index p sets the category to p + 1, resets paging to
 * page 1 and reloads the list. Each list callback remembers the category it was made for and
 * ignores its result if the user has moved on. A logged-in user can lock one card, stored in
 * SharedManager as a 1-based item number, and the lock icon shows whether the visible card is that
 * one. A logged-out user tapping a card is offered login, and a successful return sends the lock
 * request.
 */
package com.norreza.android.youqiwu.studydecoration.xuexue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.fragment.BaseFragment;
import com.norreza.android.youqiwu.login.LoginActivity;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.util.DensityUtil;
import com.norreza.android.youqiwu.util.WKStringUtil;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.WKToast;
import com.norreza.android.youqiwu.widget.WkListView;
import com.norreza.android.youqiwu.widget.WkRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class YwbdFragment extends BaseFragment implements WkRelativeLayout.OnReTryListener,
        WkListView.OnWkListViewListener, AdapterView.OnItemClickListener {
    /**
     * These fields are filled by ButterKnife in createView and set back to null in onDestroyView.
     */
    @Bind(R.id.zxgl_listview)
    WkListView zxglListview;
    @Bind(R.id.loadlayout)
    WkRelativeLayout loadlayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.study_viewpager_lock)
    ImageView studyViewpagerLock;
    @Bind(R.id.study_viewpager_rel)
    RelativeLayout studyViewpagerRel;
    /**
     * Next page to request, 1-based; a non-empty response advances it, and page selection or retry
     * resets it to 1.
     */
    private int PAGE = 1;
    private YwbdAdapter ywbdAdapter;
    private YwbdData ywbdData;
    /**
     * One pager card per entry; only the length of this array decides how many ImageViews initView
     * builds.
     */
    private int[] drawbles = new int[]{R.mipmap.study_ywbd1, R.mipmap.study_ywbd2, R.mipmap.study_ywbd3, R.mipmap.study_ywbd4, R.mipmap.study_ywbd5,
            R.mipmap.study_ywbd6, R.mipmap.study_ywbd7, R.mipmap.study_ywbd8};
    private List<View> views;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Category sent with list requests, always the pager index plus one, so the starting 1 matches
     * index 0.
     */
    private int cat_id = 1;
    /**
     * 0-based index of the selected page, compared against the stored lock item minus one.
     */
    private int mViewpagerPosition = 0;
    /**
     * Set by a touch on studyViewpagerRel and consumed by the next card click, so only clicks that
     * began inside that area start the lock flow.
     */
    private boolean isOnRelBg = false;
    /**
     * True while a lock request sent from the login result is pending, so that a failure can move
     * the pager back to the locked card.
     */
    private boolean isFormLogin = false;

    private SharedManager sharedManager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_zxgl_fragment, container, false);
        // Binding here fills the @Bind fields before initView uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ywbdAdapter = new YwbdAdapter(getActivity());
        sharedManager = SharedManager.getInstance(getActivity());

    }

    @Override
    protected void initView(View view) {
        views = new ArrayList<>();
        for (int ignored : drawbles) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(imageView);
        }
        viewPagerAdapter = new ViewPagerAdapter(getActivity(), drawbles, views);
        viewpager.setAdapter(viewPagerAdapter);
        // Keeps two pages on each side of the current one alive, and the margin puts 9 dp between
        // neighbouring cards.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setPageMargin(DensityUtil.dp2px(getActivity(), 9));
        // Forwards touches on the surrounding layout to the pager, so swipes outside the pager's
        // own bounds still turn pages.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewpagerPosition = position;//下标从0开始
                // Example: selecting the third card (position 2) loads category 3 from page 1,
                // with the list area in its loading state meanwhile.
                cat_id = position + 1;
                PAGE = 1;
                loadlayout.loadState();
                loadListData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager settles, a logged-in user sees the study_viewpager_lock image if
                // this page is the stored item (stored 3 matches position 2), otherwise
                // study_viewpager_no_lock. A logged-out user's icon is left as it was.
                if (state == 0) {//滑动完成,动画结束
                    if (!sharedManager.getUser_Access_Token().equals("")) {
                        studyViewpagerLock.setVisibility(View.VISIBLE);
                        if (sharedManager.getStudyYwbdItem() - 1 == mViewpagerPosition) {
                            studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_lock);
                        } else {
                            studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_no_lock);
                        }
                    }
                } else if (state == 1) {//手指按下
                    // The icon is hidden as soon as a drag begins.
                    studyViewpagerLock.setVisibility(View.GONE);
                }
            }
        });

        viewPagerAdapter.setOnItemOnclickListener(new ViewPagerAdapter.OnItemOnclickListener() {
            @Override
            public void onItemClick() {
                // The flag is cleared first, so a second click without a fresh touch on
                // studyViewpagerRel does nothing.
                if (isOnRelBg) {
                    isOnRelBg = false;
                    //判断是否登录
                    if (sharedManager.getUser_Access_Token().equals("")) {
                        // The dialog's right button opens LoginActivity with request code 111,
                        // which onActivityResult answers.
                        EpDialog epDialog = new EpDialog(getActivity());
                        epDialog.setTitleText(getString(R.string.study_viewpager_lockcard_tologin_title));
                        epDialog.setTitleTextColor(R.color.study_black);
                        epDialog.setTitleTextSize(17);
                        epDialog.setContentText(getString(R.string.study_viewpager_lockcard_tologin_content));
                        epDialog.setLeftButton(getString(R.string.lib_quit), new EpDialog.EpDialogListener() {
                            @Override
                            public void click(EpDialog mEpDialog) {
                                mEpDialog.dismiss();
                            }
                        });
                        epDialog.setRightButton(getString(R.string.study_viewpager_lockcard_tologin_right), new EpDialog.EpDialogListener() {
                            @Override
                            public void click(EpDialog mEpDialog) {
                                mEpDialog.dismiss();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, 111);
                            }
                        });
                        epDialog.show();
                    } else {
                        // A lock request goes out only when the visible card is not already the
                        // locked one; the card number sent is 1-based.
                        if (sharedManager.getStudyYwbdItem() - 1 != mViewpagerPosition) {
                            SendRequest.setLockCard("3", String.valueOf(mViewpagerPosition + 1), getActivity(),
                                    hashCode(), 2, new setLockcardCallback<>(getActivity(), String.class));
                        }

                    }
                }
            }
        });

        studyViewpagerRel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch still reach the card's own click handling, which
                // reads isOnRelBg.
                isOnRelBg = true;
                return false;
            }
        });

        loadlayout.setOnReTryListener(this);
        zxglListview.setAdapter(ywbdAdapter);
        zxglListview.setOnWkListViewListener(this);
        zxglListview.setOnItemClickListener(this);
        // At startup, logged-out users load category 1 at once with the icon hidden. Logged-in
        // users are moved to their stored card, which fires onPageSelected and its load.
        loadlayout.loadState();
        if (sharedManager.getUser_Access_Token().equals("")) {
            studyViewpagerLock.setVisibility(View.GONE);
            loadListData();
        } else {
            //如果选中的position==sharedmanager 默认页面不会调用onPageSelected
            if (mViewpagerPosition == (sharedManager.getStudyYwbdItem() - 1)) {
                loadListData();
            }
            viewpager.setCurrentItem(sharedManager.getStudyYwbdItem() - 1);
        }
    }

    /**
     * Re-syncs the pager with the stored lock. Logged-in users move to the locked card, with the
     * icon hidden first when that means a page change. Logged-out users have the stored item reset
     * to 1 and return to the first card.
     */
    public void setViewpager() {
        if (!sharedManager.getUser_Access_Token().equals("")) {
            if (sharedManager.getStudyYwbdItem() - 1 != mViewpagerPosition) {
                studyViewpagerLock.setVisibility(View.GONE);
            }
            viewpager.setCurrentItem(sharedManager.getStudyYwbdItem() - 1);
        } else {
            sharedManager.setStudyYwbdItem(1);
            viewpager.setCurrentItem(0);
            studyViewpagerLock.setVisibility(View.GONE);
        }
    }

    private void loadListData() {
        // Requests page PAGE of category cat_id. The callback captures cat_id when it is
        // constructed, so it must be created here at request time.
        SendRequest.getStudyList(getActivity(), "3", cat_id, PAGE, hashCode(), 1, new LoadListDataCallBack<>(getActivity(), YwbdData.class));
    }

    @Override
    public void onLoadMore() {
        // PAGE already points one past the last page loaded, so this fetches the next one.
        loadListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), StudyDetailWapActivity.class);
        // Opens the detail page for the tapped row with its url, id and title, tagged as type 3.
        intent.putExtra("url", ywbdAdapter.getItem(position).getUrl());
        intent.putExtra("itemid", ywbdAdapter.getItem(position).getAsk_id());
        intent.putExtra("itemname", ywbdAdapter.getItem(position).getTitle());
        intent.putExtra("itemcontent", ywbdAdapter.getItem(position).getTitle());
        intent.putExtra("type", "3");
        startActivity(intent);
    }

    @Override
    public void onReTryClick() {
        // Retry from the failure layout starts over at page 1.
        PAGE = 1;
        loadlayout.loadState();
        loadListData();
    }

    public class LoadListDataCallBack<T> extends JsonCallback<T> {
        /**
         * Example: if the user swipes from category 2 to 3 before page data for 2 returns, this
         * holds 2 while cat_id is 3, and the response is discarded.
         */
        private final int requestCatId = cat_id;

        public LoadListDataCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            if (requestCatId != cat_id) {
                return;
            }
            ywbdData = (YwbdData) data;
            // A null or empty list ends paging: on page 1 it shows the no-data state, and on later
            // pages it only stops the load-more footer.
            if (ywbdData.getData().getData() != null && ywbdData.getData().getData().size() > 0) {
                // Page 1 replaces the rows and scrolls to the top; later pages append.
                if (PAGE == 1) {
                    loadlayout.loadSuccess();
                    ywbdAdapter.setDatas(ywbdData.getData().getData());
                    zxglListview.setSelection(0);
                } else {
                    ywbdAdapter.addDatas(ywbdData.getData().getData());
                }
                PAGE++;
                zxglListview.stopLoadMore();
                // Further loading stays enabled only while WKStringUtil.canLoadMore accepts the
                // shown row count against the server's total.
                zxglListview.setLoadEnable(
                        WKStringUtil.canLoadMore(ywbdAdapter.getCount(), ywbdData.getData().getTotal()));
            } else {
                if (PAGE == 1) {
                    loadlayout.loadNoData();
                } else {
                    zxglListview.stopLoadMore();
                }
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // A failure on page 1 shows the failure layout, whose retry comes back through
            // onReTryClick; on later pages the rows already shown stay.
            super.onError(isFromCache, call, response, e);
            zxglListview.stopLoadMore();
            if (PAGE == 1) {
                loadlayout.loadFail();
            }
        }
    }

    public class setLockcardCallback<T> extends DialogCallback<T> {
        public setLockcardCallback(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            // Stores the new lock as 1-based (position 2 becomes 3) and shows the lock icon on the
            // current card.
            sharedManager.setStudyYwbdItem(mViewpagerPosition + 1);
            viewpager.setCurrentItem(mViewpagerPosition);
            studyViewpagerLock.setVisibility(View.VISIBLE);
            studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_lock);
            WKToast.show(getActivity(), getString(R.string.study_viewpager_lockcard_show));
            isFormLogin = false;
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // Only a lock attempted straight after login moves the pager back to the previously
            // stored card.
            if (isFormLogin) {
                isFormLogin = false;
                viewpager.setCurrentItem(sharedManager.getStudyYwbdItem() - 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 is the login started from the lock dialog, and 100 is the result this
        // code treats as a successful login.
        if (requestCode == 111 && resultCode == 100) {
            // If the card showing is already the stored one, only the lock icon is shown;
            // otherwise the server is asked to lock it.
            if ((sharedManager.getStudyYwbdItem() - 1) != mViewpagerPosition) {
                isFormLogin = true;
                SendRequest.setLockCard("3", String.valueOf(mViewpagerPosition + 1), getActivity(), hashCode(), 2, new setLockcardCallback<>(getActivity(), String.class));
            } else {
                studyViewpagerLock.setVisibility(View.VISIBLE);
                studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_lock);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which are null from here on.
        ButterKnife.unbind(this);
    }
}

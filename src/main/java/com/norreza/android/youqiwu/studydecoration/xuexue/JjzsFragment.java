/*
 * Shows a swipeable row of six picture cards, each standing for one category, above a paged list
 * of study articles for the selected category. Selecting a card sets cat_id to its position plus
 * one, resets PAGE to 1 and requests that list; LoadListDataCallBack fills or extends the adapter
 * and advances PAGE, and onLoadMore asks for the next page. A logged-in user can lock one card:
 * the choice is stored in SharedManager as a 1-based number, sent with SendRequest.setLockCard,
 * and shown by the lock icon when the pager rests on that card. Tapping a card while logged out
 * offers a login dialog whose result resumes the lock request, and tapping an article opens
 * StudyDetailWapActivity, whose result calls setItemNumAdd on that row.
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

public class JjzsFragment extends BaseFragment implements WkRelativeLayout.OnReTryListener,
        WkListView.OnWkListViewListener, AdapterView.OnItemClickListener {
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
     * Holds the most recent reply decoded by LoadListDataCallBack; only its inner data list and
     * total are read.
     */
    private ZxglItemData zxglItemData;
    private ZxglAdapter zxglAdapter;
    /**
     * Next page number to request for cat_id; 1 means the list is replaced rather than extended,
     * and each non-empty reply raises it by one.
     */
    private int PAGE = 1;
    /**
     * One entry per pager card; its length sets the number of cards, so card position p maps to
     * category p + 1.
     */
    private int[] drawbles = new int[]{R.mipmap.study_jjzs1, R.mipmap.study_jjzs2,
            R.mipmap.study_jjzs3, R.mipmap.study_jjzs4, R.mipmap.study_jjzs5,
            R.mipmap.study_jjzs6};
    /**
     * Category sent with list requests, kept as the selected pager position plus one, e.g.
     * position 0 gives category 1.
     */
    private int cat_id = 1;
    private ViewPagerAdapter viewPagerAdapter;
    private List<View> views;
    /**
     * Row of the article last opened, kept so the result of request 1111 is applied to that row.
     */
    private int mLookPosition;
    private SharedManager sharedManager;
    /**
     * Zero-based pager position set in onPageSelected; compared with the stored 1-based lock
     * number minus one.
     */
    private int mViewpagerPosition = 0;
    /**
     * Set by any touch on studyViewpagerRel and consumed by the card click listener, so a card
     * click acts only after a touch reached that layout.
     */
    private boolean isOnRelBg = false;
    /**
     * True while a lock request started from the login result is pending, so its failure can move
     * the pager back to the stored card.
     */
    private boolean isFormLogin = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.layout_zxgl_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        zxglAdapter = new ZxglAdapter(getActivity());
        sharedManager = SharedManager.getInstance(getActivity());
    }

    @Override
    protected void initView(View view) {
        views = new ArrayList<>();

        // One ImageView per drawable id, stretched with FIT_XY; the adapter receives both the ids
        // and these views.
        for (int i : drawbles) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(imageView);
        }

        viewPagerAdapter = new ViewPagerAdapter(getActivity(), drawbles, views);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setOffscreenPageLimit(2);
        viewpager.setPageMargin(DensityUtil.dp2px(getActivity(), 9));
        //这里实现点击整个页面都可以左右滑动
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

                // Changing card starts the list over: category and PAGE are reset before the
                // loading view and the request, so the reply replaces the list rather than
                // appending to it.
                mViewpagerPosition = position;
                cat_id = position + 1;
                PAGE = 1;
                loadlayout.loadState();
                loadListData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The lock icon is hidden while dragging and, once the pager settles, shown only
                // to a logged-in user: the locked image when the stored number matches this
                // position, e.g. stored 3 with position 2, otherwise the unlocked image.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (!sharedManager.getUser_Access_Token().equals("")) {
                        studyViewpagerLock.setVisibility(View.VISIBLE);
                        if (sharedManager.getStudyJjzsItem() - 1 == mViewpagerPosition) {
                            studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_lock);
                        } else {
                            studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_no_lock);
                        }
                    }
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    studyViewpagerLock.setVisibility(View.GONE);
                }
            }
        });

        viewPagerAdapter.setOnItemOnclickListener(new ViewPagerAdapter.OnItemOnclickListener() {
            @Override
            public void onItemClick() {
                // The flag is cleared first, so one touch on studyViewpagerRel permits at most one
                // click to act.
                if (isOnRelBg) {
                    isOnRelBg = false;
                    //先判断是否登录
                    if (sharedManager.getUser_Access_Token().equals("")) {
                        EpDialog epDialog = new EpDialog(getActivity());
                        epDialog.setTitleText(getString(R.string.study_viewpager_lockcard_tologin_title));
                        epDialog.setTitleTextColor(R.color.study_black);
                        epDialog.setTitleTextSize(17);
                        epDialog.setContentText(getString(R.string.study_viewpager_lockcard_tologin_content));
                        epDialog.setLeftButton(getString(R.string.lib_quit),
                                new EpDialog.EpDialogListener() {
                                    @Override
                                    public void click(EpDialog mEpDialog) {
                                        mEpDialog.dismiss();
                                    }
                                });
                        epDialog.setRightButton(getString(R.string.study_viewpager_lockcard_tologin_right),
                                new EpDialog.EpDialogListener() {
                                    @Override
                                    public void click(EpDialog mEpDialog) {
                                        mEpDialog.dismiss();
                                        // Request code 111 routes the login result back to
                                        // onActivityResult, which then sends the lock request for
                                        // the card still shown.
                                        startActivityForResult(new Intent(getActivity(), LoginActivity
                                                .class), 111);
                                    }
                                });
                        epDialog.show();
                    } else {
                        // Logged in: a lock is sent only when this card is not already the stored
                        // one; the position goes out as a 1-based string, e.g. position 4 becomes
                        // "5".
                        if (sharedManager.getStudyJjzsItem() - 1 != mViewpagerPosition) {
                            SendRequest.setLockCard("2", String.valueOf(mViewpagerPosition +
                                    1), getActivity(), JjzsFragment.this.hashCode(), 2, new setLockcardCallback<String>
                                    (getActivity(), String.class));
                        }
                    }
                }
            }
        });

        studyViewpagerRel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to be handled normally; the listener only
                // records that a touch happened.
                isOnRelBg = true;
                return false;
            }
        });

        loadlayout.setOnReTryListener(this);
        zxglListview.setAdapter(zxglAdapter);
        zxglListview.setOnWkListViewListener(this);
        zxglListview.setOnItemClickListener(this);

        loadlayout.loadState();

        // With no access token the lock icon is hidden and the first card's list loads directly.
        // Otherwise the pager moves to the stored card; when that is already the current position
        // the list is loaded here, and when it differs onPageSelected loads it after the move.
        if (sharedManager.getUser_Access_Token().equals("")) {
            studyViewpagerLock.setVisibility(View.GONE);
            loadListData();
        } else {
            if (mViewpagerPosition == sharedManager.getStudyJjzsItem() - 1) {
                loadListData();
            }
            viewpager.setCurrentItem(sharedManager.getStudyJjzsItem() - 1);
        }

    }

    /**
     * Re-aligns the pager with the stored lock: logged in, it hides the lock icon when the card
     * will change, leaving the idle scroll state to show it again, and moves to the stored card;
     * logged out, it resets the stored number to 1 and returns to the first card.
     */
    public void setViewpager() {
        if (!sharedManager.getUser_Access_Token().equals("")) {
            if (sharedManager.getStudyJjzsItem() - 1 != mViewpagerPosition) {
                studyViewpagerLock.setVisibility(View.GONE);
            }
            viewpager.setCurrentItem(sharedManager.getStudyJjzsItem() - 1);
        } else {
            sharedManager.setStudyJjzsItem(1);
            viewpager.setCurrentItem(0);
            studyViewpagerLock.setVisibility(View.GONE);
        }
    }

    /**
     * Requests page PAGE of category cat_id; the callback captures both values when created here,
     * which is how later replies for an older selection are recognised.
     */
    private void loadListData() {
        SendRequest.getStudyList(getActivity(), "2", cat_id, PAGE, hashCode(), 1,
                new LoadListDataCallBack<ZxglItemData>(getActivity(), ZxglItemData.class));
    }

    @Override
    public void onLoadMore() {
        loadListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is kept for onActivityResult; the extras carry the row's url, id, title and
        // description, with type "2" as in this class's other requests.
        mLookPosition = position;
        Intent intent = new Intent();
        intent.setClass(getActivity(), StudyDetailWapActivity.class);
        intent.putExtra("url", zxglAdapter.getItem(position).getUrl());
        intent.putExtra("itemid", zxglAdapter.getItem(position).getArticle_id());
        intent.putExtra("itemname", zxglAdapter.getItem(position).getTitle());
        intent.putExtra("itemcontent", zxglAdapter.getItem(position).getDesc());
        intent.putExtra("type", "2");
        startActivityForResult(intent, 1111);
    }

    @Override
    public void onReTryClick() {
        // Retry restarts from the first page, so a successful reply replaces the list and clears
        // the loading view.
        PAGE = 1;
        loadlayout.loadState();
        loadListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public class LoadListDataCallBack<T> extends JsonCallback<T> {
        private final int requestCatId = cat_id;
        private final int requestPage = PAGE;

        public LoadListDataCallBack(Activity activity, Class<T> tClass) {
            super(activity, tClass);
        }

        @Override
        public void onResponse(boolean b, T t, Request request, Response response) {
            // A reply for another category or page than the one now expected is ignored.
            if (requestCatId != cat_id || requestPage != PAGE) {
                return;
            }
            // The cast relies on the callback being created with ZxglItemData as T, as
            // loadListData does.
            zxglItemData = (ZxglItemData) t;
            if (zxglItemData.getData().getData() != null && zxglItemData.getData().getData().size
                    () > 0) {
                // First page: swaps the data in and scrolls to the top; later pages append.
                if (PAGE == 1) {
                    loadlayout.loadSuccess();
                    zxglAdapter.setDatas(zxglItemData.getData().getData());
                    zxglListview.setSelection(0);
                } else {
                    zxglAdapter.addDatas(zxglItemData.getData().getData());
                }
                // Advances to the next page and enables load-more from WKStringUtil.canLoadMore,
                // given the rows now held and the reported total.
                PAGE++;
                zxglListview.stopLoadMore();
                zxglListview.setLoadEnable(WKStringUtil.canLoadMore(zxglAdapter.getCount(),
                        zxglItemData.getData().getTotal()));
            } else {
                // An empty first page shows the no-data view; an empty later page only ends the
                // load-more state, leaving loading enabled as before.
                if (PAGE == 1) {
                    loadlayout.loadNoData();
                } else {
                    zxglListview.stopLoadMore();
                }
            }
        }

        @Override
        public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception
                e) {
            super.onError(b, call, response, e);
            // A failed first page shows the fail view, whose retry calls onReTryClick; a failed
            // later page leaves PAGE unchanged, so load-more asks for the same page again.
            zxglListview.stopLoadMore();
            if (PAGE == 1) {
                loadlayout.loadFail();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 from the article detail (request 1111) calls setItemNumAdd on the row opened
        // last. Result 100 from login (request 111) sends the lock for the current card, or shows
        // the locked icon when that card already matches the stored one.
        if (requestCode == 1111 && resultCode == 101) {
            if (mLookPosition >= 0) {
                zxglAdapter.setItemNumAdd(mLookPosition);
            }
        } else if (requestCode == 111 && resultCode == 100) {
            if (sharedManager.getStudyJjzsItem() - 1 != mViewpagerPosition) {
                isFormLogin = true;
                SendRequest.setLockCard("2", String.valueOf(mViewpagerPosition +
                        1), getActivity(), hashCode(), 2, new setLockcardCallback<String>
                        (getActivity(), String.class));
            } else {
                studyViewpagerLock.setVisibility(View.VISIBLE);
                studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_lock);
            }
        }
    }

    /**
     * Handles the reply to a lock request; it reads mViewpagerPosition when the reply arrives, not
     * when the request was made.
     */
    public class setLockcardCallback<T> extends DialogCallback<T> {

        public setLockcardCallback(Activity activity, Class<T> tClass) {
            super(activity, tClass);
        }

        @Override
        public void onResponse(boolean b, T t, Request request, @Nullable Response response) {
            // Success stores the current position as the 1-based lock number, keeps the pager
            // there, and shows the locked icon with a confirmation toast.
            sharedManager.setStudyJjzsItem(mViewpagerPosition + 1);
            viewpager.setCurrentItem(mViewpagerPosition);
            studyViewpagerLock.setVisibility(View.VISIBLE);
            studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_lock);
            WKToast.show(JjzsFragment.this.getActivity(),
                    JjzsFragment.this.getString(R.string.study_viewpager_lockcard_show));
            isFormLogin = false;
        }

        @Override
        public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception
                e) {
            super.onError(b, call, response, e);
            // Only a lock attempted after login moves the pager back to the stored card on
            // failure; a failed tap-to-lock leaves the pager where it is.
            if (isFormLogin) {
                isFormLogin = false;
                viewpager.setCurrentItem(sharedManager.getStudyJjzsItem() - 1);
            }
        }
    }

}

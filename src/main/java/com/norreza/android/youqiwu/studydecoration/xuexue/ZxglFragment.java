/*
 * Shows a swipeable row of nine card images above a paged article list, where the selected card
 * decides which category the list loads. Selecting a card sets cat_id to its position plus one,
 * resets PAGE to 1 and requests the first page. LoadListDataCallBack then fills or extends the
 * list, advances PAGE and drops replies for a category the user has already left. For a signed-in
 * user, tapping a card other than the stored one asks the server to lock it, and
 * setLockcardCallback saves the new 1-based card number in SharedManager. Login and article
 * screens report back through onActivityResult with request codes 111 and 1111.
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

public class ZxglFragment extends BaseFragment implements WkListView.OnWkListViewListener, AdapterView.OnItemClickListener, WkRelativeLayout.OnReTryListener {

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
    private ZxglAdapter zxglAdapter;
    private ZxglItemData zxglItemData;
    /**
     * Next page to request, starting at 1; it is reset on card change or retry and advanced only
     * after a non-empty reply.
     */
    private int PAGE = 1;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * The pager gets one ImageView per id, so the length of this array fixes the card count and
     * the largest cat_id.
     */
    private int[] drawbles = {R.mipmap.study_zxgl1, R.mipmap.study_zxgl2,
            R.mipmap.study_zxgl3, R.mipmap.study_zxgl4,
            R.mipmap.study_zxgl5, R.mipmap.study_zxgl6,
            R.mipmap.study_zxgl7, R.mipmap.study_zxgl8,
            R.mipmap.study_zxgl9};
    private List<View> views;
    /**
     * Category sent with list requests, kept equal to the selected pager position plus one.
     */
    private int cat_id = 1;
    private int mViewpagerPosition = 0;
    /**
     * Set by a touch on studyViewpagerRel; a card click acts only while this is set and clears it.
     */
    private boolean isOnRelBg = false;
    /**
     * Marks a lock request sent right after login, so that a failure moves the pager back to the
     * stored card.
     */
    private boolean isFormLogin = false;
    /**
     * Row of the article last opened, used to bump its count when that screen returns.
     */
    private int mLookPosition;
    private SharedManager sharedManager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_zxgl_fragment, container, false);
        // Fills the @Bind fields from the inflated layout; onDestroyView unbinds them.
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
        // Only the number of ids matters here; the adapter receives the ids and the views
        // together.
        for (int ignored : drawbles) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(imageView);
        }
        viewPagerAdapter = new ViewPagerAdapter(getActivity(), drawbles, views);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setOffscreenPageLimit(2);
        viewpager.setPageMargin(DensityUtil.dp2px(getActivity(), 9));
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwards touches on the surrounding layout to the pager, so swipes outside a
                // card still move the cards.
                return viewpager.dispatchTouchEvent(event);
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewpagerPosition = position;
                // For example, position 3 gives cat_id 4, and the list restarts at page 1 of that
                // category.
                cat_id = position + 1;
                PAGE = 1;
                loadlayout.loadState();
                loadListData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles (state 0), a signed-in user sees a closed lock if this
                // card is the stored one. For example, a stored card 3 matches position 2; any
                // other card shows the open lock. Dragging (state 1) hides the icon.
                if (state == 0) {
                    if (!sharedManager.getUser_Access_Token().equals("")) {
                        studyViewpagerLock.setVisibility(View.VISIBLE);
                        if ((sharedManager.getStudyZxglItem() - 1) == mViewpagerPosition) {
                            studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_lock);
                        } else {
                            studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_no_lock);
                        }
                    }
                } else if (state == 1) {
                    studyViewpagerLock.setVisibility(View.GONE);
                }
            }
        });
        viewPagerAdapter.setOnItemOnclickListener(new ViewPagerAdapter.OnItemOnclickListener() {
            @Override
            public void onItemClick() {
                // Clicks not preceded by a touch on studyViewpagerRel are ignored; clearing the
                // flag means the next click needs a new touch.
                if (isOnRelBg) {
                    isOnRelBg = false;
                    // An empty token counts as signed out. The dialog offers login, which returns
                    // with request code 111.
                    if (sharedManager.getUser_Access_Token().equals("")) {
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
                                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 111);
                            }
                        });
                        epDialog.show();
                    } else {
                        // The stored card is already locked, so a request is sent only for the
                        // 1-based number of a different card.
                        if ((sharedManager.getStudyZxglItem() - 1) != mViewpagerPosition) {
                            SendRequest.setLockCard("1", String.valueOf(mViewpagerPosition + 1), getActivity(), ZxglFragment.this.hashCode(), 2, new setLockcardCallback<>(getActivity(), String.class));
                        }
                    }
                }
            }
        });
        studyViewpagerRel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isOnRelBg = true;
                // Returning false lets the touch carry on, so the card's click can still fire
                // after the flag is set.
                return false;
            }
        });
        loadlayout.setOnReTryListener(this);
        zxglListview.setAdapter(zxglAdapter);
        zxglListview.setOnWkListViewListener(this);
        zxglListview.setOnItemClickListener(this);
        loadlayout.loadState();
        // Signed out: no lock icon, and the current category is loaded directly.
        if (sharedManager.getUser_Access_Token().equals("")) {
            studyViewpagerLock.setVisibility(View.GONE);
            loadListData();
        }else {
            // When the stored card is already the current position, the list is requested here;
            // otherwise the jump below is left to load it through onPageSelected.
            if(mViewpagerPosition == sharedManager.getStudyZxglItem()-1){
                loadListData();
            }
            viewpager.setCurrentItem(sharedManager.getStudyZxglItem() - 1);
        }
    }

    /**
     * Re-syncs the pager with the stored card. When signed out, it resets the stored card to 1 and
     * returns to the first card.
     */
    public void setViewpager() {
        if (!sharedManager.getUser_Access_Token().equals("")) {
            if (sharedManager.getStudyZxglItem() - 1 != mViewpagerPosition) {
                studyViewpagerLock.setVisibility(View.GONE);
            }
            viewpager.setCurrentItem(sharedManager.getStudyZxglItem() - 1);
        } else {
            sharedManager.setStudyZxglItem(1);
            viewpager.setCurrentItem(0);
            studyViewpagerLock.setVisibility(View.GONE);
        }
    }

    private void loadListData() {
        // Requests page PAGE of category cat_id. The callback captures cat_id when it is created
        // so that it can discard replies for another category.
        SendRequest.getStudyList(getActivity(), "1", cat_id, PAGE, hashCode(), 1, new LoadListDataCallBack<>(
                getActivity(), ZxglItemData.class));
    }

    @Override
    public void onLoadMore() {
        // PAGE already points past the last page received, so this fetches the next one.
        loadListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved so that a result code of 101 from the article screen can bump this row's count.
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
        // Retry restarts the current category from its first page.
        PAGE = 1;
        loadlayout.loadState();
        loadListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 with 101 comes back from the article screen; 111 with 100 comes back from login.
        if (requestCode == 1111 && resultCode == 101) {
            if (mLookPosition >= 0) {
                zxglAdapter.setItemNumAdd(mLookPosition);
            }
        } else if (requestCode == 111 && resultCode == 100) {
            // After login, the current card is locked unless it is already the stored one, in
            // which case only the closed lock is shown.
            if (sharedManager.getStudyZxglItem() - 1 != mViewpagerPosition) {
                isFormLogin = true;
                SendRequest.setLockCard("1", String.valueOf(mViewpagerPosition + 1), getActivity(), hashCode(), 2, new setLockcardCallback<>(getActivity(), String.class));
            } else {
                studyViewpagerLock.setVisibility(View.VISIBLE);
                studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_lock);
            }
        }
    }

    public class LoadListDataCallBack<T> extends JsonCallback<T> {

        /**
         * Captured when the callback is built, which is when the request is sent.
         */
        private final int requestCatId = cat_id;

        public LoadListDataCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            // For example, when a request for category 2 is still pending and the user swipes to
            // category 3, the category-2 reply is dropped here.
            if (requestCatId != cat_id) {
                return;
            }
            zxglItemData = (ZxglItemData) data;
            if (zxglItemData.getData().getData() != null && zxglItemData.getData().getData().size() > 0) {
                if (PAGE == 1) {
                    loadlayout.loadSuccess();
                    zxglAdapter.setDatas(zxglItemData.getData().getData());
                    zxglListview.setSelection(0);
                } else {
                    zxglAdapter.addDatas(zxglItemData.getData().getData());
                }
                // Advances only on non-empty data. After page 1 arrives, the next load-more asks
                // for page 2.
                PAGE++;
                zxglListview.stopLoadMore();
                // Load-more is enabled or disabled by comparing the rows held against the total
                // reported by the server.
                zxglListview.setLoadEnable(WKStringUtil.canLoadMore(zxglAdapter.getCount(), zxglItemData.getData().getTotal()));
            } else {
                // An empty first page shows the no-data state; an empty later page only stops the
                // load-more footer.
                if (PAGE == 1) {
                    loadlayout.loadNoData();
                } else {
                    zxglListview.stopLoadMore();
                }
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            zxglListview.stopLoadMore();
            // Only a first-page failure replaces the list with the fail state, whose retry calls
            // onReTryClick; later failures keep the rows already shown.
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
            // Stores the locked card as a 1-based number, matching the minus-one comparisons
            // elsewhere.
            sharedManager.setStudyZxglItem(mViewpagerPosition + 1);
            viewpager.setCurrentItem(mViewpagerPosition);
            studyViewpagerLock.setVisibility(View.VISIBLE);
            studyViewpagerLock.setImageResource(R.mipmap.study_viewpager_lock);
            WKToast.show(ZxglFragment.this.getActivity(), getString(R.string.study_viewpager_lockcard_show));
            isFormLogin = false;
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // A failed lock after login moves the pager back to the card still stored in
            // SharedManager.
            if (isFormLogin) {
                isFormLogin = false;
                viewpager.setCurrentItem(sharedManager.getStudyZxglItem() - 1);
            }
        }
    }
}

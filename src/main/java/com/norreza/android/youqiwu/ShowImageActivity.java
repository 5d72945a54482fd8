/*
 * Shows a list of image URLs in a swipeable pager with a position counter, in one of two modes
 * chosen by the flag extra. initData reads the URLs, flag and start position and builds the
 * adapter. onCreate attaches that adapter to the pager both as its page source and as its page
 * listener, so swiping updates positionTemp and the counter. The action button either downloads
 * the current image or, in mode 1, asks for confirmation and finishes with result 101. Tapping the
 * background, the close layout or any image closes the screen.
 */
package com.norreza.android.youqiwu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.photoview.PhotoView;
import com.norreza.android.youqiwu.photoview.PhotoViewAttacher;
import com.norreza.android.youqiwu.util.GlideImageLoad;
import com.norreza.android.youqiwu.utils.L;
import com.norreza.android.youqiwu.widget.EpDialog;
import com.norreza.android.youqiwu.widget.WKToast;
import com.norreza.android.youqiwu.widget.WKViewPager;

import java.io.File;
import java.util.ArrayList;

public class ShowImageActivity extends BaseActivity {

    @Bind(R.id.tv_count_show)
    TextView mTvCountShow;
    @Bind(R.id.vp_show)
    WKViewPager mVpShow;
    @Bind(R.id.iv_download_show)
    ImageButton mIvDownloadShow;
    @Bind(R.id.fl_show)
    FrameLayout mFlShow;
    @Bind(R.id.ll_finish_show)
    LinearLayout mLlFinishShow;


    private ArrayList<String> imgList;
    private ImagePagerAdapter mAdapter;

    /**
     * Index of the page on screen; it starts from the position extra and follows onPageSelected,
     * so downloads target the visible image.
     */
    private int positionTemp;
    /** 1是图片删除，其他是图片下载*/
    private int flag = -1;
    @Override
    protected void initData(Bundle savedInstanceState) {
        imgList = new ArrayList<>();
        // The imglist extra is required, because the adapter's count and the counter text both
        // call size on this list.
        imgList = getIntent().getStringArrayListExtra("imglist");
        try {
            flag = getIntent().getIntExtra("flag",-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is created here and attached in onCreate, so initData must run before the
        // pager is set up.
        mAdapter = new ImagePagerAdapter(this, imgList);
        positionTemp = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_show_image);
        ButterKnife.bind(this);
        mVpShow.setAdapter(mAdapter);
        mVpShow.addOnPageChangeListener(mAdapter);
        mVpShow.setCurrentItem(positionTemp);
        // The counter is set here because it must show before any swipe. Positions are 1-based, so
        // starting at index 2 of 5 images reads as 3 and 5.
        mTvCountShow.setText(getString(R.string.count_image_show, positionTemp + 1, imgList.size()));
        // Mode 1 hides the counter and turns the action button into a delete icon.
        mTvCountShow.setVisibility(flag == 1 ? View.GONE : View.VISIBLE);
        mIvDownloadShow.setImageResource(flag == 1 ? R.mipmap.photo_del : R.mipmap.download_image);
    }

    @OnClick({R.id.iv_download_show, R.id.fl_show, R.id.ll_finish_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_download_show://下载或删除图片
                // Delete mode only confirms: the right button finishes with result 101 and sends
                // no Intent data, so no index is passed back.
                if (flag == 1) {
                    final EpDialog dialog = new EpDialog.Builder(ShowImageActivity.this).setContent(getString(R.string.dele_dialog))
                            .setLeftButton(getString(R.string.lib_quit), new EpDialog.EpDialogListener() {
                                @Override
                                public void click(EpDialog mEpDialog) {
                                    mEpDialog.dismiss();
                                }
                            })
                            .setRightButton(getString(R.string.shi), new EpDialog.EpDialogListener() {
                                @Override
                                public void click(EpDialog mEpDialog) {
                                    mEpDialog.dismiss();
                                    setResult(101);
                                    finish();
                                }
                            })
                            .create();
                    dialog.show();
                } else {
                    // Downloads the image at positionTemp. A file with a non-empty absolute path
                    // counts as success, and a null file or empty path counts as failure. The exit
                    // and fail callbacks show their message as given.
                    GlideImageLoad.getSDcardPath(this, imgList.get(positionTemp), new GlideImageLoad.OnImageDownListener() {
                        @Override
                        public void onDownEnd(File file) {
                            if (file != null && file.getAbsolutePath().length() > 0) {
                                WKToast.show(ShowImageActivity.this, "下载成功");
                                L.e("下载成功");
                            } else {
                                WKToast.show(ShowImageActivity.this, "下载失败");
                                L.e("下载失败");
                            }
                        }

                        @Override
                        public void onDownExit(String msg) {
                            WKToast.show(ShowImageActivity.this, msg);
                            L.e(msg);
                        }

                        @Override
                        public void onDownFail(String msg) {
                            WKToast.show(ShowImageActivity.this, msg);
                            L.e(msg);
                        }
                    });
                }
                break;
            case R.id.fl_show:
                finish();
                break;
            case R.id.ll_finish_show:
                finish();
                break;
        }
    }

    /**
     * Inner class, so onPageSelected can update the activity's positionTemp and counter directly.
     * It keeps its own reference to the list passed in, which is the same list the activity holds.
     */
    public class ImagePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private Context mContext;
        private ArrayList<String> imgList;

        public ImagePagerAdapter(Context mContext, ArrayList<String> mImgList) {
            this.mContext = mContext;
            this.imgList = mImgList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_show_image, container, false);
            PhotoView mPhotoView = (PhotoView) view.findViewById(R.id.pv_image_show);
            // A tap on the page frame or on the photo itself closes the screen; mContext must be
            // an Activity for these casts.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) mContext).finish();
                }
            });
            mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    ((Activity) mContext).finish();
                }
            });

            // The view is added to the container and returned as the page key, which is why
            // isViewFromObject compares by identity and destroyItem removes it by casting the key
            // back to a View.
            GlideImageLoad.loadPhotoWallShowImage(mContext, imgList.get(position), mPhotoView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            ShowImageActivity.this.positionTemp = position;
            // Uses the same 1-based counter format as onCreate.
            mTvCountShow.setText(getString(R.string.count_image_show, (position + 1), imgList.size()));

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

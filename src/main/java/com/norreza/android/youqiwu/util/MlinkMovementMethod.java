/*
 * Turns taps on images inside a TextView's spanned text into callbacks, while other touches go to
 * the normal link handling. initialize records each ImageSpan's source and its position in span
 * order. onTouchEvent maps the touch point to a text offset and looks for an ImageSpan there; it
 * highlights the span on press and reports it on release, with its index and the full source list.
 * A single shared instance holds the listener and the lists, so they reflect whichever text was
 * initialized most recently.
 */
package com.norreza.android.youqiwu.util;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MlinkMovementMethod extends LinkMovementMethod {

    private static MlinkMovementMethod sInstance;
    /**
     * Maps each image source to its index; when two spans share a source, put overwrites and the
     * later index wins.
     */
    private HashMap<String, Integer> imgUrlMap = new HashMap<>();
    /**
     * Holds the sources in span order with duplicates kept, and is passed whole to the listener.
     */
    private ArrayList<String> imgUrls = new ArrayList<>();
    private ImageClickListenr listenr;

    public static MlinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new MlinkMovementMethod();
        }
        return sInstance;
    }

    private MlinkMovementMethod() {
    }


    public interface ImageClickListenr {
        void onClick(View imageView, String url,int position,ArrayList<String> imgUrls);
    }

    public void setImageClickListener(ImageClickListenr imageClickListener) {
        this.listenr = imageClickListener;

    }


    @Override
    public void initialize(TextView widget, Spannable text) {
        super.initialize(widget, text);
        // Clearing first keeps entries from previously shown text out of the indices.
        imgUrlMap.clear();
        imgUrls.clear();

        //重新保存spannable里面的所有ImageSpans信息
        ImageSpan[] imgLink = text.getSpans(0, text.length(), ImageSpan.class);
        for (int i = 0; i < imgLink.length; i++) {
            imgUrlMap.put(imgLink[i].getSource(), i);
            imgUrls.add(imgLink[i].getSource());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            //获取点中的坐标，在对应的layout里偏移获取点中的文字
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            //找到点击位置对应的文字
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            //判断点击位置包含的ImageSpan并且响应图片点击时间
            ImageSpan[] imgLink = buffer.getSpans(off, off, ImageSpan.class);
            if (imgLink.length != 0) {
                ImageSpan mImageSpan = imgLink[0];
                if (action == MotionEvent.ACTION_UP) {
                    if (listenr != null) {
                        try {
                            // If the source was never recorded, get returns null and unboxing it
                            // to int throws, which the catch absorbs.
                            listenr.onClick(widget, mImageSpan.getSource(), imgUrlMap.get(mImageSpan.getSource()), imgUrls);
                        }catch (Exception e){

                        }

                    }
                    Selection.removeSelection(buffer);

                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Selecting the span's range on press gives visual feedback; a release, or a
                    // tap away from any image, clears it.
                    Selection.setSelection(buffer, buffer.getSpanStart(mImageSpan), buffer.getSpanEnd(mImageSpan));
                }
                // Consuming both press and release keeps the base class from also handling a link
                // at that spot.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }


        }
        return super.onTouchEvent(widget, buffer, event);
    }


}

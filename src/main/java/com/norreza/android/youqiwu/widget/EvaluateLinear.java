/*
 * Builds a horizontal row of star check boxes, sometimes after a gray text label, and reports the
 * chosen rating to an OnEvaluateClickListener. Each setData overload stores a star count and a
 * current score in fields and calls a notifyDataSetChanged overload, which removes all children
 * and rebuilds the row. A score of exactly 0 picks a setView build whose stars start unchecked,
 * and any other score picks a setView4Show build that pre-checks stars. Star click handlers find
 * the other stars by their integer tag and recheck the row so that stars 1 through the rating end
 * up checked. The listener is read at click time, while the enable flag is read only when
 * setView() or setView4Show(double) builds the row.
 */
package com.norreza.android.youqiwu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.DensityUtil;

public class EvaluateLinear extends LinearLayout implements View.OnClickListener{

    /**
     * Kept from init and used to create every child view and to convert the dp margins and sizes.
     */
    private Context context;

    /**
     * Null until setOnItemClickListener; every click handler checks for null before calling it, so
     * taps without a listener still update the stars.
     */
    private OnEvaluateClickListener listener;

    /**
     * Loop bound for the star builds, and its meaning shifts by builder: setView(text) and
     * setView4Show(double) draw count - 1 stars tagged 1..count-1, setView() draws count stars,
     * and setView4Show(text, ...) draws count slots indexed from 0.
     */
    private int count;

    /**
     * Current score; exactly 0 selects the unchecked interactive build, anything else the
     * pre-checked build. The two setData overloads that take a String and no score leave it
     * unchanged.
     */
    private double nowcount;

    /**
     * Defaults to true and is changed only by the setData overload with a boolean, after which it
     * stays in effect for later builds. When false, setView() and setView4Show(double) attach no
     * listener and disable each star.
     */
    private boolean isEnable = true;

    /**
     * Passing null attributes routes through the two-argument constructor, so init runs exactly
     * once.
     */
    public EvaluateLinear(Context context) {
        this(context, null);
    }

    public EvaluateLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public EvaluateLinear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all constructors so every instance keeps the context and lays its children out in
     * one row.
     */
    private void init(Context context){
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);// 设置为水平方向
    }
    
    /**
     * Adds one because setView(text) draws stars for tags 1 up to count - 1: starcount 5 gives
     * count 6 and stars tagged 1..5. nowcount is not touched, so on a fresh view (nowcount 0) this
     * builds the unchecked row, while after a nonzero score it reaches setView4Show with a slot
     * count of 0 and shows only the label.
     */
    public void setData(int starcount, String text){
    	this.count = starcount + 1;
        notifyDataSetChanged(text, 0);
    }
    
    /**
     * Same count as the two-argument form, but whattype and posi are stored on each star as keyed
     * tags, so a listener, which receives the star view, can read them back with
     * getTag(R.id.tag_second) and getTag(R.id.tag_three).
     */
    public void setData(int starcount, String text, final int whattype, final int posi){
    	this.count = starcount + 1;
        notifyDataSetChanged(text, 0, whattype, posi);
    }

    /**
     * count is used as given: with a nonzero nowcount setView4Show draws count slots (or five
     * images when nowcount is 0.5); with nowcount 0, setView(text) draws count - 1 stars.
     */
    public void setData(int count, double nowcount, String text){
        this.count = count;
        this.nowcount = nowcount;
        notifyDataSetChanged(text, count);
    }

    /**
     * With a nonzero nowcount, setView4Show(double) draws count - 1 stars; with 0, setView() draws
     * count stars tagged 1..count.
     */
    public void setData(int count, double nowcount){
        this.count = count;
        this.nowcount = nowcount;
        notifyDataSetChanged(count);
    }

    /**
     * Stores the flag before rebuilding because the builders read isEnable. count is raised by
     * one, so setView4Show(double) draws exactly the given number (5 becomes 6, stars 1..5), while
     * setView() draws one more (stars 1..6).
     */
    public void setData(int count, double nowcount, boolean isenable){
        this.isEnable = isenable;
        this.count = count + 1;
        this.nowcount = nowcount;
        notifyDataSetChanged(count);
    }

    /**
     * Clears every child first so repeated calls don't stack rows; the count argument is not read,
     * both builders use the field.
     */
    public void notifyDataSetChanged(int count){
        removeAllViews();
        if(nowcount != 0){
            setView4Show(nowcount);
        }else{
            setView();
        }
    }

    /**
     * Here the count argument, not the field, becomes the slot count of setView4Show; the
     * zero-score path ignores it and uses the field.
     */
    public void notifyDataSetChanged(String text, int count){
        removeAllViews();
        if(nowcount != 0){
            setView4Show(text, nowcount, count);
        }else{
            setView(text);
        }
    }

    /**
     * Like the two-argument form, but the zero-score path carries whattype and posi into the
     * stars' keyed tags; the nonzero path drops them.
     */
    public void notifyDataSetChanged(String text, int count, final int whattype, final int posi){
        removeAllViews();
        if(nowcount != 0){
            setView4Show(text, nowcount, count);
        }else{
            setView(text, whattype, posi);
        }
    }

    /**
     * Builds the label, then count - 1 stars tagged 1..count-1, all unchecked and always clickable
     * regardless of isEnable.
     */
    private void setView(final String text, final int whattype, final int posi) {
        TextView tx = new TextView(context);
        tx.setTextColor(getResources().getColor(R.color.gray));
        // getDimensionPixelSize already converts the resource to pixels, so the size is given in
        // PX; the default SP unit would scale it a second time.
        tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        tx.setText(text);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.setMargins(DensityUtil.dp2px(context, 20), 0, DensityUtil.dp2px(context, 10), 0);
        lps.gravity = Gravity.CENTER_VERTICAL;
        addView(tx, lps);

        for (int i = 1; i < count; i++) {
            // Each star sits in its own centered vertical wrapper with 1dp side margins, and the
            // star itself is 20dp square.
            LinearLayout lnLayout = new LinearLayout(context);
            lnLayout.setOrientation(LinearLayout.VERTICAL);
            lnLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtil.dp2px(context, 1), 0, DensityUtil.dp2px(context, 1), 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout.LayoutParams cp_params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20));
            CheckBox cb = new CheckBox(context);
            cb.setBackgroundResource(R.drawable.btn_star);
            // the star index is the plain tag, used by findViewWithTag
            cb.setTag(i);
            cb.setTag(R.id.tag_second, whattype);
            cb.setTag(R.id.tag_three, posi);
            // A transparent button drawable hides the standard check mark, so only the btn_star
            // background is drawn.
            cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            cb.setChecked(false);
            cp_params.gravity = Gravity.CENTER_VERTICAL;
            lnLayout.addView(cb, cp_params);
            addView(lnLayout, lp);
            cb.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked is
                    // the state after this tap.
                    CompoundButton buttonView = (CompoundButton) v;
                    int tag = Integer.valueOf(buttonView.getTag().toString());
                    boolean isChecked = buttonView.isChecked();
                    // Newly checked star: check stars 1..tag, uncheck the rest and report tag.
                    // With five stars and two checked, tapping star 4 checks 1..4 and reports 4.
                    if (isChecked) {
                        for (int j = 1; j < count; j++) {
                            // findViewWithTag searches this layout and its descendants and
                            // compares tags with equals, so the boxed j matches the boxed star
                            // index even inside its wrapper layout.
                            CheckBox sb = (CheckBox) findViewWithTag(j);
                            if (j <= tag) {
                                sb.setChecked(true);
                            } else {
                                sb.setChecked(false);
                            }
                        }
                        if (listener != null) {
                            listener.OnEvaluateClickListener(buttonView, tag);
                        }
                    } else {
                        // An unchecked star was already checked before the tap: uncheck it and
                        // every star after it, recheck those before it, and report tag - 1. With
                        // stars 1..3 checked, tapping star 2 leaves only star 1 checked and
                        // reports 1; tapping star 1 clears the row and reports 0.
                        for (int j = tag; j < count; j++) {
                            CheckBox sb = (CheckBox) findViewWithTag(j);
                            sb.setChecked(false);
                        }
                        for (int d = 1; d < tag; d++) {
                            CheckBox ss = (CheckBox) findViewWithTag(d);
                            ss.setChecked(true);
                        }
                        if (listener != null) {
                            listener.OnEvaluateClickListener(buttonView, tag - 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same build and click rules as the three-argument setView, without the keyed tags.
     */
    private void setView(final String text){
        TextView tx = new TextView(context);
        tx.setTextColor(getResources().getColor(R.color.gray));
        tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        tx.setText(text);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.setMargins(DensityUtil.dp2px(context, 20), 0, DensityUtil.dp2px(context, 10), 0);
        lps.gravity = Gravity.CENTER_VERTICAL;
        addView(tx, lps);

        for (int i = 1; i < count; i++) {
            LinearLayout lnLayout = new LinearLayout(context);
            lnLayout.setOrientation(LinearLayout.VERTICAL);
            lnLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtil.dp2px(context, 1), 0, DensityUtil.dp2px(context, 1), 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout.LayoutParams cp_params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20));
            CheckBox cb = new CheckBox(context);
            cb.setBackgroundResource(R.drawable.btn_star);
            cb.setTag(i);
            cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            cb.setChecked(false);
            cp_params.gravity = Gravity.CENTER_VERTICAL;
            lnLayout.addView(cb, cp_params);
            addView(lnLayout, lp);
            cb.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CompoundButton buttonView = (CompoundButton) v;
                    int tag = Integer.valueOf(buttonView.getTag().toString());
                    boolean isChecked = buttonView.isChecked();
                    if (isChecked) {
                        for (int j = 1; j < count; j++) {
                            CheckBox sb = (CheckBox) findViewWithTag(j);
                            if (j <= tag) {
                                sb.setChecked(true);
                            } else {
                                sb.setChecked(false);
                            }
                        }
                        if (listener != null) {
                            listener.OnEvaluateClickListener(buttonView, tag);
                        }
                    } else {
                        for (int j = tag; j < count; j++) {
                            CheckBox sb = (CheckBox) findViewWithTag(j);
                            sb.setChecked(false);
                        }
                        for (int d = 1; d < tag; d++) {
                            CheckBox ss = (CheckBox) findViewWithTag(d);
                            ss.setChecked(true);
                        }
                        if (listener != null) {
                            listener.OnEvaluateClickListener(buttonView, tag - 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * No label; the loop runs to count inclusive, drawing count stars tagged 1..count. Listeners
     * are attached only when isEnable is true, otherwise each star is disabled and ignores taps.
     */
    private void setView(){
        for (int i = 1; i < count+1; i++) {
            LinearLayout lnLayout = new LinearLayout(context);
            lnLayout.setOrientation(LinearLayout.VERTICAL);
            lnLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtil.dp2px(context, 1), 0, DensityUtil.dp2px(context, 1), 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout.LayoutParams cp_params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20));
            CheckBox cb = new CheckBox(context);
            cb.setBackgroundResource(R.drawable.btn_star);
            cb.setTag(i);
            cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            cb.setChecked(false);
            cp_params.gravity = Gravity.CENTER_VERTICAL;
            lnLayout.addView(cb, cp_params);
            addView(lnLayout, lp);
            if(isEnable){
                cb.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CompoundButton buttonView = (CompoundButton) v;
                        int tag = Integer.valueOf(buttonView.getTag().toString());
                        boolean isChecked = buttonView.isChecked();
                        if (isChecked) {
                            for (int j = 1; j < count; j++) {
                                CheckBox sb = (CheckBox) findViewWithTag(j);
                                if (j <= tag) {
                                    sb.setChecked(true);
                                } else {
                                    sb.setChecked(false);
                                }
                            }
                            if (listener != null) {
                                listener.OnEvaluateClickListener(buttonView, tag);
                            }
                        } else {
                            for (int j = tag; j < count; j++) {
                                CheckBox sb = (CheckBox) findViewWithTag(j);
                                sb.setChecked(false);
                            }
                            for (int d = 1; d < tag; d++) {
                                CheckBox ss = (CheckBox) findViewWithTag(d);
                                ss.setChecked(true);
                            }
                            if (listener != null) {
                                listener.OnEvaluateClickListener(buttonView, tag - 1);
                            }
                        }
                    }
                });
            }else{
                cb.setEnabled(false);
            }
        }
    }

    /**
     * Read-only display: a label then count slots indexed from 0, every star disabled. Slot i is
     * checked when i < nowcount, so nowcount 3 with count 5 checks the first three.
     */
    private void setView4Show(String text, double nowcount, int count){
        TextView tx = new TextView(context);
        tx.setTextColor(getResources().getColor(R.color.gray));
        tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        tx.setText(text);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.setMargins(DensityUtil.dp2px(context, 20), 0, DensityUtil.dp2px(context, 10), 0);
        lps.gravity = Gravity.CENTER_VERTICAL;
        addView(tx, lps);

        for (int i = 0; i < count; i++) {
            LinearLayout lnLayout = new LinearLayout(context);
            lnLayout.setOrientation(LinearLayout.VERTICAL);
            lnLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtil.dp2px(context, 1), 0, DensityUtil.dp2px(context, 1), 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Exactly 0.5 takes the fixed five-image branch below; any other score builds stars
            // slot by slot.
            if(nowcount != 0.5){
                LinearLayout.LayoutParams cp_params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20));
                CheckBox cb = new CheckBox(context);
                cb.setBackgroundResource(R.drawable.btn_star);
                cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                if(i < nowcount){
                    cb.setChecked(true);
                }else{
                    cb.setChecked(false);
                }
                cb.setEnabled(false);
                cp_params.gravity = Gravity.CENTER_VERTICAL;
                // At i = 0 the double remainder nowcount % 0 is NaN, so the first slot is always a
                // star. For nowcount 3.5 at i = 3, 3.5 % 3 is 0.5 and (int)3.5 is 3, so that slot
                // gets a 20dp ImageView with no image, added without the wrapper, in place of the
                // star; slots 0..2 are checked stars and slot 4 is unchecked. Whole scores never
                // match.
                if((nowcount%i == 0.5) && (((int)nowcount) == i)){
                    ImageView img = new ImageView(context);
                    LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20));
                    img_params.gravity = Gravity.CENTER_VERTICAL;
                    addView(img, img_params);
                }else{
                    lnLayout.addView(cb, cp_params);
                    addView(lnLayout, lp);
                }
            }else{

                // a rating of exactly 0.5: one blank slot followed by four gray stars
                ImageView img = new ImageView(context);
                LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20));
                img_params.setMargins(DensityUtil.dp2px(context, 1), 0, DensityUtil.dp2px(context, 1), 0);
                img_params.gravity = Gravity.CENTER_VERTICAL;
                addView(img, img_params);

                ImageView img2 = new ImageView(context);
                img2.setBackgroundResource(R.mipmap.star_gray);
                // All five images share img_params, so each gets the same 20dp size and 1dp
                // margins.
                addView(img2, img_params);

                ImageView img3 = new ImageView(context);
                img3.setBackgroundResource(R.mipmap.star_gray);
                addView(img3, img_params);

                ImageView img4 = new ImageView(context);
                img4.setBackgroundResource(R.mipmap.star_gray);
                addView(img4, img_params);

                ImageView img5 = new ImageView(context);
                img5.setBackgroundResource(R.mipmap.star_gray);
                addView(img5, img_params);
                // break leaves the loop after its first pass, so this branch adds exactly five
                // images whatever count is.
                break;
            }
        }
    }

    /**
     * Interactive row with preset stars: count - 1 stars tagged 1..count-1. Taps are handled only
     * when isEnable is true.
     */
    private void setView4Show(double nowcount){
        for (int i = 1; i < count; i++) {
            LinearLayout lnLayout = new LinearLayout(context);
            lnLayout.setOrientation(LinearLayout.VERTICAL);
            lnLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtil.dp2px(context, 1), 0, DensityUtil.dp2px(context, 1), 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout.LayoutParams cp_params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20));
            CheckBox cb = new CheckBox(context);
            cb.setBackgroundResource(R.drawable.btn_star);
            cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            cb.setTag(i);
            // Star i is checked when i < nowcount + 1: nowcount 3 checks stars 1..3, and 2.5 also
            // checks 1..3 because 3 < 3.5.
            if (i < nowcount + 1) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
            cp_params.gravity = Gravity.CENTER_VERTICAL;
            lnLayout.addView(cb, cp_params);
            addView(lnLayout, lp);
            if(isEnable){
                cb.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        CompoundButton buttonView = (CompoundButton) v;
                        int tag = Integer.valueOf(buttonView.getTag().toString());
                        boolean isChecked = buttonView.isChecked();
                        if (isChecked) {
                            for (int j = 1; j < count; j++) {
                                CheckBox sb = (CheckBox) findViewWithTag(j);
                                if (j <= tag) {
                                    sb.setChecked(true);
                                } else {
                                    sb.setChecked(false);
                                }
                            }
                            if (listener != null) {
                                listener.OnEvaluateClickListener(buttonView, tag);
                            }
                        } else {
                            // the first star always stays checked
                            for (int j = tag; j < count; j++) {
                                CheckBox sb = (CheckBox) findViewWithTag(j);
                                // Star 1 is inside this loop's range only when tag is 1, so only a
                                // tap on the first star reaches this case.
                                if(j == 1){
                                    sb.setChecked(true);
                                }else{
                                    sb.setChecked(false);
                                }
                            }
                            for (int d = 1; d < tag; d++) {
                                CheckBox ss = (CheckBox) findViewWithTag(d);
                                ss.setChecked(true);
                            }
                            if (listener != null) {
                                // Because star 1 stays checked, unchecking it reports 1 rather
                                // than 0; other tags report tag - 1 as in setView.
                                if(tag != 1){
                                    listener.OnEvaluateClickListener(buttonView, tag - 1);
                                }else{
                                    listener.OnEvaluateClickListener(buttonView, 1);
                                }
                            }
                        }
                    }
                });
            }else{
                cb.setEnabled(false);
            }
        }
    }

    /**
     * Empty; star taps are handled by the anonymous listener each builder attaches to its stars.
     */
    @Override
    public void onClick(View v) {}

    /**
     * Only stored; it is read at click time, so it may be set before or after setData.
     */
    public void setOnItemClickListener(OnEvaluateClickListener l) {
        this.listener = l;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int id);
    }

    /**
     * Receives the tapped star view and the resulting number of checked stars: tag on a check, tag
     * - 1 on an uncheck, and never below 1 from setView4Show(double).
     */
    public interface OnEvaluateClickListener {
        void OnEvaluateClickListener(View view, int starcount);
    }

    public interface Rank_Adapter {
        int getCount();

        View getView(int currPosition, View rowView);
    }

}

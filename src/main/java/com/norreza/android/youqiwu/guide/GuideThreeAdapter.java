/*
 * Backs the third guide step's list of selectable images. The constructor pairs each string in
 * R.array.guide_three_arr with the image at the same index in icon. It marks an entry checked if
 * the entry's 1-based number appears in the comma-separated selection saved by SplashManager.
 * setCheck toggles one entry, isHasCheck reports whether any entry is checked, and getView draws
 * the overlay and selected mark for checked entries.
 */
package com.norreza.android.youqiwu.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.util.GlideImageLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 引导页面加载的适配器
 */

public class GuideThreeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each map holds "text" (the string), "ischeck" ("0" or "1") and "img" (a drawable resource
     * id).
     */
    private List<Map<String, Object>> list;
    private LayoutInflater inflater;

    private int[] icon = {R.mipmap.guide_three_img1,R.mipmap.guide_three_img2,R.mipmap.guide_three_img3,R.mipmap.guide_three_img4,R.mipmap.guide_three_img5,
            R.mipmap.guide_three_img6,R.mipmap.guide_three_img7,R.mipmap.guide_three_img8,R.mipmap.guide_three_img9,R.mipmap.guide_three_img10,
            R.mipmap.guide_three_img11,R.mipmap.guide_three_img12};

    public GuideThreeAdapter(Context context){
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        String[] arr = context.getResources().getStringArray(R.array.guide_three_arr);

        String data = SplashManager.getInstance(context).getGuideThree();

        for (int i = 0; i < arr.length; i++) {
            Map<String,Object> map = new HashMap<>();
            map.put("text",arr[i]);
            if(data.isEmpty()){
                map.put("ischeck","0");
            }else{
                map.put("ischeck","0");
                // For example, a saved value of "2,5" marks the entries at indexes 1 and 4,
                // because each k is compared with i+1.
                String[] ss = (SplashManager.getInstance(context).getGuideThree().split(","));
                if(ss.length > 0){
                    for(String k : ss){
                        if (Integer.valueOf(k) == (i+1)) {
                            map.put("ischeck","1");
                        }
                    }
                }
            }

            map.put("img",icon[i]);
            list.add(map);
        }
    }

    /**
     * Toggles "ischeck" between "0" and "1" and redraws the list, so the overlay follows the new
     * state.
     */
    public void setCheck(int position) {
        if (list.get(position).get("ischeck").equals("0")) {
            list.get(position).put("ischeck","1");
        }else{
            list.get(position).put("ischeck","0");
        }
        notifyDataSetChanged();
    }

    /**
     * Scans every entry instead of stopping at the first match; an empty list returns false.
     */
    public boolean isHasCheck() {
        boolean ischeck = false;
        for (int i=0; i < list.size(); i++)
            if (list.get(i).get("ischeck").equals("1")) ischeck = true;
        return ischeck;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Map getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses the holder stored in its tag, so views are looked up only when a
        // row is first inflated.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_guide_three_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String,Object> map = list.get(position);
        // Unchecked entries hide the overlay and the mark with GONE; checked ones show the overlay
        // at 80% opacity together with the selected mark.
        if (map.get("ischeck").equals("0")) {
            viewHolder.guideThreeItemImgZhezhao.setVisibility(View.GONE);
            viewHolder.guideThreeItemSelectedImg.setVisibility(View.GONE);
        }else {
            viewHolder.guideThreeItemImgZhezhao.setVisibility(View.VISIBLE);
            viewHolder.guideThreeItemImgZhezhao.setAlpha(0.8f);
            viewHolder.guideThreeItemSelectedImg.setVisibility(View.VISIBLE);

        }
        // The image is loaded again on every call, because a recycled row may still show the image
        // from its previous position.
        GlideImageLoad.loadThumbnailImage(context,(int)map.get("img"),viewHolder.guideThreeItemImg);
        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.guide_three_item_img)
        ImageView guideThreeItemImg;
        @Bind(R.id.guide_three_item_img_zhezhao)
        ImageView guideThreeItemImgZhezhao;
        @Bind(R.id.guide_three_item_selected_img)
        ImageView guideThreeItemSelectedImg;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}

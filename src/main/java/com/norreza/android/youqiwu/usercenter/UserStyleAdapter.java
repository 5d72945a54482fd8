/*
 * Supplies the user-center strip as a list of image resource ids built from the guide choices
 * stored in SplashManager. setData rebuilds the whole list: at most one leading style image chosen
 * by getGuideSecond, one icon per comma-separated id in getGuideThree, and a trailing add item. It
 * then notifies the view. getView recycles item views through ViewHolder and loads each resource
 * id with GlideImageLoad. The fragment relies on the add item always being the last position.
 */
package com.norreza.android.youqiwu.usercenter;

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
import java.util.List;

public class UserStyleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Resource ids in display order. The list stays empty until setData runs.
     */
    private List<Integer> list;
    private LayoutInflater mInflater;
    /**
     * Indexed by style id minus one, so ids "1" to "12" are usable. For example, id "3" gives
     * index 2, which is usercenter_type3.
     */
    private int[] icons = new int[]{R.mipmap.usercenter_type1,R.mipmap.usercenter_type2,R.mipmap.usercenter_type3,
            R.mipmap.usercenter_type4,R.mipmap.usercenter_type5,R.mipmap.usercenter_type6,
            R.mipmap.usercenter_type7,R.mipmap.usercenter_type8,R.mipmap.usercenter_type9,
            R.mipmap.usercenter_type10,R.mipmap.usercenter_type11,R.mipmap.usercenter_type12};
    private SplashManager splashManager;

    public UserStyleAdapter(Context mContext) {
        this.mContext = mContext;
        this.list = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
        splashManager = SplashManager.getInstance(mContext);
    }
    public void setData(){
        // The list is cleared first, so repeated calls replace the contents instead of appending.
        list.clear();
        // Values "1" to "8" map in pairs to style1 to style4, and "9" to "12" map to style5 to
        // style8. Any other value adds no leading image.
        switch (splashManager.getGuideSecond()) {
            case "1":
                list.add(R.mipmap.usercenter_style1);
                break;
            case "2":
                list.add(R.mipmap.usercenter_style1);
                break;
            case "3":
                list.add(R.mipmap.usercenter_style2);
                break;
            case "4":
                list.add(R.mipmap.usercenter_style2);
                break;
            case "5":
                list.add(R.mipmap.usercenter_style3);
                break;
            case "6":
                list.add(R.mipmap.usercenter_style3);
                break;
            case "7":
                list.add(R.mipmap.usercenter_style4);
                break;
            case "8":
                list.add(R.mipmap.usercenter_style4);
                break;
            case "9":
                list.add(R.mipmap.usercenter_style5);
                break;
            case "10":
                list.add(R.mipmap.usercenter_style6);
                break;
            case "11":
                list.add(R.mipmap.usercenter_style7);
                break;
            case "12":
                list.add(R.mipmap.usercenter_style8);
                break;
        }
        // Each id must parse as an integer from 1 to 12 to index icons. For example, "2,5" adds
        // icons[1] and icons[4].
        if (!splashManager.getGuideThree().isEmpty()) {
            String stypeIdStr = splashManager.getGuideThree();//风格Id
            String[] mStyleIdArry = stypeIdStr.split(",");
            if(mStyleIdArry.length > 0){
                for(String id : mStyleIdArry){
                    list.add(icons[Integer.valueOf(id)-1]);
                }
            }
        }
        // Always added last, whatever came before. The fragment's onItemClick depends on this.
        list.add(R.mipmap.user_add_phone);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the resource id stored at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_user_style,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        GlideImageLoad.loadThumbnailImage(mContext,list.get(position),viewHolder.ivUserStyleBtn);
        return convertView;
    }

    /**
     * The constructor binds ivUserStyleBtn from the given item view.
     */
    static class ViewHolder {
        @Bind(R.id.iv_user_style_btn)
        ImageView ivUserStyleBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

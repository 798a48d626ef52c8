/*
 * Turns a list of InfoModel news items into rows of the item_info layout and recycles them through
 * a ViewHolder stored as the view tag. An item whose id equals invalidId shows a placeholder block
 * instead of content. Any other item shows its title, an optional thumbnail and a source and time
 * line whose date format depends on lang.
 */
package com.norvarel.qtt.xz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvarel.qtt.xz.R;
import com.norvarel.qtt.xz.model.InfoModel;
import com.norvarel.qtt.xz.utils.DateUtils;
import com.norvarel.qtt.xz.utils.ScreenUtils;
import com.norvarel.qtt.xz.widgets.RoundImageView;

import java.util.List;

public class InfoAdapter extends BaseAdapter{

    private Context mContext;

    /**
     * A value of 0 formats publish times with DateUtils.getStandardDate; any other value uses
     * getStrTime_ymd_hm.
     */
    private int lang = 0;

    private List<InfoModel> infoList;

    /**
     * Compared with each item's id in getView. Because it is a mutable static, every adapter
     * instance shares the same marker.
     */
    public static String invalidId = "ABC";

    public InfoAdapter(Context mContext,List<InfoModel> infoList,int lang){
        this.mContext = mContext;
        // The list is kept by reference, so later changes to it appear once the adapter is told to
        // refresh.
        this.infoList = infoList;
        this.lang = lang;
    }



    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info,null);
            holder.iv_infoIcon = (RoundImageView) convertView.findViewById(R.id.iv_infoIcon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
            holder.liner_dataContain = (LinearLayout) convertView.findViewById(R.id.liner_dataContain);
            holder.liner_noDataContain = (LinearLayout) convertView.findViewById(R.id.liner_noDataContain);
            holder.rel_titleContain = (RelativeLayout) convertView.findViewById(R.id.rel_titleContain);
            // The holder is stored on the view, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        InfoModel infoModel = infoList.get(position);

        // Calling equals on invalidId means a null item id simply counts as a normal item.
        if (invalidId.equals(infoModel.getId())){
            //此条新闻无数据
            holder.liner_noDataContain.setVisibility(View.VISIBLE);
            holder.liner_dataContain.setVisibility(View.GONE);
        }else{
            //更新界面
            holder.liner_noDataContain.setVisibility(View.GONE);
            holder.liner_dataContain.setVisibility(View.VISIBLE);
            holder.iv_infoIcon.setRadius(ScreenUtils.dip2px(mContext,4));
            // Visibility and minimum height are set in both branches because a recycled view may
            // come from the other kind of row. Without this, a text-only row could keep an earlier
            // row's thumbnail space.
            if (TextUtils.isEmpty(infoModel.getImg1())){
                //无图
                holder.iv_infoIcon.setVisibility(View.GONE);
                holder.rel_titleContain.setMinimumHeight(ScreenUtils.dip2px(mContext,0));
            }else{
                //单图
                holder.iv_infoIcon.setVisibility(View.VISIBLE);

                Glide.with(mContext)
                        .load(infoModel.getImg1())
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.icon_video_bg)
                        .into(holder.iv_infoIcon);
                // With a thumbnail, the title area is at least 76dp tall; without one its minimum
                // is 0, so it wraps the text.
                holder.rel_titleContain.setMinimumHeight(ScreenUtils.dip2px(mContext,76));
            }
            holder.tv_title.setText(infoModel.getTitle());
            // A source that is empty or the literal text "null" is left out, so only the time is
            // shown. Otherwise source and time are joined by two spaces, as in "Daily" followed by
            // two spaces and the formatted time.
            if (!TextUtils.isEmpty(infoModel.getSource()) && !"null".equals(infoModel.getSource())) {
                if (lang == 0) {
                    holder.tv_author.setText(infoModel.getSource() + "  " + DateUtils.getStandardDate(infoModel.getPublishTime()));
                }else{
                    holder.tv_author.setText(infoModel.getSource() + "  " + DateUtils.getStrTime_ymd_hm(infoModel.getPublishTime()));
                }
            } else {
                if (lang == 0) {
                    holder.tv_author.setText(DateUtils.getStandardDate(infoModel.getPublishTime()));
                }else{
                    holder.tv_author.setText(DateUtils.getStrTime_ymd_hm(infoModel.getPublishTime()));
                }
            }

            Log.i("--DDD-->","");
        }
            return convertView;
    }
    class ViewHolder {
        RelativeLayout rel_titleContain;

        RoundImageView iv_infoIcon;

        TextView tv_title,tv_author;

        LinearLayout liner_noDataContain,liner_dataContain;
    }
}

/*
 * Fills ten video rows from the item_video layout, each sized to the screen width with a thumbnail
 * loaded through Glide. Rows are recycled through a ViewHolder tag. The image address is fixed, so
 * getView reads nothing from videoList, which only getItem uses.
 */
package com.norvarel.qtt.xz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.norvarel.qtt.xz.R;
import com.norvarel.qtt.xz.model.VideoModel;
import com.norvarel.qtt.xz.utils.ScreenUtils;
import com.norvarel.qtt.xz.widgets.RoundImageView;

import java.util.List;

public class VideoAdapter extends BaseAdapter{

    private Activity mContext;

    private List<VideoModel> videoList;

    public VideoAdapter(Activity mContext, List<VideoModel> videoList){
        this.mContext = mContext;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        // The row count is fixed at ten, whatever the size of videoList.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video,null);
            holder.rel_contain = (RelativeLayout) convertView.findViewById(R.id.rel_contain);
            holder.iv_videoIcon = (RoundImageView) convertView.findViewById(R.id.iv_videoIcon);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        int width = ScreenUtils.getScreenSize(mContext)[0];
        // The width is the full screen width, and the height keeps a 33:19 ratio of that width
        // minus 30dp. For example, on a 1080px screen at density 3, 30dp is 90px, so the height is
        // (1080-90)*19/33 = 570px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (width - ScreenUtils.dipToPx(mContext,30)) * 19 / 33);
        // Margins are 15dp on the left, top and right, with none at the bottom. The params are
        // rebuilt on every bind, including for recycled rows.
        params.setMargins(ScreenUtils.dipToPx(mContext,15),ScreenUtils.dipToPx(mContext,15),ScreenUtils.dipToPx(mContext,15),0);

        holder.rel_contain.setLayoutParams(params);
        // The placeholder shows until the load finishes, after which crossFade animates the
        // thumbnail in.
        Glide.with(mContext)
                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1535543698790&di=2743a3b15430b336e5df5e07f5e00c8e&imgtype=0&src=http%3A%2F%2Fi0.itc.cn%2F20140321%2F2fd9_c2e490bd_800f_bdfb_2ae1_dca23a7770c2_2.jpg")
                .centerCrop()
                .crossFade()
                .placeholder(R.mipmap.icon_video_bg)
                .into(holder.iv_videoIcon);
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rel_contain;

        RoundImageView iv_videoIcon;

    }
}

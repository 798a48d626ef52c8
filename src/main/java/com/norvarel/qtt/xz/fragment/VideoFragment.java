/*
 * Hosts a video list with pull-to-refresh and scroll-to-load, where each gesture only closes its
 * indicator after 1.5 seconds and the list starts empty. onCreateView inflates the layout, wires
 * the refresh listener, then creates the adapter over a list this fragment owns.
 */
package com.norvarel.qtt.xz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.norvarel.qtt.xz.R;
import com.norvarel.qtt.xz.activity.MainActivity;
import com.norvarel.qtt.xz.adapter.VideoAdapter;
import com.norvarel.qtt.xz.model.VideoModel;
import com.norvarel.qtt.xz.widgets.refresh.PullToRefreshBase;
import com.norvarel.qtt.xz.widgets.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment  {

    private View view;
    private PullToRefreshListView list_video;
    private MainActivity activity;
    private ListView mListView;
    private List<VideoModel> videoList;
    private VideoAdapter adapter;

    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback=new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {

        }

        @Override
        public void onSwitchPageType() {

        }

        @Override
        public void onPlayFinish() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // initView must run before initData, which reads list_video.
        view = inflater.inflate(R.layout.fragment_video, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    public void initView()
    {
        list_video = (PullToRefreshListView) view.findViewById(R.id.list_video);
        // Pull-up loading is off; reaching the end of the list triggers onPullUpToRefresh instead.
        list_video.setPullLoadEnabled(false);
        list_video.setScrollLoadEnabled(true);
        list_video.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // A new Handler on the UI thread posts the completion 1500 ms later, so the
                // refresh indicator stays visible for that long.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        list_video.onPullDownRefreshComplete();
                    }
                },1500);

                Log.i("---CC->","onPullDownToRefresh");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                Log.i("---CC->","onPullDownToRefresh");
                // Same delayed completion for the load-more footer; no items are added, so the
                // list does not grow.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        list_video.onPullUpRefreshComplete();
                    }
                },1500);
            }
        });
    }

    public void initData()
    {
        // The cast means this fragment works only inside MainActivity; any other host throws
        // ClassCastException here.
        activity= (MainActivity) getActivity();
        mListView=list_video.getRefreshableView();
        // The adapter is given this list, so new videos must be added to this same list and
        // followed by a change notification to appear.
        videoList=new ArrayList<>();
        adapter=new VideoAdapter(activity,videoList);
        mListView.setAdapter(adapter);
    }


}

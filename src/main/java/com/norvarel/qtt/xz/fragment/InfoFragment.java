/*
 * Shows a news list with pull-to-refresh and scroll-to-load, backed by an InfoPresenter that is
 * handed this fragment and answers through setInfoList or setRequestFail. The id and
 * lastPublishTime fields hold the paging cursor: "0" asks for the first page, and otherwise they
 * take the last loaded item's values. Six placeholder items marked with InfoAdapter.invalidId fill
 * the list while the first page loads, and they block item clicks and load-more until a response
 * clears them. When the list ends up empty, a failure layout with a retry button replaces it.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norvarel.qtt.xz.R;
import com.norvarel.qtt.xz.activity.InfoDetailActivity;
import com.norvarel.qtt.xz.activity.MainActivity;
import com.norvarel.qtt.xz.adapter.InfoAdapter;
import com.norvarel.qtt.xz.model.InfoModel;
import com.norvarel.qtt.xz.model.LanguageModel;
import com.norvarel.qtt.xz.presenter.InfoPresenter;
import com.norvarel.qtt.xz.widgets.refresh.PullToRefreshBase;
import com.norvarel.qtt.xz.widgets.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends Fragment implements
        AdapterView.OnItemClickListener,View.OnClickListener {
    private View view;
    /**
     * Paging cursor sent to the presenter; "0" marks a first-page request and also tells the
     * callbacks to replace the list rather than append to it.
     */
    private String id="0";
    private String lastPublishTime="0";
    private PullToRefreshListView list_info;
    private MainActivity activity;
    private ListView mListView;
    private List<InfoModel> infoList;
    private InfoAdapter adapter;
    private InfoPresenter presenter;
    private Button btn_refresh;
    private RelativeLayout rel_loadFail;
    private int lang=0;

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
        view = inflater.inflate(R.layout.fragment_info, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    private void initView()
    {
        activity= (MainActivity) getActivity();
        list_info = (PullToRefreshListView) view.findViewById(R.id.list_info);
        btn_refresh= (Button) view.findViewById(R.id.btn_refresh);
        rel_loadFail= (RelativeLayout) view.findViewById(R.id.rel_loadFail);
        btn_refresh.setOnClickListener(this);

        // More items load when the list scrolls to its end, not by pulling up.
        list_info.setPullLoadEnabled(false);
        list_info.setScrollLoadEnabled(true);

        //得到用户使用的语言
        lang= LanguageModel.getInstance().getLanguage(activity);
        list_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                id="0";
                lastPublishTime="0";
                presenter.getNews(lang, id, lastPublishTime);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // With nothing loaded there is no last item to take a cursor from.
                if(infoList.size()==0)return;

                id=infoList.get(infoList.size()-1).getId();
                // A placeholder at the end means the first page has not arrived yet, so no next
                // page is requested.
                if (InfoAdapter.invalidId.equals(id))return;

                lastPublishTime=infoList.get(infoList.size()-1).getPublishTime();
                presenter.getNews(lang,id,lastPublishTime);
            }
        });

    }

    public void initData()
    {
        // The presenter must exist before refreshData runs, because the pull-down listener calls
        // presenter.getNews.
        presenter=new InfoPresenter(this);
        mListView=list_info.getRefreshableView();
        mListView.setOnItemClickListener(this);
        infoList=new ArrayList<>();
        int language= LanguageModel.getInstance().getLanguage(activity);
        adapter=new InfoAdapter(activity,infoList,language);
        mListView.setAdapter(adapter);
        refreshData();
    }

    public void refreshData()
    {
        list_info.setVisibility(View.VISIBLE);
        rel_loadFail.setVisibility(View.GONE);

        // Each call appends six placeholders without clearing, so it relies on the list being
        // empty: it is new in initData and empty whenever the retry button is shown.
        for (int i=0;i<6;i++)
        {
            InfoModel infoModel=new InfoModel();
            infoModel.setId(InfoAdapter.invalidId);
            infoList.add(infoModel);
        }

        // Starts the pull-down refresh state after a 500 ms delay.
        list_info.doPullRefreshing(true,500);

    }

    public void setPageState()
    {
        if (infoList.size()==0)
        {
            list_info.setVisibility(View.GONE);
            rel_loadFail.setVisibility(View.VISIBLE);
        }
        else
        {
            list_info.setVisibility(View.VISIBLE);
            rel_loadFail.setVisibility(View.GONE);
        }
    }


    public void setInfoList(final List<InfoModel> list,final boolean needLoadMore)
    {
        // activity is set in initView; before that there is no UI thread reference to post to.
        if (activity==null)return;
        activity.runOnUiThread(new Runnable() {
            @Override
             public void run() {

                 // A first-page response drops everything, placeholders included, before adding; a
                 // load-more response appends. Example: six placeholders and a first page of 10
                 // leave 10 rows, and a next page of 10 then makes 20.
                 if ("0".equals(id))
                 {
                     list_info.onPullUpRefreshComplete();
                     infoList.clear();
                     // The pull-down indicator closes a second later, after the new rows are in
                     // place.
                     new Handler().postDelayed(new Runnable()
                     {
                         @Override
                         public void run() {
                             list_info.onPullDownRefreshComplete();
                         }
                     },1000);
                 }
                 else
                 {
                     list_info.onPullUpRefreshComplete();
                 }
                 Log.i("--DD-->","needLoadMore:"+needLoadMore);
                 // Once the presenter reports no more data the footer stops offering loads;
                 // nothing in this fragment turns it back on.
                 if (!needLoadMore){
                     list_info.setHasMoreData(false);
                 }
                 infoList.addAll(list);
                 setPageState();
                 adapter.notifyDataSetChanged();
             }
        });
    }

    public void setRequestFail(final String errMsg)
    {
        if (activity==null)return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed first page clears the placeholders after a second, leaving the list
                // empty so setPageState shows the failure layout and retry button.
                if ("0".equals(id))
                {
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run() {
                            infoList.clear();
                            adapter.notifyDataSetChanged();
                            setPageState();
                            list_info.onPullDownRefreshComplete();
                        }
                    },1000);
                }
                else
                {
                    list_info.onPullUpRefreshComplete();
                }

                errMsg.equals("\u7f51\u7edc\u5f02\u5e38\uff01");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        InfoModel infoModel=infoList.get(position);
        if (infoModel==null)return;

        // Placeholder rows do nothing when tapped; only loaded items open the detail screen with
        // their id and link.
        if (InfoAdapter.invalidId.equals(infoModel.getId()))return;

        InfoDetailActivity.jumpInfoDetail(activity,infoModel.getId(),infoModel.getLink());
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_refresh:
                refreshData();
                break;
        }
    }
}
